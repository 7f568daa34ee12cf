/*
 * Shows a paged list of notes fetched from the server and opens one when it is tapped.
 * onCreateView binds the views, runs setupViews to build the adapter, scroll listener and loading
 * dialog, reads the source tag from the arguments, then calls loadNotes for the first page.
 * loadNotes picks its endpoint by user type and sends the page number held in pageNo. Its callback
 * appends notes, advances pageNo and sets hasMore, which the scroll listener reads before asking
 * for the next page. A RESULT_OK from a started activity clears the list and reloads from page
 * one.
 */
package com.meltarex.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.api.ApiClient;

import base.BaseFragment;

import butterknife.BindView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.R;
import com.meltarex.adapter.AdminNoteAdapterNew;
import com.meltarex.ui.AdminNoteCommentActivity;
import com.meltarex.ui.AdminNoteDetailActivity;
import com.meltarex.ui.FragmentHolderActivity;

import java.util.ArrayList;

import app.adapter.BooleanDeserializer;

import model.AdminNote;

import util.AppUtils;
import util.EndlessScrollListener;
import utils.LoadingDialog;
import util.SessionPrefs;

public class PreviousCommunicationFragment extends BaseFragment {


    /**
     * Set in onAttach and cleared in onDetach. The network callbacks return early when it is null,
     * so they do not touch views or show toasts after the fragment has left its host.
     */
    private Context context;

    private AdminNoteAdapterNew adapter;

    private LoadingDialog progressDialog;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    /**
     * Read from the "extra_activity_from" argument. The value "Messaging", in any case, sends taps
     * to the comment screen, and any other value sends them to the detail screen.
     */
    private String sourceActivity;

    /**
     * Next page to request, starting at 1. It rises by one only after a response that holds at
     * least one note, so an error or a failure retries the same page.
     */
    private int pageNo = 1;

