/*
 * Shows the buses returned by the server as a list in which each bus is a header row followed by
 * one child row per route, and opens BusTripActivity when a row is tapped. onCreate binds the
 * views, sets up the toolbar and the tinted empty-state image, and builds the RecyclerView and its
 * click listener before calling fetchBuses. fetchBuses posts the session's DbCon value with the
 * API token and fills the adapter from the Retrofit callback. The LoadingDialog shown before the
 * request is dismissed in each callback branch and again in onDestroy.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.R;
import com.meltarex.adapter.BusAdapterNew;

import java.util.ArrayList;

import app.adapter.BooleanDeserializer;

import app.network.api.ApiClient;

import app.model.BusListItem;
import app.model.BusStatus;
import app.model.TransportRoute;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

import network.NetworkUtils;

public class BusesActivity extends BaseActivity {

    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;

    @BindView(R.id.headerbar)
    LinearLayout mLayout;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    /**
     * Created empty in onCreate; on back its entries are joined with no separator and saved to
     * SessionPrefs, so onBackPressed depends on onCreate having run.
     */
    private ArrayList<String> busNames;
    private BusAdapterNew busAdapter;
    /**
     * Must exist before fetchBuses runs, because fetchBuses calls show() on it without a null
     * check.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutResourceId() {
        // ButterKnife.bind in onCreate resolves the @BindView fields against this layout.
        return R.layout.fragment_list;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true keeps the options menu enabled even though no items are added to it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // An item id of 1 and the toolbar's up arrow both close the screen; any other id goes to
        // the superclass.
        switch (id) {
            case 1:
                finish();
                return true;

            case android.R.id.home:

                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        StringBuilder stringBuilder = new StringBuilder();
        // For names "A" and "B" the saved value is "AB"; an empty list saves an empty string.
        if (busNames.size() > 0) {
            for (String busName : busNames) {
                stringBuilder.append(busName);
            }
        }
        SessionPrefs.saveBusNames(this, stringBuilder.toString());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound fields stay null until this call, so it has to come before any view access
        // below.
        ButterKnife.bind(this);
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(AppUtils.formatTitle("Buses"));
        }

        // Mutating a copy of the constant state means the color filter does not change other
        // drawables loaded from the same resource.
        Drawable mDrawable = ContextCompat.getDrawable(this, R.drawable.busses).getConstantState().newDrawable().mutate();
        mDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#c0392b"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(mDrawable);
        mTxtEmpty.setText("Bus not found");
        mLayout.setVisibility(View.VISIBLE);
        busNames = new ArrayList<String>();
        setupRecyclerView();
        // Created before fetchBuses, which shows this dialog as soon as a network is available.
        loadingDialog = new LoadingDialog(this, "Please wait...");
        fetchBuses();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog(this);
        }
        super.onDestroy();
    }

    public void setupRecyclerView() {
        // Lets the RecyclerView skip remeasuring itself when the adapter's contents change.
        mRecyclerView.setHasFixedSize(true);

        BusAdapterNew.BusAdapterClickListener busAdapterClickListener = new BusAdapterNew.BusAdapterClickListener() {
            @Override
            public void onItemClick(View view, BusListItem item, int position) {
                // The capacity of 2 is only an initial size hint; six extras are stored and the
                // Bundle grows as needed.
                Bundle b = new Bundle(2);
                b.putInt("meltarex.intent.extra.BUS_ID", item.busStatus.getBusId());
                b.putInt("meltarex.intent.extra.TRIP_ID", item.busStatus.getTripId());
                b.putString("meltarex.intent.extra.BUS_NUMBER", item.busStatus.getBusNo());
                b.putBoolean("meltarex.intent.extra.IS_ON_TRIP", item.busStatus.isOnTrip());
                b.putString(AppUtils.EXTRA_BUS_INFO, item.busStatus.getInfo());
                // For a header row this reads from the empty TransportRoute that fetchBuses gives
                // every parent item.
                b.putInt("meltarex.intent.extra.ROUTE_ID", item.route.getRouteId());
                Intent mIntent = new Intent(BusesActivity.this, com.meltarex.ui.BusTripActivity.class);
                mIntent.putExtras(b);
                startActivity(mIntent);
            }
        };
        // The callback in fetchBuses later adds items to this adapter, so it must be attached
        // before the request returns.
        busAdapter = new BusAdapterNew(busAdapterClickListener);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(busAdapter);
    }

    protected void fetchBuses() {
        // Without a network it only shows a toast; the loading dialog is never shown, so there is
        // nothing to dismiss.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            loadingDialog.show();
            JsonObject jsonObject = new JsonObject();
            // The request body is a single JSON object holding the session's DbCon value.
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
            // enqueue runs the call asynchronously, and Retrofit on Android delivers onFailure and
            // onResponse on the main thread, so the callbacks can touch views.
            ApiClient.getInstance(this).getApiService().getAllBuses(AppUtils.getApiToken(this), jsonObject).enqueue(new Callback<JsonObject>() {


                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Called for transport errors such as timeouts; the dialog is closed and a
                    // generic "not responding" message is shown.
                    if (loadingDialog != null)
                        loadingDialog.dismissDialog(BusesActivity.this);
                    Toast.makeText(BusesActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {

                            // Status is compared case-insensitively, so "success" or "SUCCESS"
                            // also count; any other value shows the server's Message instead.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray busArray = response.body().getAsJsonArray("Buses");
                                int lenght = busArray.size();
                                // An empty Buses array reveals the no-record layout and leaves the
                                // adapter unchanged.
                                if (lenght > 0) {
                                    ArrayList<BusListItem> busListItems = new ArrayList<BusListItem>();
                                    // Lenient parsing, with BooleanDeserializer registered for
                                    // primitive boolean fields, is used for every bus and route
                                    // object.
                                    Gson gson = new GsonBuilder()
                                            .setLenient()
                                            .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                            .create();
                                    for (int i = 0; i < lenght; i++) {
                                        JsonObject busObject = busArray.get(i).getAsJsonObject();
                                        // The same JSON object is read twice: Gson maps its fields
                                        // onto BusStatus, and its Routes array is walked
                                        // separately below.
                                        BusStatus status = gson.fromJson(busObject, BusStatus.class);
                                        JsonArray routeArray = busObject.get("Routes").getAsJsonArray();
                                        // Header row for the bus; each of its routes becomes a child row
                                        BusListItem parent = new BusListItem(0, status, new TransportRoute());
                                        parent.children = new ArrayList<>();
                                        // Each child row shares the parent's BusStatus; a bus with
                                        // two routes gives one type-0 parent holding two type-1
                                        // children.
                                        for (int j = 0; j < routeArray.size(); j++) {
                                            TransportRoute busRoute = gson.fromJson(routeArray.get(j).getAsJsonObject(), TransportRoute.class);
                                            BusListItem subItem = new BusListItem(1, status, busRoute);
                                            parent.children.add(subItem);
                                        }
                                        // Only parent items go into the list; the children reach
                                        // the adapter through parent.children.
                                        busListItems.add(parent);
                                    }

                                    mLayoutNoRecord.setVisibility(View.GONE);
                                    // addItems only adds the new rows, and notifyDataSetChanged
                                    // then redraws the whole list.
                                    busAdapter.addItems(busListItems);
                                    busAdapter.notifyDataSetChanged();
                                } else {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                }

                                if (loadingDialog != null)
                                    loadingDialog.dismissDialog(BusesActivity.this);
                            } else {
                                if (loadingDialog != null)
                                    loadingDialog.dismissDialog(BusesActivity.this);
                                Toast.makeText(BusesActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            if (loadingDialog != null)
                                loadingDialog.dismissDialog(BusesActivity.this);

                            // A 2xx response with no body shows the HTTP status message.
                            Toast.makeText(BusesActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loadingDialog != null)
                            loadingDialog.dismissDialog(BusesActivity.this);

                        // A non-2xx response also shows the HTTP status message instead of parsing
                        // a body.
                        Toast.makeText(BusesActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueueing the request reach this block;
            // errors inside the callbacks are not caught here.
            e.printStackTrace();
        }
    }


}
