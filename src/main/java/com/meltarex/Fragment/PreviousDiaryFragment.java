/*
 * Shows a vertical list of diary entries fetched from a server and opens a slider screen when one
 * is tapped. onCreateView reads the class, subject and teacher-class ids from the arguments,
 * builds the adapter and the loading dialog, then picks one of two loaders by user role. Each
 * loader posts a JSON body with one id and the stored connection value. It parses the
 * "DairyEnteries" array with Gson into diaryList and hands that list to the adapter. The context
 * field is set in onAttach and cleared in onDetach, and it gates every callback, so a reply that
 * arrives after detach does nothing.
 */
package com.meltarex.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.api.ApiClient;

import base.BaseFragment;

import butterknife.BindView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.R;
import com.meltarex.adapter.DiaryAdapter;
import com.meltarex.ui.SliderDiaryActivity;

import java.util.ArrayList;

import app.adapter.BooleanDeserializer;

import app.model.DiaryEntry;

import network.NetworkUtils;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

public class PreviousDiaryFragment extends BaseFragment {
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    /**
     * Created in onCreateView before either loader runs; both loaders call show() on it without a
     * null check, so they depend on that order.
     */
    private LoadingDialog progressDialog;

    private Context context;
    private String className;
    private DiaryAdapter adapter;
    /**
     * Replaced by a new list on each load that finds a non-null array; the click handler passes
     * this same field to the slider, so the extra holds whatever the latest load produced.
     */
    private ArrayList<DiaryEntry> diaryList;
    /**
     * These three ids and className come from the fragment arguments; when there are no arguments
     * they stay 0 and null.
     */
    private int classId;
    private int subjectId;
    private int teacherClassId;

