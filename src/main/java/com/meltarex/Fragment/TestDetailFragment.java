/*
 * Shows one test's student results as a table of date, name, rank and marks. For user types 1 and
 * 3 it also offers a menu action that asks for confirmation and then sends an unfinalize request.
 * onCreateView reads the test id and date from the arguments; loadTests then fetches the results
 * asynchronously and appends a header row plus one row per student. A successful unfinalize shows
 * a Snackbar, and when that is dismissed the hosting activity finishes with RESULT_OK. context is
 * set in onAttach and cleared in onDetach, and every network callback checks it before touching
 * the UI.
 */
package com.meltarex.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import app.network.api.ApiClient;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;

import network.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

public class TestDetailFragment extends BaseFragment {

    /**
     * Null after onDetach; both request callbacks return early when it is null.
     */
    private Context context;

    @BindView(R.id.tableLayout1)
    TableLayout table;
    /**
     * A single loading dialog shared by loadTests and unfinalizeTest; each callback path dismisses
     * it.
     */
    private LoadingDialog progressDialog;
    private String testId, testDate;
    private double avgMarks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the unfinalize item can be added.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only user types 1 and 3 get menu item id 4, which onOptionsItemSelected treats as
        // unfinalize. It shows the delete icon in the action bar, with the app name as its title.
        if (SessionPrefs.getUserType(getActivity()) == 1 || SessionPrefs.getUserType(getActivity()) == 3) {
            menu.add(0, 4, 4, R.string.app_name)
                    .setIcon(R.drawable.ic_delete_button)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_test_in_tabular_form, container, false);
        ButterKnife.bind(this, view);
        progressDialog = new LoadingDialog(context, "please wait...");
        if (getArguments() != null) {
            testId = getArguments().getString("meltarex.intent.extra.TEST_ID");
            // The same testDate from the arguments is written into the date column of every
            // student row.
            testDate = getArguments().getString("TestDate");
            avgMarks = getArguments().getDouble("AvgMarks");
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            loadTests();
        } else {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * Loads the test results from the server and shows them in the table
     */
    @SuppressLint("SetTextI18n")
    private void loadTests() {
        // Posts DbCon and TestId with the auth token. The response must carry Status and, on
        // success, Results.StudentsTestResults.
        JsonObject inner = new JsonObject();
        inner.addProperty("DbCon", SessionPrefs.getDbCon(context));
        inner.addProperty("TestId", testId);

        ApiClient.getInstance(context).getApiService().getTestResults(AppUtils.getAuthToken(getActivity()), inner)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (context == null) {
                            return;
                        }
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(context);
                        }
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (context == null) {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            String status = response.body().get("Status").getAsString();
                            if (status.equalsIgnoreCase("Success")) {
                                JsonObject jsonResponse = response.body().get("Results").getAsJsonObject();
                                JsonArray jsonArray = jsonResponse.getAsJsonArray("StudentsTestResults");
                                // An empty array adds nothing, not even the header row.
                                if (jsonArray.size() > 0) {
                                    //Loading Column Headings
                                    View itemView = View.inflate(context, R.layout.table_row_admin, null);
                                    TableRow row = (TableRow) itemView.findViewById(R.id.row);
                                    // A weight sum of 4 is shared by the four text views filled
                                    // below; the row layout decides where text1, text2, text5 and
                                    // text4 appear.
                                    row.setWeightSum(4f);
                                    TextView option1 = (TextView) itemView.findViewById(R.id.text1);
                                    TextView option2 = (TextView) itemView.findViewById(R.id.text2);
                                    TextView optionRank = (TextView) itemView.findViewById(R.id.text5);
                                    TextView option4 = (TextView) itemView.findViewById(R.id.text4);
                                    option1.setText("Test Date");
                                    option1.setTypeface(null, Typeface.BOLD);
                                    option2.setText("Student Name");
                                    option2.setTypeface(null, Typeface.BOLD);
                                    optionRank.setText("Student Rank");
                                    optionRank.setTypeface(null, Typeface.BOLD);
                                    option4.setText("Obt. Marks");
                                    option4.setTypeface(null, Typeface.BOLD);
                                    // The header row goes in first, and student rows follow in
                                    // server order. The table is never cleared, so each call to
                                    // loadTests would add another header and a full set of rows.
                                    table.addView(row);

                                    //Loading Column Details
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        View childView = View.inflate(context, R.layout.table_row_admin, null);
                                        JsonObject object = jsonArray.get(i).getAsJsonObject();
                                        TableRow trow = (TableRow) childView.findViewById(R.id.row);
                                        trow.setWeightSum(4f);
                                        TextView txtOption1 = (TextView) childView.findViewById(R.id.text1);
                                        TextView txtOption2 = (TextView) childView.findViewById(R.id.text2);
                                        TextView txtOptionRank = (TextView) childView.findViewById(R.id.text5);
                                        TextView txtOption4 = (TextView) childView.findViewById(R.id.text4);
                                        txtOption1.setText(testDate);
                                        txtOption1.setTypeface(Typeface.DEFAULT_BOLD);
                                        txtOption2.setText(object.get("Name").getAsString());
                                        txtOption2.setGravity(Gravity.CENTER_HORIZONTAL);
                                        // StudentRank and Name are read as strings, and a missing
                                        // key in a row throws inside this callback.
                                        txtOptionRank.setText(object.get("StudentRank").getAsString());
                                        txtOptionRank.setGravity(Gravity.CENTER_HORIZONTAL);
                                        // A JSON null shows as "-"; any other value is shown in
                                        // its string form, unchanged.
                                        txtOption4.setText(object.get("MarksObtained").isJsonNull() ? "-" : object.get("MarksObtained").getAsString());
                                        txtOption4.setTextColor(Color.BLACK);
                                        txtOption4.setGravity(Gravity.CENTER_HORIZONTAL);
                                        table.addView(trow);
                                    }
                                }
                            } else {
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(context);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Dismisses the dialog when the view is torn down while a request is still pending.
        if (progressDialog != null) {
            progressDialog.dismissDialog(context);
        }
        super.onDestroyView();
    }

    /*Unfinalize test*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 4 is the item added in onCreateOptionsMenu, and home navigates up through navigateUp.
        // Any other id falls through to the superclass.
        switch (item.getItemId()) {
            case 4:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Confirm");
                builder.setMessage("Are you sure you want to unfinalize this test ?");
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Only "Yes" sends the request; "No" just closes the dialog.
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /*Unfinalize Test*/
                        unfinalizeTest();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                return true;
            case android.R.id.home:
                navigateUp();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the network, shows the dialog and enqueues the unfinalize call. The try/catch covers
     * only building and enqueueing the request, because the callbacks run later, outside it. Every
     * callback path that runs dismisses the dialog and shows either a Snackbar or a toast.
     */
    private void unfinalizeTest() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressDialog.show();
            try {
                JsonObject inner = new JsonObject();
                inner.addProperty("DbCon", SessionPrefs.getDbCon(getActivity()));
                inner.addProperty("TestId", testId);
                ApiClient.getInstance(getActivity()).getApiService().unfinalizeTest(AppUtils.getAuthToken(getActivity()), inner)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                // Returns when the fragment is detached. The UI calls below then
                                // go through getActivity().
                                if (context == null) {
                                    return;
                                }
                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(getActivity());
                                }
                                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (context == null) {
                                    return;
                                }
                                if (response.isSuccessful()) {
                                    if (response.body() != null) {
                                        String status = response.body().get("Status").getAsString();
                                        if (status.equalsIgnoreCase("Success")) {
                                            // The Snackbar is anchored to the table. The activity
                                            // is finished only after the Snackbar is dismissed, so
                                            // the message stays visible for its full duration. The
                                            // starting activity receives RESULT_OK.
                                            Snackbar.make(table, "Test Unfinalized successfully.", Snackbar.LENGTH_SHORT)
                                                    .addCallback(new Snackbar.Callback() {
                                                        @Override
                                                        public void onDismissed(Snackbar snackbar, int event) {
                                                            super.onDismissed(snackbar, event);
                                                            getActivity().setResult(Activity.RESULT_OK);
                                                            getActivity().finish();
                                                        }
                                                    })
                                                    .show();
                                            if (progressDialog != null) {
                                                progressDialog.dismissDialog(getActivity());
                                            }
                                        } else {
                                            // A non-"Success" status shows the server's Message
                                            // text, and the activity stays open.
                                            if (progressDialog != null) {
                                                progressDialog.dismissDialog(getActivity());
                                            }
                                            Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (progressDialog != null) {
                                            progressDialog.dismissDialog(getActivity());
                                        }
                                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismissDialog(getActivity());
                                    }
                                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a network connection, no request is sent and the dialog is never shown.
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }
}
