/*
 * Lets the user pick an alarm reason and a set of stations, then posts them to the server. On
 * create, the views are bound, the station list is attached and fetched, and the reasons are
 * fetched; each Retrofit call is enqueued and fills its widget when the response arrives. The
 * spinner listener keeps the chosen reason text in selectedReason, and station clicks keep
 * selectedStations in step with each Station's selected flag. Submit checks the network and the
 * reason, then sends both along with session values from SessionPrefs. One shared progressDialog
 * is shown before calls and dismissed by every callback, so whichever response arrives first hides
 * it.
 */
package com.meltarex.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.meltarex.R;
import com.meltarex.adapter.StationsAdapter;

import base.BaseActivity;
import util.AppUtils;
import utils.LoadingDialog;
import network.NetworkUtils;
import util.SessionPrefs;

import app.adapter.BooleanDeserializer;
import app.adapter.ReasonSpinnerAdapter;
import app.model.LeaveReason;
import app.model.Station;
import app.network.api.ApiClient;

import java.util.ArrayList;

public class RaiseAlarmActivity extends BaseActivity {

    @BindView(R.id.spn_type)
    Spinner mSpnProblemType;

    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;

    @BindView(R.id.recyclerStations)
    RecyclerView mRecyclerStations;

    LoadingDialog progressDialog;
    /**
     * Created in setupStationList and read by the click listener and by loadStations, which fills
     * it through addItems.
     */
    StationsAdapter stationsAdapter;
    /**
     * Backs the spinner's first, empty adapter until loadAlarmReasons swaps in a
     * ReasonSpinnerAdapter.
     */
    ArrayList<LeaveReason> reasons;
    /**
     * Holds the reason text, not its id; it is null until the spinner reports a selection, and
     * submit treats null as invalid.
     */
    String selectedReason;

    /**
     * Mirrors the stations whose flag is set; after Select All it also holds the Select All row
     * itself, which submitAlarm and the deselect path handle.
     */
    ArrayList<Station> selectedStations = new ArrayList<>();


