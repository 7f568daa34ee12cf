/*
 * Shows one subject's study links for a class and acts on taps in the rows. onCreate reads the
 * class and subject ids as strings and wires the adapter's click handler. If the network is up, it
 * calls loadLinks(), which posts DbCon, ClassId and SubjectId and fills the adapter from
 * StudyLinks. A confirmed delete posts the link's Id and removes the row only when the server
 * reports Success. showMessage swaps the list for the no-record layout after a failed or empty
 * load, and both requests share one loading dialog.
 */
package com.meltarex.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.StudyLinksAdapter;

import java.util.List;

import app.model.StudyLinkRecord;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * The study links of a class's subject (extras SUBJECT, SUBID, CLASS_ID, CLASS_NAME), from the
 * server's GetStudyLinks. A row opens its link, the copy icon copies it, and the menu icon (staff
 * only, see StudyLinksAdapter) offers to delete it.
 */
public class StudyLinksActivity extends BaseActivity {

    private StudyLinksAdapter adapter;
    private RecyclerView recyclerLinks;
    /**
     * The no-record layout that holds txtEmpty; showMessage shows it in place of the list.
     */
    private RelativeLayout layoutNoRecord;
    private TextView txtEmpty;
    private LoadingDialog loadingDialog;
    /**
     * Kept as the extras' strings, so they are sent as JSON strings, not numbers; a missing extra
     * makes them null.
     */
    private String classId, subjectId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar must be installed as the action bar first, because the next lines call
        // getSupportActionBar().
        setSupportActionBar(getActionBarToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("meltarex.intent.extra.SUBJECT"));
        classId = getIntent().getStringExtra("meltarex.intent.extra.CLASS_ID");
        subjectId = getIntent().getStringExtra("meltarex.intent.extra.SUBID");
        recyclerLinks = findViewById(R.id.recyclerPreviousWork);
        layoutNoRecord = findViewById(R.id.relative_no_record);
        txtEmpty = findViewById(R.id.empty_text);
        adapter = new StudyLinksAdapter(this, (view, link, position) -> {
            // The copy icon puts the raw link text on the clipboard under the label Link and does
            // not check whether it is a valid URL.
            if (view.getId() == R.id.imgCopy) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("Link", link.getLink()));
                Toast.makeText(this, "Link copied.", Toast.LENGTH_SHORT).show();
            } else if (view.getId() == R.id.imgMenu) {
                new AlertDialog.Builder(this).setMessage("Are you sure you want to delete this link?")
                        .setNegativeButton("No", null)
                        .setPositiveButton("Yes", (dialog, which) -> deleteLink(link))
                        .show();
            } else if (URLUtil.isValidUrl(link.getLink())) {
                // ACTION_VIEW lets the system pick an app that handles the link's scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getLink())));
            } else {
                Toast.makeText(this, "URL is not valid.", Toast.LENGTH_SHORT).show();
            }
        });
        recyclerLinks.setLayoutManager(new LinearLayoutManager(this));
        recyclerLinks.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        // The network is checked only here; loadLinks() assumes this check has already passed.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadLinks();
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadLinks() {
        // The dialog is shown before the request; both callbacks below dismiss it.
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("ClassId", classId);
        body.addProperty("SubjectId", subjectId);
        ApiClient.getInstance(this).getApiService().getStudyLinks(AppUtils.getAuthHeader(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismissDialog(StudyLinksActivity.this);
                        // An HTTP error or an empty body shows the response's status text in place
                        // of the list.
                        if (!response.isSuccessful() || response.body() == null) {
                            showMessage(response.message());
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // The TypeToken gives Gson the List<StudyLinkRecord> type, because the
                            // generic argument is not available at runtime.
                            List<StudyLinkRecord> links = new Gson().fromJson(response.body().get("StudyLinks"),
                                    new TypeToken<List<StudyLinkRecord>>() {}.getType());
                            // Nothing clears the adapter first; loadLinks() runs only once, from
                            // onCreate.
                            adapter.addItems(links);
                            // An empty list still reaches the adapter, but showMessage then hides
                            // the list behind the not-found text.
                            if (links.isEmpty()) {
                                showMessage("Links not found.");
                            }
                        } else {
                            // A non-Success Status shows the server's Message instead of the list.
                            showMessage(response.body().get("Message").getAsString());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismissDialog(StudyLinksActivity.this);
                        showMessage(getString(R.string.not_responding));
                    }
                });
    }

    private void deleteLink(StudyLinkRecord link) {
        // The network is checked again because deletion can happen long after the load, from the
        // confirmation dialog.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // Only DbCon and the link's Id are sent; the class and subject are not needed to delete.
        body.addProperty("Id", link.getId());
        ApiClient.getInstance(this).getApiService().deleteStudyLinks(AppUtils.getAuthHeader(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismissDialog(StudyLinksActivity.this);
                        if (!response.isSuccessful() || response.body() == null) {
                            // An HTTP error or an empty body leaves the row in place.
                            Toast.makeText(StudyLinksActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        } else {
                            // The row is removed only on Success, but the server's Message is
                            // shown either way.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                adapter.removeItem(link);
                            }
                            Toast.makeText(StudyLinksActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismissDialog(StudyLinksActivity.this);
                        Toast.makeText(StudyLinksActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Nothing in this screen makes the list visible again afterwards, so later links added to the
     * adapter would stay hidden.
     */
    private void showMessage(String message) {
        txtEmpty.setText(message);
        layoutNoRecord.setVisibility(View.VISIBLE);
        recyclerLinks.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Guards against a null dialog, since it is created only partway through onCreate.
        if (loadingDialog != null) {
            loadingDialog.dismissDialog(this);
        }
        super.onDestroy();
    }
}
