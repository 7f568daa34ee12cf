/*
 * Shows a two-column grid of subjects (or terms) for one class, loaded from a remote service, and
 * opens a performance screen for the subject a user taps. onCreateView reads the arguments, builds
 * the adapter and picks one of two fetch methods from activityFrom. Each fetch method builds a
 * JSON body, enqueues a Retrofit call and turns the reply's "Subjects" array into FilterItem2
 * rows, or shows the no-record layout when the array is empty. context is set in onAttach and
 * cleared in onDetach, and each callback returns at once when it is null. The loading dialog is
 * shown before a fetch and dismissed in the callbacks and in onDestroyView.
 */
package com.meltarex.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.R;
import com.meltarex.adapter.SyllabusCoveredAdapter;
import com.meltarex.ui.PerformanceTabActivity;

import java.util.ArrayList;

import app.adapter.BooleanDeserializer;

import app.network.api.ApiClient;

import app.model.FilterItem2;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseFragment;

import network.NetworkUtils;

public class ClassTestFragment extends BaseFragment {
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.headerbar)
    LinearLayout mLayout;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    /**
     * Set in onAttach and set back to null in onDetach; the network callbacks read it as the sign
     * that the fragment is still attached.
     */
    private Context context;
    private SyllabusCoveredAdapter adapter;
    private LoadingDialog progressDialog;
    /**
     * activityFrom picks the fetch path and is forwarded to the next screen; it is dereferenced
     * with equalsIgnoreCase without a null check, so callers must pass extra_activity_from.
     */
    private String activityFrom, className;
    /**
     * Read with Bundle.getInt, so a missing key gives 0; for the student path it may be replaced
     * by the class id stored in SessionPrefs before the request is built.
     */
    int classId;
    /**
     * Used as the request's StudentId only on the ParentPerformance path; other paths take the id
     * from SessionPrefs.
     */
    int studentId;
    /**
     * "Term" (any case) selects the term endpoints, any other value selects subjects; getString
     * returns null for a missing key, so the TYPE argument must be supplied whenever arguments
     * exist.
     */
    private String type = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, rootView);
        // Needs the context stored by onAttach, which runs before onCreateView.
        progressDialog = new LoadingDialog(context, "please wait...");

        if (getArguments() != null) {
            activityFrom = getArguments().getString("extra_activity_from");
            classId = getArguments().getInt("meltarex.intent.extra.CLASS_ID");
            studentId = getArguments().getInt("meltarex.intent.extra.STUDENT_ID");
            className = getArguments().getString("meltarex.intent.extra.CLASS_NAME");
            type = getArguments().getString("meltarex.intent.extra.TYPE");
        }

        mRecyclerView.setHasFixedSize(true);
        // Two columns, scrolling vertically; for example, five subjects fill three rows.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        Drawable myIcon = ContextCompat.getDrawable(getActivity(), R.drawable.performance);
        Drawable.ConstantState constantState = myIcon.getConstantState();
        // Work on a mutable copy so the tint does not change the shared drawable resource.
        Drawable d = constantState.newDrawable().mutate();
        // MULTIPLY scales each pixel of the copied icon by the fixed colour, so only the no-record
        // image gets the tint.
        d.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FC4C02"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(d);

        mTxtEmpty.setText("Performance not found.");
        // Tapping a subject forwards the class, subject and caller details to
        // PerformanceTabActivity; classId and studentId are sent as strings, not ints, so the
        // receiving screen must read them as strings.
        adapter = new SyllabusCoveredAdapter(new SyllabusCoveredAdapter.OnSubjectClickListener() {
            @Override
            public void onSubjectClick(View view, FilterItem2 item, int position) {
                Intent intent = new Intent(getActivity(), PerformanceTabActivity.class);
                intent.putExtra("meltarex.intent.extra.SUBJECT", item.getSubjectName());
                intent.putExtra("meltarex.intent.extra.CLASS_NAME", className);
                intent.putExtra("meltarex.intent.extra.CLASS_ID", String.valueOf(classId));
                intent.putExtra("meltarex.intent.extra.SUBID", item.getSubjectId());
                intent.putExtra("extra_activity_from", activityFrom);
                intent.putExtra("meltarex.intent.extra.STUDENT_ID", String.valueOf(studentId));
                intent.putExtra(AppUtils.EXTRA_SUBJECT_CODE, item.getSubjectCode());
                intent.putExtra(AppUtils.EXTRA_SUBJECT_TYPE, item.getSubjectType());
                intent.putExtra("meltarex.intent.extra.TYPE", type);
                startActivity(intent);
            }
        });

        // TestAdmin and teacherPerformance (any case) use the role-based request; every other
        // caller uses the student request. With no network, only a toast is shown and the dialog
        // is never opened.
        if (activityFrom.equalsIgnoreCase("TestAdmin") || activityFrom.equalsIgnoreCase("teacherPerformance")) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                progressDialog.show();
                fetchClassTestsByRole();
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(context)) {
                progressDialog.show();

                // Every caller except ParentPerformance has classId replaced by the session class
                // id, parsed with Integer.parseInt, which throws if the stored value is not an
                // integer. For example, from a student screen the argument class id is ignored,
                // while ParentPerformance keeps the one it passed.
                if(!activityFrom.equalsIgnoreCase("ParentPerformance") ){
                    classId = Integer.parseInt(SessionPrefs.getClassId(context));
                }
                // classId must already be final here, because the request body reads it when it is
                // built.
                fetchClassTestsForStudent();
            }else {
                Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }
        return rootView;
    }

    /**
     * Sends DbCon, ClassId and StudentId. StudentId comes from the session unless the caller is
     * ParentPerformance, in which case the studentId argument is used. type "Term" calls
     * getClassStudentTerms; any other value calls getClassStudentSubjects.
     */
    private void fetchClassTestsForStudent() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));
        jsonObject.addProperty("ClassId", classId);
        if(!activityFrom.equalsIgnoreCase("ParentPerformance") ){
            jsonObject.addProperty("StudentId", SessionPrefs.getStudentId(getActivity()));
        }else {
            jsonObject.addProperty("StudentId", studentId);
        }

        Call<JsonObject> call;

        if (type.equalsIgnoreCase("Term")) {
            call = ApiClient.getInstance(context).getApiService().getClassStudentTerms(AppUtils.getAuthHeader(getActivity()), jsonObject);
        } else {
            call = ApiClient.getInstance(context).getApiService().getClassStudentSubjects(AppUtils.getAuthHeader(getActivity()), jsonObject);
        }

        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so they may touch views.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // After onDetach the reply is dropped; the dialog is not dismissed here, so that
                // is left to onDestroyView.
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared without regard to case; any other status shows the
                    // server's Message text instead of data.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON-null Subjects leaves the grid and the no-record layout as they
                        // were.
                        if (!response.body().get("Subjects").isJsonNull()) {
                            JsonArray array = response.body().getAsJsonArray("Subjects");
                            // Booleans are read through BooleanDeserializer.
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                            ArrayList<FilterItem2> list = new ArrayList<>();
                            // An empty array shows the no-record layout; otherwise each element is
                            // mapped to a FilterItem2 in server order, for example three elements
                            // give three cards.
                            if (array.size() > 0) {
                                for (int i = 0; i < array.size(); i++) {
                                    FilterItem2 subjectData = gson.fromJson(array.get(i).getAsJsonObject(), FilterItem2.class);
                                    list.add(subjectData);
                                }
                                // The adapter is attached only once data has arrived, then
                                // replaced wholesale with setItems and redrawn with
                                // notifyDataSetChanged.
                                mRecyclerView.setAdapter(adapter);
                                adapter.setItems(list);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // HTTP errors and empty bodies show the HTTP status message.
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }

                // The dialog is dismissed on every response path of an attached fragment, success
                // or not.
                if (progressDialog != null) {
                    progressDialog.dismissDialog(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                // Reached on connection or conversion failures; shows a generic not-responding
                // message.
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(getActivity());
                }
            }
        });
    }

    /**
     * First chooses a default call from type (class terms or class subjects), then overrides it by
     * user type. User type 2 adds StudentId and uses the student-subjects endpoint. User type 3
     * adds TeacherId and uses the teacher terms or subjects endpoint, unless the caller is
     * ParentPerformance. Any other user type keeps the default call, with only DbCon and ClassId
     * in the body.
     */
    private void fetchClassTestsByRole() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));
        jsonObject.addProperty("ClassId", classId);

        Call<JsonObject> call;

        if (type.equalsIgnoreCase("Term")) {
            call = ApiClient.getInstance(context).getApiService().getClassStudentTerms(AppUtils.getAuthHeader(getActivity()), jsonObject);
        } else {
            call = ApiClient.getInstance(context).getApiService().getClassSubjects(AppUtils.getAuthHeader(getActivity()), jsonObject);
        }

        // type is not checked on this branch, so a user of type 2 gets subjects even when "Term"
        // was requested.
        if (SessionPrefs.getUserType(getActivity()) == 2) {
            jsonObject.addProperty("StudentId", SessionPrefs.getStudentId(getActivity()));
            call = ApiClient.getInstance(context).getApiService().getClassStudentSubjects(AppUtils.getAuthHeader(getActivity()), jsonObject);
        } else if (SessionPrefs.getUserType(getActivity()) == 3 && !activityFrom.equalsIgnoreCase("ParentPerformance")) {
            jsonObject.addProperty("TeacherId", SessionPrefs.getTeacherId(getActivity()));
            // Example: user type 3 with type "Term" sends DbCon, ClassId and TeacherId to
            // getTeacherClassTerms.
            if (type.equalsIgnoreCase("Term")) {
                call = ApiClient.getInstance(context).getApiService().getTeacherClassTerms(AppUtils.getAuthHeader(getActivity()), jsonObject);
            } else {
                call = ApiClient.getInstance(context).getApiService().getTeacherClassSubjects(AppUtils.getAuthHeader(getActivity()), jsonObject);
            }
        }

        // Handles the reply exactly as fetchClassTestsForStudent does, including the detach check
        // and dismissing the dialog.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Subjects").isJsonNull()) {
                            JsonArray array = response.body().getAsJsonArray("Subjects");
                            // Booleans are read through BooleanDeserializer.
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                            ArrayList<FilterItem2> list = new ArrayList<>();
                            if (array.size() > 0) {
                                for (int i = 0; i < array.size(); i++) {
                                    FilterItem2 subjectData = gson.fromJson(array.get(i).getAsJsonObject(), FilterItem2.class);
                                    list.add(subjectData);
                                }
                                mRecyclerView.setAdapter(adapter);
                                adapter.setItems(list);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                            } else {
                                // An empty Subjects array shows the no-record layout and leaves
                                // the adapter unattached.
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismissDialog(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(getActivity());
                }
            }
        });
    }

    /**
     * Dismisses the dialog before the view goes away, so a reply dropped after detach does not
     * leave it on screen.
     */
    @Override
    public void onDestroyView() {
        if (progressDialog != null) {
            progressDialog.dismissDialog(context);
        }
        super.onDestroyView();
    }

    /**
     * Clearing context makes any callback that arrives later return without touching the released
     * views.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }
}
