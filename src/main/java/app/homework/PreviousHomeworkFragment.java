/*
 * Shows a teacher class's previous works as a list, fetched through the app's API client in chunks
 * of 20 and appended as the user scrolls. onCreateView reads the arguments and picks the source: a
 * student day report, a JSON array passed in, or by default loadPreviousWorks. Every source ends
 * in showWorks, which turns the JSON into Homework items, fills the adapter and updates the shared
 * paging state chunkStart and hasMorePages. The filter dialog, a restore, and an OK result from
 * the detail or new-work screen all reset chunkStart to -1 and load again from the beginning.
 */
package app.homework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltarex.Fragment.NewHomeworkFragment;
import com.meltarex.R;
import com.meltarex.adapter.PreviousWorkAdapterNew;
import com.meltarex.dialog.HomeworkFilterDialog;
import com.meltarex.ui.FragmentHolderActivity;
import com.meltarex.ui.ViewDetailsActivity;
import com.meltarex.ui.widget.CalendarOptionsDialog;

import java.util.ArrayList;
import java.util.Calendar;

import app.adapter.BooleanDeserializer;
import network.NetworkUtils;
import app.model.Homework;
import app.model.MenuItemModel;
import app.network.api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.AppUtils;
import util.DateUtils;
import util.EndlessScrollListener;
import utils.LoadingDialog;
import util.SessionPrefs;

public class PreviousHomeworkFragment extends Fragment {

    /**
     * Request code for both the detail screen and the new-work screen. onActivityResult matches it
     * so that either screen can trigger a full reload.
     */
    private static final int HOMEWORK_UPDATE = 101;

    RecyclerView recyclerView;
    private PreviousWorkAdapterNew adapter;
    TextView emptyText;
    /**
     * Starts false, so scrolling triggers no load until showWorks has seen a full chunk. It is
     * also set back to true after a failed or refused load so the next scroll can retry.
     */
    private boolean hasMorePages;

    RelativeLayout noRecordLayout;

    ImageView noRecordImage;

    /**
     * classId and subjectId start at -1 and are replaced from the arguments. Bundle.getInt gives 0
     * for a missing CLASS_ID, while subjectId keeps -1 unless SUBID is present. teacherClassId is
     * the value sent with every previous-works request.
     */
    private int teacherClassId, classId = -1, subjectId = -1;
    // Id of the last loaded work, sent as the next chunk start; -1 loads from the beginning
    private int chunkStart = -1;

    /**
     * When true, onCreateView ends with loadPreviousWorks. The student-report and JSON argument
     * paths clear it so that only their own data is shown.
     */
    private boolean firstLoad = true;

    /**
     * Set in onAttach and cleared in onDetach. Every network callback checks it for null and stops
     * before touching views or toasts once the fragment has left its activity.
     */
    private Context attachedContext;

    /**
     * Built in onCreateView before any request can run. Each request shows it, each callback
     * outcome dismisses it, and onDestroyView dismisses it if a reply never arrived.
     */
    private LoadingDialog progressDialog;

    FloatingActionButton addButton;
    public static String TAG = "PreviousHomeworkFragment";

    private boolean isAdmin;
    private String teacherId, className;
    /**
     * Chosen in the filter dialog, where index 1 means true. It is sent as ShowInactive, and
     * showWorks copies it onto every loaded item as its draft flag.
     */
    private boolean showInactive = false;

    /**
     * Assigned only from a successful day report, holding the same array that is passed to
     * showWorks.
     */
    private JsonArray works;

