/*
 * Shows the subjects of a class in a two-column grid and opens a videos, online schedule or links
 * screen for the chosen subject. onCreate reads the source screen and the class from the intent,
 * sets the title and empty-state text, and builds the adapter, whose click handler picks the next
 * activity. It then decides which class to use and calls loadSubjects. loadSubjects picks one of
 * three server calls by user type, turns the "Subjects" array into SubjectInfo items with Gson,
 * and either fills the grid or shows the no-record layout. The loading dialog is shown before the
 * request and dismissed in both callbacks and in onDestroy.
 */
package com.meltarex.ui;

import app.adapter.BooleanDeserializer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.api.ApiClient;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.adapter.VideoAdapter;

import network.NetworkUtils;

import java.util.ArrayList;

import app.model.SubjectInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

public class VideoSubjectActivity extends BaseActivity {

    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    @BindView(R.id.headerbar)
    LinearLayout layoutHeader;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    /**
     * Created in onCreate before loadSubjects runs, so the response callback always finds it set.
     */
    private VideoAdapter adapter;

    private String classId;
    /**
     * Compared ignoring case against "Videos", "Links" and "Online Schedule"; it decides the
     * title, the empty-state text and where a click leads.
     */
    private String fromActivity = "";
    private String className = "";

    /**
     * Created in onCreate just before the first request; the callbacks still check it for null
     * before dismissing.
     */
    private LoadingDialog progressDialog;

