/*
 * Lets the librarian search the library's books and change them from the list. loadBooks fetches
 * the books for the current search text and refills SearchLibraryDataAdapter. The adapter reports
 * taps on a row's delete, issue and history views to onBookAction, which either sends a change
 * through send or opens the history dialog. Every request body comes from body, so all calls carry
 * the session's database name, and calls about one book add its code. Any HTTP answer to a change
 * reloads the list, so the screen reflects the server's state after each action.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.SearchLibraryDataAdapter;

import java.util.ArrayList;
import java.util.List;

import app.model.BookIssueRecord;
import app.model.LibraryBook;
import app.network.api.ApiClient;
import base.BaseActivity;
import butterknife.BindView;
import butterknife.ButterKnife;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * The library's books, searched by name or code. The librarian (or admin) deletes a book, issues
 * it to a student by admission number, takes it back and sees who had it.
 */
public class SearchLibraryBookActivity extends BaseActivity implements SearchLibraryDataAdapter.OnBookActionListener {
    /**
     * Shown in place of the list when a load yields no books.
     */
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNorecord;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.recyclerLibraryData)
    RecyclerView mRecyclerLibraryData;
    /**
     * Built with this activity as its OnBookActionListener, which is how row taps reach
     * onBookAction.
     */
    private SearchLibraryDataAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before any of the three bound views is used below.
        ButterKnife.bind(this);
        getSupportActionBar().setTitle(AppUtils.formatTitle("Library books"));
        adapter = new SearchLibraryDataAdapter(this);
        mRecyclerLibraryData.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerLibraryData.setAdapter(adapter);
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard();
                loadBooks();
                return true;
            }
            return false;
        });
        // The first load runs as soon as the screen opens, before the user has typed anything.
        loadBooks();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_library_book;
    }

    /**
     * Builds the shared request body: DbCon from SessionPrefs.getDbName, plus BookCode only when a
     * book is given; loadBooks passes null, while delete, return, issue and history pass the row's
     * book.
     */
    private JsonObject body(LibraryBook book) {
        JsonObject o = new JsonObject();
        o.addProperty("DbCon", SessionPrefs.getDbName(this));
        if (book != null) {
            o.addProperty("BookCode", book.getCode());
        }
        return o;
    }

    /** The books whose name or code holds the search text (all books for an empty search). */
    private void loadBooks() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject o = body(null);
        o.addProperty("SearchText", edtSearch.getText().toString().trim());
        ApiClient.getInstance(this).getApiService().listBookMasters(AppUtils.getAuthToken(this), o).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                List<LibraryBook> books = new ArrayList<>();
                // A failed HTTP answer, a missing body or a missing Books key all leave books
                // empty, so the list is cleared and the no-record layout shows instead of stale
                // rows.
                if (response.isSuccessful() && response.body() != null && response.body().has("Books")) {
                    books = new Gson().fromJson(response.body().get("Books"), new TypeToken<List<LibraryBook>>() {}.getType());
                }
                adapter.clear();
                adapter.addItems(books);
                mLayoutNorecord.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure the list is left as it was and the throwable's message is
                // shown.
                Toast.makeText(SearchLibraryBookActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBookAction(View view, LibraryBook book) {
        // Dispatches on the id of the tapped child view; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.imgDelete:
                // Deletion is sent only after the user confirms; Cancel sends nothing.
                new AlertDialog.Builder(this)
                        .setMessage("Delete " + book.getName() + "?")
                        .setPositiveButton("Delete", (dialog, which) ->
                                send(ApiClient.getInstance(this).getApiService().deleteBookMaster(AppUtils.getAuthToken(this), body(book))))
                        .setNegativeButton("Cancel", null)
                        .show();
                break;
            case R.id.txtIssue:
                // The same control returns a book that is out and issues one that is in; only
                // issuing needs an admission number, so only that path asks first.
                if (book.isIssued()) {
                    send(ApiClient.getInstance(this).getApiService().returnBook(AppUtils.getAuthToken(this), body(book)));
                } else {
                    askAdmissionNo(book);
                }
                break;
            case R.id.txtHistory:
                showHistory(book);
                break;
        }
    }

    private void askAdmissionNo(LibraryBook book) {
        EditText edtAdmissionNo = new EditText(this);
        // Plain text input, so admission numbers containing letters are accepted.
        edtAdmissionNo.setInputType(InputType.TYPE_CLASS_TEXT);
        edtAdmissionNo.setHint("Admission No.");
        new AlertDialog.Builder(this)
                .setTitle("Issue " + book.getName())
                .setView(edtAdmissionNo)
                .setPositiveButton("Issue", (dialog, which) -> {
                    String admissionNo = edtAdmissionNo.getText().toString().trim();
                    // An empty entry shows a message and sends nothing; the dialog still closes,
                    // so the user taps issue again to retry.
                    if (TextUtils.isEmpty(admissionNo)) {
                        Toast.makeText(this, "Please enter the admission number.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JsonObject o = body(book);
                    // The issue request is the book's body plus the trimmed entry, giving DbCon,
                    // BookCode and AdmissionNo.
                    o.addProperty("AdmissionNo", admissionNo);
                    send(ApiClient.getInstance(this).getApiService().issueBook(AppUtils.getAuthToken(this), o));
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** Sends a change of a book, shows the server's message and reloads the list. */
    private void send(Call<JsonObject> call) {
        // The caller has already built the call, but it is only executed here, after the network
        // check; without a network it is dropped unsent.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Both branches reload, so a change the server applied or refused is reflected in
                // the list; the success branch needs the body to carry a Message string.
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(SearchLibraryBookActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    loadBooks();
                } else {
                    Toast.makeText(SearchLibraryBookActivity.this, "The change could not be saved.", Toast.LENGTH_SHORT).show();
                    loadBooks();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure shows the throwable's message and does not reload.
                Toast.makeText(SearchLibraryBookActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Who had the book, from when to when. */
    private void showHistory(LibraryBook book) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        ApiClient.getInstance(this).getApiService().getIssueBookHistory(AppUtils.getAuthToken(this), body(book)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // With no usable answer or no History key, nothing is shown and no message
                // appears.
                if (!response.isSuccessful() || response.body() == null || !response.body().has("History")) {
                    return;
                }
                List<BookIssueRecord> records = new Gson().fromJson(response.body().get("History"), new TypeToken<List<BookIssueRecord>>() {}.getType());
                List<String> lines = new ArrayList<>();
                for (BookIssueRecord record : records) {
                    // Each record becomes one dialog line: name, a colon, the issue date, a dash,
                    // then the return date.
                    lines.add(record.getName() + ": " + record.getDateOfIssue() + " - " + AppUtils.nullToEmpty(record.getDateOfReturn()));
                }
                // The dialog is titled with the book's name, and its rows only display the
                // history.
                new AlertDialog.Builder(SearchLibraryBookActivity.this)
                        .setTitle(book.getName())
                        .setItems(lines.toArray(new String[0]), null)
                        .setPositiveButton("OK", null)
                        .show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(SearchLibraryBookActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