    /**
     * Used for role 2; the request is keyed by classId and sent to getDairyEntriesForClass.
     */
    private void loadDiaryByClassId() {
        // Only building and enqueuing the request run inside this try; the callback bodies run
        // later, outside it, so exceptions thrown while parsing the response are not caught here.
        try {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            } else {
                // Shown before the request is queued; every path through onResponse and onFailure
                // with a non-null context dismisses it again.
                progressDialog.show();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("ClassId", classId);
                jsonObject.addProperty("DbCon", SessionPrefs.getDbConnection(context));

                ApiClient.getInstance(context).getApiService()
                        .getDairyEntriesForClass(AppUtils.getAuthToken(getActivity()),
                                jsonObject).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call,
                                  Response<JsonObject> response) {
                        if (context == null) return;
                        // Both conditions must hold before any field of the body is read.
                        // Otherwise the text from response.message() is shown.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status")
                                    .getAsString().equalsIgnoreCase("Success")) {
                                // When the isJsonNull() check on "DairyEnteries" is true, nothing is loaded
                                // and the no-record layout keeps its current visibility.
                                if (!response.body().get("DairyEnteries")
                                        .isJsonNull()) {
                                    JsonArray syllabus_array = response.body().getAsJsonArray("DairyEnteries");
                                    // Lenient parsing, with BooleanDeserializer registered for
                                    // primitive boolean fields of DiaryEntry.
                                    Gson gson = new GsonBuilder().setLenient()
                                            .registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                                    diaryList = new ArrayList<>();
                                    // For example, an array of 3 objects gives 3 entries in
                                    // diaryList and hides the no-record layout, while an empty
                                    // array [] shows it and leaves the adapter as it was.
                                    if (syllabus_array.size() > 0) {
                                        for (int i = 0; i < syllabus_array.size(); i++) {
                                            DiaryEntry entry = gson.fromJson(
                                                    syllabus_array.get(i).getAsJsonObject(), DiaryEntry.class);
                                            // Syllabus is kept as its raw JSON text
                                            entry.setSyllabus(syllabus_array.get(i).getAsJsonObject().get("Syllabus").getAsJsonArray().toString());
                                            diaryList.add(entry);
                                        }
                                        adapter.addItems(diaryList);
                                        adapter.notifyDataSetChanged();
                                        mLayoutNoRecord.setVisibility(View.GONE);
                                    } else {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // Reached when Status is anything other than "Success" in any
                                // letter case, for example "Failed"; the server's Message text is
                                // shown instead.
                                Toast.makeText(context, response.body().get("Message")
                                        .getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A non-2xx reply, or a 2xx reply with an empty body, shows only the
                            // HTTP reason text.
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // This runs on every path through the response callback of an attached
                        // fragment, so the dialog shown before the request is dismissed once any
                        // response arrives.
                        if (progressDialog != null) {
                            progressDialog.dismiss(context);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // onFailure covers requests that got no usable reply, such as network
                        // errors, and shows a generic not-responding message.
                        if (context == null) return;
                        Toast.makeText(context, getString(R.string.not_responding),
                                Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismiss(context);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadDiaryByClassId, but the body carries TeacherClassId and the request goes to
     * getDairyEntries. Keep the two response handlers in step when changing either one.
     */
    private void loadDiaryByTeacherClassId() {
        try {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog.show();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("TeacherClassId", teacherClassId);
                jsonObject.addProperty("DbCon", SessionPrefs.getDbConnection(context));

                // Unlike the class-id loader, this call goes to getDairyEntries with
                // TeacherClassId in the body.
                ApiClient.getInstance(context).getApiService()
                        .getDairyEntries(AppUtils.getAuthToken(getActivity()),
                                jsonObject).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call,
                                  Response<JsonObject> response) {
                        if (context == null) return;
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status")
                                    .getAsString().equalsIgnoreCase("Success")) {
                                if (!response.body().get("DairyEnteries")
                                        .isJsonNull()) {
                                    JsonArray syllabus_array = response.body().getAsJsonArray("DairyEnteries");
                                    Gson gson = new GsonBuilder().setLenient()
                                            .registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                                    diaryList = new ArrayList<>();
                                    if (syllabus_array.size() > 0) {
                                        for (int i = 0; i < syllabus_array.size(); i++) {
                                            DiaryEntry entry = gson.fromJson(
                                                    syllabus_array.get(i).getAsJsonObject(), DiaryEntry.class);
                                            // Syllabus is kept as its raw JSON text
                                            entry.setSyllabus(syllabus_array.get(i).getAsJsonObject().get("Syllabus").getAsJsonArray().toString());
                                            diaryList.add(entry);
                                        }
                                        adapter.addItems(diaryList);
                                        adapter.notifyDataSetChanged();
                                        mLayoutNoRecord.setVisibility(View.GONE);
                                    } else {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                Toast.makeText(context, response.body().get("Message")
                                        .getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss(context);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (context == null) return;
                        Toast.makeText(context, getString(R.string.not_responding),
                                Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismiss(context);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the context for toasts, the dialog and the click intent. onDetach sets it back to null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // The recycler and empty-state views must be bound here, before the code below uses them.
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(view);
        mRecyclerView.setHasFixedSize(true);

        // The same argument keys are written back into the click intent, so the slider gets the
        // same ids.
        if (getArguments() != null) {
            className = getArguments().getString("meltarex.intent.extra.CLASS_NAME");
            teacherClassId = getArguments().getInt("meltarex.intent.extra.TEACHER_CLASS_ID");
            subjectId = getArguments().getInt("meltarex.intent.extra.SUBJECT");
            classId = getArguments().getInt("meltarex.intent.extra.CLASS_ID");
        }
        Drawable drawable = AppUtils.loadDrawable(context, R.drawable.ic_diary_color);
        mImgHW.setBackground(drawable);
        // Text for the no-record layout, which a load shows when the server returns an empty
        // array.
        mTxtEmpty.setText("Planner not found.");
        diaryList = new ArrayList<>();
        adapter = new DiaryAdapter(new DiaryAdapter.DiaryListener() {
            @Override
            public void onItemClick(View v, DiaryEntry item, int pos) {
                // A new intent is built on every tap; it carries the whole list and the tapped
                // position so the slider can page through all entries.
                Intent intent = new Intent(context, SliderDiaryActivity.class);
                intent.putExtra("meltarex.intent.extra.CLASS_NAME", className);
                intent.putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intent.putExtra("meltarex.intent.extra.diary_id", item.getDiaryId());
                intent.putExtra(AppUtils.DIARY_LIST_EXTRA, diaryList);
                intent.putExtra(AppUtils.POSITION_EXTRA, pos);
                intent.putExtra("meltarex.intent.extra.SUBJECT", subjectId);
                intent.putExtra("meltarex.intent.extra.CLASS_ID", classId);
                // Entries with a null or empty file URL ignore the tap; the others start the
                // slider with request code 101.
                if (!TextUtils.isEmpty(item.getFileUrl()))
                    startActivityForResult(intent, 101);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context,
                RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // Made after the adapter and before the loaders below, which show it right away.
        progressDialog = new LoadingDialog(context, "Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);

        // role 2 loads by class id, every other role by teacher class id
        if (SessionPrefs.getUserRole(getActivity()) == 2) {
            loadDiaryByClassId();
        } else {
            loadDiaryByTeacherClassId();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed here so the dialog does not outlive the view when a request is still pending.
        if (progressDialog != null) {
            progressDialog.dismiss(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the context makes any callback still in flight return at its first line.
        context = null;
    }
}
