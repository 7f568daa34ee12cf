/*
 * Shows the notices addressed to the signed-in user as a paged, endlessly scrolling list, and
 * opens ViewDetailsActivity when a notice is tapped. onCreateView builds the adapter and scroll
 * listener and then requests the first chunk. Each later chunk is requested by the scroll listener
 * through loadNotices. The fields chunkStart and hasMore carry the paging state between requests.
 * Each request sends the work id of the last notice received, and the response callback decides
 * whether scrolling may ask for more.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BooleanDeserializer;
import app.model.Notice;

import butterknife.BindView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.R;
import com.meltarex.adapter.PreviousNoticeAdapter;
import com.meltarex.ui.ViewDetailsActivity;

import java.util.ArrayList;

import util.AppUtils;
import util.DateUtils;
import util.EndlessScrollListener;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseFragment;

import network.NetworkUtils;

import app.network.api.ApiClient;

public class NoticeForMeListFragment extends BaseFragment {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    // Work id of the last loaded notice; -1 until the first chunk arrives
    private int chunkStart = -1;
    /**
     * Also acts as the load guard. It is cleared before each paged request and set again only by a
     * non-empty later chunk, a large enough first chunk, a failed request or a missing network.
     */
    private boolean hasMore = true;

    /**
     * Set in onAttach and cleared in onDetach, so the network callbacks test it to tell whether
     * the fragment is still attached.
     */
    private Context context;
    private PreviousNoticeAdapter adapter;
    private LoadingDialog progressDialog;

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

        mRecyclerView.setHasFixedSize(true);
        // Each tap copies the tapped notice's fields into extras for ViewDetailsActivity and marks
        // the entry as deletable and not awaiting approval.
        adapter = new PreviousNoticeAdapter(context, new PreviousNoticeAdapter.NoticeClickListener() {
            @Override
            public void onItemClick(View view, Notice noticeModel, int adapterPosition) {
                Bundle args = new Bundle();
                args.putString("meltarex.intent.extra.TYPE", "NOTICE");
                args.putString(AppUtils.EXTRA_TITLE, noticeModel.getTitle());

                try {
                    // validFrom is optional and is skipped when empty. validTo is always parsed,
                    // so a null or unparsable validTo throws. The catch only prints the error,
                    // which leaves out the date extras but still opens the screen.
                    if (!TextUtils.isEmpty(noticeModel.getValidFrom())) {
                        // Surrounding double quotes are stripped before parsing the MM/dd/yyyy
                        // value. The result is then reformatted as the short month name, day and
                        // year.
                        String validFrom = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", noticeModel.getValidFrom().replace("\"", "")).d());
                        args.putString("meltarex.intent.extra.DATE", validFrom);
                    }
                    String validTo = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", noticeModel.getValidTo().replace("\"", "")).d());
                    args.putString("meltarex.intent.extra.SELECTED_DATE", validTo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                args.putString("meltarex.intent.extra.DESCRIPTION", noticeModel.getDescription());
                args.putString("meltarex.intent.extra.CALL_FROM", PreviousNoticeFragment.class.getSimpleName());
                args.putParcelableArrayList("meltarex.intent.extra.IMAGES", noticeModel.getImages());
                args.putString("extra_entity_for", noticeModel.getEntityFor());
                args.putBoolean("meltarex.intent.extra.enable_comment", noticeModel.isCommentEnabled());
                args.putBoolean("meltarex.intent.extra.is_delete", Boolean.TRUE);
                args.putBoolean("meltarex.intent.extra.APPROVAL_STATUS", Boolean.FALSE);
                args.putParcelableArrayList(AppUtils.EXTRA_ATTACHMENTS, noticeModel.getAttachments());
                args.putString("extra_entity_for", noticeModel.getEntityFor());
                args.putInt("meltarex.intent.extra.WORK_ID", noticeModel.getWorkId());

                Intent intent = new Intent(context, ViewDetailsActivity.class);
                intent.putExtras(args);
                startActivity(intent);
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // The listener fires as the user nears the end of the list. Its page and count arguments
        // are ignored because paging is driven by chunkStart instead.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (hasMore) {
                    // Clearing the flag before the request stops further scroll events during
                    // loading from sending duplicate requests for the same chunk.
                    hasMore = false;
                    loadNotices();
                }
            }
        });

        // mutate() gives this drawable its own state, so the colour filter does not tint other
        // users of the same resource.
        Drawable bgDrawable = ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
        bgDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(bgDrawable);
        mTxtEmpty.setText("Notice not found.");

        progressDialog = new LoadingDialog(context, "Please wait...");
        // The first request runs with chunkStart still at -1 and does not touch hasMore, so it
        // stays true from its initial value.
        loadNotices();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null) {
            // Closes the loading dialog if the view goes away while a request is still running.
            progressDialog.dismiss(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once this is null, onResponse returns at once and onFailure skips its toast and dialog
        // handling.
        context = null;
    }

    private void loadNotices() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Restored so that a later scroll can try again once the network is back.
            hasMore = true;
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        final JsonObject jRequest = new JsonObject();
        jRequest.addProperty("DbCon", SessionPrefs.getDbCon(context));
        jRequest.addProperty("UserId", SessionPrefs.getUserId(context));
        // Each page asks for up to 20 notices.
        jRequest.addProperty("ChunkSize", 20);
        // This is -1 on the first request and afterwards the work id of the last notice already
        // shown.
        jRequest.addProperty("ChunkStart", chunkStart);

        Call<JsonObject> call = ApiClient.getInstance(context).getApiService().getNoticesForMe(
                AppUtils.getApiHeader(getActivity()), jRequest);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Set before the attachment check, so paging can retry even if the failure arrives
                // after detachment.
                hasMore = true;
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(context);
                }
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared without regard to case. Any other value shows the
                    // server's Message instead.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // When ShowNotices is JSON null, nothing is added and hasMore keeps
                        // whatever value it had before the request.
                        if (!response.body().get("ShowNotices").isJsonNull()) {
                            JsonArray jPreviousNotices = response.body().getAsJsonArray("ShowNotices");
                            // Lenient parsing, with BooleanDeserializer registered for primitive
                            // boolean fields of Notice.
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                            ArrayList<Notice> previousNoticeList = new ArrayList<>();

                            if (jPreviousNotices.size() > 0) {
                                for (int i = 0; i < jPreviousNotices.size(); i++) {
                                    Notice notice = gson.fromJson(jPreviousNotices.get(i).getAsJsonObject(), Notice.class);
                                    previousNoticeList.add(notice);

                                    // Only a first chunk of fewer than 10 items ends paging; every
                                    // later non-empty chunk keeps it open. For example, a first
                                    // chunk of 7 sets false and one of 15 sets true. The value
                                    // comes out the same on every pass of the loop.
                                    if (chunkStart == -1 && jPreviousNotices.size() < 10) {
                                        hasMore = false;
                                    } else {
                                        hasMore = true;
                                    }
                                    if (i == (jPreviousNotices.size() - 1)) {
                                        // The last element's work id becomes the ChunkStart of the
                                        // next request.
                                        chunkStart = notice.getWorkId();
                                    }
                                }

                                // Hands the parsed chunk to the adapter and then redraws the whole
                                // list.
                                adapter.addNotices(previousNoticeList);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty chunk ends paging.
                                hasMore = false;
                                // The no-record layout replaces the list only when nothing has
                                // been loaded yet; an empty later chunk leaves the existing rows
                                // visible.
                                if (chunkStart == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // A non-success status keeps paging open so the next scroll retries the
                        // same ChunkStart.
                        hasMore = true;
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hasMore = true;
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Reached on every path except the early return taken after detachment.
                if (progressDialog != null) {
                    progressDialog.dismiss(context);
                }
            }
        });
    }
}
