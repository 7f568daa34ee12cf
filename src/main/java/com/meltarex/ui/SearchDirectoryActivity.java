/*
 * Searches the school's people by name and shows them in a two-line list. search reads the trimmed
 * text and posts it with the session's DbCon and auth token. On a "Success" answer it replaces the
 * adapter's rows with PersonProfile objects parsed from the Users array. The row view and the
 * click listener both read from that adapter. Nothing is requested until the search button or the
 * keyboard's search action is used.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;

import app.model.PersonProfile;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * The school's directory (the server's UserDirectory): students, parents and staff whose name holds
 * the typed text, with their class and number; a tap on a person opens the dialer.
 */
public class SearchDirectoryActivity extends BaseActivity {

    /**
     * Holds the current results; each search clears and refills it, and the click listener reads
     * the tapped person from it.
     */
    private ArrayAdapter<PersonProfile> adapter;
    private EditText edtSearch;
    private TextView txtEmpty;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_directory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(AppUtils.translate("Directory"));
        edtSearch = findViewById(R.id.edtSearch);
        txtEmpty = findViewById(R.id.txtEmpty);
        // Passing text1 makes the base adapter bind each item's toString there, which getView then
        // overwrites with the name.
        adapter = new ArrayAdapter<PersonProfile>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // The second line is the entity, then ", " and the class only when a class name is
                // set, then two spaces and the number; a person with class 5A reads as the entity,
                // ", 5A", two spaces and the number, and one without a class as the entity, two
                // spaces and the number.
                PersonProfile person = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(person.getName());
                ((TextView) row.findViewById(android.R.id.text2)).setText(person.getEntity()
                        + (TextUtils.isEmpty(person.getClassName()) ? "" : ", " + person.getClassName())
                        + "  " + person.getContactNo());
                return row;
            }
        };
        ListView list = findViewById(R.id.listDirectory);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Rows without a number do nothing on tap, so the dialer is never opened empty.
            String number = adapter.getItem(position).getContactNo();
            if (!TextUtils.isEmpty(number)) {
                AppUtils.dialNumber(this, number);
            }
        });
        findViewById(R.id.btnSearch).setOnClickListener(v -> search());
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the search action; other actions return false and keep the
            // keyboard's default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    private void search() {
        String text = edtSearch.getText().toString().trim();
        // An empty or all-blank entry marks the field with an error and sends nothing, so the
        // whole directory is never requested.
        if (text.isEmpty()) {
            edtSearch.setError("Please enter a name.");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("SearchText", text);
        ApiClient.getInstance(this).getApiService().getUserDirectory(AppUtils.getAuthToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject answer = response.body();
                        if (!response.isSuccessful() || answer == null) {
                            Toast.makeText(SearchDirectoryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        } else if (!"Success".equalsIgnoreCase(answer.get("Status").getAsString())) {
                            Toast.makeText(SearchDirectoryActivity.this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else {
                            Gson gson = new Gson();
                            // Clearing first makes each search replace the list instead of
                            // extending it.
                            adapter.clear();
                            for (JsonElement row : answer.getAsJsonArray("Users")) {
                                adapter.add(gson.fromJson(row, PersonProfile.class));
                            }
                            // The empty label appears only after a successful search that found no
                            // one.
                            txtEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A failed call keeps the previous results.
                        Toast.makeText(SearchDirectoryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
