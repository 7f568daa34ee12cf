/*
 * Validates the parent's login with validateParentToken, stores what the server returns in
 * SessionPrefs and lists the children. Tapping a child rewrites the session for that child and
 * starts DashboardActivityUna. loadKids runs once, from onCreate. When offline it only shows a
 * toast, and the list stays empty with no retry from this screen. The Kid rows come from the same
 * StudentsInfo JSON that is saved to the session.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;

import java.util.List;

import app.adapter.KidsAdapter;
import app.model.Kid;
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
 * A parent's children, opened after the parent logs in. The login's token is validated with the
 * school's server, which answers the session's token and the parent's children (StudentsInfo, kept
 * for the screens that read them). A tap on a child makes it the session's student and opens its
 * dashboard.
 */
public class KidsActivity extends BaseActivity {

    RecyclerView recyclerKids;
    TextView txtEmpty;
    private KidsAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kids;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("My Kids");
        recyclerKids = findViewById(R.id.recyclerKids);
        txtEmpty = findViewById(R.id.txtEmpty);
        // The adapter hands back the tapped Kid, so openDashboard works from that row's own data.
        adapter = new KidsAdapter((view, kid) -> openDashboard(kid));
        recyclerKids.setLayoutManager(new LinearLayoutManager(this));
        recyclerKids.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        loadKids();
    }

    private void loadKids() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        // The request carries the stored user id and login token. The answer's UserToken is saved
        // separately below.
        body.addProperty("UserId", SessionPrefs.getUserId(this));
        body.addProperty("Token", SessionPrefs.getToken(this));
        loadingDialog.show();
        ApiClient.getInstance(this).getApiService().validateParentToken(AppUtils.getAuthToken(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.hide(KidsActivity.this);
                // A non-2xx answer or an empty body gets the same not-responding toast as a
                // network failure.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(KidsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonObject answer = response.body();
                // Status is compared ignoring case. Anything other than Success shows the server's
                // Message and leaves the current list untouched.
                if (!answer.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(KidsActivity.this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The token and the raw StudentsInfo JSON are saved before the list is parsed, so
                // they are stored even if parsing the children throws.
                SessionPrefs.setUserToken(KidsActivity.this, answer.get("UserToken").getAsString());
                SessionPrefs.setStudentsInfo(KidsActivity.this, answer.get("StudentsInfo").toString());
                List<Kid> kids = new Gson().fromJson(answer.get("StudentsInfo"), new TypeToken<List<Kid>>() {
                }.getType());
                // Clearing first keeps a repeated load from listing the children twice.
                adapter.clearItems();
                adapter.addItems(kids);
                txtEmpty.setVisibility(kids.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.hide(KidsActivity.this);
                Toast.makeText(KidsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The child's dashboard, with its header (photo, name, admission no. and class). */
    private void openDashboard(Kid kid) {
        // The child's id, class, school code and DbCon overwrite the session's values, so later
        // requests that read them act for this child. Picking another child overwrites them again.
        SessionPrefs.setStudentId(this, String.valueOf(kid.getStudentId()));
        SessionPrefs.setClassId(this, kid.getClassId());
        SessionPrefs.setSchoolCode(this, kid.getSchoolCode());
        SessionPrefs.setDbCon(this, kid.getDbCon());
        SessionPrefs.setLastRefreshTime(this, ""); // the kid's dashboard fetches the kid's data
        Intent intent = new Intent(this, DashboardActivityUna.class);
        intent.putExtra("meltarex.intent.extra.USER_TYPE", "parent");
        intent.putExtra("meltarex.intent.extra.STUDENT_ID", kid.getStudentId());
        intent.putExtra("meltarex.intent.extra.CALL_FROM", "KidsActivity");
        intent.putExtra("meltarex.intent.extra.diary_item", kid);
        intent.putExtra("meltarex.intent.extra.name", kid.getName());
        // The photo URL is added only when the child has a photo file name. It is built from the
        // child's base URL, then Pics/, the session value and the file name, in that order.
        if (!TextUtils.isEmpty(kid.getPhoto())) {
            intent.putExtra(AppUtils.PHOTO_URL_EXTRA, kid.getBaseUrl() + "Pics/" + SessionPrefs.getSession(this) + "/" + kid.getPhoto());
        }
        startActivity(intent);
    }
}
