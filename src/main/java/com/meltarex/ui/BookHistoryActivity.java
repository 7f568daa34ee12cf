/*
 * Lists issued library books and lets a book still out be returned from its row. All requests go
 * through send, which checks the network and passes only a "Success" reply to its callback.
 * loadCards fetches the list and replaces the adapter's contents. onItemClick sends a return for
 * the clicked book and then calls loadCards again. body builds both request bodies.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.BookHistoryAdapter;

import java.util.List;

import app.model.StudentBookIssue;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * The students' library cards: every book issued to a student, from the server's
 * StudentBookListV2; the librarian takes back a book that is still out.
 */
public class BookHistoryActivity extends BaseActivity implements BookHistoryAdapter.BookHistoryClickListener {

    /**
     * Created with this activity as its click listener, so row clicks arrive in onItemClick.
     */
    private BookHistoryAdapter adapter;
    private TextView mTxtEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppUtils.formatTitle("Student Library Card"));
        mTxtEmpty = findViewById(R.id.empty_text);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookHistoryAdapter(true, this);
        recyclerView.setAdapter(adapter);
        loadCards();
    }

    /**
     * With null it builds the list request (DbCon only). With an item it also adds that book's
     * BookCode for a return.
     */
    private JsonObject body(StudentBookIssue item) {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        if (item != null) {
            body.addProperty("BookCode", item.getBookCode());
        }
        return body;
    }

    @Override
    public void onItemClick(View view, StudentBookIssue item) {
        // Clicks on any other view of the row are ignored.
        if (view.getId() == R.id.txtReturn) {
            // A successful return shows the server's message and reloads the list so the book's
            // new state appears.
            send(ApiClient.getInstance(this).getApiService().returnBook(AppUtils.getAuthToken(this), body(item)), reply -> {
                Toast.makeText(this, reply.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                loadCards();
            });
        }
    }

    private void loadCards() {
        send(ApiClient.getInstance(this).getApiService().getStudentBookListV2(AppUtils.getAuthToken(this), body(null)), reply -> {
            List<StudentBookIssue> books = new Gson().fromJson(reply.get("BookData"), new TypeToken<List<StudentBookIssue>>() {}.getType());
            // The list is cleared first because loadCards also runs after each return; otherwise
            // the rows would be appended again.
            adapter.clear();
            adapter.addItems(books);
            // The empty text shows only when "BookData" is an empty array.
            mTxtEmpty.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Callback for a reply whose Status is "Success".
     */
    private interface OnReply {
        void accept(JsonObject reply);
    }

    /** Sends the call when online; a "Success" answer goes to onSuccess, any other shows its message. */
    private void send(Call<JsonObject> request, OnReply onSuccess) {
        // Being offline stops the request before it is sent and shows a Toast; onSuccess is not
        // called.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An HTTP error or an empty body shows Retrofit's status message.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(BookHistoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    onSuccess.accept(response.body());
                } else {
                    Toast.makeText(BookHistoryActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network or parsing failure shows the generic not-responding text.
                Toast.makeText(BookHistoryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
