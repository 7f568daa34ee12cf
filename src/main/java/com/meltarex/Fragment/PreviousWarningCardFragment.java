/*
 * Lists warning cards fetched from a server, for a mode chosen by the CALL_FROM argument, and lets
 * the user open a card or start issuing a new one. onCreateView binds the views, builds both
 * adapters and the loading dialog, reads the arguments and attaches the adapter for the mode. Only
 * then does it call loadWarningCards, which relies on all of these. The request's callbacks fill
 * the attached adapter or show the no-record layout. They share the context field, which is set in
 * onAttach and cleared in onDetach. Returning from the detail or new-card screen with RESULT_OK
 * reloads the list.
 */
package com.meltarex.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BooleanDeserializer;
import base.BaseFragment;
import app.model.StudentProfile;
import app.model.WarningCard;
import network.NetworkUtils;
import app.network.api.ApiClient;
import prefs.PreferenceHelper;
import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.meltarex.R;
import com.meltarex.adapter.PreviousWarningCardStudentAdapter;
import com.meltarex.adapter.PreviousWarningCardTeacherListAdapter;
import com.meltarex.ui.FragmentHolderActivity;
import com.meltarex.ui.WarningCardDetailActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreviousWarningCardFragment extends BaseFragment implements View.OnClickListener
{
    public static String TAG = "PreviousWarningCardFragment";
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerPreviousCard;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.txtAdmissionCode)
    TextView mTxtAdmissionNo;

    @BindView(R.id.txtName)
    TextView mTxtName;

    @BindView(R.id.txtClass)
    TextView mTxtClass;

    @BindView(R.id.layoutStudentDetail)
    LinearLayout mLayoutStudentDetail;

    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    /**
     * The network callbacks treat a null value here as the sign that the fragment is detached, and
     * they return without touching the views.
     */
    private Context context;
    /**
     * Comes from the CALL_FROM argument and is matched case-insensitively. It stays empty when the
     * argument is absent, so no adapter is attached and loadWarningCards sends its fallback
     * request.
     */
    private String callFrom = "";
    private LoadingDialog progressDialog;
    private PreviousWarningCardTeacherListAdapter teacherAdapter;
    private PreviousWarningCardStudentAdapter studentAdapter;
    private StudentProfile student;
    /**
     * These defaults hold unless the matching arguments are present. They are sent in requests and
     * passed on to the screens opened from here.
     */
    private String teacherId = "", cardType = "W", studentId = "";
    /**
     * Stays null unless the DB_CON argument is given. In loadWarningCards, null or "-1" selects
     * the session's DbCon.
     */
    private String dbCon;

    /**
     * Builds one body from DbCon, Id and CardType, picks the endpoint by mode and sends it
     * asynchronously. With no network it only shows a toast, so no dialog appears and the current
     * list stays. Otherwise both adapters are emptied before the request, so a failed call leaves
     * an empty list.
     */
    public void loadWarningCards() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        teacherAdapter.clearCards();
        studentAdapter.clearCards();
        final JsonObject jsonObject = new JsonObject();
        String sessionDBCon = SessionPrefs.getDbCon(context);
        // For example, with dbCon "-1" the session value is sent unchanged. With any other
        // non-null dbCon, PreferenceHelper.getDbCon(context, dbCon) supplies the value.
        jsonObject.addProperty("DbCon", dbCon == null || dbCon.equalsIgnoreCase("-1") ? sessionDBCon : new PreferenceHelper().getDbCon(context, dbCon));
        jsonObject.addProperty("Id", teacherId);
        jsonObject.addProperty("CardType", cardType);
        Call<JsonObject> call;
        // The endpoint follows callFrom, compared without regard to case. "Student" overwrites Id
        // with studentId. "IssueStudentCard" adds StudentId from student, which must be set in
        // that mode; the fallback branch adds the STUDENT_ID argument.
        if (callFrom.equalsIgnoreCase("Teacher")) {
            call = ApiClient.getInstance(context).getApiService().listWarningCardsForTeacher(AppUtils.getAuthToken(getActivity()), jsonObject);
        } else if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("IssueStudentCard")) {
            jsonObject.addProperty("StudentId", student.getStudentId());
            call = ApiClient.getInstance(context).getApiService().listAllWarningCardsOfStudentByTeacher(AppUtils.getAuthToken(getActivity()), jsonObject);
        } else if (callFrom.equalsIgnoreCase("Student")) {
            jsonObject.addProperty("Id", studentId);
            call = ApiClient.getInstance(context).getApiService().listWarningCardsForStudent(AppUtils.getAuthToken(getActivity()), jsonObject);
        } else {
            jsonObject.addProperty("StudentId", studentId);
            call = ApiClient.getInstance(context).getApiService().listAllStudentWarningCards(AppUtils.getAuthToken(getActivity()), jsonObject);
        }
        // After detach both callbacks return at once; every other path ends by dismissing the
        // progress dialog.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) progressDialog.dismissDialog(context);
            }
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared ignoring case, so "success" also counts. Any other status
                    // shows the server's Message text as a toast.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A missing WarningCards key passes this test and reaches the empty
                        // branch, because getAsJsonArray then yields null. An explicit JSON null
                        // fails the test, so the already cleared list and the no-record layout
                        // stay as they were.
                        if (response.body().get("WarningCards") == null || !response.body().get("WarningCards").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("WarningCards");
                            // This parser is built for each response. It is lenient, and the
                            // BooleanDeserializer is registered for primitive boolean fields only.
                            Gson gsonWarningCard = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                            ArrayList<WarningCard> warningCards = new ArrayList<>();
                            if (jsonArray != null && jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    // Each array element must be a JSON object, because
                                    // getAsJsonObject throws for any other element type.
                                    warningCards.add(gsonWarningCard.fromJson(jsonArray.get(i).getAsJsonObject(), WarningCard.class));
                                }
                                // Cards go only to the adapter that onCreateView attached for this
                                // mode. In any other mode neither adapter receives them.
                                if (callFrom.equalsIgnoreCase("Student") || callFrom.equalsIgnoreCase("IssueStudentCard") || callFrom.equalsIgnoreCase("Dashboard")) {
                                    studentAdapter.clearCards();
                                    studentAdapter.addCards(warningCards);
                                } else if (callFrom.equalsIgnoreCase("Teacher")) {
                                    teacherAdapter.clearCards();
                                    teacherAdapter.addCards(warningCards);
                                }
                                mLayoutNoRecord.setVisibility(View.GONE);
                            } else {
                                // In Dashboard mode the empty text stays as the layout defines it;
                                // the other three modes replace it.
                                if (callFrom.equalsIgnoreCase("Student") || callFrom.equalsIgnoreCase("Teacher") || callFrom.equalsIgnoreCase("IssueStudentCard"))
                                    mTxtEmpty.setText("No card issued.");
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                teacherAdapter.clearCards();
                            }
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx response, or one with no body, shows the HTTP reason phrase
                    // instead.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) progressDialog.dismissDialog(context);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 comes from the card detail screen and 102 from the new-card screen.
        // Only RESULT_OK reloads, so for example (101, RESULT_CANCELED) leaves the list as it is.
        if ((requestCode == 101 && resultCode == Activity.RESULT_OK) || (requestCode == 102 && resultCode == Activity.RESULT_OK)) {
            loadWarningCards();
        }
    }

    @Override
    public void onAttach(Context context1) {
        super.onAttach(context1);
        // The dialog and the callbacks use this context until onDetach clears it.
        context = context1;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // && binds before ||, so the button appears only in Student or Teacher mode with a
        // card-issue permission of 1. For example, Teacher with permission 0, or IssueStudentCard
        // with permission 1, gets no button.
        if (callFrom.equalsIgnoreCase("Student") && SessionPrefs.getCardIssuePermission(getActivity()) == 1 || callFrom.equalsIgnoreCase("Teacher") && SessionPrefs.getCardIssuePermission(getActivity()) == 1) {
            // The item has id 1 and an empty title; onOptionsItemSelected recognises the button by
            // that id.
            menu.add(0, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.ic_add_circle_outline_white)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.previous_warning_card_fragment, container, false);
        bindView(view);
        // This must exist before loadWarningCards runs at the end of this method, because that
        // method shows it.
        progressDialog = new LoadingDialog(context, "Please wait...");
        mRecyclerPreviousCard.setVisibility(View.VISIBLE);
        mRecyclerPreviousCard.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerPreviousCard.setLayoutManager(layoutManager);
        // Both adapters open the detail screen with request code 101, so RESULT_OK there reloads
        // the list. The student adapter also passes TEACHER_ID.
        teacherAdapter = new PreviousWarningCardTeacherListAdapter(new PreviousWarningCardTeacherListAdapter.TeacherCardClickListener() {
            @Override
            public void onItemClick(View p, WarningCard obj) {
                startActivityForResult(new Intent(context, WarningCardDetailActivity.class).putExtra("meltarex.intent.extra.diary_item", obj).putExtra("meltarex.intent.extra.card_type", cardType).putExtra("meltarex.intent.extra.CALL_FROM", callFrom), 101);
            }
        });
        studentAdapter = new PreviousWarningCardStudentAdapter(new PreviousWarningCardStudentAdapter.StudentCardClickListener() {
            @Override
            public void onItemClick(View p, WarningCard obj) {
                startActivityForResult(new Intent(context, WarningCardDetailActivity.class).putExtra("meltarex.intent.extra.diary_item", obj).putExtra("meltarex.intent.extra.card_type", cardType).putExtra("meltarex.intent.extra.TEACHER_ID", teacherId).putExtra("meltarex.intent.extra.CALL_FROM", callFrom), 101);
            }
        });
        // Arguments are read after the adapters exist but before the mode checks below, which
        // depend on callFrom and student.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.containsKey("meltarex.intent.extra.diary_item"))
                student = bundle.getParcelable("meltarex.intent.extra.diary_item");
            if (bundle.containsKey("meltarex.intent.extra.CALL_FROM"))
                callFrom = bundle.getString("meltarex.intent.extra.CALL_FROM");
            if (bundle.containsKey("meltarex.intent.extra.TEACHER_ID"))
                teacherId = bundle.getString("meltarex.intent.extra.TEACHER_ID");
            if (bundle.containsKey("meltarex.intent.extra.STUDENT_ID"))
                studentId = bundle.getString("meltarex.intent.extra.STUDENT_ID");
            if (bundle.containsKey(AppUtils.DB_CON))
                dbCon = bundle.getString(AppUtils.DB_CON);
            if (bundle.containsKey("meltarex.intent.extra.card_type"))
                cardType = bundle.getString("meltarex.intent.extra.card_type");
        }
        // "Dashboard" shows a student's cards as "Student" does. For any other callFrom value no
        // adapter is attached, and the student detail block keeps its layout visibility.
        if (callFrom.equalsIgnoreCase("Student") || callFrom.equalsIgnoreCase("Dashboard")) {
            mRecyclerPreviousCard.setAdapter(studentAdapter);
            // Student and Dashboard hide the detail block even when student is set, so the name,
            // class and admission texts are filled but not shown.
            mLayoutStudentDetail.setVisibility(View.GONE);
            if (student != null) {
                mTxtName.setText(student.getName());
                mTxtClass.setText(student.getClassName());
                mTxtAdmissionNo.setText(student.getAdmissionNo());
            }
        } else if (callFrom.equalsIgnoreCase("Teacher")) {
            mRecyclerPreviousCard.setAdapter(teacherAdapter);
            mLayoutStudentDetail.setVisibility(View.GONE);
        } else if (callFrom.equalsIgnoreCase("IssueStudentCard")) {
            mRecyclerPreviousCard.setAdapter(studentAdapter);
            mLayoutStudentDetail.setVisibility(View.VISIBLE);
            if (student != null) {
                mTxtName.setText(student.getName());
                mTxtClass.setText(student.getClassName());
                mTxtAdmissionNo.setText(student.getAdmissionNo());
            }
        }
        // This runs each time the view is created, so a recreated view fetches the list again.
        loadWarningCards();
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy runs before onDetach, so context is still set here. This closes a dialog left
        // open by a request still in flight.
        if (progressDialog != null) {
            progressDialog.dismissDialog(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here on, pending callbacks return early and leave the views and the dialog alone.
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // item 1 is the add button created in onCreateOptionsMenu
        if (id == 1) {
            // Opens the new-card fragment inside FragmentHolderActivity with the current mode,
            // card type and ids. A RESULT_OK for request code 102 reloads the list.
            Intent intent = new Intent(getActivity(), FragmentHolderActivity.class);
            intent.putExtra("meltarex.intent.extra.frag_tag", NewWarningCardFragment.TAG);
            intent.putExtra("meltarex.intent.extra.CALL_FROM", callFrom);
            intent.putExtra("meltarex.intent.extra.card_type", cardType);
            intent.putExtra("meltarex.intent.extra.STUDENT_ID", studentId);
            intent.putExtra("meltarex.intent.extra.TEACHER_ID", teacherId);
            intent.putExtra("meltarex.intent.extra.IS_FINISH", true);
            startActivityForResult(intent, 102);
        }
        // Every item falls through to super, including the add button handled above.
        return super.onOptionsItemSelected(item);
    }
}
