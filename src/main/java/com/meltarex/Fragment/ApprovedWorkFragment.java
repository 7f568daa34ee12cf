/*
 * Shows the list of work items the server returns for the stored teacher id and opens a details
 * screen for a tapped item. onCreateView binds the views, builds the adapter, creates the loading
 * dialog and then starts the request, in that order, because the request shows the dialog and its
 * callback fills the adapter. The response's PendingApprovals array is parsed item by item into
 * ApprovedWork objects with Gson. A tap copies the item's fields into extras for
 * ViewDetailsActivity.
 */
package com.meltarex.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BooleanDeserializer;

import app.network.api.ApiClient;

import base.BaseFragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.adapter.ApprovedWorkAdapter;
import com.meltarex.ui.ViewDetailsActivity;

import java.util.ArrayList;

import app.model.ApprovedWork;

import network.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.AppUtils;
import util.DateUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

public class ApprovedWorkFragment extends BaseFragment {
  @BindView(R.id.recyclerUnapprovedWork)
  RecyclerView mRecyclerView;
  @BindView(R.id.empty)
  TextView mTxtEmpty;

  private ApprovedWorkAdapter adapter;
  private Context context;
  /**
   * Created in onCreateView, after onAttach has set the context; dismissed when the request ends
   * and in onDestroyView.
   */
  private LoadingDialog progressDialog;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_unapproved_work, container, false);
    bindViews(view);
    setupRecyclerView();
    progressDialog = new LoadingDialog(context, "Please wait...");
    loadApprovedWork();
    return view;
  }

  @Override
  public void onAttach(Context ctx) {
    super.onAttach(ctx);
    context = ctx;
  }

  @Override
  public void onDestroyView() {
    if (progressDialog != null) progressDialog.dismiss(context);
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so that a response arriving after detach returns before it touches views or shows
    // toasts.
    context = null;

  }

  private void loadApprovedWork() {
    // When offline, the method returns before the dialog is shown, so nothing is left to dismiss.
    if (!NetworkUtils.isNetworkAvailable(context)) {
      Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
      return;
    }

    final JsonObject requestBody = new JsonObject();
    requestBody.addProperty("DbCon", SessionPrefs.getDbCon(context));
    requestBody.addProperty("TeacherId", SessionPrefs.getTeacherId(context));
    progressDialog.show();
    // The body carries DbCon and TeacherId from session preferences, and the call also passes the
    // auth token from AppUtils.
    final Call<JsonObject> response = ApiClient.getInstance(context).getApiService().getPendingApprovalList(AppUtils.getAuthToken(getActivity()),requestBody);
    response.enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (context == null) return;
        if (response.isSuccessful() && response.body() != null) {
          String status = response.body().get("Status").getAsString();
          if (status.equalsIgnoreCase("Success")) {
            // A JSON null array skips both filling the list and showing the empty text, so
            // mTxtEmpty keeps its layout state.
            if (!response.body().get("PendingApprovals").isJsonNull()) {
              JsonArray work = response.body().getAsJsonArray("PendingApprovals");
              // Lenient parsing, with BooleanDeserializer registered for primitive boolean fields.
              Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
              ArrayList<ApprovedWork> workList = new ArrayList<>();
              // An empty array shows the empty message. A non-empty one is appended through
              // addItems and the whole list is redrawn.
              if (work.size() > 0) {
                for (int i = 0; i < work.size(); i++) {
                  ApprovedWork approvedWork = gson.fromJson(work.get(i).getAsJsonObject(), ApprovedWork.class);
                  workList.add(approvedWork);
                }
                adapter.addItems(workList);
                adapter.notifyDataSetChanged();
              } else
                mTxtEmpty.setVisibility(View.VISIBLE);
            }
          } else {
            // A non-success status shows the server's Message text.
            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
        }
        // Reached on every path except the early detach return, so the dialog closes whether the
        // list loaded, was empty or failed.
        if (progressDialog != null)
          progressDialog.dismiss(context);
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        if (context == null) return;
        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        if (progressDialog != null)
          progressDialog.dismiss(context);
      }
    });
  }

  private void setupRecyclerView() {
    mRecyclerView.setHasFixedSize(true);
    adapter = new ApprovedWorkAdapter(new ApprovedWorkAdapter.OnApprovedWorkClickListener() {
      @Override
      public void onItemClick(View v, ApprovedWork workItem, int position) {
        String date = "";
        String selectedDate = "";
        Bundle bundle = new Bundle();
        bundle.putString("meltarex.intent.extra.TYPE", workItem.getWorkType());
        try {
          // Both dates have double quotes stripped, are parsed with the pattern MMM dd yyyy hh:mm,
          // and are reformatted as MMM dd, yyyy, which drops the time. Both parses finish before
          // either extra is added, so a failure in either one skips DATE and SELECTED_DATE alike,
          // while the other extras are still set.
          date = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MMM dd yyyy hh:mm", workItem.getDate().replace("\"", "")).toDate());
          selectedDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MMM dd yyyy hh:mm", workItem.getSelectedDate().replace("\"", "")).toDate());
          if (!TextUtils.isEmpty(date.trim())) {
            bundle.putString("meltarex.intent.extra.DATE", date);
          }

          if (!TextUtils.isEmpty(selectedDate.trim())) {
            bundle.putString("meltarex.intent.extra.SELECTED_DATE", selectedDate);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        bundle.putString("meltarex.intent.extra.DESCRIPTION", workItem.getDescription());
        bundle.putString("meltarex.intent.extra.SUBJECT", workItem.getSubject());
        bundle.putString("meltarex.intent.extra.TEACHER", workItem.getTeacher());
        bundle.putString("meltarex.intent.extra.CLASS_NAME", workItem.getClassName());
        bundle.putInt("meltarex.intent.extra.WORK_ID", workItem.getWorkId());
        bundle.putParcelableArrayList("meltarex.intent.extra.IMAGES", workItem.getImages());
        // CALL_FROM carries this class's simple name, ApprovedWorkFragment.
        bundle.putString("meltarex.intent.extra.CALL_FROM", ApprovedWorkFragment.class.getSimpleName());
        bundle.putBoolean("meltarex.intent.extra.is_enable_comment", workItem.isCommentEnabled());
        startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(bundle));
      }
    });
    // A vertical, non-reversed list.
    final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(adapter);
  }

}
