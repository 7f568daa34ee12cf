/*
 * Shows a teacher's inventory items as a vertical list that grows one page at a time from a server
 * call. onAttach keeps the context. onCreateView binds the views, reads the filter from the
 * arguments, builds the list and loads the first page. After that, the scroll listener and the
 * filter dialog call loadItems for more pages or for a new filter. Two fields hold the paging
 * state: lastItemId is the cursor sent as ChunkStart, and hasMoreItems decides whether a scroll
 * may start a load. Both network callbacks do nothing once onDetach has cleared the context.
 */
package com.meltarex.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meltarex.R;
import com.meltarex.adapter.InventoryItemAdapter;
import com.meltarex.dialog.InventoryFilterDialog;

import java.util.ArrayList;

import app.adapter.BooleanDeserializer;
import model.InventoryItem;
import app.network.api.ApiClient;

import util.AppUtils;
import util.EndlessScrollListener;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseFragment;

import network.NetworkUtils;

public class InventoryItemsFragment extends BaseFragment {
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.fab)
    FloatingActionButton fabFiltre;
    private Context context;
    private LoadingDialog progressDialog;
    /**
     * lastItemId is -1 until a page arrives. consumableFilter stays -1 when the fragment has no
     * arguments; otherwise it holds the "Type" argument or the value picked in the filter dialog,
     * and each request sends it as Consumable.
     */
    private int lastItemId = -1, consumableFilter = -1;
    /**
     * Starts true so the first scroll may load. Each scroll-triggered load clears it, and the
     * request's outcome sets it again.
     */
    private boolean hasMoreItems = true;
    private InventoryItemAdapter adapter;

    /**
     * Stores houseType under the key "Type", which onCreateView reads back into consumableFilter.
     */
    public static InventoryItemsFragment newInstance(int houseType) {
        InventoryItemsFragment fragment = new InventoryItemsFragment();
        Bundle args = new Bundle();
        args.putInt("Type", houseType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the bound mRecyclerView and the context from onAttach, so it must run after bindViews.
     * The adapter built here receives each page through addItems and is emptied when a new filter
     * is chosen.
     */
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new InventoryItemAdapter(context, new InventoryItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, InventoryItem multiItemModel, int pos) {
                // Inventory items open no details.
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Clearing hasMoreItems before loading stops repeated scroll callbacks from sending
        // duplicate requests while one is in flight. The response, a failure or no network sets
        // the flag back.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (hasMoreItems) {
                    hasMoreItems = false;
                    loadItems();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for requests, dialogs and toasts; onDetach sets it back to null, and both callbacks
        // check for that.
        this.context = context;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(rootView);
        if (getArguments() != null) {
            consumableFilter = getArguments().getInt("Type");
        }
        // setupRecyclerView must come after bindViews, because it uses the bound RecyclerView.
        setupRecyclerView();
        // The new view's list starts empty, so paging starts again from the first page.
        lastItemId = -1;
        fabFiltre.setVisibility(View.VISIBLE);
        // newDrawable().mutate() gives this view its own copy of the drawable. The color filter
        // below then tints only this copy and not other uses of the same drawable resource.
        Drawable icon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
        icon.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(icon);
        mTxtEmpty.setText("Items not found.");
        // Created before the first loadItems, because loadItems shows it straight away.
        progressDialog = new LoadingDialog(context, "Please wait...");
        loadItems();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Closes a dialog that a pending request left open, so it does not stay on screen after
        // the view is gone.
        if (progressDialog != null)
            progressDialog.dismissDialog(context);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * Without a network it only lets a later scroll ask again. ChunkStart is -1 for the first
     * page. After that it is the id of the last item already shown, so the server continues after
     * that item.
     */
    private void loadItems() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));
            jsonObject.addProperty("TeacherId", SessionPrefs.getUserId(context));
            // The first-page check in onResponse compares the reply size against this same page
            // size of 20.
            jsonObject.addProperty("ChunkSize", 20);
            jsonObject.addProperty("ChunkStart", lastItemId);
            jsonObject.addProperty("Consumable", consumableFilter);
            jsonObject.addProperty("SeachItemName", "");
            ApiClient.getInstance(context).getApiService().listItemsOfTeacher(AppUtils.getAuthToken(getActivity()), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // After detach, a failure returns before it touches hasMoreItems.
                            // While attached, it sets the flag back so a later scroll can try
                            // again.
                            if (context == null) return;
                            hasMoreItems = true;
                            Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(context);
                            }
                        }

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (context == null) return;
                            if (response.isSuccessful() && response.body() != null) {
                                // Status is compared without regard to case. If the status is
                                // Success but IssuedItemListData is JSON null, neither
                                // hasMoreItems nor the list changes.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    if (!response.body().get("IssuedItemListData").isJsonNull()) {
                                        JsonArray playList = response.body().getAsJsonArray("IssuedItemListData");
                                        // Lenient Gson, with BooleanDeserializer registered for
                                        // the primitive boolean fields of InventoryItem.
                                        Gson gson = new GsonBuilder()
                                                .setLenient()
                                                .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                                .create();
                                        ArrayList<InventoryItem> multiItemModels = new ArrayList<>();
                                        if (playList.size() > 0) {
                                            for (int i = 0; i < playList.size(); i++) {
                                                InventoryItem multiItemModel = gson.fromJson(playList.get(i).getAsJsonObject(), InventoryItem.class);
                                                multiItemModels.add(multiItemModel);
                                                // This runs for each item, but lastItemId changes
                                                // only at the last item, so on the first page it
                                                // reads -1 every time. Example: a first page of 12
                                                // items gives 12 < 20 and hasMoreItems false; a
                                                // first page of 20 gives true. On later pages the
                                                // flag always ends true, so after a short later page
                                                // one more scroll asks again, and the empty reply
                                                // that follows sets it false.
                                                if (lastItemId == -1 && playList.size() < 20)
                                                    hasMoreItems = false;
                                                else
                                                    hasMoreItems = true;
                                                if (i == playList.size() - 1) {
                                                    // The id of the last item becomes the ChunkStart of
                                                    // the next request.
                                                    lastItemId = multiItemModel.getId();
                                                }
                                            }
                                            adapter.addItems(multiItemModels);
                                            // Hides the empty-state panel in case an earlier empty
                                            // first page had shown it.
                                            mLayoutNoRecord.setVisibility(View.GONE);
                                            mRecyclerView.setVisibility(View.VISIBLE);
                                        } else {
                                            hasMoreItems = false;
                                            // The empty-state panel replaces the list only when
                                            // the first page is empty. An empty later page keeps
                                            // the items already shown.
                                            if (lastItemId == -1) {
                                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                                mRecyclerView.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    hasMoreItems = true;
                                    Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                hasMoreItems = true;
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            }
                            // While attached, the dialog is closed on every response path,
                            // including errors.
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(context);
                            }
                        }
                    });
        } else {
            hasMoreItems = true;
        }
    }

    @OnClick(R.id.fab)
    public void onClick(View view) {
        // Clicks reach this method through the view binding's listener on the filter button.
        if (view.getId() == R.id.fab) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            new InventoryFilterDialog(getActivity(), consumableFilter, new InventoryFilterDialog.FilterListener() {
                @Override
                public void onFilterSelected(int consumable) {
                    // Clearing the adapter and resetting the cursor before loadItems makes the
                    // request start again at ChunkStart -1. The first-page checks then apply to
                    // the filtered result.
                    consumableFilter = consumable;
                    mRecyclerView.removeAllViews();
                    adapter.clearItems();
                    lastItemId = -1;
                    loadItems();
                }
            }).show(fragmentManager, "");
        }
    }
}
