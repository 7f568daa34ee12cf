/*
 * Shows a paged list of notes from the server, opens one when it is tapped, and archives one after
 * the user confirms. onCreateView binds the views, runs setupViews to build the adapter, scroll
 * listener and loading dialog, reads the source tag from the arguments, and loads the first page.
 * loadNotes chooses its endpoint by user type and sends pageNo. Its callback appends notes,
 * advances pageNo and updates hasMore, the flag the scroll listener checks before the next load.
 * archiveNote sends one note id and removes that row from the adapter on success.
 */
package com.meltarex.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import network.NetworkUtils;

import util.AppUtils;
import util.EndlessScrollListener;
import utils.LoadingDialog;
import util.SessionPrefs;

public class PreviousCommunicationFragmentNew extends BaseFragment {


    /**
     * Held between onAttach and onDetach. Every network callback returns early once it is null, so
     * a reply that arrives after detach changes nothing.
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
     * Taken from the "extra_activity_from" argument. "Messaging", in any case, routes taps to the
     * comment screen, and any other value routes them to the detail screen.
     */
    private String sourceActivity;

    /**
     * Page that loadNotes asks for next, starting at 1. It grows only when a reply contains notes,
     * so errors and failures request the same page again.
     */
    private int pageNo = 1;

    /**
     * Checked by the scroll listener. It is false while a load is in flight or after an empty
     * page, and the error and failure paths set it back to true.
     */
    private boolean hasMore = true;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The request code is ignored, so any activity started from here that returns RESULT_OK
        // restarts the list. The adapter is emptied and paging is reset so that page 1 is not
        // appended after the old rows.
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

        // Only user type 2 gets the add button, whose item id 2 is handled in
        // onOptionsItemSelected.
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

                // Started for a result, so a RESULT_OK on return reaches onActivityResult and the
                // list reloads.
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

        // setupViews needs the bound views, and loadNotes needs the dialog that setupViews
        // creates, so the order here matters.
        setupViews();

        if (getArguments() != null)
            sourceActivity = getArguments().getString("extra_activity_from");

        loadNotes();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dismisses a loading dialog that is still open for a pending request when the view is
        // destroyed.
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

        // For user type 2 the body carries ParentId and goes to getMyNotes. Other types go to
        // getAllParentNotes.
        if(SessionPrefs.getUserType(context) == 2) {

            jsonObject1.addProperty("ParentId", SessionPrefs.getParentId(context));

            call = ApiClient.getInstance(context).getApiService().getMyNotes(AppUtils.getAuthToken(getActivity()), jsonObject1);

        }
        else
            call = ApiClient.getInstance(context).getApiService().getAllParentNotes(AppUtils.getAuthToken(getActivity()), jsonObject1);

        // Relies on setupViews having already created progressDialog.
        progressDialog.show();
        // Paging and session fields go into the JsonObject already given to the call, before
        // enqueue sends it.
        jsonObject1.addProperty("DbCon", SessionPrefs.getDbCon(context));
        jsonObject1.addProperty("PageNo", pageNo);
        // PageSize goes out as the string "20", while PageNo goes out as a number.
        jsonObject1.addProperty("PageSize", "20");
        jsonObject1.addProperty("Entity", SessionPrefs.getEntity(context));
        jsonObject1.addProperty("EntityId", SessionPrefs.getEntityId(context));


        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;

