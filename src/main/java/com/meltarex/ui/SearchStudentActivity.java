/*
 * Lets a user search students by name through the shared API client and act on each result.
 * searchStudents reads the search field, posts a JSON query built from session preferences, and on
 * reply fills the adapter or shows the no-record layout. setupRecyclerView creates that adapter,
 * whose row callback stores the chosen student and opens a screen chosen by the tapped view's id.
 * Phone actions go through a permission request with code 4, which onRequestPermissionsResult
 * answers. onCreate must bind views and create the dialog and adapter before any search runs, and
 * a profile screen that returns RESULT_OK reruns the search.
 */
package com.meltarex.ui;

import app.homework.PreviousHomeworkFragment;
import app.model.Student;
import app.adapter.BooleanDeserializer;
import base.BaseActivity;
import app.network.api.ApiClient;
import prefs.PreferenceHelper;
import util.AppUtils;
import utils.LoadingDialog;
import network.NetworkUtils;
import utils.PermissionUtils;
import util.SessionPrefs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.meltarex.Fragment.PreviousWarningCardFragment;
import com.meltarex.R;
import com.meltarex.adapter.SearchStudentAdapter;

import java.util.ArrayList;

public class SearchStudentActivity extends BaseActivity {
    private LoadingDialog loadingDialog;
    /**
     * Set by every row callback and read later by the call paths and the permission result, so it
     * stays null until a row is tapped.
     */
    private Student selectedStudent;
    /**
     * Created in setupRecyclerView; searchStudents clears it, so it must exist before the first
     * search.
     */
    private SearchStudentAdapter adapter;
    @BindView(R.id.recyclerSearchStudent)
    RecyclerView mRecyclerView;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.imageView)
    ImageView imgCross;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_student;
    }

    @SuppressLint("NewApi")
    private void requestCallPermission() {
        this.requestPermissions(PermissionUtils.PERMISSIONS, 4);
    }
    private void searchStudents() {
        hideKeyboard();
        // Empty text only shows a toast and sends nothing; whitespace still counts as text because
        // TextUtils.isEmpty checks length only.
        if (TextUtils.isEmpty(this.edtSearch.getText().toString())) {
            Toast.makeText(this, "Please enter name to search.", Toast.LENGTH_SHORT).show();
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            this.loadingDialog.show();
            // Old results are cleared before the call, so a failed or empty reply leaves the list
            // blank.
            this.adapter.clear();
            JsonObject jsSearchStudent = new JsonObject();
            jsSearchStudent.addProperty("DbCon", SessionPrefs.getDbCon(this));
            jsSearchStudent.addProperty("IsCord", SessionPrefs.getIsCord(this));
            jsSearchStudent.addProperty("Searchstring", this.edtSearch.getText().toString());
            // For user type 3 the stored teacher id is parsed as an int, and any other type sends
            // -1; parseInt throws NumberFormatException on a non-numeric id.
            jsSearchStudent.addProperty("TeacherId", SessionPrefs.getUserType(this) == 3 ? Integer.parseInt(SessionPrefs.getTeacherId(this)) : -1);
            // The call is asynchronous; both callbacks run later on reply, and every path through
            // them ends by closing the loading dialog.
            ApiClient.getInstance(this).getApiService().searchStudents(AppUtils.getAuthToken(this), jsSearchStudent).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                  Toast toast;
                  // A non-2xx HTTP reply skips to the else at the bottom and shows the HTTP
                  // message.
                  if (response.isSuccessful()) {
                        if (response.body() != null) {

                            // Status OK only closes the dialog and returns, leaving the list
                            // cleared and the no-record layout in whatever state it had.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (SearchStudentActivity.this.loadingDialog != null && SearchStudentActivity.this.loadingDialog.isShowing()) {
                                    SearchStudentActivity.this.loadingDialog.dismiss();
                                }
                                return;
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // Students set to JSON null gives a toast without changing the
                                // no-record layout.
                                if (!response.body().get("Students").isJsonNull()) {
                                    JsonArray array = response.body().getAsJsonArray("Students");
                                    ArrayList<Student> list = new ArrayList<>();
                                    if (array.size() > 0) {
                                        // Lenient parsing with BooleanDeserializer registered for
                                        // primitive boolean makes Student's boolean fields go
                                        // through that adapter instead of Gson's default.
                                        Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(Boolean.TYPE, new BooleanDeserializer()).create();
                                        for (int index = 0; index < array.size(); index++) {
                                            list.add(gson.fromJson(array.get(index).getAsJsonObject(), Student.class));
                                        }
                                        // For example, a three-element array yields three rows,
                                        // and the no-record layout is hidden.
                                        SearchStudentActivity.this.adapter.addItems(list);
                                        SearchStudentActivity.this.adapter.notifyDataSetChanged();
                                        SearchStudentActivity.this.mLayoutNoRecord.setVisibility(View.GONE);
                                    } else {
                                        SearchStudentActivity.this.mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        toast = Toast.makeText(SearchStudentActivity.this, "No record found.", Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                } else {
                                    toast = Toast.makeText(SearchStudentActivity.this, "No record found.", Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            } else {
                                // Any other Status shows response.message(), which is the HTTP
                                // reason phrase, not a field of the body.
                                toast = Toast.makeText(SearchStudentActivity.this, response.message(), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        } else {
                            toast = Toast.makeText(SearchStudentActivity.this, response.message(), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                      // Reached for every successful HTTP reply except Status OK, which returned
                      // above.
                      if (SearchStudentActivity.this.loadingDialog != null) {
                          SearchStudentActivity.this.loadingDialog.hide(SearchStudentActivity.this);
                      }
                    } else {
                        if (SearchStudentActivity.this.loadingDialog != null) {
                            SearchStudentActivity.this.loadingDialog.hide(SearchStudentActivity.this);
                        }
                        Toast.makeText(SearchStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Retrofit calls this for network errors and for exceptions while building the
                    // request or converting the reply.
                    if (SearchStudentActivity.this.loadingDialog != null) {
                        SearchStudentActivity.this.loadingDialog.hide(SearchStudentActivity.this);
                    }
                    Toast.makeText(SearchStudentActivity.this, SearchStudentActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    private void setupRecyclerView() {
        this.mRecyclerView.setHasFixedSize(true);
        this.adapter = new SearchStudentAdapter(new SearchStudentAdapter.OnStudentActionListener() {
            @Override
            public void onStudentAction(View view, Student student, int type) {
                Intent intent;
                Bundle bundle = null;
                // Stored before branching so that permission callbacks, which run later, can still
                // reach this student's phone.
                SearchStudentActivity.this.selectedStudent = student;
                // Dispatch goes by the id of the tapped view inside the row; each branch that
                // opens a screen sets intent and bundle, and the block at the end starts it.
                int id = view.getId();
               // Attendance, notice and homework all open FragmentHolderActivity and differ only
               // in the frag_tag string and the ids they pass.
               if(id == R.id.btn_attandance)
               {
                   bundle = new Bundle();
                   bundle.putString("meltarex.intent.extra.frag_tag", "AttendanceReport");
                   bundle.putInt("meltarex.intent.extra.STUDENT_ID", student.getStudentId());
                   bundle.putString("meltarex.intent.extra.name", student.getName());
                   bundle.putString("extra_activity_from", "Admin Student List");
                   intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
               } else if(id == R.id.btn_notice)
               {
                   bundle = new Bundle();
                   bundle.putString("meltarex.intent.extra.frag_tag", "PreviousNoticeFragment");
                   // Notices are keyed by parent id, passed as a String, unlike the int student id
                   // the other branches use.
                   bundle.putString("meltarex.intent.extra.PARENT_ID", String.valueOf(student.getParentId()));
                   bundle.putString("meltarex.intent.extra.name", student.getName());
                   intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
               } else if(id == R.id.btn_homework)
               {
                   bundle = new Bundle();
                   bundle.putString("meltarex.intent.extra.frag_tag", PreviousHomeworkFragment.TAG);
                   bundle.putInt("meltarex.intent.extra.STUDENT_ID", student.getStudentId());
                   bundle.putString("meltarex.intent.extra.name", student.getName());
                   bundle.putString("extra_activity_from", "Admin Student List");
                   intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
               }else if(id == R.id.btn_dot)
               {
                   // type comes from the adapter with the btn_dot tap; values 1 to 6 are handled,
                   // and any other value opens nothing.
                   switch (type) {
                       case 1:
                           bundle = new Bundle();
                           bundle.putInt("meltarex.intent.extra.STUDENT_ID", student.getStudentId());
                           bundle.putInt("meltarex.intent.extra.CLASS_ID", student.getClassId());
                           bundle.putString("extra_activity_from", "ParentPerformance");
                           bundle.putString("meltarex.intent.extra.CLASS_NAME", student.getName());
                           intent = new Intent(SearchStudentActivity.this, PerformanceActivity.class);
                           break;
                       case 2:
                           bundle = new Bundle();
                           bundle.putString("extra_activity_from", "GalleryAdmin");
                           bundle.putInt("meltarex.intent.extra.ID", student.getStudentId());
                           bundle.putString("extra_entity_for", "Student");
                           bundle.putString("meltarex.intent.extra.name", student.getName());
                           intent = new Intent(SearchStudentActivity.this, GalleryActivity.class);
                           break;
                       case 3:
                           bundle = new Bundle();
                           bundle.putString("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                           // The warning card screen gets the student id as a String, while other
                           // screens get an int under the same key.
                           bundle.putString("meltarex.intent.extra.STUDENT_ID", String.valueOf(student.getStudentId()));
                           bundle.putString("meltarex.intent.extra.CALL_FROM", "Dashboard");
                           intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                           break;
                       case 4:
                           bundle = new Bundle();
                           bundle.putInt("meltarex.intent.extra.STUDENT_ID", student.getStudentId());
                           bundle.putString("meltarex.intent.extra.CALL_FROM", "StudentLeaves");
                           intent = new Intent(SearchStudentActivity.this, LeaveApplicationsActivity.class);
                           break;
                       case 5:
                           bundle = new Bundle();
                           // The IsEasyFee preference picks one of the two fee screens, and both
                           // receive the admission number.
                           if (new PreferenceHelper().getBoolean(SearchStudentActivity.this, "IsEasyFee")) {
                               intent = new Intent(SearchStudentActivity.this, AdminEasyFeeDetailsActivity.class);
                           } else {
                               intent = new Intent(SearchStudentActivity.this, FeeDetailsActivity.class);
                           }
                           bundle.putString("meltarex.intent.extra.Student Admission Code", student.getAdmissionNo());
                           break;
                       case 6:
                           // Case 6 places a direct call when the permissions are held; otherwise
                           // it shows a rationale Snackbar or requests the permissions, and it
                           // opens no screen.
                           if (PermissionUtils.hasPermissions(SearchStudentActivity.this, PermissionUtils.PERMISSIONS)) {
                               SearchStudentActivity.this.callStudent(selectedStudent);
                               intent = null;
                               break;
                           } else if (PermissionUtils.shouldShowRationale(SearchStudentActivity.this, PermissionUtils.PERMISSIONS)) {
                               // The indefinite Snackbar stays until the user presses OK, which
                               // only then sends the request.
                               Snackbar.make(SearchStudentActivity.this.mRecyclerView, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                                   @Override
                                   public void onClick(View view) {
                                       SearchStudentActivity.this.requestCallPermission();
                                   }
                               }).show();
                               intent = null;
                               break;
                           } else {
                               SearchStudentActivity.this.requestCallPermission();
                               intent = null;
                               bundle = null;
                           }
                       // Reached for unknown types and by fall-through from the last branch of
                       // case 6; either way nothing is started.
                       default:
                           intent = null;
                           break;
                   }
               }else if(id == R.id.txt_contactNumber)
               {
                   // Tapping the number opens the dialer instead of calling, after the same
                   // permission check as case 6; a later grant opens the dialer from
                   // onRequestPermissionsResult.
                   if (PermissionUtils.hasPermissions(SearchStudentActivity.this, PermissionUtils.PERMISSIONS)) {
                       AppUtils.openDialer(SearchStudentActivity.this, SearchStudentActivity.this.selectedStudent.getPhone());
                       intent = null;
                   } else if (PermissionUtils.shouldShowRationale(SearchStudentActivity.this, PermissionUtils.PERMISSIONS)) {
                       Snackbar.make(SearchStudentActivity.this.mRecyclerView, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                           @Override
                           public void onClick(View view) {
                               SearchStudentActivity.this.requestCallPermission();
                           }
                       }).show();
                       intent = null;
                   } else {
                       SearchStudentActivity.this.requestCallPermission();
                       intent = null;
                   }
               }else{
                   intent = null;
                   // Any other view, such as the row itself, opens the profile for result with
                   // request code 200 and passes the Student object as an extra, so Student must
                   // be Parcelable or Serializable.
                   SearchStudentActivity.this.startActivityForResult(new Intent(SearchStudentActivity.this, ProfileActivityNew.class).putExtra("meltarex.intent.extra.STUDENT_ID", student.getStudentId()).putExtra("meltarex.intent.extra.diary_item", student), 200);
               }
               // bundle stays null on paths that start nothing; a null intent means the branch has
               // already acted or had nothing to do.
               if (intent != null) {
                   if (bundle != null) {
                       intent.putExtras(bundle);
                   }
                   SearchStudentActivity.this.startActivity(intent);
               }
            }
        });
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.mRecyclerView.setAdapter(this.adapter);
    }
    @SuppressLint("MissingPermission")
    public void callStudent(Student student) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // Colons are dropped and only the text before the first comma is dialed, e.g. " 98:76,
        // 5544" becomes "9876, 5544" after trim, then "9876", giving "tel:9876".
        String trim = student.getPhone().replace(":", "").trim();
        if (trim.contains(",")) {
            trim = trim.split(",")[0];
        }
        intent.setData(Uri.parse("tel:" + trim));
        startActivity(intent);
    }

    @OnClick
    public void onClick(View view) {
        if (view.getId() == R.id.imageView) {
            this.edtSearch.setText("");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 matches the profile launch.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // Refreshes the results using the text still in the search field.
            searchStudents();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because the toolbar code, the listeners and setupRecyclerView
        // all use the bound views.
        ButterKnife.bind(this);
        // Created before any search can run, since searchStudents shows it right away.
        this.loadingDialog = new LoadingDialog(this, "Please wait...");
        if (hasToolbar()) {
            setToolbar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Student Search");
        }
        AppUtils.setSearchIcon(this.edtSearch, R.drawable.ic_search_black_24dp, this);
        this.edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_GO) {
                    searchStudents();
                }
                return true;
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The cross icon shows only while the field holds text.
                if (editable.length() > 0) {
                    imgCross.setVisibility(View.VISIBLE);
                } else {
                    imgCross.setVisibility(View.GONE);
                }
            }
        });
        // setupRecyclerView must run before the search below that the extra triggers, because
        // searchStudents calls adapter.clear().
        setupRecyclerView();
        // A caller that passes a name extra has the search run at once with that name.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("meltarex.intent.extra.name")) {
            this.edtSearch.setText(getIntent().getExtras().getString("meltarex.intent.extra.name"));
            searchStudents();
        }

        // Handles the keyboard's search action; other actions return false so the system's default
        // handling still runs.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStudents();
                    return true; // Indicate the action is handled
                }
                return false;
            }
        });

        // Keeps the keyboard closed when the screen opens, even though the search field can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 4 matches requestCallPermission; any other code is passed to the superclass.
        if (requestCode == 4) {
            Snackbar snackbar;
            Snackbar.Callback callback;
            // On a grant, the dialer opens once the Snackbar is shown, for selectedStudent's
            // phone; it opens the dialer rather than placing a call, even when the request came
            // from case 6.
            if (PermissionUtils.isGranted(grantResults)) {
                snackbar = Snackbar.make(this.mRecyclerView, "Permission granted.", Snackbar.LENGTH_SHORT);
                callback = new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);
                        AppUtils.openDialer(SearchStudentActivity.this, SearchStudentActivity.this.selectedStudent.getPhone());
                    }
                };
            } else {
                // A denial only shows a longer Snackbar, and its callback adds nothing to the
                // default behaviour.
                snackbar = Snackbar.make(this.mRecyclerView, "Permissions not granted. ", Snackbar.LENGTH_LONG);
                callback = new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                    }
                };
            }
            snackbar.setCallback(callback).show();
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
