/*
 * Shows the syllabus topics of one subject for a class as a checkable list and hands the chosen
 * topics back to the calling screen. onCreate reads the class, subject, date flag and any earlier
 * selection from the intent extras. loadTopics then posts a request and fills the adapter from the
 * response, pre-checking topics whose id is already in selectedTopics. Taps in the adapter add
 * topics to selectedTopics or remove them, and that list is the state every exit path returns.
 * Back, the up arrow and the done action all put selectedTopics in the result intent under the
 * same key with RESULT_OK and then finish.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BooleanDeserializer;
import app.network.api.ApiClient;
import base.BaseActivity;
import app.model.SyllabusTopic;
import network.NetworkUtils;
import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.R;
import com.meltarex.adapter.SelectTopicAdapter;

import java.util.ArrayList;

public class SelectTopicListActivity extends BaseActivity {
    /**
     * The class and subject ids come from the intent extras. subjectId stays 0 when the subject
     * extra is absent, and it filters which response rows become list items.
     */
    int classId;
    int subjectId;
    /**
     * Copied onto every kept topic so the adapter knows whether to show a date.
     */
    boolean showDate;
    @BindView(R.id.recyclerTest)
    RecyclerView mRecyclerView;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    private ArrayList<SyllabusTopic> topics;
    /**
     * Topics picked so far: seeded from the intent, changed by taps and returned on exit. Matching
     * against it is by id, ignoring case.
     */
    private ArrayList<SyllabusTopic> selectedTopics;
    private SelectTopicAdapter adapter;
    private LoadingDialog progressDialog;

    /**
     * Posts the session DbCon, the class id and subjectId to the syllabus endpoint and builds the
     * list asynchronously. The result lands in the Retrofit callback, which also closes the
     * loading dialog on every path.
     */
    private void loadTopics(int classId) {
        JsonObject job = new JsonObject();
        job.addProperty("DbCon", SessionPrefs.getDbCon(this));
        job.addProperty("ClassId", classId);
        job.addProperty("SubjectId", subjectId);
        ApiClient.getInstance(this).getApiService().getClassSubjectSyllabus(AppUtils.getRequestHeader(this), job).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonArray jarrSyllabus = response.body().getAsJsonArray("ClassSyllabus");
                        if (jarrSyllabus.size() > 0) {


                            // A lenient Gson with BooleanDeserializer registered for boolean
                            // fields turns each syllabus row into a SyllabusTopic.
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                            topics = new ArrayList<>();

                            // Topic name of the last row kept. Each new kept row is compared with
                            // it to decide where headings go.
                            String topic = "";
                            // Carries the checked state out of the matching loop. Each pass over a
                            // non-empty selection overwrites it, so it ends true only when some
                            // selected topic has the same id.
                            boolean isChecked = false;
                            for (int i = 0; i < jarrSyllabus.size(); i++) {
                                JsonObject job = jarrSyllabus.get(i).getAsJsonObject();
                                // A row may belong to another subject. Rows whose SubjectId
                                // differs from subjectId are parsed but not added to the list.
                                int subId = job.get("SubjectId").getAsInt();

                                SyllabusTopic t = gson.fromJson(job, SyllabusTopic.class);

                                // mark topics that were already selected
                                if (selectedTopics.size() > 0) {
                                    // Stops at the first id match. Otherwise each miss resets the
                                    // flag to false, so a match anywhere in the selection wins.
                                    for (int j = 0; j < selectedTopics.size(); j++) {
                                        if (selectedTopics.get(j).getId().equalsIgnoreCase(t.getId())) {
                                            isChecked = true;
                                            break;
                                        } else {
                                            isChecked = false;
                                        }
                                    }
                                }

                                t.setShowDate(showDate);
                                if (subId == subjectId) {

                                    // show the topic heading only where the topic changes
                                    t.setShowTopicHeader(!topic.equalsIgnoreCase(job.get("Topic").getAsString()));
                                    t.setChecked(isChecked);

                                    topics.add(t);

                                    // Updated only for kept rows, so rows of other subjects lying
                                    // between two A rows do not split the heading.
                                    topic = job.get("Topic").getAsString();

                                }
                            }
                            // When nothing survives the subject filter, earlier adapter items stay
                            // as they are and only the empty text is shown.
                            if (topics.size() > 0) {
                                // Clearing before adding replaces the list rather than appending
                                // to it, so a repeated load shows each topic once.
                                adapter.clearItems();
                                adapter.addItems(topics);
                                adapter.notifyDataSetChanged();
                                mTxtEmpty.setVisibility(View.GONE);
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(SelectTopicListActivity.this);
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(SelectTopicListActivity.this);
                            }
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-Success status shows the server's Message. The dialog is closed by
                        // the common dismissal after the branches.
                        Toast.makeText(SelectTopicListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(SelectTopicListActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                }
                if (progressDialog != null) {
                    progressDialog.dismissDialog(SelectTopicListActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures land here with a generic not-responding toast.
                Toast.makeText(SelectTopicListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(SelectTopicListActivity.this);
                }
            }
        });

    }

    /**
     * Returns the selection instead of running the default back behaviour. When the activity is
     * embedded in a parent, the result goes on the parent, otherwise on this activity, and it is
     * always RESULT_OK, even if nothing changed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("meltarex.intent.extra.diary_item", selectedTopics);
        if (getParent() != null) {
            getParent().setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_syllabus_covered_next_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(AppUtils.formatTitle("Topics"));
        }
        // Created before loading starts, because the load callback and onDestroy both dismiss it.
        progressDialog = new LoadingDialog(this, "Please wait...");
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        // The tap handler keeps selectedTopics in step with the checkboxes. A check appends the
        // topic, and an uncheck removes the first entry with the same id, ignoring case.
        adapter = new SelectTopicAdapter(new SelectTopicAdapter.TopicClickListener() {
            @Override
            public void onTopicClick(View v, SyllabusTopic topic, int pos, boolean checked) {
                boolean isChecked = false;
                if (checked) {
                    selectedTopics.add(topic);
                    isChecked = true;
                } else {
                    for (int i = 0; i < selectedTopics.size(); i++) {
                        if (topic.getId().equalsIgnoreCase(selectedTopics.get(i).getId())) {
                            selectedTopics.remove(i);
                            break;
                        }
                    }
                }

                // Writes the new state onto the tapped item itself and redraws the whole list so
                // the checkbox matches.
                topic.setChecked(isChecked);
                adapter.notifyDataSetChanged();
            }
        });

        // Without extras nothing is read and no request is sent, so the list stays empty.
        if (getIntent().getExtras() != null) {

            classId = getIntent().getExtras().getInt("meltarex.intent.extra.CLASS_ID");
            showDate = getIntent().getExtras().getBoolean("meltarex.intent.extra.DATE");
            // The subject extra is optional; without it subjectId keeps its default of 0.
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.SUBJECT"))
                subjectId = getIntent().getExtras().getInt("meltarex.intent.extra.SUBJECT");
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.CLASS_NAME")) {
                String name = getIntent().getExtras().getString("meltarex.intent.extra.CLASS_NAME");
                if (hasToolbar())
                    getSupportActionBar().setTitle(name);
            }
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.diary_item")) {
                selectedTopics = (ArrayList<SyllabusTopic>) getIntent().getSerializableExtra("meltarex.intent.extra.diary_item");
            }

            // selectedTopics must exist before loading, because the response handler reads its
            // size.
            if (selectedTopics == null) {
                selectedTopics = new ArrayList<>();
            }

            // Offline, the dialog is never shown and only a toast appears.
            if (NetworkUtils.isConnected(this)) {
                progressDialog.show();
                loadTopics(classId);
            } else {
                Toast.makeText(this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }


        }

        // Attached after the extras branch; the adapter receives its items later, from the
        // response.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_attendance, menu);
        // The attendance menu is reused here with its second item hidden. Index 1 depends on the
        // item order in that menu.
        menu.getItem(1).setVisible(false);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog if a request is still pending when the screen is destroyed.
        if (progressDialog != null) {
            progressDialog.dismissDialog(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The up arrow and the done action return the selection in the same way as onBackPressed.
        if (i == android.R.id.home) {
            Intent intent = new Intent();
            intent.putExtra("meltarex.intent.extra.diary_item", selectedTopics);
            if (getParent() != null) {
                getParent().setResult(Activity.RESULT_OK, intent);
            } else {
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
            return true;
        } else if (i == R.id.action_done) {
            Intent intent = new Intent();
            intent.putExtra("meltarex.intent.extra.diary_item", selectedTopics);
            if (getParent() != null) {
                getParent().setResult(Activity.RESULT_OK, intent);
            } else {
                setResult(Activity.RESULT_OK, intent);
            }
            finish();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