    /**
     * Gate for the scroll listener. It is cleared while a page loads or when no more pages are
     * expected, and the error and failure paths set it again so that scrolling can retry.
     */
    private boolean hasMore = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so any started activity that returns RESULT_OK triggers
        // a reload, including the add screen opened with code 101. Clearing the adapter and
        // resetting pageNo and hasMore makes the next response fill the list from page 1 instead
        // of appending to the old rows.
        if (resultCode == Activity.RESULT_OK) {

            adapter.clearNotes();
            hasMore = true;
            pageNo = 1;
            loadNotes();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The add button appears only for user type 2. Its item id 2 is the value that
        // onOptionsItemSelected matches.
        if(SessionPrefs.getUserType(context) == 2) {

            menu.add(0, 2, 2, "")
                    .setIcon(getResources().getDrawable(R.drawable.plus))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case 2:

                // The tag names the fragment the holder activity should show. Starting it for a
                // result lets onActivityResult reload the list when it returns OK.
                Intent intent = new Intent(context, FragmentHolderActivity.class);
                intent.putExtra("meltarex.intent.extra.frag_tag", "AdminNoteFragment");
                startActivityForResult(intent, 101);

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        bindViews(view);

        // setupViews uses the bound views, so it must run after bindViews. It must also run before
        // loadNotes, which shows the dialog that setupViews creates.
        setupViews();

        if (getArguments() != null)
            sourceActivity = getArguments().getString("extra_activity_from");

        loadNotes();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Closes a dialog that is still showing for a request in flight when the view goes away.
        if (progressDialog != null)
            progressDialog.dismissDialog(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    private void loadNotes() {

        Call<JsonObject> call;

        JsonObject jsonObject1 = new JsonObject();

        // User type 2 sends its own ParentId to getMyNotes. Every other type calls
        // getAllParentNotes without a ParentId.
        if(SessionPrefs.getUserType(context) == 2) {

            jsonObject1.addProperty("ParentId", SessionPrefs.getParentId(context));

            call = ApiClient.getInstance(context).getApiService().getMyNotes(AppUtils.getAuthToken(getActivity()), jsonObject1);

        }
        else
            call = ApiClient.getInstance(context).getApiService().getAllParentNotes(AppUtils.getAuthToken(getActivity()), jsonObject1);

        // progressDialog is created in setupViews, so setupViews must already have run.
        progressDialog.show();
        // These fields are added to the same JsonObject that was already passed to the call, and
        // they are set before enqueue starts the request.
        jsonObject1.addProperty("DbCon", SessionPrefs.getDbCon(context));
        jsonObject1.addProperty("PageNo", pageNo);
        // PageSize is sent as the string "20", while PageNo is sent as a number.
        jsonObject1.addProperty("PageSize", "20");
        jsonObject1.addProperty("Entity", SessionPrefs.getEntity(context));
        jsonObject1.addProperty("EntityId", SessionPrefs.getEntityId(context));


        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;

                if (response.isSuccessful() && response.body() != null) {

                    // A successful HTTP reply can still carry a Status other than Success. That
                    // case shows the server's Message in a toast below.
                    if(response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // A JSON null in ParentNotes leaves the list, pageNo and hasMore
                        // unchanged.
                        if(!response.body().get("ParentNotes").isJsonNull()) {

                            JsonArray jsonArrayNotes = response.body().getAsJsonArray("ParentNotes");


                            // Lenient parsing, together with BooleanDeserializer for primitive
                            // boolean fields, maps each note object to an AdminNote.
                            Gson gson = new GsonBuilder()
                                    .setLenient()
                                    .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                    .create();

                            ArrayList<AdminNote> noteArrayList = new ArrayList<>();

                            if (jsonArrayNotes.size() > 0) {


                                for (int i = 0; i < jsonArrayNotes.size(); i++) {

                                    AdminNote adminNote = gson.fromJson(jsonArrayNotes.get(i).getAsJsonObject(), AdminNote.class);
                                    noteArrayList.add(adminNote);
                                }

                                // Only a short first page ends paging. Example: a first page of 7
                                // notes sets hasMore to false. A first page of 12 notes, or a
                                // third page of 3, sets it to true, and the next scroll asks for
                                // the following page.
                                if (pageNo == 1 && jsonArrayNotes.size() < 10)
                                    hasMore = false;
                                else
                                    hasMore = true;

                                // pageNo advances only here, after notes have arrived, so the next
                                // load asks for the following page.
                                pageNo++;

                                adapter.addNotes(noteArrayList);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }

                            else {
                                // An empty page stops paging. On page 1 it means there are no
                                // notes at all, so the empty view replaces the list. On later
                                // pages the rows already shown stay.
                                hasMore = false;

                                if (pageNo == 1) {

                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }

                    }

                    else {

                        // pageNo is left unchanged and hasMore is set to true, so the next scroll
                        // retries the same page.
                        hasMore = true;

                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                }


                else {

                    hasMore = true;

                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }



                // Reached on every onResponse path of an attached fragment, so the dialog closes
                // whatever the outcome.
                if (progressDialog != null)

                    progressDialog.dismissDialog(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;

                // Same retry rule as the error paths: pageNo stays and hasMore is restored.
                hasMore = true;

                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (progressDialog != null)
                    progressDialog.dismissDialog(context);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setupViews() {


        mRecyclerView.setHasFixedSize(true);

        adapter = new AdminNoteAdapterNew(context, new AdminNoteAdapterNew.OnNoteClickListener() {
            @Override
            public void onItemClick(View v, AdminNote item, int pos) {

                // Marking the item read and refreshing the whole adapter updates its row before
                // the next screen opens.
                item.setRead(true);
                adapter.notifyDataSetChanged();

                Intent intent;

                // A Messaging source opens the comment screen with the item and its three ids. Any
                // other source opens the detail screen with the item only.
                if (sourceActivity.equalsIgnoreCase("Messaging")) {

                    intent = new Intent(context, AdminNoteCommentActivity.class);
                    intent.putExtra("meltarex.intent.extra.diary_item", item);
                    intent.putExtra("meltarex.intent.extra.ID", item.getId());
                    intent.putExtra("meltarex.intent.extra.PARENT_ID", item.getParentId());
                    intent.putExtra("meltarex.intent.extra.STUDENT_ID", item.getStudentId());
                }

                else {

                    intent = new Intent(context, AdminNoteDetailActivity.class);
                    intent.putExtra("meltarex.intent.extra.diary_item", item);
                }

                startActivity(intent);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);


        // A new drawable made from the constant state and then mutated gets its own color filter.
        // The tint therefore does not change other uses of the same drawable resource.
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
        // MULTIPLY tints the icon's pixels with the given colour.
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(drawable);
        mTxtEmpty.setText("Message not found.");
        progressDialog = new LoadingDialog(context, "Please wait...");


        mRecyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // hasMore is cleared before the request so repeated scroll callbacks do not start
                // a second load of the same page. The response, or a failed request, sets it again.
                // The page argument is ignored; pageNo is used.
                if (hasMore) {

                    hasMore = false;

                    loadNotes();

                }
            }
        });
    }
}