    private void setupStationList() {
        mRecyclerStations.setHasFixedSize(true);
        stationsAdapter = new StationsAdapter(this, new StationsAdapter.StationClickListener() {
            @Override
            public void onStationClick(View view, Station station, int pos) {
                // The branch follows the station's selected flag as it stands when the listener
                // runs: true adds the station, false removes it.
                if (station.isSelected()) {
                    // Select All replaces the whole selection with every adapter item, including
                    // the Select All row at position 0, and marks each one selected.
                    if (station.getName().equalsIgnoreCase("Select All")) {
                        selectedStations.clear();
                        for (int i = 0; i < stationsAdapter.getItemCount(); i++) {
                            selectedStations.add(stationsAdapter.getItem(i));
                            stationsAdapter.getItem(i).setSelected(true);
                            stationsAdapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    selectedStations.add(station);
                    station.setSelected(true);

                } else {
                    // Deselecting Select All starts an empty selection and clears every item's
                    // flag.
                    if (station.getName().equalsIgnoreCase("Select All")) {
                        selectedStations = new ArrayList<>();
                        for (int i = 0; i < stationsAdapter.getItemCount(); i++) {
                            stationsAdapter.getItem(i).setSelected(false);
                            stationsAdapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    // Only a station already in the selection is removed; clicks on any other
                    // station change nothing but the refresh below.
                    if (selectedStations.size() > 0 && selectedStations.contains(station)) {
                        selectedStations.remove(station);
                        // the "Select All" row is first in the list when everything was selected
                        if (!selectedStations.isEmpty() && "Select All".equalsIgnoreCase(selectedStations.get(0).getName())) {
                            selectedStations.get(0).setSelected(false);
                            selectedStations.remove(0);
                        }
                        station.setSelected(false);
                    }
                }
                stationsAdapter.notifyDataSetChanged();

            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        mRecyclerStations.setLayoutManager(llm);
        mRecyclerStations.setAdapter(stationsAdapter);

        // Runs after the adapter is attached, so the station response can fill it with addItems.
        loadStations();
    }


    @OnClick(R.id.btnSubmit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                if (NetworkUtils.isNetworkAvailable(RaiseAlarmActivity.this)) {

                    // "Select Reason:" is the placeholder that loadAlarmReasons puts at position
                    // 0, so picking it counts as no choice.
                    if (selectedReason == null || selectedReason.equalsIgnoreCase("Select Reason:")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please select valid reason.");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    } else {
                        // The dialog is dismissed in both callbacks of submitAlarm.
                        progressDialog.show();
                        submitAlarm();

                    }
                } else {
                    Toast.makeText(RaiseAlarmActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the toolbar and list setup below, which use the bound fields.
        ButterKnife.bind(this);

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        }

        // Must exist before the ArrayAdapter below is built on it.
        reasons = new ArrayList<>();
        // Created before setupStationList so that the station callbacks, which null-check it, can
        // dismiss it.
        progressDialog = new LoadingDialog(this, "Please wait...");
        setupStationList();

        // When offline no reasons are requested, the spinner stays empty and selectedReason stays
        // null, so submit shows the alert.
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            loadAlarmReasons();
        } else {
            Toast.makeText(RaiseAlarmActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        ArrayAdapter<LeaveReason> spinnerArrayAdapter = new ArrayAdapter<>(RaiseAlarmActivity.this, android.R.layout.simple_list_item_1, reasons);
        mSpnProblemType.setAdapter(spinnerArrayAdapter);


        mSpnProblemType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The cast expects the adapter's items to be LeaveReason objects; selecting the
                // placeholder stores "Select Reason:".
                LeaveReason reason = (LeaveReason) parent.getSelectedItem();
                selectedReason = reason.getReason();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog before the activity is torn down, in case a request is
        // still pending.
        if (progressDialog != null) {
            progressDialog.dismiss(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in onCreate, closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_raise_alarm;
    }

    /**
     * Expects progressDialog to be showing; onClick shows it first.
     */
    public void submitAlarm() {
        JsonObject postParam = new JsonObject();
        postParam.addProperty("BusID", SessionPrefs.getBusId(this));
        postParam.addProperty("DbCon", SessionPrefs.getDbCon(this));
        postParam.addProperty("DriverId", SessionPrefs.getDriverId(this));
        // Sends the reason text chosen in the spinner, not a reason id.
        postParam.addProperty("Reasons", selectedReason);
        postParam.addProperty("SchoolId", SessionPrefs.getSchoolId(this));
        postParam.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
        postParam.addProperty("TripId", SessionPrefs.getTripId(this));

        JsonArray jsonArray = new JsonArray();
        // Each selected station becomes {"Station": name}; with nothing selected an empty Stations
        // array is still sent.
        if (selectedStations.size() > 0) {
            for (int i = 0; i < selectedStations.size(); i++) {
                // the "Select All" row is not a real station
                if ("Select All".equalsIgnoreCase(selectedStations.get(i).getName())) {
                    // The Select All row is skipped; for [Select All, A, B] the array holds A and
                    // B only.
                    continue;
                }
                JsonObject obj = new JsonObject();
                obj.addProperty("Station", selectedStations.get(i).getName());
                jsonArray.add(obj);
            }
        }
        postParam.add("Stations", jsonArray);

        Call<JsonObject> getReason = ApiClient.getInstance(this).getApiService().raiseAlarms(AppUtils.getAuthHeader(this), postParam);
        getReason.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Starts as the success text, so only a non-Success status or an HTTP error
                // replaces it.
                String message = "Alarm has been raised Successfully.";
                if (response.isSuccessful() && response.body() != null) {

                    // A successful HTTP body is expected to carry a Status field; any value other
                    // than Success shows the server's Message.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        message = "Alarm has been raised Successfully.";

                    } else {
                        message = response.body().get("Message").getAsString();
                    }
                } else {
                    // An HTTP error status or an empty body shows the response's status message.
                    message = response.message();
                }

                Toast.makeText(RaiseAlarmActivity.this, message, Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(RaiseAlarmActivity.this);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Context context = RaiseAlarmActivity.this;
                Toast.makeText(context, context.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (progressDialog != null) {
                    progressDialog.dismiss(RaiseAlarmActivity.this);
                }

            }
        });
    }

    public void loadAlarmReasons() {
        JsonObject postParam = new JsonObject();
        postParam.addProperty("DbCon", SessionPrefs.getDbCon(this));

        Call<JsonObject> getReason = ApiClient.getInstance(this).getApiService().getAlarmReasons(AppUtils.getAuthHeader(this), postParam);
        getReason.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null list shows nothing and leaves the spinner's empty adapter in
                        // place.
                        if (!response.body().get("ListOfAlarmReason").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("ListOfAlarmReason");
                            // Lenient parsing, with BooleanDeserializer registered for primitive
                            // boolean fields of each item.
                            Gson gson = new GsonBuilder()
                                    .setLenient()
                                    .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                    .create();

                            ArrayList<LeaveReason> reasonArrayList = new ArrayList<>();
                            // An empty list adds no placeholder and keeps the old adapter, so the
                            // spinner stays empty.
                            if (jsonArray.size() > 0) {

                                // Placeholder with id "0" goes first so the spinner opens on a
                                // prompt that onClick rejects.
                                LeaveReason reason = new LeaveReason();
                                reason.setReasonId("0");
                                reason.setReason("Select Reason:");
                                reasonArrayList.add(reason);

                                for (int i = 0; i < jsonArray.size(); i++) {
                                    LeaveReason reasonItem = gson.fromJson(jsonArray.get(i).getAsJsonObject(), LeaveReason.class);
                                    reasonArrayList.add(reasonItem);
                                }

                                ReasonSpinnerAdapter adapter = new ReasonSpinnerAdapter(RaiseAlarmActivity.this, reasonArrayList);
                                // Replacing the adapter drops the initial ArrayAdapter built on
                                // the empty reasons field.
                                mSpnProblemType.setAdapter(adapter);
                            }

                        }


                    } else {
                        String message = response.body().get("Message").getAsString();
                        Toast.makeText(RaiseAlarmActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String message = response.message();
                    Toast.makeText(RaiseAlarmActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                // Reached on every onResponse path, so the dialog is hidden whether the reasons
                // loaded or not.
                if (progressDialog != null) {
                    progressDialog.dismiss(RaiseAlarmActivity.this);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Context context = RaiseAlarmActivity.this;
                Toast.makeText(context, context.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (progressDialog != null) {
                    progressDialog.dismiss(RaiseAlarmActivity.this);
                }

            }
        });
    }

    public void loadStations() {
        // When offline this returns before any request, and the dialog is left for the reasons
        // call or onDestroy to dismiss.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(RaiseAlarmActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject postParam = new JsonObject();
        postParam.addProperty("DbCon", SessionPrefs.getDbCon(this));
        postParam.addProperty("TripId", SessionPrefs.getTripId(this));

        Call<JsonObject> getStations = ApiClient.getInstance(this).getApiService().getStations(AppUtils.getAuthHeader(this), postParam);
        getStations.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful() && response.body() != null) {

                    // A Status other than Success shows the server's Message and leaves the list
                    // unchanged.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Stations").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("Stations");
                            Gson gson = new GsonBuilder()
                                    .setLenient()
                                    .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                    .create();

                            // This local list holds stations; Select All goes first so the click
                            // listener and submitAlarm find it at position 0.
                            ArrayList<Station> reasons = new ArrayList<>();
                            // An empty station array adds nothing, not even the Select All row.
                            if (jsonArray.size() > 0) {

                                Station reason = new Station();
                                reason.setName("Select All");
                                reasons.add(reason);

                                for (int i = 0; i < jsonArray.size(); i++) {
                                    Station item = gson.fromJson(jsonArray.get(i).getAsJsonObject(), Station.class);
                                    reasons.add(item);
                                }

                                // Items reach the adapter only here; the click listener reads them
                                // back through getItem.
                                stationsAdapter.addItems(reasons);

                            }

                        }


                    } else {
                        String message = response.body().get("Message").getAsString();
                        Toast.makeText(RaiseAlarmActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String message = response.message();
                    Toast.makeText(RaiseAlarmActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                // Shares the dialog with the reasons call, so either response can hide it.
                if (progressDialog != null) {
                    progressDialog.dismiss(RaiseAlarmActivity.this);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Context context = RaiseAlarmActivity.this;
                Toast.makeText(context, context.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (progressDialog != null) {
                    progressDialog.dismiss(RaiseAlarmActivity.this);
                }

            }
        });
    }


}