    /**
     * With no network it returns with a toast before showing the dialog, so there is no dialog
     * left to dismiss.
     */
    private void loadSubjects(String classId) {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        JsonObject o = new JsonObject();
        o.addProperty("DbCon", SessionPrefs.getDbName(VideoSubjectActivity.this));
        o.addProperty("ClassId", classId);

        // This call is used for user types other than 2 and 3. Type 2 adds StudentId and switches
        // to the student endpoint, and type 3 adds TeacherId and switches to the teacher endpoint,
        // both using the same body object.
        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().getClassSubjects(AppUtils.getDbName(this), o);
        if (SessionPrefs.getUserType(this) == 2) {
            o.addProperty("StudentId", SessionPrefs.getStudentId(VideoSubjectActivity.this));
            call = ApiClient.getInstance(this).getApiService().getClassStudentSubjects(AppUtils.getDbName(this), o);
        } else if (SessionPrefs.getUserType(this) == 3) {
            o.addProperty("TeacherId", SessionPrefs.getTeacherId(VideoSubjectActivity.this));
            call = ApiClient.getInstance(this).getApiService().getTeacherClassSubjects(AppUtils.getDbName(this), o);
        }

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Error toasts come in this order: a failed HTTP reply or an empty body shows
                // response.message(), and a Status other than "Success" shows the server's
                // Message.
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().get("Status").getAsString();
                    if (status.equalsIgnoreCase("Success")) {
                        // A null Subjects value leaves the screen unchanged: neither the grid nor
                        // the no-record layout is touched.
                        if (!response.body().get("Subjects").isJsonNull()) {
                            JsonArray array = response.body().getAsJsonArray("Subjects");

                            // The lenient parser uses the project's BooleanDeserializer for
                            // primitive boolean fields of SubjectInfo.
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                            ArrayList<SubjectInfo> coursesList = new ArrayList<>();
                            // Example: three entries give three SubjectInfo items, which go to the
                            // adapter, and the grid is shown. An empty array shows the no-record
                            // layout instead.
                            if (array.size() > 0) {
                                for (int i = 0; i < array.size(); i++) {
                                    SubjectInfo courses = gson.fromJson(array.get(i).getAsJsonObject(), SubjectInfo.class);
                                    coursesList.add(courses);
                                }
                                adapter.addItems(coursesList);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Toast.makeText(VideoSubjectActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(VideoSubjectActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // The dialog is dismissed after every response branch, success or error.
                if (progressDialog != null) {
                    progressDialog.dismiss(VideoSubjectActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(VideoSubjectActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(VideoSubjectActivity.this);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasActionBarToolbar()) {
            setSupportActionBar(getActionBarToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(AppUtils.formatTitle(getString(R.string.title_activity_video)));
        }

        if (getIntent().getExtras() != null) {
            // The "" default keeps the equalsIgnoreCase calls below from ever seeing null.
            fromActivity = getIntent().getExtras().getString("extra_activity_from", "");
            // Without extras, none of these branches run, so the title stays title_activity_video
            // and the empty-state text stays as the layout defines it.
            if (fromActivity.equalsIgnoreCase("Videos")) {
                getSupportActionBar().setTitle(AppUtils.formatTitle(getString(R.string.title_activity_video)));
                mTxtEmpty.setText("Videos not found.");
            } else if (fromActivity.equalsIgnoreCase("Links")) {
                getSupportActionBar().setTitle(AppUtils.formatTitle("Links"));
                mTxtEmpty.setText("Links not found.");
            } else {
                getSupportActionBar().setTitle(AppUtils.formatTitle("Class Subjects"));
                mTxtEmpty.setText("Subjects not found.");
            }

            // The class id is read as an int and the class name as text; both are stored as
            // strings. A missing class id gives "0", since getInt defaults to 0.
            classId = String.valueOf(getIntent().getExtras().getInt("meltarex.intent.extra.CLASS_ID"));
            className = String.valueOf(getIntent().getExtras().getString("meltarex.intent.extra.CLASS_NAME"));
        }

        // mutate on a new copy gives this image its own drawable, so changes to it do not reach
        // other users of ic_video_color.
        Drawable drawable = ContextCompat.getDrawable(VideoSubjectActivity.this, R.drawable.ic_video_color);
        Drawable newDrawable = drawable.getConstantState().newDrawable().mutate();
        mImgHW.setBackground(newDrawable);

        layoutHeader.setVisibility(View.VISIBLE);
        mRecyclerView.setHasFixedSize(true);

        adapter = new VideoAdapter(new VideoAdapter.OnVideoClickListener() {
            @Override
            public void onItemClick(View view, SubjectInfo info, int pos) {
                // Every branch below replaces this empty intent.
                Intent intent = new Intent();
                // Only "Videos" also passes the subject's code as the url extra. "Links" and any
                // unknown value open StudyLinksActivity.
                if (fromActivity.equalsIgnoreCase("Videos")) {
                    intent = new Intent(VideoSubjectActivity.this, YoutubeThumbnailActivityNew.class);
                    intent.putExtra("meltarex.intent.extra.url", info.getCode());
                } else if (fromActivity.equalsIgnoreCase("Online Schedule")) {
                    intent = new Intent(VideoSubjectActivity.this, AddOnlineScheduleActivity.class);
                } else {
                    intent = new Intent(VideoSubjectActivity.this, StudyLinksActivity.class);
                }
                intent.putExtra("meltarex.intent.extra.SUBJECT", info.getSubjectName());
                intent.putExtra("meltarex.intent.extra.SUBID", info.getSubjectId());
                // classId is put as a String here, although onCreate read it from the intent as an
                // int, so it must be read as text on the other side.
                intent.putExtra("meltarex.intent.extra.CLASS_ID", classId);
                intent.putExtra("meltarex.intent.extra.CLASS_NAME", className);

                startActivity(intent);
            }
        });
        // Two columns, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(VideoSubjectActivity.this, 2, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        // Created here, before loadSubjects shows it.
        progressDialog = new LoadingDialog(VideoSubjectActivity.this, "Please wait...");
        // Non-student users opening videos, links or schedules keep the class from the intent;
        // everyone else uses the class stored in the session.
        if (!(fromActivity != null && (fromActivity.equalsIgnoreCase("Videos") || fromActivity.equalsIgnoreCase("Links") || fromActivity.equalsIgnoreCase("Online Schedule"))
                && SessionPrefs.getUserType(this) != 2)) {
            classId = SessionPrefs.getClassId(VideoSubjectActivity.this);
        }
        loadSubjects(classId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog in case a request is still running when the screen closes.
        if (progressDialog != null) {
            progressDialog.dismiss(VideoSubjectActivity.this);
        }
    }
}
