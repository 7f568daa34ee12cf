/*
 * Lets the user pick a term and a class from two spinners, fetches the subject details for that
 * pair from the server, lists them, and can mark the class term as done. onCreate reads an
 * optional starting term id and class name from the intent, installs the spinner listeners, then
 * starts the term-list and class-list requests. The listeners write the shared fields termId and
 * className and reload details only once both hold a real value. Every request posts a JSON body
 * carrying the DbCon value from SessionPrefs, shows the shared loading dialog and dismisses it in
 * each callback branch. The mark-done view asks for confirmation before it posts.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.api.ApiClient;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.R;
import com.meltarex.adapter.TestTermDetailAdapter;

import java.util.ArrayList;

import app.adapter.BooleanDeserializer;

import model.ClassItem;
import model.DiaryItem;
import app.model.TermDetailSection;
import model.TermItem;

import network.NetworkUtils;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

public class TermTestDetailActivity extends BaseActivity {

    @BindView(R.id.spinTerms)
    Spinner mSpinTerm;
    @BindView(R.id.spinClass)
    Spinner mSpinClass;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.recyclerTermTest)
    RecyclerView mRecyclerView;
    @BindView(R.id.txtMarkClassTermAsDone)
    TextView txtMarkClassTermAsDone;

    /**
     * One dialog is shared by all four requests; it is created in onCreate before any request that
     * calls show on it.
     */
    private LoadingDialog progressDialog;
    private TestTermDetailAdapter adapter;

    /**
     * -1 means no term is chosen. It is also the id of the placeholder spinner entry, so picking
     * the placeholder puts the field back to -1.
     */
    private int termId = -1;
    /**
     * An empty string means no class is chosen; the class listener turns the placeholder entry
     * into "".
     */
    private String className = "";

    /**
     * Backing lists for the two spinner adapters. After a load, index 0 is the placeholder and the
     * real entries follow from index 1.
     */
    private ArrayList<TermItem> terms = new ArrayList<>();
    private ArrayList<ClassItem> classes = new ArrayList<>();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_term_test_detail;
    }

    /**
     * Reached through the debounced listener set up by the binding class. The request runs only
     * when Yes is pressed; No just closes the dialog.
     */
    @OnClick({R.id.txtMarkClassTermAsDone})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.txtMarkClassTermAsDone:
                new AlertDialog.Builder(TermTestDetailActivity.this)
                        .setTitle("Confirm")
                        .setMessage("Are you sure you want to mark class term done ?")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                markTermDone();
                            }
                        })
                        .create()
                        .show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(AppUtils.formatTitle("Term Detail"));
        }

        setupRecyclerView();

        // The starting term and class are read only when the diary item extra is present;
        // otherwise termId stays -1 and className stays "". For example, with ID 5 and a diary
        // item of class "7A", both fields are set before the spinners load, so the loads below can
        // preselect those entries.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("meltarex.intent.extra.diary_item")) {
            DiaryItem diaryItem = getIntent().getExtras().getParcelable("meltarex.intent.extra.diary_item");
            termId = getIntent().getExtras().getInt("meltarex.intent.extra.ID");
            className = diaryItem.getClassName();
        }

        // Must be created before loadTerms and loadClassNames, which call show on it straight
        // away.
        progressDialog = new LoadingDialog(this, "Please wait...");

        // Also fires for the programmatic setSelection in loadTerms, not only for user picks.
        mSpinTerm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TermItem item = (TermItem) adapterView.getSelectedItem();
                if (item == null) return; // position -1: no term is selected

                // Skips a reload when the chosen term is already current. With termId 5 from the
                // intent, loadTerms selects the entry for term 5; the listener sees 5 == 5 and
                // returns, so the load started at the end of onCreate is not repeated.
                if (termId == item.getTermId()) return;

                termId = item.getTermId();

                // The placeholder has id -1, so choosing it shows the prompt instead of loading. A
                // real term loads details only if a class is already chosen.
                if (termId != -1) {
                    if (!TextUtils.isEmpty(className)) {
                        loadSubjectTermDetails();
                    }
                } else {
                    Toast.makeText(TermTestDetailActivity.this, "Please select term.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Mirrors the term listener. The comparison ignores case, matching how loadClassNames
        // picks the preselected entry.
        mSpinClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ClassItem item = (ClassItem) adapterView.getSelectedItem();
                if (item == null) return; // position -1: no class is selected

                String name = item.getClassName();
                // The placeholder entry is "--Select Class--"; it stands for no class
                if (name.contains("Select Class")) name = "";

                // Choosing the same class again, or the preselected class arriving through
                // setSelection, does not trigger a second load.
                if (className.equalsIgnoreCase(name)) return;

                className = name;

                if (!TextUtils.isEmpty(className)) {
                    if (termId != -1) {
                        loadSubjectTermDetails();
                    }
                } else {
                    Toast.makeText(TermTestDetailActivity.this, "Please select class.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Both calls only enqueue requests; their spinners fill in later, when the responses
        // arrive.
        loadTerms();
        loadClassNames();

        // Runs at once with the intent values rather than waiting for the spinners, so details
        // show even before the lists arrive.
        if (termId != -1 && !TextUtils.isEmpty(className)) {
            loadSubjectTermDetails();
        }
    }

    /**
     * Lays out detail sections vertically. Item clicks are handled by an empty listener, so
     * tapping a row does nothing.
     */
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        adapter = new TestTermDetailAdapter(this, new TestTermDetailAdapter.TestTermDetailItemClickListener() {
            @Override
            public void onItemClick(View view, TermDetailSection item, int position) {

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Fetches the term list and fills the term spinner with a placeholder first. With no network
     * it shows a toast and returns before the dialog is shown.
     */
    private void loadTerms() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(TermTestDetailActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            progressDialog.show();

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));

            ApiClient.getInstance(this)
                    .getApiService()
                    .listTerms(AppUtils.getHeader(this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (progressDialog != null) {
                                progressDialog.dismiss(TermTestDetailActivity.this);
                            }

                            Toast.makeText(TermTestDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    // The call counts as successful only when the body's Status
                                    // equals "Success", ignoring case; any other status shows the
                                    // body's Message.
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        JsonArray array = response.body().getAsJsonArray("ListTerms");
                                        // A lenient parser with BooleanDeserializer registered for
                                        // primitive boolean fields is used to read each term
                                        // object.
                                        Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();

                                        // With a null or empty ListTerms array, no adapter is set
                                        // and the spinner stays empty, but the dialog is still
                                        // dismissed below.
                                        if (array != null && array.size() > 0) {
                                            TermItem item;
                                            int selectedIndex = -1;

                                            // For terms with ids 4, 5 and 6 and termId 5, the list
                                            // becomes [placeholder, 4, 5, 6] and selectedIndex is
                                            // 1 + 1 = 2, the position of term 5 after the shift.
                                            for (int i = 0; i < array.size(); i++) {
                                                item = gson.fromJson(array.get(i).getAsJsonObject(), TermItem.class);

                                                // Placeholder entry shifts the real terms by one
                                                if (i == 0) {
                                                    terms.add(new TermItem(-1, "--Select Terms--"));
                                                }

                                                if (termId == item.getTermId()) {
                                                    selectedIndex = (i + 1);
                                                }

                                                terms.add(item);
                                            }

                                            mSpinTerm.setAdapter(new TermSpinnerAdapter(TermTestDetailActivity.this, android.R.layout.simple_spinner_dropdown_item, terms));
                                            // selectedIndex stays -1 when no term matches termId,
                                            // for example when the screen was opened without a
                                            // starting term.
                                            mSpinTerm.setSelection(selectedIndex);
                                        }

                                        if (progressDialog != null) {
                                            progressDialog.dismiss(TermTestDetailActivity.this);
                                        }
                                    } else {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss(TermTestDetailActivity.this);
                                        }

                                        Toast.makeText(TermTestDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss(TermTestDetailActivity.this);
                                    }
                                    Toast.makeText(TermTestDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(TermTestDetailActivity.this);
                                }
                                Toast.makeText(TermTestDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueuing the call end up here; problems
            // with the response arrive later in the callbacks.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadTerms, for the class list under PopulateClassNames, with the class
     * placeholder in front.
     */
    private void loadClassNames() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(TermTestDetailActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            progressDialog.show();

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));

            ApiClient.getInstance(this)
                    .getApiService()
                    .populateClassNames(AppUtils.getHeader(this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (progressDialog != null) {
                                progressDialog.dismiss(TermTestDetailActivity.this);
                            }

                            Toast.makeText(TermTestDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        JsonArray array = response.body().getAsJsonArray("PopulateClassNames");
                                        Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();

                                        if (array != null && array.size() > 0) {
                                            ClassItem item;
                                            int selectedIndex = -1;

                                            for (int i = 0; i < array.size(); i++) {
                                                item = gson.fromJson(array.get(i).getAsJsonObject(), ClassItem.class);

                                                // Placeholder entry shifts the real classes by one
                                                if (i == 0) {
                                                    classes.add(new ClassItem("--Select Class--"));
                                                }

                                                // Matches the starting class by name, ignoring case.
                                                // For classes "6A", "7A" and className "7a", the
                                                // list is [placeholder, 6A, 7A] and selectedIndex is
                                                // 2.
                                                if (className.equalsIgnoreCase(item.getClassName())) {
                                                    selectedIndex = (i + 1);
                                                }

                                                classes.add(item);
                                            }

                                            mSpinClass.setAdapter(new ClassSpinnerAdapter(TermTestDetailActivity.this, android.R.layout.simple_spinner_dropdown_item, classes));
                                            mSpinClass.setSelection(selectedIndex);
                                        }

                                        if (progressDialog != null) {
                                            progressDialog.dismiss(TermTestDetailActivity.this);
                                        }
                                    } else {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss(TermTestDetailActivity.this);
                                        }

                                        Toast.makeText(TermTestDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss(TermTestDetailActivity.this);
                                    }
                                    Toast.makeText(TermTestDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(TermTestDetailActivity.this);
                                }
                                Toast.makeText(TermTestDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the subject details for the current termId and className. Callers call it only when
     * termId is not -1 and className is not empty.
     */
    private void loadSubjectTermDetails() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(TermTestDetailActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Emptying the list before the request stops details of the old term and class from
        // showing while the new ones load or after the request fails.
        adapter.clearItems();

        try {
            progressDialog.show();

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
            jsonObject.addProperty("ClassName", className);
            jsonObject.addProperty("TermId", termId);

            ApiClient.getInstance(this)
                    .getApiService()
                    .getSubjectTermsDetails(AppUtils.getHeader(this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (progressDialog != null) {
                                progressDialog.dismiss(TermTestDetailActivity.this);
                            }

                            Toast.makeText(TermTestDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        JsonArray array = response.body().getAsJsonArray("GetSubjectTermsDetails");
                                        Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();

                                        if (array != null && array.size() > 0) {
                                            ArrayList<TermDetailSection> details = new ArrayList<>();
                                            TermDetailSection detail;

                                            for (int i = 0; i < array.size(); i++) {
                                                detail = gson.fromJson(array.get(i).getAsJsonObject(), TermDetailSection.class);
                                                // IsDone is one flag at the top of the body, not per
                                                // section, so every section gets the same done
                                                // state.
                                                detail.setDone(response.body().get("IsDone").getAsBoolean());

                                                details.add(detail);
                                            }

                                            // Clearing again when the response arrives means that
                                            // if two detail requests overlap, the later response
                                            // replaces the earlier one rather than adding to it.
                                            adapter.clearItems();
                                            adapter.addItems(details);
                                        }

                                        // The no-record layout shows when the array is null or
                                        // empty, and hides as soon as there is at least one
                                        // section.
                                        mLayoutNoRecord.setVisibility(array != null && array.size() > 0 ? View.GONE : View.VISIBLE);

                                        // The mark-done view is offered only while the term is not
                                        // yet done for this class.
                                        if (response.body().get("IsDone").getAsBoolean()) {
                                            txtMarkClassTermAsDone.setVisibility(View.GONE);
                                        } else {
                                            txtMarkClassTermAsDone.setVisibility(View.VISIBLE);
                                        }

                                        if (progressDialog != null) {
                                            progressDialog.dismiss(TermTestDetailActivity.this);
                                        }
                                    } else {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss(TermTestDetailActivity.this);
                                        }

                                        Toast.makeText(TermTestDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss(TermTestDetailActivity.this);
                                    }
                                    Toast.makeText(TermTestDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(TermTestDetailActivity.this);
                                }
                                Toast.makeText(TermTestDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the current termId and className, so it acts on whatever the spinners last set, not on
     * the values the screen was opened with.
     */
    private void markTermDone() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(TermTestDetailActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            progressDialog.show();

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
            jsonObject.addProperty("TermId", termId);
            jsonObject.addProperty("ClassName", className);

            ApiClient.getInstance(this)
                    .getApiService()
                    .markClassTermAsDone(AppUtils.getHeader(this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (progressDialog != null) {
                                progressDialog.dismiss(TermTestDetailActivity.this);
                            }

                            Toast.makeText(TermTestDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        Toast.makeText(TermTestDetailActivity.this,
                                                "Selected class term has been marked as done successfully.",
                                                Toast.LENGTH_SHORT).show();

                                        // Hides the view after success without reloading the
                                        // details, so the sections keep the done state they were
                                        // loaded with.
                                        txtMarkClassTermAsDone.setVisibility(View.GONE);

                                        if (progressDialog != null) {
                                            progressDialog.dismiss(TermTestDetailActivity.this);
                                        }
                                    } else {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss(TermTestDetailActivity.this);
                                        }

                                        Toast.makeText(TermTestDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss(TermTestDetailActivity.this);
                                    }
                                    Toast.makeText(TermTestDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(TermTestDetailActivity.this);
                                }
                                Toast.makeText(TermTestDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class so createView can use the activity's getLayoutInflater. The list it receives is
     * the activity's terms list.
     */
    public class TermSpinnerAdapter extends ArrayAdapter<TermItem> {

        ArrayList<TermItem> items;

        public TermSpinnerAdapter(Context context, int resId, ArrayList<TermItem> objects) {
            super(context, resId, objects);

            items = objects;
        }

        @Override
        public View getDropDownView(int i, View view, ViewGroup viewGroup) {
            return createView(i, view, viewGroup);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            return createView(i, view, viewGroup);
        }

        /**
         * Inflates a fresh row on every call and ignores the recycled view. The same row serves
         * both the closed spinner and its dropdown, and shows the term name at that position.
         */
        public View createView(int position, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = getLayoutInflater();
            View v = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, viewGroup, false);

            TextView textView = v.findViewById(android.R.id.text1);
            textView.setText(items.get(position).getTermName());

            return v;
        }
    }

    /**
     * Class counterpart of TermSpinnerAdapter. It shows each entry's class name, including the
     * placeholder's "--Select Class--" text.
     */
    public class ClassSpinnerAdapter extends ArrayAdapter<ClassItem> {

        ArrayList<ClassItem> items;

        public ClassSpinnerAdapter(Context context, int resId, ArrayList<ClassItem> objects) {
            super(context, resId, objects);

            items = objects;
        }

        @Override
        public View getDropDownView(int i, View view, ViewGroup viewGroup) {
            return createView(i, view, viewGroup);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            return createView(i, view, viewGroup);
        }

        /**
         * Like the term adapter, it builds a new row for each call from the activity's layout
         * inflater.
         */
        public View createView(int position, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = getLayoutInflater();
            View v = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, viewGroup, false);

            TextView textView = v.findViewById(android.R.id.text1);
            textView.setText(items.get(position).getClassName());

            return v;
        }
    }
}
