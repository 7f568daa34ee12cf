/*
 * Loads today's substitutions once, when the screen is created, and lists one two-line row per
 * substitution. onCreate builds the adapter first and only then calls loadSubstitutions, whose
 * Retrofit callback fills that adapter and shows or hides the empty text; the adapter and txtEmpty
 * fields are the state the two share. The request carries the session's DbCon, user type and
 * teacher id, and each failure ends in a toast with the list left as it was.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;

import app.model.TeacherAbsence;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * Today's substitutions (the server's TodaySubstitution): per class, the absent teacher and the
 * teacher who takes the class instead. A teacher sees the classes they take over.
 */
public class SubstitutionActivity extends BaseActivity {

    /**
     * Filled only by the load's success branch; each load appends rows, and only onCreate starts a
     * load.
     */
    private ArrayAdapter<TeacherAbsence> adapter;
    private TextView txtEmpty;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_substitution;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(AppUtils.translate("Substitution"));
        txtEmpty = findViewById(R.id.txtEmpty);
        adapter = new ArrayAdapter<TeacherAbsence>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses the two-line row and puts the item's toString
                // in text1; the next two lines overwrite both lines, e.g. "7A  Monday" over
                // "teacher B in place of teacher C".
                View row = super.getView(position, convertView, parent);
                TeacherAbsence item = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(item.getClassName() + "  " + item.getDayName());
                ((TextView) row.findViewById(android.R.id.text2)).setText(item.getTeacher() + " in place of " + item.getAbsentTeacher());
                return row;
            }
        };
        ((ListView) findViewById(R.id.listSubstitutions)).setAdapter(adapter);
        loadSubstitutions();
    }

    private void loadSubstitutions() {
        // Offline, no request is made and only the toast appears; txtEmpty keeps the visibility
        // the layout gives it.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("UserTypeId", SessionPrefs.getUserType(this));
        body.addProperty("TeacherId", SessionPrefs.getTeacherId(this));
        ApiClient.getInstance(this).getApiService().getTodaySubstitution(AppUtils.getAuthToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject answer = response.body();
                        // A non-2xx reply or an empty body gets the generic not-responding text,
                        // while a reply whose Status is not Success, compared ignoring case, shows
                        // the server's own Message.
                        if (!response.isSuccessful() || answer == null) {
                            Toast.makeText(SubstitutionActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        } else if (!"Success".equalsIgnoreCase(answer.get("Status").getAsString())) {
                            Toast.makeText(SubstitutionActivity.this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else {
                            Gson gson = new Gson();
                            for (JsonElement row : answer.getAsJsonArray("Substitutions")) {
                                adapter.add(gson.fromJson(row, TeacherAbsence.class));
                            }
                            // Checked after all rows are added, so an empty Substitutions array
                            // shows the empty text.
                            txtEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(SubstitutionActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
