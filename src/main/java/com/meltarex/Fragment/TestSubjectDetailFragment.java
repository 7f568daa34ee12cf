/*
 * Shows the tests of one subject and offers the student's report card. onCreateView reads
 * everything from the arguments, with null or false when the bundle is missing: the results text,
 * which testsOf turns into the tests array, the class, student and caller values, and the two
 * flags that decide whether the report card button appears. With tests, a tap on show-tests puts a
 * chart child fragment into layout_tests; with none, the no-record view shows. A Success report
 * card reply has its Message opened as a PDF link.
 */
package com.meltarex.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltarex.R;

import app.network.api.ApiClient;
import base.BaseFragment;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * The tests of one subject, from the results that PerformanceTabActivity loaded (a ClassResults
 * array, or a reply holding ListOfAllTest). "Show tests" charts them (CopyOfTestDetailFragment);
 * the report card button, offered when tests are enabled and not tests only, fetches the student's
 * report card and opens it as a PDF. With no tests the no-record view shows.
 */
public class TestSubjectDetailFragment extends BaseFragment {

    RelativeLayout mLayoutNoRecord;
    Button mBtnShowTests;
    ImageView mImgHW;
    TextView mTxtEmpty;
    Button btnReportCard;

    /**
     * Starts empty and is replaced once in onCreateView; showTests serialises it for the chart, so
     * it must already hold the parsed tests by then.
     */
    private JsonArray tests = new JsonArray();
    private String classId, studentId, activityFrom;
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_subject_detail, container, false);
        bindViews(view);
        FrameLayout testsLayout = (FrameLayout) view.findViewById(R.id.layout_tests);
        loadingDialog = new LoadingDialog(getActivity(), "Please wait...");
        // Using an empty bundle in place of missing arguments makes every read below yield null or
        // false instead of throwing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        tests = testsOf(args.getString(AppUtils.EXTRA_RESULTS));
        classId = args.getString("meltarex.intent.extra.CLASS_ID");
        studentId = args.getString("meltarex.intent.extra.STUDENT_ID");
        activityFrom = args.getString("extra_activity_from");
        // Shown only when tests are enabled and not tests-only: enabled true with only false shows
        // it, and any other pair hides it.
        boolean reportCard = args.getBoolean(AppUtils.EXTRA_TEST_ENABLED) && !args.getBoolean(AppUtils.EXTRA_TEST_ONLY);
        btnReportCard.setVisibility(reportCard ? View.VISIBLE : View.GONE);
        // An empty array, including one from missing or unrecognised results, hides the show-tests
        // button and shows the no_tests text.
        if (tests.size() == 0) {
            mLayoutNoRecord.setVisibility(View.VISIBLE);
            mTxtEmpty.setText(R.string.no_tests);
            mBtnShowTests.setVisibility(View.GONE);
        } else {
            mLayoutNoRecord.setVisibility(View.GONE);
            mBtnShowTests.setVisibility(View.VISIBLE);
            mBtnShowTests.setOnClickListener(v -> showTests(testsLayout));
        }
        return view;
    }

    /** The tests in the results text: the array itself, or the reply's ListOfAllTest. */
    private static JsonArray testsOf(String results) {
        // Null and empty text both give no tests, without parsing.
        if (TextUtils.isEmpty(results)) {
            return new JsonArray();
        }
        JsonElement element = JsonParser.parseString(results);
        // An object with an array under ListOfAllTest gives that array, and a bare array is used
        // as it is. For example, {"ListOfAllTest":[a,b]} and [a,b] both yield two tests, while
        // {"Other":1} or a plain number yields none.
        if (element.isJsonObject() && element.getAsJsonObject().has("ListOfAllTest")
                && element.getAsJsonObject().get("ListOfAllTest").isJsonArray()) {
            return element.getAsJsonObject().getAsJsonArray("ListOfAllTest");
        }
        return element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    /** Charts the tests below the button. */
    private void showTests(FrameLayout testsLayout) {
        CopyOfTestDetailFragment chart = new CopyOfTestDetailFragment();
        Bundle args = new Bundle();
        // The chart receives the tests as JSON text, plus the caller value, through its arguments.
        args.putString(AppUtils.EXTRA_TEST_DATA, tests.toString());
        args.putString("extra_activity_from", activityFrom);
        chart.setArguments(args);
        // Replacing rather than adding keeps at most one chart in the frame; hiding the button
        // afterwards stops a second tap.
        getChildFragmentManager().beginTransaction().replace(testsLayout.getId(), chart).commit();
        mBtnShowTests.setVisibility(View.GONE);
    }

    /**
     * Acts only for the btnReportCard view; any other view passed in is ignored.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.btnReportCard) {
            fetchReportCard();
        }
    }

    /** Asks for the report card of the student (the logged-in one when none is named). */
    private void fetchReportCard() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(getActivity()));
        // An empty or missing student id falls back to the logged-in user's id.
        body.addProperty("StudentId", TextUtils.isEmpty(studentId) ? SessionPrefs.getUserId(getActivity()) : studentId);
        body.addProperty("ClassId", classId);
        ApiClient.getInstance(getActivity()).getApiService().getStudentReportCard(AppUtils.getAuthToken(getActivity()), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The dialog is closed before the isAdded check, so it closes even when
                        // the reply arrives after the fragment has left.
                        loadingDialog.dismissDialog(getActivity());
                        if (!isAdded()) {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            // Message has two meanings: on Success it is the report card's
                            // address, otherwise it is the text shown to the user.
                            String message = response.body().get("Message").getAsString();
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(message), "application/pdf");
                                // NO_HISTORY keeps the PDF viewer off the back stack once the user
                                // leaves it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                startActivity(Intent.createChooser(intent, getString(R.string.open_report_card)));
                            } else {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismissDialog(getActivity());
                        if (isAdded()) {
                            Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