    /**
     * Read from the arguments only on the "Admin Student List" path and sent as StudentId in the
     * day report request.
     */
    private int studentId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves the list as it is. On RESULT_OK, resetting
        // chunkStart makes showWorks clear the adapter before adding the fresh first chunk.
        if (requestCode == HOMEWORK_UPDATE) {
            if (resultCode == Activity.RESULT_OK) {
                chunkStart = -1;
                loadPreviousWorks();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment would get no onCreateOptionsMenu or onOptionsItemSelected
        // calls.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only user type 1 gets item id 2, the plus icon, which opens the new-work screen. Every
        // user gets item id 1, which opens the legend dialog. These ids must match the cases in
        // onOptionsItemSelected.
        if (SessionPrefs.getUserType(getActivity()) == 1) {
            menu.add(Menu.NONE, 2, 2, "")
                    .setIcon(getResources().getDrawable(R.drawable.plus)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        // The two flags are separate bits (2 and 4), so adding them gives the same value as OR-ing
        // them.
        menu.add(Menu.NONE, 1, 1, "").setIcon(R.drawable.info).setShowAsActionFlags((MenuItem.SHOW_AS_ACTION_ALWAYS + MenuItem.SHOW_AS_ACTION_WITH_TEXT));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        addButton = view.findViewById(R.id.fab);
        addButton.setVisibility(View.VISIBLE);
        recyclerView = view.findViewById(R.id.recyclerPreviousWork);
        emptyText = view.findViewById(R.id.empty_text);
        noRecordLayout = view.findViewById(R.id.relative_no_record);

        noRecordImage = view.findViewById(R.id.image_no_record);
        Drawable newImg = ContextCompat.getDrawable(getActivity(), R.drawable.homework);
        // The copy is mutated so that the color filter below tints only this image and not other
        // users of the same resource drawable.
        newImg = newImg.getConstantState().newDrawable().mutate();
        newImg.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        noRecordImage.setBackground(newImg);

        emptyText.setText("Work not found.");

        // The floating button opens the active/inactive filter rather than adding a work. The
        // current choice is passed as 1 or 0, and a new choice restarts paging from an empty
        // adapter.
        addButton.setOnClickListener(view1 -> {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            HomeworkFilterDialog dialog = new HomeworkFilterDialog(getActivity(), showInactive ? 1 : 0, "Homework", index -> {
                showInactive = index == 1;
                chunkStart = -1;
                adapter.clearWorks();
                loadPreviousWorks();
            });
            dialog.show(fm, "");
        });

        // A tap on the approval-status icon restores that work. Any other tap opens the details
        // for result, unless the item is locked, in which case nothing happens.
        adapter = new PreviousWorkAdapterNew(new PreviousWorkAdapterNew.OnWorkClickListener() {
            @Override
            public void onItemClick(View v, Homework item, int position) {
                if (v.getId() == R.id.img_approved_status) {
                    restoreWork(item.getWorkId());
                } else if (!item.isLocked()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("meltarex.intent.extra.TYPE", item.getWorkType());

                    try {
                        // Test and Assignment get date and time in "MMM dd yyyy hh:mma", and every
                        // other type gets the date alone in "MMM dd, yyyy". If parsing throws, the
                        // key is left out of the bundle and the remaining extras are still filled.
                        bundle.putString("meltarex.intent.extra.DATE", !item.getWorkType().equalsIgnoreCase("Test") && !item.getWorkType().equalsIgnoreCase("Assignment") ? DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", item.getWorkDate(), "MMM dd, yyyy") : DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", item.getWorkDate(), "MMM dd yyyy hh:mma"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        bundle.putString("meltarex.intent.extra.SELECTED_DATE", !item.getWorkType().equalsIgnoreCase("Test") && !item.getWorkType().equalsIgnoreCase("Assignment") ? DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", item.getSelectedDate(), "MMM dd, yyyy") : DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", item.getSelectedDate(), "MMM dd yyyy hh:mma"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    bundle.putString(AppUtils.EXTRA_TITLE, item.getTitle());
                    bundle.putString("meltarex.intent.extra.DESCRIPTION", item.getDescription());
                    bundle.putString("meltarex.intent.extra.SUBJECT", item.getSubject());
                    bundle.putString("meltarex.intent.extra.TEACHER", item.getTeacher());
                    bundle.putString("meltarex.intent.extra.CLASS_NAME", item.getClassName());
                    bundle.putInt("meltarex.intent.extra.WORK_ID", item.getWorkId());
                    bundle.putInt("meltarex.intent.extra.APPROVAL_STATUS", item.getApprovalStatus());
                    bundle.putString("meltarex.intent.extra.CALL_FROM", PreviousHomeworkFragment.class.getSimpleName());
                    bundle.putParcelableArrayList("meltarex.intent.extra.IMAGES", item.getImages());
                    bundle.putBoolean("meltarex.intent.extra.enable_comment", item.isCommentEnabled());
                    bundle.putBoolean("meltarex.intent.extra.is_solution", item.isSolution());
                    bundle.putString(AppUtils.EXTRA_NOTE, item.getNote());
                    bundle.putString(AppUtils.EXTRA_TITLE, item.getTitle());
                    bundle.putString("meltarex.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                    bundle.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                    bundle.putInt("meltarex.intent.extra.CLASS_ID", classId);
                    bundle.putInt("meltarex.intent.extra.SUBID", subjectId);
                    bundle.putBoolean("meltarex.intent.extra.is_admin", isAdmin);
                    bundle.putBoolean("meltarex.intent.extra.is_delete", true);
                    // The link and file URLs are added only when non-empty, so the detail screen
                    // finds those keys missing rather than empty.
                    if (!TextUtils.isEmpty(item.getLinkUrl())) {
                        bundle.putString(AppUtils.EXTRA_LINK_URL, item.getLinkUrl());
                    }
                    if (!TextUtils.isEmpty(item.getFileUrl())) {
                        bundle.putString(AppUtils.EXTRA_FILE_URL, item.getFileUrl());
                    }
                    // Started for result with HOMEWORK_UPDATE, so a change reported back with
                    // RESULT_OK reloads the list.
                    startActivityForResult(new Intent(getActivity(), ViewDetailsActivity.class).putExtras(bundle), HOMEWORK_UPDATE);
                }
            }
        });

        recyclerView.setHasFixedSize(true);
        // The same layout manager goes to the scroll listener below, which reads its positions to
        // decide when onLoadMore fires.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (hasMorePages) {
                    // This is cleared before the request starts, so further scroll callbacks while
                    // it is in flight don't fire duplicate loads. showWorks sets it back to true
                    // after a full chunk, and a load that fails, is refused or finds no network does too.
                    hasMorePages = false;
                    loadPreviousWorks();
                }
            }
        });

        String text = "Please wait...";
        // Created before the argument checks, because the day report path below shows it at once.
        progressDialog = new LoadingDialog(getActivity(), text);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Only the value "Admin Student List" turns off the default load. Any other value
            // leaves firstLoad true. The JSON key is checked only when this key is absent.
            if (arguments.containsKey("extra_activity_from")) {
                if (arguments.getString("extra_activity_from").equalsIgnoreCase("Admin Student List")) {
                    studentId = arguments.getInt("meltarex.intent.extra.STUDENT_ID");
                    firstLoad = false;
                    if (NetworkUtils.isConnected(getActivity())) {
                        progressDialog.show();
                        loadStudentDayReport();
                    } else {
                        // Without a network the report is not retried, and the list stays empty.
                        Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (arguments.containsKey("meltarex.intent.extra.JSON")) {
                // Works passed in as JSON are shown directly, and the network load below is turned
                // off, as the student-report path does.
                firstLoad = false;
                // chunkStart is still -1 here, so an empty array shows the no-record view.
                showWorks(new JsonParser().parse(arguments.getString("meltarex.intent.extra.JSON")).getAsJsonArray());
            }
            // These are read before the load at the end of this method, so the first
            // previous-works request already carries the right teacherClassId.
            teacherClassId = arguments.getInt("meltarex.intent.extra.TEACHER_CLASS_ID");
            classId = arguments.getInt("meltarex.intent.extra.CLASS_ID");
            teacherId = arguments.getString("meltarex.intent.extra.TEACHER_ID");
            className = arguments.getString("meltarex.intent.extra.CLASS_NAME");
            if (arguments.containsKey("meltarex.intent.extra.SUBID")) {
                subjectId = arguments.getInt("meltarex.intent.extra.SUBID");
            }
            if (arguments.containsKey("meltarex.intent.extra.is_admin")) {
                isAdmin = arguments.getBoolean("meltarex.intent.extra.is_admin");
            }

        }

        // Runs last, after the arguments have set teacherClassId.
        if (firstLoad) {
            loadPreviousWorks();
        }
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null) {
            // Closes a dialog still open from a request that has not answered before the view is
            // gone.
            progressDialog.dismiss(attachedContext);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Tells pending callbacks that the fragment is detached.
        attachedContext = null;
    }


    /**
     * Posts a PENDING day report request for studentId. Status "OK" only closes the dialog,
     * "Success" shows DayReport.Works through showWorks, and any other status toasts the server
     * Message.
     */
    private void loadStudentDayReport() {
        JsonObject jsonObject = new JsonObject();
        Calendar calendar = Calendar.getInstance();
        // The effective date is tomorrow. Calendar.add carries over into the next month or year as
        // needed.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        String currentDate = DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis());
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(getActivity()));
        jsonObject.addProperty("EffectiveDate", currentDate);
        jsonObject.addProperty("EffectiveText", "PENDING");
        jsonObject.addProperty("StudentId", studentId);

        ApiClient.getInstance(getActivity()).getApiService().getDayReport(AppUtils.getAuthToken(getActivity()), jsonObject)
                .enqueue(new Callback<JsonObject>() {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The dialog is left open on this early return, and onDestroyView
                        // dismisses it.
                        if (attachedContext == null) return;
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // "OK" is checked first and returns at once, leaving the list
                                // untouched. The dismiss at the end of this method is skipped on
                                // that path, so the dialog is closed here.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                    if (progressDialog != null) progressDialog.dismiss(getActivity());
                                    return;
                                } else {
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        JsonObject object = response.body().getAsJsonObject("DayReport");
                                        works = object.getAsJsonArray("Works");
                                        showWorks(works);
                                    } else {
                                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } else {
                                Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        }

                        if (progressDialog != null) progressDialog.dismiss(getActivity());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (attachedContext == null) return;
                        Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismiss(getActivity());
                        }
                    }
                });
    }

    private void loadPreviousWorks() {
        // A missing network re-arms hasMorePages so that a later scroll tries the same chunk
        // again.
        if (!NetworkUtils.isConnected(getActivity())) {
            hasMorePages = true;
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(getActivity()));
        jsonObject.addProperty("TeacherClassId", teacherClassId);
        // This chunk size must match the 20 that showWorks compares against when deciding whether
        // more pages may exist.
        jsonObject.addProperty("ChunkSize", 20);
        // With -1 the server is asked for the first chunk. Otherwise it is the id of the last work
        // shown.
        jsonObject.addProperty("ChunkStart", chunkStart);
        jsonObject.addProperty("ShowInactive", showInactive);

        ApiClient.getInstance(attachedContext).getApiService().getPreviousWorks(AppUtils.getAuthToken(getActivity()), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (attachedContext == null) return;
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // A null PrevWorks skips showWorks, so hasMorePages stays as
                                    // the scroll listener left it and the visible list does not
                                    // change.
                                    if (!response.body().get("PrevWorks").isJsonNull()) {
                                        JsonArray jsonArray = response.body().getAsJsonArray("PrevWorks");
                                        showWorks(jsonArray);
                                    }

                                } else {
                                    // Each failure branch here sets hasMorePages back to true
                                    // before its toast, so the user can retry by scrolling.
                                    hasMorePages = true;
                                    Toast.makeText(attachedContext, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                hasMorePages = true;
                                Toast.makeText(attachedContext, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            hasMorePages = true;
                            Toast.makeText(attachedContext, response.message(), Toast.LENGTH_SHORT).show();
                        }

                        if (progressDialog != null) {
                            progressDialog.dismiss(attachedContext);
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // This is set before the detached check, unlike the other branches, so the
                        // flag is re-armed even when no UI is updated.
                        hasMorePages = true;
                        if (attachedContext == null) return;
                        Toast.makeText(attachedContext, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismiss(attachedContext);
                        }
                    }
                });
    }

    /**
     * Uses a lenient Gson with a custom boolean deserializer to turn each JSON object into a
     * Homework. Every item is marked read-only and flagged as draft when inactive works are shown.
     * The batch is then appended to the adapter, and the list is swapped in for the no-record
     * view.
     */
    private void showWorks(JsonArray objects) {
        Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
        ArrayList<Homework> arrayList = new ArrayList<>();
        if (objects.size() > 0) {
            // The adapter is cleared only for a load from the beginning, when chunkStart is still
            // -1. Later chunks are appended. An empty array skips this, so the adapter keeps its
            // items, and the no-record view is shown only for a load from the beginning.
            if (chunkStart == -1) {
                adapter.clearWorks();
            }
            for (int i = 0; i < objects.size(); i++) {
                Homework homework = gson.fromJson(objects.get(i).getAsJsonObject(), Homework.class);
                homework.setReadOnly(true);
                homework.setDraft(showInactive);
                arrayList.add(homework);
                // After the loop chunkStart holds the id of the last item in the array, so the
                // server's ordering decides where the next chunk starts.
                chunkStart = homework.getWorkId();
            }
            adapter.addWorks(arrayList);
            adapter.notifyDataSetChanged();
            noRecordLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Paging continues only after a full chunk. For example, 20 items set the flag and
            // lead to one more request. If that returns 7 items, the flag is cleared. If it
            // returns an empty array, chunkStart is no longer -1, so the list stays as it is and
            // the flag stays false.
            if (objects.size() >= 20) {
                hasMorePages = true;
            } else {
                hasMorePages = false;
            }
        } else if (chunkStart == -1) {
            noRecordLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Item 1 shows a legend dialog. User type 2 gets the four type and calendar entries, and every
     * other user also gets the three approval states. Item 1 breaks out to the superclass call,
     * while item 2 returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle bundle = new Bundle();
        switch (item.getItemId()) {
            case 1:
                FragmentManager fm = getActivity().getSupportFragmentManager();
                ArrayList<MenuItemModel> menuList = new ArrayList<>();
                menuList.add(new MenuItemModel(R.drawable.ic_homework, "Homework", ""));
                menuList.add(new MenuItemModel(R.drawable.ic_test_color, "Test", ""));
                menuList.add(new MenuItemModel(R.drawable.ic_assignment, "Assignment", ""));
                menuList.add(new MenuItemModel(R.drawable.add_event, "Save to Calender", ""));
                if (SessionPrefs.getUserType(getActivity()) != 2) {
                    menuList.add(new MenuItemModel(R.drawable.ic_waiting, "Pending for approval", ""));
                    menuList.add(new MenuItemModel(R.drawable.ic_approved, "Approved", ""));
                    menuList.add(new MenuItemModel(R.drawable.ic_not_approved, "Not Approved", ""));
                }
                CalendarOptionsDialog dialog = new CalendarOptionsDialog(getActivity(), menuList);
                dialog.show(fm, "");
                break;
            case 2:
                bundle.putBoolean("meltarex.intent.extra.DATE", true);
                bundle.putString("meltarex.intent.extra.frag_tag", NewHomeworkFragment.FRAGMENT_TAG);
                bundle.putString("meltarex.intent.extra.CLASS_NAME", className);
                bundle.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                // The holder activity picks its fragment by frag_tag. It is started for result so
                // that a newly added work triggers a reload.
                startActivityForResult(new Intent(getActivity(), FragmentHolderActivity.class).putExtras(bundle), HOMEWORK_UPDATE);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks the server to revive one work by id. The dialog is dismissed on every reply outcome.
     * The try block covers building and enqueueing the request, not the callbacks.
     */
    private void restoreWork(int workId) {
        if (!NetworkUtils.isConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(getActivity()));
            jsonObject.addProperty("Id", workId);

            ApiClient.getInstance(getActivity()).getApiService().reviveHomework(AppUtils.getAuthToken(getActivity()), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (attachedContext == null) return;
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        // The reload waits until the snackbar is dismissed. It
                                        // then restarts paging from an empty adapter so that the
                                        // restored work reappears in its place.
                                        Snackbar.make(recyclerView, "Homework restore successfully.", Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                                            @Override
                                            public void onDismissed(Snackbar transientBottomBar, int event) {
                                                super.onDismissed(transientBottomBar, event);
                                                chunkStart = -1;
                                                adapter.clearWorks();
                                                loadPreviousWorks();
                                            }

                                        }).show();

                                        if (progressDialog != null) {
                                            progressDialog.dismiss(getActivity());
                                        }

                                    } else {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss(getActivity());
                                        }
                                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss(getActivity());
                                    }
                                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(getActivity());
                                }
                                Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (attachedContext == null) return;
                            if (progressDialog != null) {
                                progressDialog.dismiss(getActivity());
                            }
                            Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
