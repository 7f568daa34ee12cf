/*
 * Shows the books issued to a teacher or to a student as a vertical list, fetched once from the
 * server when the screen opens. onCreate binds the views and reads the optional student id,
 * teacher id and name extras. initData then builds the adapter and picks one of two loaders from
 * those ids and the session user type. Each loader posts a JSON body with the session DbCon plus
 * one id through Retrofit. Its callback turns the BookData array into BookIssueRecord items, or
 * shows the no-record layout when there are none. A toolbar search action opens the book search
 * screen.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BooleanDeserializer;
import app.model.BookIssueRecord;
import app.network.api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.R;
import com.meltarex.adapter.LibraryDataAdapter;

import java.util.ArrayList;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

import network.NetworkUtils;

public class LibraryActivity extends BaseActivity {
    /**
     * Shown instead of the list when the server sends an empty or JSON-null BookData array; like
     * the list, it is null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNorecord;
    @BindView(R.id.recyclerLibraryData)
    RecyclerView mRecyclerLibraryData;

    /**
     * Created in initData before either loader starts, so both callbacks can hand their records to
     * it.
     */
    private LibraryDataAdapter libraryAdapter;
    /**
     * Shown before each request and hidden on every callback path, failures included; a missing
     * network returns before it is ever shown.
     */
    private LoadingDialog progressDialog;

    /**
     * -1 means the extra was absent; any other value sends initData to the student loader, which
     * posts it unless the session user type is 2.
     */
    private int studentId = -1;//For staff accessing student library
    /**
     * Posted as TeacherId by the teacher loader only when the session user type is not 3; it stays
     * -1 if the extra is missing.
     */
    private int teacherId = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_library;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, so initData and both loaders, which touch the list and the
        // no-record layout, must run after this.
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setToolbar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(LibraryActivity.this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Library");
        }

        // Created before initData because the loader it calls shows this dialog.
        progressDialog = new LoadingDialog(LibraryActivity.this, "Please wait...");

        // The title takes the name extra only when one was passed.
        if(getIntent().getExtras() != null) {
            // Extras are read before initData because its choice of loader depends on studentId.
            if(getIntent().getExtras().containsKey("meltarex.intent.extra.STUDENT_ID")) {
                studentId = getIntent().getExtras().getInt("meltarex.intent.extra.STUDENT_ID");
            }
            if(getIntent().getExtras().containsKey("meltarex.intent.extra.TEACHER_ID")) {
                teacherId = getIntent().getExtras().getInt("meltarex.intent.extra.TEACHER_ID");
            }
            if(getIntent().getExtras().getString("meltarex.intent.extra.name") != null) {
                getSupportActionBar().setTitle("Library - " + getIntent().getExtras().getString("meltarex.intent.extra.name"));
            }
        }

        // Example: staff passing STUDENT_ID 57 leaves studentId at 57, so that student's books
        // load; with no extras and a user type other than 2, the teacher list loads instead.
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds one always-visible search icon with item id 2 and an empty title;
        // onOptionsItemSelected matches on that same id.
        MenuItem itemUpdate = menu.add(Menu.NONE, 2, 2, "")
                .setIcon(getResources().getDrawable(R.drawable.ic_search));
        itemUpdate.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the search item is handled here; every item, handled or not, is still passed to the
        // base implementation, and its result is returned.
        if(id == 2) {
            startActivity(new Intent(LibraryActivity.this, SearchLibraryBookActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    private void initData() {
        // Tells RecyclerView that content changes do not change its own size, so it can skip a
        // full relayout when items change.
        mRecyclerLibraryData.setHasFixedSize(true);

        //  Create an adapter and supply the data to be displayed.
        libraryAdapter = new LibraryDataAdapter(new LibraryDataAdapter.LibraryClickListener() {
            @Override
            public void onItemClick(View view, BookIssueRecord record) {

            }
        });
        // Connect the adapter with the RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LibraryActivity.this, RecyclerView.VERTICAL, false);
        mRecyclerLibraryData.setLayoutManager(linearLayoutManager);
        mRecyclerLibraryData.setAdapter(libraryAdapter);

        // The teacher list loads only when no student id was passed and the session user type is
        // not 2; every other case goes to the student loader.
        if(studentId == -1 && SessionPrefs.getUserType(LibraryActivity.this) != 2) {
            loadTeacherLibrary();
        } else {
            loadStudentLibrary();
        }
    }

    protected void loadTeacherLibrary() {
        // Without a network the method toasts and returns before the dialog is shown, so there is
        // nothing to hide.
        if (!NetworkUtils.isNetworkAvailable(LibraryActivity.this)) {
            Toast.makeText(LibraryActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(LibraryActivity.this));

            // Session user type 3 posts the logged-in teacher id stored in the session; any other
            // type posts the teacherId extra, which is -1 when none was passed.
            if(SessionPrefs.getUserType(LibraryActivity.this) == 3) {
                jsonObject.addProperty("TeacherId", SessionPrefs.getTeacherId(LibraryActivity.this));
            } else {
                jsonObject.addProperty("TeacherId", teacherId);
            }

            jsonObject.addProperty("Name", "");

            Call<JsonObject> call = ApiClient.getInstance(LibraryActivity.this).getApiService()
                    .getTeacherBookList(AppUtils.getAuthToken(LibraryActivity.this), jsonObject);
            // Retrofit runs the request off the main thread and delivers both callbacks on it, so
            // they can change views and the adapter directly.
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null)
                        progressDialog.hide(LibraryActivity.this);

                    Toast.makeText(LibraryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // There are three outcomes. An HTTP error or empty body toasts
                    // response.message(). A Status other than Success, compared ignoring case,
                    // toasts the server's Message. Success fills the list or shows the no-record
                    // layout.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // A JSON-null BookData is treated like an empty array, so both end in
                            // the no-record layout.
                            JsonArray jsonArray = response.body().get("BookData").isJsonNull() ? null : response.body().get("BookData").getAsJsonArray();

                            if (jsonArray != null && jsonArray.size() > 0) {
                                // Lenient parsing, with BooleanDeserializer registered for
                                // primitive boolean fields; each array element becomes one
                                // BookIssueRecord, in server order.
                                Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();

                                ArrayList<BookIssueRecord> libraryDatas = new ArrayList<>();

                                for (int i = 0; i < jsonArray.size(); i++) {
                                    libraryDatas.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), BookIssueRecord.class));
                                }
                                libraryAdapter.setItems(libraryDatas);

                                // The no-record layout is hidden only after the records have
                                // reached the adapter.
                                mLayoutNorecord.setVisibility(View.GONE);
                            } else {
                                mLayoutNorecord.setVisibility(View.VISIBLE);
                            }

                            if (progressDialog != null)
                                progressDialog.hide(LibraryActivity.this);
                        } else {
                            if (progressDialog != null)
                                progressDialog.hide(LibraryActivity.this);

                            Toast.makeText(LibraryActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.hide(LibraryActivity.this);

                        Toast.makeText(LibraryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception ex) {
            // Only exceptions thrown while building or enqueueing the request land here; anything
            // thrown later inside the callbacks is not caught by this block.
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as loadTripsForRoute's sibling loadTeacherLibrary, but it calls getStudentBooks
     * with a StudentId; the response is read from the same BookData field into the same record
     * type.
     */
    protected void loadStudentLibrary() {
        if(!NetworkUtils.isNetworkAvailable(LibraryActivity.this)) {
            Toast.makeText(LibraryActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(LibraryActivity.this));

            // Session user type 2 posts its own session student id and ignores any extra. Other
            // types always post a real extra value, since initData calls this method with
            // studentId -1 only for user type 2.
            if(SessionPrefs.getUserType(LibraryActivity.this) == 2) {
                jsonObject.addProperty("StudentId", SessionPrefs.getStudentId(LibraryActivity.this));
            } else {
                jsonObject.addProperty("StudentId", studentId);
            }

            Call<JsonObject> call = ApiClient.getInstance(LibraryActivity.this).getApiService()
                    .getStudentBooks(AppUtils.getAuthToken(LibraryActivity.this), jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if(progressDialog != null)
                        progressDialog.hide(LibraryActivity.this);

                    Toast.makeText(LibraryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if(response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // JSON-null BookData is handled the same way as in the teacher list.
                            JsonArray jsonArray = response.body().get("BookData").isJsonNull() ? null : response.body().get("BookData").getAsJsonArray();

                            if(jsonArray != null && jsonArray.size() > 0) {
                                Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();

                                ArrayList<BookIssueRecord> libraryDatas = new ArrayList<>();

                                for(int i = 0; i < jsonArray.size(); i++) {
                                    libraryDatas.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), BookIssueRecord.class));
                                }
                                libraryAdapter.setItems(libraryDatas);

                                mLayoutNorecord.setVisibility(View.GONE);
                            } else {
                                mLayoutNorecord.setVisibility(View.VISIBLE);
                            }

                            if(progressDialog != null)
                                progressDialog.hide(LibraryActivity.this);
                        } else {
                            if(progressDialog != null)
                                progressDialog.hide(LibraryActivity.this);

                            Toast.makeText(LibraryActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if(progressDialog != null)
                            progressDialog.hide(LibraryActivity.this);

                        Toast.makeText(LibraryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