                if (response.isSuccessful() && response.body() != null) {

                    // Status is compared case-insensitively. A reply with HTTP success but another
                    // Status takes the Message toast branch.
                    if(response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // When ParentNotes is JSON null, neither the list nor the paging state
                        // changes.
                        if(!response.body().get("ParentNotes").isJsonNull()) {

                            JsonArray jsonArrayNotes = response.body().getAsJsonArray("ParentNotes");


                            // Lenient Gson with BooleanDeserializer registered for primitive
                            // boolean fields converts each array element into an AdminNote.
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

                                // Any non-empty page keeps paging on, whatever its size. Example:
                                // a first page of 3 notes sets hasMore to true and pageNo to 2.
                                // The next scroll asks for page 2, and only an empty reply stops
                                // further loads.
                                hasMore = true;

                                // Advanced only after notes arrive, so the following load asks for
                                // the next page.
                                pageNo++;

                                adapter.addNotes(noteArrayList);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }

                            else {
                                // An empty page ends paging. If it is page 1, the list is hidden
                                // and the empty view is shown instead; on later pages the rows
                                // already shown remain.
                                hasMore = false;

                                if (pageNo == 1) {

                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }

                    }

                    else {

                        // pageNo is not advanced and hasMore is restored, so the next scroll
                        // repeats the request for the same page.
                        hasMore = true;

                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                }


                else {

                    hasMore = true;

                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }



                if (progressDialog != null)

                    progressDialog.dismissDialog(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;

                // pageNo stays where it was, and hasMore is restored so that scrolling can try
                // again.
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

                // This runs for every click, including the archive view, so an item is marked read
                // even when it is only being archived.
                item.setRead(true);
                adapter.notifyDataSetChanged();

                // The clicked view picks the action: the archive view asks for confirmation first,
                // and any other view opens the note.
                if(v.getId() == R.id.txtArchiveChat) {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                            .setTitle("Confirm")
                            .setMessage("Are you sure you want to archive this chat ?")
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // archiveNote is reached only through Yes, with the item and
                                    // the adapter position captured when the row was clicked.
                                    archiveNote(item, pos);
                                }
                            });

                    alertDialog.create().show();
                }

                else {

                    Intent intent;

                    // The comment screen gets the item plus its ids, and the detail screen gets
                    // the item alone.
                    if (sourceActivity.equalsIgnoreCase("Messaging")) {

                        intent = new Intent(context, AdminNoteCommentActivity.class);
                        intent.putExtra("meltarex.intent.extra.diary_item", item);
                        intent.putExtra("meltarex.intent.extra.STUDENT_ID", item.getStudentId());
                        intent.putExtra("meltarex.intent.extra.PARENT_ID", item.getParentId());
                        intent.putExtra("meltarex.intent.extra.ID", item.getId());
                        // Only the comment path passes the name as a separate extra.
                        intent.putExtra("meltarex.intent.extra.name", item.getName());
                    } else {

                        intent = new Intent(context, AdminNoteDetailActivity.class);
                        intent.putExtra("meltarex.intent.extra.diary_item", item);
                    }

                    startActivity(intent);
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);


        // The drawable is copied from its constant state and mutated, so the color filter below
        // stays on this copy and leaves other uses of the resource untinted.
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(drawable);
        mTxtEmpty.setText("Message not found.");
        // Shared by loadNotes and archiveNote, which both show it and dismiss it in their
        // callbacks.
        progressDialog = new LoadingDialog(context, "Please wait...");


        mRecyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // Clearing hasMore first stops further scroll callbacks from loading the same page
                // twice. The response, or a failed request, restores it. pageNo is used, not the
                // page argument.
                if (hasMore) {

                    hasMore = false;

                    loadNotes();

                }
            }
        });
    }

    /**
     * Archives one note on the server and removes it from the list when the reply's Status is
     * Success. The body holds only DbCon and the note Id. With no network, a toast is shown and
     * nothing is sent, so no dialog opens. Otherwise the dialog shown here is dismissed in both
     * callbacks of an attached fragment.
     */
    private void archiveNote(AdminNote item, int pos) {

        // The connectivity check runs before the dialog is shown, so the offline path has nothing
        // to dismiss.
        if (!NetworkUtils.isConnected(getActivity()))

            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();

        else {

            progressDialog.show();

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));
            jsonObject.addProperty("Id", item.getId());

            Call<JsonObject> call;

            call = ApiClient.getInstance(context).getApiService().archiveConversation(AppUtils.getAuthToken(getActivity()), jsonObject);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (context == null) return;

                    if (response.isSuccessful() && response.body() != null) {

                        // A non-success Status leaves the row in place and shows the server's
                        // Message.
                        if(response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            Toast.makeText(context, "Chat archive successfully.", Toast.LENGTH_SHORT).show();
                            // The row is removed at the position captured when the archive view
                            // was clicked. pageNo and hasMore are not changed by an archive.
                            adapter.notifyItemRemoved(pos);
                            adapter.removeNote(item);
                        }

                        else

                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }


                    else

                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();



                    if (progressDialog != null)

                        progressDialog.dismissDialog(context);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (context == null) return;

                    // On failure the row stays and only the not-responding toast is shown.
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                    if (progressDialog != null)
                        progressDialog.dismissDialog(context);
                }
            });
        }
    }

}
