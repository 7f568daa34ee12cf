/*
 * Lets a user issue a warning or appreciation card. The screen loads a grid of card colours from
 * the server and, in warning mode, loads the reason strings for the chosen colour. On submit it
 * checks the input and posts the card. Fragment arguments set the card type, the ids and whether
 * requests go to the teacher endpoints; all three request builders read these fields, so
 * onCreateView sets them before calling loadCardColors. Each request shows the shared progress
 * dialog and dismisses it in its callback, and callbacks return early once onDetach has cleared
 * the context.
 */
package com.meltarex.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.api.ApiClient;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.R;
import com.meltarex.adapter.WarningColorsAdapter;

import java.util.ArrayList;

import app.adapter.BooleanDeserializer;

import app.model.StudentProfile;
import app.model.WarningColor;

import network.NetworkUtils;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

/**
 * Holds the selection state (colour id, card type, ids) between the colour click, the reason load
 * and the submit, all of which run on the main thread through Retrofit callbacks.
 */
public class NewWarningCardFragment extends BaseFragment {
    public static String TAG = "NewWarningCard";

    @BindView(R.id.recyclerCard)
    RecyclerView mRecyclerCards;
    @BindView(R.id.edtReason)
    EditText mEdtReason;
    @BindView(R.id.layoutSpinner)
    LinearLayout layoutSpinner;
    @BindView(R.id.spnReasons)
    Spinner mSpnReasons;
    /**
     * Set in onAttach and cleared in onDetach; every network callback checks it for null before
     * using views or toasts, so it also serves as the flag for being attached.
     */
    private Context context;
    private LoadingDialog progressDialog;

    private WarningColorsAdapter colorsAdapter;
    private StudentProfile diaryItem;
    /**
     * "0" means no colour is picked. onClick refuses to submit while it holds "0", and a
     * successful submit resets it to "0".
     */
    private String selectedColorId = "0";
    /**
     * Compared ignoring case: "W" makes the spinner item the reason in onClick and submitCard,
     * while "A" hides the spinner and stops colour clicks from loading reasons. It is also sent as
     * CardType when loading colours.
     */
    private String cardType = "W";
    private String teacherId = "";
    /**
     * When it equals "Teacher" (ignoring case), all three requests use the teacher endpoints and
     * submitCard sends teacher-specific keys; empty or any other value uses the other endpoints.
     */
    private String callFrom = "";
    /**
     * Read from the IS_FINISH argument; when true, a successful submit closes the host activity
     * with RESULT_OK.
     */
    private boolean finishOnSubmit = false;
    private String studentId = "";

