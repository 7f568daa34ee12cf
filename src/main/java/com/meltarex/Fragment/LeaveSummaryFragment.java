/*
 * Holds the list and request logic shared by the leave lists, while subclasses supply the adapter,
 * how rows are shown and the two server calls. onCreateView builds the list, and loadLeaves
 * fetches the leaves with a body built by request. The Reply callback closes the progress dialog
 * and passes a Success answer on. Row taps go through the static onLeaveClick, which sends an
 * approve or reject decision through a StatusCall and reloads the list when it succeeds. The
 * context stored in onAttach serves every request, toast and dialog.
 */
package com.meltarex.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.adapter.BooleanDeserializer;
import app.model.LeaveItem;
import app.network.api.ApiClient;
import app.network.api.SchoolApi;
import base.BaseFragment;
import network.NetworkUtils;
import network.ServerCall;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * The leave requests the user decides on (StudentLeaveSummaryFragment, TeacherLeaveSummaryFragment):
 * the server's list, Approve and Reject on a pending row (the list then reloads), and a tap on the
 * contact number opens the dialer; LeaveApplicationsActivity handles its rows the same way.
 */
public abstract class LeaveSummaryFragment extends BaseFragment {

    /** UpdateStudentLeaveStatus or UpdateTeacherLeaveStatus. */
    public interface StatusCall {
        /**
         * Its shape matches statusCall, so a subclass's statusCall can be passed as this interface
         * by method reference; the header map is the auth token.
         */
        Call<JsonObject> send(SchoolApi api, Map<String, String> header, JsonObject body);
    }

    /**
     * Set in onAttach and never cleared, it is the context for every call made from this fragment.
     */
    private Context context;
    private LoadingDialog progressDialog;
    private TextView txtEmpty;

    /** The adapter of the list, built once. */
    abstract RecyclerView.Adapter<?> createAdapter();

    /** Puts these leaves in place of the shown ones. */
    abstract void showLeaves(List<LeaveItem> leaves);

    /**
     * The call that lists leaves; its answer must hold a Leaves array.
     */
    abstract Call<JsonObject> loadCall(SchoolApi api, Map<String, String> header, JsonObject body);

    /**
     * The call that sends a decision on one leave.
     */
    abstract Call<JsonObject> statusCall(SchoolApi api, Map<String, String> header, JsonObject body);

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = ctx;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave_summary, container, false);
        txtEmpty = view.findViewById(R.id.txtEmpty);
        RecyclerView recyclerLeaves = view.findViewById(R.id.recyclerLeaves);
        recyclerLeaves.setLayoutManager(new LinearLayoutManager(context));
        // createAdapter is called once per view, so a new view gets a new adapter.
        recyclerLeaves.setAdapter(createAdapter());
        progressDialog = new LoadingDialog(context, "Please wait...");
        loadLeaves();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed before the view is torn down, so a load or decision still running
        // leaves no dialog behind.
        progressDialog.dismissDialog(context);
        super.onDestroyView();
    }

    /** The row listener of both adapters. */
    void onLeaveClick(View view, LeaveItem item) {
        // Passes this fragment's statusCall and loadLeaves, so a decision made here reloads this
        // list.
        onLeaveClick(requireActivity(), progressDialog, view, item, this::statusCall, this::loadLeaves);
    }

    /**
     * A tap on a leave row: Approve and Reject send the decision (1 approved, 2 rejected) through
     * statusCall, then show the server's message and reload; the contact number opens the dialer.
     */
    public static void onLeaveClick(Activity activity, LoadingDialog progressDialog, View view, LeaveItem item,
                                    StatusCall statusCall, Runnable reload) {
        // Both buttons share one request, and the view's id picks the status: txtApprove sends 1
        // and txtReject sends 2. Taps on any other view except layoutContact are ignored.
        if (view.getId() == R.id.txtApprove || view.getId() == R.id.txtReject) {
            JsonObject body = request(activity);
            body.addProperty("LeaveId", item.getLeaveId());
            body.addProperty("Status", view.getId() == R.id.txtApprove ? 1 : 2);
            ServerCall.send(activity, progressDialog, statusCall.send(ApiClient.getInstance(activity).getApiService(),
                    AppUtils.getAuthToken(activity), body), answer -> {
                Toast.makeText(activity, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                reload.run();
            });
        } else if (view.getId() == R.id.layoutContact) {
            AppUtils.dialNumber(activity, item.getContactNo());
        }
    }

    /**
     * These are the fields every leave request carries, taken from the stored session: database
     * connection, user id, user type and teacher id.
     */
    private static JsonObject request(Context context) {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(context));
        body.addProperty("UserId", SessionPrefs.getUserId(context));
        body.addProperty("UserTypeId", SessionPrefs.getUserType(context));
        body.addProperty("TeacherId", SessionPrefs.getTeacherId(context));
        return body;
    }

    private void loadLeaves() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is shown before the call, and each Reply path closes it again while the
        // fragment is attached.
        progressDialog.show();
        loadCall(ApiClient.getInstance(context).getApiService(), AppUtils.getAuthToken(context), request(context))
                .enqueue(new Reply() {
                    @Override
                    void onSuccess(JsonObject answer) {
                        // Boolean fields of LeaveItem are read through BooleanDeserializer rather
                        // than Gson's default handling.
                        Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                        List<LeaveItem> leaves = new ArrayList<>();
                        for (JsonElement row : answer.getAsJsonArray("Leaves")) {
                            leaves.add(gson.fromJson(row, LeaveItem.class));
                        }
                        // showLeaves gets the whole list each time, including on the reload that
                        // follows a decision.
                        showLeaves(leaves);
                        txtEmpty.setVisibility(leaves.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /** Closes the progress dialog, then hands a "Success" answer on or shows what went wrong. */
    private abstract class Reply implements Callback<JsonObject> {

        abstract void onSuccess(JsonObject answer);

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // A reply that comes after the fragment is detached is dropped, and its dialog is left
            // to onDestroyView, which closes it when the view goes.
            if (!isAdded()) {
                return;
            }
            progressDialog.dismissDialog(context);
            JsonObject answer = response.body();
            // An HTTP error or an empty body gives a generic not-responding toast, and a Status
            // other than Success in any case gives the server's Message. Only Success reaches
            // onSuccess.
            if (!response.isSuccessful() || answer == null) {
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            } else if (!"Success".equalsIgnoreCase(answer.get("Status").getAsString())) {
                Toast.makeText(context, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
            } else {
                onSuccess(answer);
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            // A failed call closes the dialog and toasts only while the fragment is still
            // attached, as in onResponse.
            if (isAdded()) {
                progressDialog.dismissDialog(context);
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
