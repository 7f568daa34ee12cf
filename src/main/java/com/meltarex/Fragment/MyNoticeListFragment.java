/*
 * Shows the notices that concern the signed-in user as a vertical list that grows one page at a
 * time from a server call. Tapping a notice opens it in ViewDetailsActivity. onCreateView binds
 * the views, builds the list and loads the first page, and the scroll listener asks for the pages
 * after it. lastNoticeId is the paging cursor, and hasMoreNotices decides whether a scroll may
 * start a load. The scroll listener clears that flag before a load and the outcome sets it again,
 * so no second load starts while one is pending.
 */
package com.meltarex.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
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

import butterknife.BindView;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import com.meltarex.R;
import com.meltarex.adapter.PreviousNoticeAdapter;
import com.meltarex.ui.ViewDetailsActivity;

import java.util.ArrayList;

import app.adapter.BooleanDeserializer;
import app.model.Notice;
import app.network.api.ApiClient;

import util.AppUtils;
import util.DateUtils;
import util.EndlessScrollListener;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseFragment;

import network.NetworkUtils;

public class MyNoticeListFragment extends BaseFragment {
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    private Context context;
    private LoadingDialog progressDialog;
    /**
     * -1 until the first page arrives; after that, the id of the last notice received, sent as
     * ChunkStart.
     */
    private int lastNoticeId = -1;
    private boolean hasMoreNotices = true;
    private PreviousNoticeAdapter adapter;

    /**
     * Uses the bound RecyclerView and the context from onAttach, so it runs from onCreateView
     * after bindViews.
     */
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // A tap copies the notice's fields into a Bundle for ViewDetailsActivity. Nothing in the
        // list itself changes.
        adapter = new PreviousNoticeAdapter(context, new PreviousNoticeAdapter.NoticeClickListener() {
            @Override
            public void onItemClick(View v, Notice workModel, int pos) {
                Bundle bundle = new Bundle();
                bundle.putString("meltarex.intent.extra.TYPE", "NOTICE");
                bundle.putString(AppUtils.SUBJECT_NAME, workModel.getTitle());
                // Both dates are read as MM/dd/yyyy after double quotes are removed, and are shown
                // as MMM dd, yyyy. The notice date is skipped when it is empty; the creation date
                // is always tried. If either value is missing or fails to parse, the exception is
                // caught here, so the details screen still opens, just without the date extras
                // that were not set yet.
                try {
                    if (!TextUtils.isEmpty(workModel.getNoticeDateTime()))
                        bundle.putString("meltarex.intent.extra.DATE", DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", workModel.getNoticeDateTime().replace("\"", "")).d()));
                    bundle.putString("meltarex.intent.extra.SELECTED_DATE", DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", workModel.getNoticeCreationDate().replace("\"", "")).d()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bundle.putString("meltarex.intent.extra.DESCRIPTION", workModel.getDescription());
                // CALL_FROM names PreviousNoticeFragment as the caller, not this class.
                bundle.putString("meltarex.intent.extra.CALL_FROM", PreviousNoticeFragment.class.getSimpleName());
                bundle.putParcelableArrayList("meltarex.intent.extra.IMAGES", workModel.getNoticeImages());
                bundle.putInt("meltarex.intent.extra.WORK_ID", workModel.getNoticeId());
                bundle.putParcelableArrayList(AppUtils.SHOW_ENTITIES, workModel.getEntities());
                bundle.putString("extra_entity_for", workModel.getEntityFor());
                bundle.putBoolean("meltarex.intent.extra.enable_comment", workModel.isComment());
                // Notices opened from this list always pass false for enable_is_seen_hide.
                bundle.putBoolean("meltarex.intent.extra.enable_is_seen_hide", false);
                startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(bundle));
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (hasMoreNotices) {
                    hasMoreNotices = false;
                    loadNotices();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(rootView);
        setupRecyclerView();
        // mutate() gives this view its own copy of the drawable, so the MULTIPLY color filter does
        // not tint other uses of the same resource.
        Drawable icon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
        icon.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(icon);
        mTxtEmpty.setText("Notice not found.");
        // Created before loadNotices, because loadNotices shows it straight away.
        progressDialog = new LoadingDialog(context, "Please wait...");
        loadNotices();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (progressDialog != null)
            progressDialog.dismissDialog(context);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, onResponse returns at once, and onFailure only sets hasMoreNotices back.
        context = null;
    }

    /**
     * Without a network it only lets a later scroll ask again. ChunkStart is -1 for the first
     * page, then the id of the last notice received. The request is also scoped by the user type,
     * entity and entity id from the session.
     */
    private void loadNotices() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));
            jsonObject.addProperty("Id", SessionPrefs.getUserId(context));
            jsonObject.addProperty("UserTypeId", SessionPrefs.getUserTypeId(context));
            jsonObject.addProperty("ChunkSize", 20);
            jsonObject.addProperty("ChunkStart", lastNoticeId);
            jsonObject.addProperty("Entity", SessionPrefs.getEntity(context));
            jsonObject.addProperty("EntityId", SessionPrefs.getEntityId(context));

            ApiClient.getInstance(context).getApiService().getRelevantNotices(AppUtils.getAuthToken(getActivity()), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // The flag is set back before the context check, so a failure that
                            // arrives after detach still allows a later load.
                            hasMoreNotices = true;
                            if (context == null) return;
                            Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(context);
                            }
                        }

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (context == null) return;
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // If ShowNotices is JSON null, neither hasMoreNotices nor the
                                    // list changes.
                                    if (!response.body().get("ShowNotices").isJsonNull()) {
                                        JsonArray playList = response.body().getAsJsonArray("ShowNotices");
                                        // Lenient Gson, with BooleanDeserializer registered for
                                        // the primitive boolean fields of Notice.
                                        Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                                        ArrayList<Notice> multiItemModels = new ArrayList<>();
                                        if (playList.size() > 0) {
                                            for (int i = 0; i < playList.size(); i++) {
                                                Notice multiItemModel = gson.fromJson(playList.get(i).getAsJsonObject(), Notice.class);
                                                multiItemModels.add(multiItemModel);
                                                // The request asks for 20 per page, but this
                                                // first-page test uses 10. lastNoticeId stays -1
                                                // until the last item. Example: a first page of 8
                                                // gives false. A first page of 15 gives true, so the
                                                // next scroll sends the fifteenth notice's id as
                                                // ChunkStart, and an empty reply then sets the flag
                                                // false. Later pages always leave it true.
                                                if (lastNoticeId == -1 && playList.size() < 10)
                                                    hasMoreNotices = false;
                                                else
                                                    hasMoreNotices = true;
                                                if (i == playList.size() - 1) {
                                                    // The id of the last notice becomes the next
                                                    // ChunkStart.
                                                    lastNoticeId = multiItemModel.getNoticeId();
                                                }
                                            }
                                            adapter.addNotices(multiItemModels);
                                            // The whole list is redrawn after the new page is
                                            // appended.
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            hasMoreNotices = false;
                                            // The empty-state panel replaces the list only when
                                            // the first page is empty.
                                            if (lastNoticeId == -1) {
                                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                                mRecyclerView.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    hasMoreNotices = true;
                                    // A Status other than Success shows the server's Message and
                                    // lets a later scroll try again.
                                    Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                hasMoreNotices = true;
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            }
                            // While attached, the dialog is dismissed on every response path,
                            // including errors.
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(context);
                            }
                        }
                    });
        } else {
            hasMoreNotices = true;
        }
    }
}