    /**
     * Replaces the spinner's adapter with one over the given list. An empty list leaves
     * getSelectedItem returning null, which onClick reports in warning mode as "Please select
     * reason.".
     */
    private void populateReasons(ArrayList<String> reasons) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, reasons);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnReasons.setAdapter(adapter);
        // The listener does nothing; the chosen reason is read from the spinner only at submit
        // time.
        mSpnReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Builds the JSON body from session values, the chosen colour and the reason, then posts it to
     * the teacher or the other endpoint. onClick calls this only after checking that a colour is
     * chosen and, in warning mode, that the spinner has an item.
     */
    public void submitCard() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));
            String reason = "";
            // In warning mode the spinner item is the reason, with any typed text appended after "
            // - ". For example, item "Late" and text "bus delay" give "Late - bus delay", and item
            // "Late" with empty text gives "Late".
            if (cardType.equalsIgnoreCase("W")) {
                if (TextUtils.isEmpty(mEdtReason.getText().toString()))
                    reason = mSpnReasons.getSelectedItem().toString();
                else
                    reason = mSpnReasons.getSelectedItem().toString() + " - " + mEdtReason.getText().toString();
                // result is ignored
                callFrom.equalsIgnoreCase("Teacher");
            } else {
                // Other modes send the typed text alone.
                reason = mEdtReason.getText().toString();
            }
            jsonObject.addProperty("Reason", reason);
            // A teacher card sends the colour id as WCardColorTeacherId. Otherwise it is sent as
            // WCardColorId together with the student id, and TeacherId is "-1" when the session
            // login type is 1, else the argument value.
            if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Teacher")) {
                jsonObject.addProperty("TeacherId", teacherId);
                jsonObject.addProperty("WCardColorTeacherId", selectedColorId);
            } else {
                jsonObject.addProperty("WCardColorId", selectedColorId);
                jsonObject.addProperty("StudentId", studentId);
                jsonObject.addProperty("TeacherId", SessionPrefs.getLoginType(getActivity()) == 1 ? "-1" : teacherId);
            }
            jsonObject.addProperty("SchoolId", SessionPrefs.getSchoolId(context));
            jsonObject.addProperty("SchoolCode", SessionPrefs.getSchoolCode(context));

            Call<JsonObject> requestCall;
            if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Teacher"))
                requestCall = ApiClient.getInstance(context).getApiService().issueWarningCardToTeacher(AppUtils.getAuthHeader(getActivity()), jsonObject);
            else
                requestCall = ApiClient.getInstance(context).getApiService().issueWarningCard(AppUtils.getAuthHeader(getActivity()), jsonObject);

            // The callback returns at once if the fragment was detached while the request ran, so
            // no toast or view uses a stale context.
            requestCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (context == null) return;
                    if (response.isSuccessful() && response.body() != null) {
                        // Only Status "Success" counts; any other status shows the server's
                        // Message. On success, the colour and the typed reason are cleared and the
                        // swatch highlight removed, so the next card starts fresh.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            selectedColorId = "0";
                            mEdtReason.setText("");
                            Toast.makeText(context, cardType.equalsIgnoreCase("W") ? "Warning card issued." : "Appreciation card issued.", Toast.LENGTH_SHORT).show();
                            colorsAdapter.setSelectedColor("");
                            colorsAdapter.refresh();
                            // With IS_FINISH set, the host activity ends with RESULT_OK so its
                            // caller can tell that a card was issued.
                            if (finishOnSubmit) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        } else
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    // Reached on every response path while the screen is open (onDestroyView closes
                    // it otherwise), so the dialog shown before the request is always dismissed.
                    if (progressDialog != null)
                        progressDialog.dismiss(context);
                }

                // Network or conversion failures show a generic message and dismiss the dialog.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (context == null) return;
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismiss(context);
                }
            });
        } else
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onCreateView builds the dialog, the layout manager and the first request from this
        // context, so it must be set first.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_warning_card, container, false);
        bindViews(view);
        // One dialog is shared by all three requests; each callback dismisses it.
        progressDialog = new LoadingDialog(context, "Please wait...");
        mRecyclerCards.setHasFixedSize(true);
        // Lays the colour swatches out four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        mRecyclerCards.setLayoutManager(gridLayoutManager);
        // Picking a colour highlights it and stores its id. Outside appreciation mode it also
        // empties the spinner before fetching that colour's reasons, so a reason from the
        // previously chosen colour cannot be submitted with the new one.
        colorsAdapter = new WarningColorsAdapter(new WarningColorsAdapter.OnWarningColorClickListener() {
            @Override
            public void onItemClick(View view, WarningColor warningColor) {
                colorsAdapter.setSelectedColor(warningColor.getColorId());
                colorsAdapter.refresh();
                selectedColorId = warningColor.getColorId();
                if (!cardType.equalsIgnoreCase("A")) {
                    populateReasons(new ArrayList<>());
                    loadReasons(selectedColorId);
                }
            }
        });
        // Starts with an empty spinner so no reason is selectable until a colour is picked and its
        // reasons arrive.
        populateReasons(new ArrayList<String>());
        mRecyclerCards.setAdapter(colorsAdapter);

        // Later keys win: a STUDENT_ID argument overrides the id taken from the diary item.
        Bundle args = getArguments();
        if (args != null) {

            if (args.containsKey("meltarex.intent.extra.diary_item")) {
                diaryItem = args.getParcelable("meltarex.intent.extra.diary_item");
                studentId = String.valueOf(diaryItem.getStudentId());
            }
            if (args.containsKey("meltarex.intent.extra.TEACHER_ID"))
                teacherId = args.getString("meltarex.intent.extra.TEACHER_ID");
            if (args.containsKey("meltarex.intent.extra.STUDENT_ID"))
                studentId = args.getString("meltarex.intent.extra.STUDENT_ID");
            if (args.containsKey("meltarex.intent.extra.card_type"))
                cardType = args.getString("meltarex.intent.extra.card_type");
            if (args.containsKey("meltarex.intent.extra.CALL_FROM"))
                callFrom = args.getString("meltarex.intent.extra.CALL_FROM");
            if (args.containsKey("meltarex.intent.extra.IS_FINISH"))
                finishOnSubmit = args.getBoolean("meltarex.intent.extra.IS_FINISH");
        }
        // Appreciation cards use only the typed reason, so the spinner row is hidden.
        if (cardType.equalsIgnoreCase("A")) {
            mEdtReason.setVisibility(View.VISIBLE);
            layoutSpinner.setVisibility(View.GONE);
        }
        mEdtReason.setVisibility(View.VISIBLE);
        // Called after the arguments are read because the request uses cardType and callFrom.
        loadCardColors();
        return view;
    }

    /**
     * Fetches the reason strings for one colour id and fills the spinner. A null or empty Reasons
     * array leaves the spinner unchanged, which after a colour click means it stays empty.
     */
    public void loadReasons(String colorId) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));
            jsonObject.addProperty("Id", colorId);
            Call<JsonObject> requestCall;
            if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Teacher"))
                requestCall = ApiClient.getInstance(context).getApiService().listWarningCardTeacherReasons(AppUtils.getAuthHeader(getActivity()), jsonObject);
            else
                requestCall = ApiClient.getInstance(context).getApiService().listWarningCardReasons(AppUtils.getAuthHeader(getActivity()), jsonObject);

            requestCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (context == null) return;
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (!response.body().get("Reasons").isJsonNull()) {
                                JsonArray reasonsJsonArray = response.body().getAsJsonArray("Reasons");
                                Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                                ArrayList<String> list = new ArrayList<>();
                                if (reasonsJsonArray.size() > 0) {
                                    for (int i = 0; i < reasonsJsonArray.size(); i++) {
                                        // Only each entry's Reason text is kept. For example,
                                        // [{"Reason":"Late"},{"Reason":"Other"}] gives the items
                                        // Late and Other, and choosing Other makes onClick require
                                        // typed text.
                                        list.add(reasonsJsonArray.get(i).getAsJsonObject().get("Reason").getAsString());
                                    }
                                    populateReasons(list);
                                }
                            }
                        } else
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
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
        } else
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches the colours for the current cardType and hands them to the adapter. Nothing is added
     * when ListWCardColors is null or empty.
     */
    public void loadCardColors() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));
            jsonObject.addProperty("CardType", cardType);
            Call<JsonObject> requestCall;
            if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Teacher"))
                requestCall = ApiClient.getInstance(context).getApiService().listWarningCardColorsForTeacher(AppUtils.getAuthHeader(getActivity()), jsonObject);
            else
                requestCall = ApiClient.getInstance(context).getApiService().listWarningCardColors(AppUtils.getAuthHeader(getActivity()), jsonObject);

            requestCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (context == null) return;
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (!response.body().get("ListWCardColors").isJsonNull()) {
                                JsonArray warningColorsJsonArray = response.body().getAsJsonArray("ListWCardColors");
                                Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                                ArrayList<WarningColor> list = new ArrayList<>();
                                if (warningColorsJsonArray.size() > 0) {
                                    for (int i = 0; i < warningColorsJsonArray.size(); i++) {
                                        JsonObject jsonObject = warningColorsJsonArray.get(i).getAsJsonObject();
                                        WarningColor warningColor = gson.fromJson(warningColorsJsonArray.get(i).getAsJsonObject(), WarningColor.class);
                                        // Teacher colours also carry a WCardColorTeacherId, which
                                        // is copied onto the model with setTeacherId after Gson
                                        // maps the other fields.
                                        if (callFrom.equalsIgnoreCase("Teacher")) {
                                            warningColor.setTeacherId(jsonObject.get("WCardColorTeacherId").getAsString());
                                        }
                                        list.add(warningColor);
                                    }
                                    colorsAdapter.addItems(list);
                                    colorsAdapter.refresh();
                                }
                            }
                        } else
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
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
        } else
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any dialog still showing when onDestroyView runs, e.g. while a request is in flight.
        if (progressDialog != null)
            progressDialog.dismiss(context);
    }

    /**
     * Clearing the context makes pending callbacks return early instead of showing toasts or
     * touching views after the fragment has left its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    /**
     * Checks run in order: colour first, then reason. In warning mode a spinner item is required,
     * and typed text only when that item is "Other". In other modes typed text is always required.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                if (selectedColorId.equalsIgnoreCase("0")) {
                    Toast.makeText(context, "Please select card type.", Toast.LENGTH_SHORT).show();
                } else if (cardType.equalsIgnoreCase("W") && mSpnReasons.getSelectedItem() == null) {
                    Toast.makeText(context, "Please select reason.", Toast.LENGTH_SHORT).show();
                } else if (cardType.equalsIgnoreCase("W") && mSpnReasons.getSelectedItem().toString().equalsIgnoreCase("Other") && TextUtils.isEmpty(mEdtReason.getText().toString())) {
                    Toast.makeText(context, "Please enter reason.", Toast.LENGTH_SHORT).show();
                } else if (!cardType.equalsIgnoreCase("W") && TextUtils.isEmpty(mEdtReason.getText().toString())) {
                    Toast.makeText(context, "Please enter reason.", Toast.LENGTH_SHORT).show();
                } else {
                    submitCard();
                }
                break;
        }
    }
}
