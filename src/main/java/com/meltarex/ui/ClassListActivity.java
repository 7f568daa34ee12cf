/*
 * Shows a three-column grid of classes fetched from the server and, when one is tapped, opens a
 * screen chosen by the extra_activity_from string the launching intent carried. onCreate reads
 * that string, builds the grid and then starts one of two requests: teacher-side sources load the
 * teacher's timetable classes, and all other sources load classes by category. Both requests
 * rebuild the shared classList and categories fields and append the classes to the adapter. The
 * floating button opens a filter dialog over those categories, which empties the grid and reruns
 * the same request with the chosen categoryId. Unsuccessful replies are sent to a logging endpoint
 * through reportError.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.api.ApiClient;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.Fragment.NewNoticeFragment;
import com.meltarex.R;
import com.meltarex.adapter.ClassListAdapter;

import ui.dialogs.ClassFilterDialog;

import java.util.ArrayList;

import app.adapter.BooleanDeserializer;

import app.model.Category;
import app.model.TeacherClass2;

import network.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

public class ClassListActivity extends BaseActivity {


    /**
     * Rebuilt from scratch by whichever loader ran last, then handed to the adapter; it is never
     * edited in place.
     */
    private ArrayList<TeacherClass2> classList;
    private ClassListAdapter mAdapter;
    private LoadingDialog progressDialog;
    /**
     * Sent as CategoryId in both requests; -1 matches the "All" entry that both loaders put first
     * in categories, and the filter dialog overwrites it with the picked id.
     */
    private int categoryId = -1;
    /**
     * Source tag from the extra_activity_from extra; it decides which request onCreate and the
     * filter run and which screen a tapped class opens.
     */
    String activityFrom;
    /**
     * Choices for ClassFilterDialog, always led by a synthetic "All" (-1) entry once a load
     * succeeds; it stays null until then, so OnClick passes an empty list instead.
     */
    private ArrayList<Category> categories;
    /**
     * Taken from the is_class_incharge extra only when that key is present, otherwise false; only
     * the fallback route to AllTeacherTimeTableActivity forwards it.
     */
    private boolean isClassIncharge;

    /**
     * Bound by ClassListActivity_ViewBinding; the android.R.id.empty text is shown when a
     * successful load returns no classes.
     */
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.headerbar)
    LinearLayout mLayout;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * Posts the request body and the response's toString, together with the school code, service
     * URL, token and user id from the session, to the logError endpoint without waiting for it; it
     * does nothing when offline, and any exception while building or queuing the call is only
     * printed.
     */
    private void reportError(String inputRequest, String response) {
        if (!NetworkUtils.isNetworkAvailable(this))
            return;
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("InputRequest", inputRequest);
            jsonObject.addProperty("Response", response);
            jsonObject.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
            jsonObject.addProperty("ServiceUrl", SessionPrefs.getServiceUrl(this));
            jsonObject.addProperty("Token", String.valueOf(AppUtils.getToken(this)));
            jsonObject.addProperty("UserId", SessionPrefs.getUserId(this));
            ApiClient.getInstance(this).getApiService().logError(jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A failed log upload also closes the loading dialog and shows the
                    // not-responding toast, in the same way a failed data request does.
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(ClassListActivity.this);
                    }
                    Toast.makeText(ClassListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> r) {
                    // The result of the log call is read but not acted on.
                    r.isSuccessful();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setup RecyclerView
     */
    private void setupRecyclerView() {
        // Tells RecyclerView that adapter changes never alter its own size, so it can skip
        // relaying itself out when items change.
        mRecyclerView.setHasFixedSize(true);
        // Tap handler: each branch picks the target screen from activityFrom and fills the bundle.
        // Every branch sets CLASS_ID, and most build CLASS_NAME as name-section, e.g. name 7 with
        // section B gives 7-B, while an empty section leaves just 7.
        mAdapter = new ClassListAdapter(new ClassListAdapter.OnClassClickListener() {
            @Override
            public void onItemClick(View view, TeacherClass2 obj, int pos) {
                Bundle bundle = new Bundle();
                Intent intent;
                // Comparisons ignore case, so TestAdmin and testadmin take the same route; the
                // first matching branch wins.
                if (activityFrom.equalsIgnoreCase("TestAdmin")) {
                    bundle.putInt("meltarex.intent.extra.CLASS_ID", obj.getClassId());
                    bundle.putString("meltarex.intent.extra.CLASS_NAME", (!TextUtils.isEmpty(obj.getSection())) ?
                            obj.getName() + "-" + obj.getSection() : obj.getName());
                    bundle.putString("extra_activity_from", "TestAdmin");
                    intent = new Intent(ClassListActivity.this,
                            ParentPerformanceActivity.class);
                } else if (activityFrom.equalsIgnoreCase("teacher")) {
                    bundle.putInt("meltarex.intent.extra.CLASS_ID", obj.getClassId());
                    bundle.putBoolean("meltarex.intent.extra.DATE", true);
                    bundle.putString("meltarex.intent.extra.frag_tag", NewNoticeFragment.tag);
                    bundle.putString("meltarex.intent.extra.CLASS_NAME", (!TextUtils.isEmpty(obj.getSection())) ?
                            obj.getName() + "-" + obj.getSection() : obj.getName());
                    bundle.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", obj.getTeacherClassId());
                    intent = new Intent(ClassListActivity.this,
                            FragmentHolderActivity.class);
                } else if (activityFrom.equalsIgnoreCase("fromAdminForDownload")) {
                    bundle.putInt("meltarex.intent.extra.CLASS_ID", obj.getClassId());
                    bundle.putString("meltarex.intent.extra.CLASS_NAME", (!TextUtils.isEmpty(obj.getSection())) ?
                            obj.getName() + "-" + obj.getSection() : obj.getName());
                    intent = new Intent(ClassListActivity.this,
                            DownloadsActivity.class);
                } else if (activityFrom.equalsIgnoreCase("teacherDiary")) {
                    bundle.putInt("meltarex.intent.extra.CLASS_ID", obj.getClassId());
                    bundle.putString("meltarex.intent.extra.CLASS_NAME", obj.getName());
                    bundle.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", obj.getTeacherClassId());
                    intent = new Intent(ClassListActivity.this,
                            DiaryActivity.class);
                } else if (activityFrom.equalsIgnoreCase("teacherDownload")) {
                    bundle.putInt("meltarex.intent.extra.CLASS_ID", obj.getClassId());
                    bundle.putString("meltarex.intent.extra.CLASS_NAME", obj.getName());
                    intent = new Intent(ClassListActivity.this,
                            DownloadsActivity.class);
                } else if (activityFrom.equalsIgnoreCase("teacherPerformance")) {
                    bundle.putInt("meltarex.intent.extra.CLASS_ID", obj.getClassId());
                    bundle.putString("meltarex.intent.extra.CLASS_NAME", (!TextUtils.isEmpty(obj.getSection())) ?
                            obj.getName() + "-" + obj.getSection() : obj.getName());
                    bundle.putString("extra_activity_from", "teacherPerformance");
                    intent = new Intent(ClassListActivity.this,
                            ParentPerformanceActivity.class);
                } else if (activityFrom.equalsIgnoreCase("Study Videos")) {
                    bundle.putInt("meltarex.intent.extra.CLASS_ID", obj.getClassId());
                    bundle.putString("meltarex.intent.extra.CLASS_NAME", (!TextUtils.isEmpty(obj.getSection())) ?
                            obj.getName() + "-" + obj.getSection() : obj.getName());
                    bundle.putString("extra_activity_from", "Videos");
                    intent = new Intent(ClassListActivity.this,
                            VideoSubjectActivity.class);
                } else if (activityFrom.equalsIgnoreCase("Study Links")) {
                    bundle.putInt("meltarex.intent.extra.CLASS_ID", obj.getClassId());
                    bundle.putString("meltarex.intent.extra.CLASS_NAME", (!TextUtils.isEmpty(obj.getSection())) ?
                            obj.getName() + "-" + obj.getSection() : obj.getName());
                    bundle.putString("extra_activity_from", "Links");
                    intent = new Intent(ClassListActivity.this,
                            VideoSubjectActivity.class);
                } else if (activityFrom.equalsIgnoreCase("AdminLinks")) {
                    bundle.putInt("meltarex.intent.extra.CLASS_ID", obj.getClassId());
                    bundle.putString("meltarex.intent.extra.CLASS_NAME", (!TextUtils.isEmpty(obj.getSection())) ?
                            obj.getName() + "-" + obj.getSection() : obj.getName());
                    bundle.putString("extra_activity_from", "Links");
                    intent = new Intent(ClassListActivity.this,
                            VideoSubjectActivity.class);
                } else if (activityFrom.equalsIgnoreCase("AdminVideos")) {
                    bundle.putInt("meltarex.intent.extra.CLASS_ID", obj.getClassId());
                    bundle.putString("meltarex.intent.extra.CLASS_NAME", (!TextUtils.isEmpty(obj.getSection())) ?
                            obj.getName() + "-" + obj.getSection() : obj.getName());
                    bundle.putString("extra_activity_from", "Videos");
                    intent = new Intent(ClassListActivity.this,
                            VideoSubjectActivity.class);
                } else if (activityFrom.equalsIgnoreCase("Online Schedule")) {
                    bundle.putInt("meltarex.intent.extra.CLASS_ID", obj.getClassId());
                    bundle.putString("meltarex.intent.extra.CLASS_NAME", (!TextUtils.isEmpty(obj.getSection())) ?
                            obj.getName() + "-" + obj.getSection() : obj.getName());
                    bundle.putString("extra_activity_from", "Online Schedule");
                    intent = new Intent(ClassListActivity.this,
                            VideoSubjectActivity.class);
                } else {
                    bundle.putInt("meltarex.intent.extra.CLASS_ID", obj.getClassId());
                    bundle.putBoolean("meltarex.intent.extra.is_class_incharge", isClassIncharge);
                    bundle.putString("meltarex.intent.extra.CLASS_NAME", (!TextUtils.isEmpty(obj.getSection())) ?
                            obj.getName() + "-" + obj.getSection() : obj.getName());
                    intent = new Intent(ClassListActivity.this,
                            AllTeacherTimeTableActivity.class);
                }
                // The bundle's extras are copied into the intent just before launch, so each
                // branch only has to fill the bundle and pick the class.
                startActivity(intent.putExtras(bundle));
            }
        });

        // Three columns, vertical scrolling, not reversed.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Requests classes for the current categoryId. On a Success status it rebuilds categories and
     * classList and appends the classes to the adapter. When offline it returns with a toast
     * before the dialog is shown; otherwise the loading dialog is shown before the call and
     * dismissed on every callback path.
     */
    protected void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Declared final so the callback can send the same body to reportError.
            final JsonObject inputObj = new JsonObject();
            inputObj.addProperty("DbCon", SessionPrefs.getDbCon(this));
            // A teacher limited to own classes only asks for those
            if (SessionPrefs.getUserRole(this) == 3 &&
                    SessionPrefs.isOwnClassesOnly(this)) {
                inputObj.addProperty("Id", SessionPrefs.getTeacherId(this));
            } else inputObj.addProperty("Id", -1);
            inputObj.addProperty("CategoryId", categoryId);
            progressDialog.show();
            ApiClient.getInstance(this).getApiService().getAllCategoryClasses(AppUtils.getToken(this),
                    inputObj)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(ClassListActivity.this);
                            }
                            Toast.makeText(ClassListActivity.this,
                                    getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    // Status is compared ignoring case; any other status shows the
                                    // server's Message instead of updating the list.
                                    if (response.body().get("Status")
                                            .getAsString().equalsIgnoreCase("Success")) {

                                        JsonArray jsonArray = response.body().getAsJsonArray("Classes");
                                        JsonArray categoryArray = response.body().getAsJsonArray("Categories");

                                        // Categories are rebuilt on each successful response with
                                        // the "All" (-1) entry first, so the filter dialog always
                                        // offers a way back to the unfiltered list.
                                        categories = new ArrayList<>();
                                        categories.add(new Category(-1,"All"));
                                        if (categoryArray.size() > 0) {
                                            // Lenient Gson with BooleanDeserializer registered for
                                            // the primitive boolean type, so boolean fields of
                                            // Category and TeacherClass2 are parsed by that
                                            // adapter rather than by Gson's default.
                                            Gson gson = new GsonBuilder().setLenient()
                                                    .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                                    .create();
                                            for (int i = 0; i < categoryArray.size(); i++) {
                                                Category category = gson.fromJson(categoryArray.get(i).getAsJsonObject(), Category.class);
                                                categories.add(category);
                                            }
                                        }

                                        classList = new ArrayList<>();
                                        if (jsonArray.size() > 0) {
                                            Gson gson = new GsonBuilder().setLenient()
                                                    .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                                    .create();
                                            for (int i = 0; i < jsonArray.size(); i++) {
                                                TeacherClass2 category = gson.fromJson(jsonArray.get(i).getAsJsonObject(), TeacherClass2.class);
                                                classList.add(category);
                                            }
                                            // Classes are appended to the adapter rather than
                                            // replacing it, which is why the filter callback
                                            // clears the adapter before reloading.
                                            mTxtEmpty.setVisibility(View.GONE);
                                            mAdapter.addItems(classList);
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            // An empty array leaves the adapter's current items in
                                            // place and only shows the empty text.
                                            mTxtEmpty.setVisibility(View.VISIBLE);
                                        }
                                        if (progressDialog != null) {
                                            progressDialog.dismissDialog(ClassListActivity.this);
                                        }
                                    } else {
                                        if (progressDialog != null) {
                                            progressDialog.dismissDialog(ClassListActivity.this);
                                        }
                                        Toast.makeText(ClassListActivity.this,
                                                response.body().get("Message")
                                                        .getAsString(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismissDialog(ClassListActivity.this);
                                    }
                                    // A 2xx reply with no body and a non-2xx reply are both logged
                                    // through reportError; a reply whose Status is not Success is
                                    // not logged.
                                    reportError(inputObj.toString(), response.toString());
                                    Toast.makeText(ClassListActivity.this,
                                            response.message(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(ClassListActivity.this);
                                }
                                Toast.makeText(ClassListActivity.this,
                                        response.message(),
                                        Toast.LENGTH_SHORT).show();
                                reportError(inputObj.toString(), response.toString());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as loadClasses but sends the session's TeacherId and reads the classes
     * from TimeTableData. It serves the teacher-side sources listed in onCreate and the filter
     * callback.
     */
    protected void loadTeacherTimeTable() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            final JsonObject inputObj = new JsonObject();
            inputObj.addProperty("DbCon", SessionPrefs.getDbCon(this));
            inputObj.addProperty("TeacherId", SessionPrefs.getTeacherId(this));
            inputObj.addProperty("CategoryId", categoryId);

            progressDialog.show();
            ApiClient.getInstance(this).getApiService().getTeacherTimeTable(AppUtils.getToken(this),
                    inputObj)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(ClassListActivity.this);
                            }
                            Toast.makeText(ClassListActivity.this,
                                    getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    if (response.body().get("Status")
                                            .getAsString().equalsIgnoreCase("Success")) {

                                        JsonArray jsonArray = response.body().getAsJsonArray("TimeTableData");
                                        JsonArray categoryArray = response.body().getAsJsonArray("Categories");

                                        categories = new ArrayList<>();
                                        categories.add(new Category(-1,"All"));
                                        // A missing Categories array is tolerated here and leaves
                                        // only the "All" entry.
                                        if (categoryArray != null && categoryArray.size() > 0) {
                                            Gson gson = new GsonBuilder().setLenient()
                                                    .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                                    .create();
                                            for (int i = 0; i < categoryArray.size(); i++) {
                                                Category category = gson.fromJson(categoryArray.get(i).getAsJsonObject(), Category.class);
                                                categories.add(category);
                                            }
                                        }

                                        classList = new ArrayList<>();
                                        if (jsonArray.size() > 0) {
                                            Gson gson = new GsonBuilder().setLenient()
                                                    .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                                    .create();
                                            for (int i = 0; i < jsonArray.size(); i++) {
                                                TeacherClass2 category = gson.fromJson(jsonArray.get(i).getAsJsonObject(), TeacherClass2.class);
                                                classList.add(category);
                                            }
                                            mTxtEmpty.setVisibility(View.GONE);
                                            mAdapter.addItems(classList);
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            mTxtEmpty.setVisibility(View.VISIBLE);
                                        }
                                        if (progressDialog != null) {
                                            progressDialog.dismissDialog(ClassListActivity.this);
                                        }
                                        // Returning here keeps a successful load from reaching the
                                        // reportError call at the end of onResponse.
                                        return;
                                    } else {
                                        if (progressDialog != null) {
                                            progressDialog.dismissDialog(ClassListActivity.this);
                                        }
                                        Toast.makeText(ClassListActivity.this,
                                                response.body().get("Message")
                                                        .getAsString(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismissDialog(ClassListActivity.this);
                                    }
                                    Toast.makeText(ClassListActivity.this,
                                            response.message(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(ClassListActivity.this);
                                }
                                Toast.makeText(ClassListActivity.this,
                                        response.message(),
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Reached on every outcome except a Success status: a different
                            // status, an empty body and a non-2xx reply are all logged, each after
                            // its own toast.
                            reportError(inputObj.toString(), response.toString());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens ClassFilterDialog with the current categories and the selected categoryId. On a pick
     * it stores the id, empties the adapter and reruns the loader that onCreate would choose,
     * using the same list of activityFrom values.
     */
    @OnClick({R.id.fab})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                FragmentManager fm = getSupportFragmentManager();
                // Before any successful load categories is still null, so an empty list is created
                // for the dialog.
                if(categories==null){
                    categories = new ArrayList<>();
                }
                ClassFilterDialog classFilterDialog = new ClassFilterDialog(this, categories,
                        categoryId, "Student", new ClassFilterDialog.ClassFilterListener() {
                    @Override
                    public void onClassSelected(int id) {
                        categoryId = id;
                        // Clearing first matters because both loaders append to the adapter
                        // instead of replacing its items.
                        mAdapter.clear();
                        if(activityFrom.equalsIgnoreCase("teacher") ||
                                activityFrom.equalsIgnoreCase("teacherDownload") ||
                                activityFrom.equalsIgnoreCase("teacherDiary") ||
                                activityFrom.equalsIgnoreCase("teacherPerformance") ||
                                activityFrom.equalsIgnoreCase("Study Videos") ||
                                activityFrom.equalsIgnoreCase("Study Links") ||
                                activityFrom.equalsIgnoreCase("Online Schedule")){
                            loadTeacherTimeTable();
                        }else {
                            loadClasses();
                        }
                    }
                });
                classFilterDialog.show(fm, "");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_list;
    }

    /**
     * Order matters: views are bound before the toolbar and extras are used, setupRecyclerView
     * creates mAdapter, and progressDialog must exist before either loader calls show().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The up arrow uses the app's ic_up drawable; tapping it arrives as android.R.id.home
            // in onOptionsItemSelected, which finishes the screen.
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(
                    this,
                    R.drawable.ic_up));
        }
        if(getIntent().getExtras()!=null) {
            activityFrom = getIntent().getExtras().getString("extra_activity_from");
            if(getIntent().getExtras().containsKey("meltarex.intent.extra.is_class_incharge")) {
                isClassIncharge = getIntent().getExtras().getBoolean("meltarex.intent.extra.is_class_incharge");
            }
        }

        // The filter button and the header bar are made visible on every launch.
        fab.setVisibility(View.VISIBLE);
        getSupportActionBar().setTitle(AppUtils.formatTitle("Classes"));
        mLayout.setVisibility(View.VISIBLE);
        setupRecyclerView();
        progressDialog = new LoadingDialog(this,
                "Please wait...");

        // The seven teacher-side sources load the teacher's timetable classes; every other source,
        // including TestAdmin and the admin tags, loads classes by category.
        if(activityFrom.equalsIgnoreCase("teacher") ||
                activityFrom.equalsIgnoreCase("teacherDownload") ||
                activityFrom.equalsIgnoreCase("teacherDiary") ||
                activityFrom.equalsIgnoreCase("teacherPerformance") ||
                activityFrom.equalsIgnoreCase("Study Videos") ||
                activityFrom.equalsIgnoreCase("Study Links") ||
                activityFrom.equalsIgnoreCase("Online Schedule")){
            loadTeacherTimeTable();
        }else {
            loadClasses();
        }
    }

    // On destroy this activity dismiss the loading dialog
    @Override
    protected void onDestroy() {
        if (progressDialog!=null) progressDialog.dismissDialog(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated; returning true still lets the options menu be displayed.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home (the toolbar up arrow) and item id 1 both close the screen; other ids are passed to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case 1:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
