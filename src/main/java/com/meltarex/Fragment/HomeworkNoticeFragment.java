/*
 * Shows either a student's homework or their notices in one scrolling list, and pages the items in
 * from the server using an id cursor. The activity-from argument decides which of the two is
 * shown. onCreateView reads the arguments, sets the empty-state art, builds both adapters and
 * fires the first request; after that the scroll listener and the filter dialogs call loadWorks or
 * loadNotices again. Those loaders share chunkStart, hasMore, subjectId and readStatus: each reply
 * appends items, moves chunkStart to the last item's id and decides whether another page may be
 * requested. Every network callback returns early once onDetach has cleared context.
 */
package com.meltarex.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meltarex.R;
import com.meltarex.adapter.PreviousNoticeAdapter;
import com.meltarex.adapter.PreviousWorkAdapterNew;
import com.meltarex.ui.ViewDetailsActivity;
import com.meltarex.ui.widget.CalendarOptionsDialog;

import app.adapter.BooleanDeserializer;
import app.network.api.ApiClient;
import app.model.FilterItem2;
import app.model.Homework;
import app.model.MenuItemModel;
import app.model.Notice;
import dialogs.ReadFilterDialog;
import dialogs.SubjectFilterDialog;

import java.util.ArrayList;
import java.util.Calendar;

import util.AppUtils;
import util.EndlessScrollListener;
import utils.LoadingDialog;
import util.SessionPrefs;
import util.DateUtils;

import base.BaseFragment;

import network.NetworkUtils;

/**
 * Must be attached to an AppCompatActivity, since onOptionsItemSelected casts context to one. It
 * must also receive arguments naming what it lists, since activityFrom is used without a null
 * check.
 */
public class HomeworkNoticeFragment extends BaseFragment
{
    /**
     * Set in onAttach and cleared in onDetach; the network callbacks test it for null to skip all
     * UI work after the fragment has gone.
     */
    private Context context;
    @BindView(R.id.image_no_record)ImageView mImgHW;
    @BindView(R.id.recyclerPreviousWork)RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)TextView mTxtEmpty;
    @BindView(R.id.fab)FloatingActionButton fab;
    @BindView(R.id.relative_no_record) RelativeLayout mLayoutNoRecord;
    private LoadingDialog progressDialog;
    /**
     * activityFrom selects homework mode when it equals "Homework" in any case, and notice mode
     * otherwise. callFrom is sent as EffectiveText and, unless it is "ALL", moves EffectiveDate
     * one day ahead. date and selectedDate hold the last formatted notice dates.
     */
    private String date,callFrom,activityFrom, selectedDate;
    private Bundle intentExtras;
    /**
     * Subject choices for the homework filter, filled by loadSubjects with an "All" entry of id -1
     * first; the list stays empty when the server returns no subjects.
     */
    ArrayList<FilterItem2> subjects=new ArrayList<>();
    /**
     * Fixed read-state choices built in onCreateView: -1 for all, 0 for unread, 1 for read,
     * matching the values readStatus takes.
     */
    ArrayList<FilterItem2> readFilters=new ArrayList<>();
    private PreviousWorkAdapterNew homeworkAdapter;
    private PreviousNoticeAdapter noticeAdapter;
    /**
     * chunkStart is the paging cursor: -1 asks for the first page, otherwise it holds the id of
     * the last item received. studentId comes from the arguments and goes into every list request.
     */
    private int chunkStart=-1,studentId;
    /**
     * True while another page may be fetched; the scroll listener only starts a load when it is
     * set.
     */
    private boolean hasMore=true;
    /**
     * Current filter values, sent as SubjectId and IsRead; -1 means no filter, matching the "All"
     * entries of both filter lists.
     */
    private int subjectId=-1,readStatus=-1;
    /**
     * Guards the date-only parse of notice dates: strings of 18 characters or fewer pass. Callers
     * collapse runs of spaces first, so padding inside the value cannot push it over the limit.
     */
    private boolean isDateLengthValid(String date){
        return date.length()<=18;
    }

    /**
     * Fetches the subjects for the homework filter. Users of type 2 get the per-student endpoint
     * with StudentId added; all other users keep the class endpoint. It runs alongside the first
     * loadWorks, and both callbacks hide the same progress dialog, so the dialog goes away when
     * the first of the two replies arrives.
     */
    private void loadSubjects(){
        JsonObject inputRequest=new JsonObject();
        inputRequest.addProperty("DbCon",SessionPrefs.getDbCon(getActivity()));
        inputRequest.addProperty("ClassId",SessionPrefs.getClassId(getActivity()));
        Call<JsonObject> call = ApiClient.getInstance(getActivity()).getApiService().getClassSubjects(AppUtils.getToken(getActivity()),inputRequest);
        // The request object is built before this branch, so the student call reuses DbCon and
        // ClassId and only adds StudentId.
        if(SessionPrefs.getUserType(getActivity())== 2){
            inputRequest.addProperty("StudentId",SessionPrefs.getStudentId(getActivity()));
            call=ApiClient.getInstance(getActivity()).getApiService().getClassStudentSubjects(AppUtils.getToken(getActivity()),inputRequest);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The reply can arrive after the fragment is detached; getString would then throw
                // because the fragment has no host.
                if (context == null) return;
                if(response.isSuccessful() && response.body()!=null) {
                    if(response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Subjects").isJsonNull()) {
                            JsonArray result = response.body().getAsJsonArray("Subjects");
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class,new BooleanDeserializer()).create();
                            // The list is replaced rather than appended to, so a repeat call does
                            // not duplicate entries.
                            subjects=new ArrayList<>();
                            // The "All" entry is added only when at least one subject came back.
                            // An empty reply therefore leaves the list empty, and the filter
                            // button then opens nothing.
                            if(result.size()>0){
                                subjects.add(new FilterItem2("-1","All"));
                                for(int i=0;i<result.size();i++){
                                    FilterItem2 subject=gson.fromJson(result.get(i).getAsJsonObject(), FilterItem2.class);
                                    // Every subject starts with status "0" before it reaches the
                                    // filter dialog.
                                    subject.setStatus("0");
                                    subjects.add(subject);
                                }
                            }
                        }
                    }else{
                        // A reply whose Status is not "Success" shows the server's Message and is
                        // sent to the error log together with the request that caused it.
                        Toast.makeText(getActivity(),response.body().get("Message").getAsString(),Toast.LENGTH_SHORT).show();
                        sendErrorReport(inputRequest.toString(),response.toString());
                    }
                }else{
                    Toast.makeText(getActivity(),response.message(),Toast.LENGTH_SHORT).show();
                    sendErrorReport(inputRequest.toString(),response.toString());
                }
                if(progressDialog!=null){
                    progressDialog.hideLoading(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(getActivity(),getString(R.string.not_responding),Toast.LENGTH_SHORT).show();
                if(progressDialog!=null){
                    progressDialog.hideLoading(getActivity());
                }
            }
        });
    }

    /**
     * Posts the failed request and the server reply to the logError endpoint, together with the
     * school code, service URL, token and user id from the session. It is skipped when there is no
     * network. Any exception while building or sending the report is printed and swallowed, so
     * reporting does not interrupt the screen.
     */
    private void sendErrorReport(String inputRequest, String response){
        if(!NetworkUtils.isNetworkAvailable(getActivity()))
            return;
        try{
            JsonObject errorRequest=new JsonObject();
            errorRequest.addProperty("InputRequest",inputRequest);
            errorRequest.addProperty("Response",response);
            errorRequest.addProperty("SchoolCode",SessionPrefs.getSchoolCode(getActivity()));
            errorRequest.addProperty("ServiceUrl",SessionPrefs.getServiceUrl(getActivity()));
            errorRequest.addProperty("Token",String.valueOf(AppUtils.getToken(getActivity())));
            errorRequest.addProperty("UserId",SessionPrefs.getUserId(getActivity()));
            ApiClient.getInstance(getActivity()).getApiService().logError(errorRequest).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    response.isSuccessful();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A failed report still hides the loading dialog and tells the user the server
                    // is not responding.
                    if (context == null) return;
                    if(progressDialog!=null){
                        progressDialog.hideLoading(getActivity());
                    }
                    Toast.makeText(getActivity(),getString(R.string.not_responding),Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds both adapters but attaches only the one matching activityFrom, then installs the
     * endless scroll listener that fetches further pages. It must run after activityFrom and
     * progressDialog are set, because it reads the first and the listener uses the second.
     */
    private void setupRecyclerView(){
        mRecyclerView.setHasFixedSize(true);
        // A tapped work is turned into a bundle of extras and opened in ViewDetailsActivity.
        homeworkAdapter=new PreviousWorkAdapterNew(new PreviousWorkAdapterNew.OnWorkClickListener() {
            @Override
            public void onItemClick(View v, Homework work, int pos) {
                intentExtras=new Bundle();
                intentExtras.putString("meltarex.intent.extra.TYPE",work.getWorkType());
                try {
                    // Tests and assignments keep the time of day with an AM/PM marker, while other
                    // work types show the date only. If the conversion throws, the exception is
                    // caught and the DATE extra is simply left out.
                    if(work.getWorkType().equalsIgnoreCase("Test") || work.getWorkType().equalsIgnoreCase("Assignment"))
                        intentExtras.putString("meltarex.intent.extra.DATE", DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", work.getWorkDate(), "MMM dd yyyy hh:mma"));
                    else
                        intentExtras.putString("meltarex.intent.extra.DATE", DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", work.getWorkDate(), "MMM dd, yyyy"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // The creation date goes out as SELECTED_DATE, using the same per-type
                    // formatting and the same fallback when conversion fails.
                    if(work.getWorkType().equalsIgnoreCase("Test") || work.getWorkType().equalsIgnoreCase("Assignment"))
                        intentExtras.putString("meltarex.intent.extra.SELECTED_DATE",DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss",work.getWorkCreationDate(),"MMM dd yyyy hh:mma"));
                    else
                        intentExtras.putString("meltarex.intent.extra.SELECTED_DATE", DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", work.getWorkCreationDate(), "MMM dd, yyyy"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                intentExtras.putString(AppUtils.EXTRA_TITLE,work.getTitle());
                intentExtras.putString("meltarex.intent.extra.DESCRIPTION", work.getDesc());
                intentExtras.putString("meltarex.intent.extra.SUBJECT", work.getSubject());
                intentExtras.putString("meltarex.intent.extra.TEACHER", work.getTeacherName());
                intentExtras.putString("meltarex.intent.extra.CLASS_NAME", work.getClassName());
                intentExtras.putInt("meltarex.intent.extra.WORK_ID",work.getWorkId());
                intentExtras.putBoolean("meltarex.intent.extra.is_work_submitted", work.isWorkSubmitted());
                intentExtras.putInt("meltarex.intent.extra.APPROVAL_STATUS", work.getApprovalStatus());
                // CALL_FROM carries activityFrom here, whereas notices send the
                // PreviousNoticeFragment class name.
                intentExtras.putString("meltarex.intent.extra.CALL_FROM", activityFrom);
                intentExtras.putBoolean("meltarex.intent.extra.enable_comment", work.isComment());
                intentExtras.putBoolean("meltarex.intent.extra.is_solution",work.isSolution());
                intentExtras.putString(AppUtils.EXTRA_FILE_PATH,work.getFilePath());
                intentExtras.putString(AppUtils.EXTRA_TITLE,work.getTitle());
                intentExtras.putParcelableArrayList("meltarex.intent.extra.IMAGES",work.getWorkImages());
                intentExtras.putString("meltarex.intent.extra.TEACHER_ID","");
                intentExtras.putBoolean("meltarex.intent.extra.is_admin",false);
                // Video and study links are added only when they are non-empty, so an empty link
                // leaves no key at all in the extras.
                if(!TextUtils.isEmpty(work.getVideoLink()))
                    intentExtras.putString(AppUtils.EXTRA_VIDEO_LINK,work.getVideoLink());
                if(!TextUtils.isEmpty(work.getStudyLink()))
                    intentExtras.putString(AppUtils.EXTRA_STUDY_LINK,work.getStudyLink());
                // The adapter is told about the tapped row before the detail screen opens.
                homeworkAdapter.updateItem(pos);
                startActivity(new Intent(context,ViewDetailsActivity.class).putExtras(intentExtras));
            }
        });
        // A tapped notice is turned into extras of type NOTICE for the same detail screen.
        noticeAdapter=new PreviousNoticeAdapter(context, new PreviousNoticeAdapter.NoticeClickListener() {
            @Override
            public void onItemClick(View v, Notice notice, int pos) {
                intentExtras=new Bundle();
                intentExtras.putString("meltarex.intent.extra.TYPE","NOTICE");
                intentExtras.putString(AppUtils.EXTRA_TITLE,notice.getTitle());
                // The notice date is formatted only when it is present. Double quotes are stripped
                // before parsing with MM/dd/yyyy, and the result is rewritten as MMM dd, yyyy.
                if(!TextUtils.isEmpty(notice.getNoticeDateTime())) {
                    if(isDateLengthValid(notice.getNoticeDateTime().replaceAll(" +", " ")))
                        date = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy", notice.getNoticeDateTime().replace("\"","")).toDate());
                    intentExtras.putString("meltarex.intent.extra.DATE", date);
                }
                // The creation date has no emptiness check; it is reformatted the same way
                // whenever its collapsed length is 18 or less.
                if(isDateLengthValid(notice.getNoticeCreationDate().replaceAll(" +", " ")))
                    selectedDate =DateUtils.format("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy",notice.getNoticeCreationDate().replace("\"","")).toDate());
                intentExtras.putString("meltarex.intent.extra.SELECTED_DATE", selectedDate);
                intentExtras.putString("meltarex.intent.extra.DESCRIPTION", notice.getDescription());
                intentExtras.putString("meltarex.intent.extra.CALL_FROM", PreviousNoticeFragment.class.getSimpleName());
                intentExtras.putParcelableArrayList("meltarex.intent.extra.IMAGES",notice.getNoticeImages());
                intentExtras.putString("extra_entity_for",notice.getEntityFor());
                intentExtras.putBoolean("meltarex.intent.extra.enable_comment", notice.isComment());
                intentExtras.putBoolean("meltarex.intent.extra.is_solution", false);
                intentExtras.putBoolean("meltarex.intent.extra.is_admin",false);
                intentExtras.putParcelableArrayList(AppUtils.EXTRA_ENTITIES,notice.getEntities());
                intentExtras.putString("extra_entity_for",notice.getEntityFor());
                intentExtras.putString("meltarex.intent.extra.TEACHER_ID","");
                intentExtras.putInt("meltarex.intent.extra.WORK_ID",notice.getNoticeId());
                // markAsRead updates the tapped row before the detail screen opens.
                noticeAdapter.markAsRead(pos);
                // Only users of type 3 get APPROVAL_STATUS; it is stored as a boolean here, while
                // works store it as an int.
                if(SessionPrefs.getUserType(context)==3){
                    intentExtras.putBoolean("meltarex.intent.extra.APPROVAL_STATUS", true);
                }
                startActivity(new Intent(context,ViewDetailsActivity.class).putExtras(intentExtras));
            }
        });

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context, RecyclerView.VERTICAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Only the adapter for the current mode is shown; the other one is built but never
        // attached.
        mRecyclerView.setAdapter(activityFrom.equalsIgnoreCase("Homework")?homeworkAdapter: noticeAdapter);
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if(hasMore){
                    // This is cleared before the request so repeated scroll callbacks cannot start
                    // a second load while one is pending. The response sets it again (an empty
                    // page leaves it false), and so do a failed or refused request and no network.
                    hasMore=false;
                    if(NetworkUtils.isNetworkAvailable(context)) {
                        // The dialog shown here is hidden by whichever callback of the load
                        // handles the reply.
                        progressDialog.show();
                        if(activityFrom.equalsIgnoreCase("Homework"))
                            loadWorks();
                        else
                            loadNotices();
                    }
                    else{
                        // Restoring the flag lets a later scroll try again once the network
                        // returns.
                        hasMore=true;
                        Toast.makeText(context,getString(R.string.no_network),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Enables onCreateOptionsMenu so the info item appears in the toolbar.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapters, toasts and network calls. The callbacks also test it to tell
        // whether the fragment is still attached.
        this.context = context;
    }

    /**
     * Handles the floating button, which only users of type 2 see. Homework mode opens the
     * subject-and-read filter preset with the current values; notice mode opens the read filter.
     * Choosing a filter clears the list, resets chunkStart to -1 and reloads the first page.
     */
    @OnClick
    public void OnClick(View view){
        if(view.getId()==R.id.fab){
            FragmentManager fm=getActivity().getSupportFragmentManager();
            DialogFragment dialog;
            if(activityFrom.equalsIgnoreCase("Homework")){
                // When there is no subject list, or it is empty, no dialog is opened.
                if(subjects==null || subjects.size()<=0)
                    return;
                dialog=new SubjectFilterDialog(getActivity(), subjects, readStatus, subjectId, new SubjectFilterDialog.OnSubjectSelectedListener() {
                    @Override
                    public void onSubjectSelected(int readStatus,int subjectId) {
                        // Without network the old filter values and list are kept, and only a
                        // toast is shown.
                        if(NetworkUtils.isNetworkAvailable(context)){
                            progressDialog.show();
                            HomeworkNoticeFragment.this.subjectId=subjectId;
                            HomeworkNoticeFragment.this.readStatus=readStatus;
                            homeworkAdapter.clearWorks();
                            chunkStart=-1;
                            loadWorks();
                        }else{
                            Toast.makeText(context,getString(R.string.no_network),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }else{
                dialog=new ReadFilterDialog(getActivity(), readFilters, readStatus, new ReadFilterDialog.OnReadFilterListener() {
                    @Override
                    public void onReadFilterSelected(int readStatus, String txt) {
                        if(NetworkUtils.isNetworkAvailable(context)){
                            progressDialog.show();
                            HomeworkNoticeFragment.this.readStatus=readStatus;
                            noticeAdapter.clearNotices();
                            chunkStart=-1;
                            loadNotices();
                        }else{
                            Toast.makeText(context,getString(R.string.no_network),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            // Both dialogs are shown through the host activity's fragment manager with an empty
            // tag.
            dialog.show(fm,"");
        }
    }

    /**
     * Requests one page of up to 20 notices, using the current cursor, read filter and student.
     * The reply appends to the notice adapter, moves the cursor and sets hasMore. Any refused or
     * failed call restores hasMore so that scrolling can retry. callFrom must be non-null here.
     */
    public void loadNotices(){
        JsonObject inputRequest = new JsonObject();
        Calendar calendar=Calendar.getInstance();
        // Unless callFrom is "ALL", the effective date sent is tomorrow rather than today.
        if(!callFrom.equalsIgnoreCase("ALL"))
            calendar.add(Calendar.DAY_OF_YEAR,1);
        String currentDate=DateUtils.formatMillis("MMM dd, yyyy",calendar.getTimeInMillis());
        inputRequest.addProperty("ChunkSize","20");
        inputRequest.addProperty("ChunkStart",this.chunkStart);
        inputRequest.addProperty("DbCon",SessionPrefs.getDbCon(context));
        inputRequest.addProperty("EffectiveDate",currentDate);
        inputRequest.addProperty("EffectiveText",this.callFrom);
        inputRequest.addProperty("StudentId",this.studentId);
        inputRequest.addProperty("Entity",SessionPrefs.getEntity(context));
        inputRequest.addProperty("EntityId",SessionPrefs.getUserId(context));
        inputRequest.addProperty("IsRead", readStatus);
        ApiClient.getInstance(context).getApiService().getNotices(AppUtils.getToken(getActivity()),inputRequest).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if(response.isSuccessful() && response.body()!=null){
                    if(response.body().get("Status").getAsString().equalsIgnoreCase("Success")){
                        if(!response.body().get("Notices").isJsonNull()){
                            JsonArray jArr=response.body().getAsJsonArray("Notices");
                            Gson gson=new GsonBuilder().setLenient().registerTypeAdapter(boolean.class,new BooleanDeserializer()).create();
                            ArrayList<Notice> notices=new ArrayList<>();
                            if(jArr.size()>0){
                                for(int i=0;i<jArr.size();i++){
                                    Notice notice=gson.fromJson(jArr.get(i).getAsJsonObject(), Notice.class);
                                    notices.add(notice);
                                    // Recomputed after each item, so only its value for the last
                                    // item counts. On the first page, where chunkStart is still
                                    // -1, it ends true only with 10 or more notices: 7 leaves it
                                    // false and 12 leaves it true. On later pages any non-empty
                                    // page keeps it true.
                                    hasMore=chunkStart!=-1 || notices.size()>=10;
                                    // The last notice's id becomes the cursor for the next
                                    // request. It is set after hasMore is computed, so the
                                    // first-page check above still sees -1.
                                    if(i==jArr.size()-1)
                                        chunkStart=notice.getNoticeId();
                                }
                                noticeAdapter.addNotices(notices);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mLayoutNoRecord.setVisibility(View.GONE);
                                // The adapter is refreshed after the rows are added and the list
                                // is made visible.
                                noticeAdapter.notifyDataSetChanged();
                            }else{
                                // An empty page ends paging. The no-record view appears only when
                                // this was the first page, so an empty later page leaves the list
                                // on screen.
                                hasMore=false;
                                if(chunkStart==-1){
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }else{
                        // A refused request leaves the cursor unchanged, so the same page is asked
                        // for again on the next scroll.
                        hasMore=true;
                        Toast.makeText(context,response.body().get("Message").getAsString(),Toast.LENGTH_SHORT).show();
                    }
                }else{
                    hasMore=true;
                    Toast.makeText(context,response.message(),Toast.LENGTH_SHORT).show();
                }
                if(progressDialog!=null){
                    progressDialog.hideLoading(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                // A network failure also keeps the cursor and re-enables paging so that scrolling
                // can retry.
                hasMore=true;
                Toast.makeText(context,getString(R.string.not_responding),Toast.LENGTH_SHORT).show();
                if(progressDialog!=null){
                    progressDialog.hideLoading(context);
                }
            }
        });
    }

    /**
     * Pages works with the same scheme as loadNotices, adding the subject filter and using row ids
     * as the cursor. It sends EntityId from the session entity id, where notices send the user id,
     * and it sends ChunkSize as a number.
     */
    public void loadWorks(){
        JsonObject inputRequest = new JsonObject();
        Calendar calendar=Calendar.getInstance();
        if(!callFrom.equalsIgnoreCase("ALL"))
            calendar.add(Calendar.DAY_OF_YEAR,1);
        String currentDate=DateUtils.formatMillis("MMM dd, yyyy",calendar.getTimeInMillis());
        inputRequest.addProperty("ChunkSize", 20);
        inputRequest.addProperty("ChunkStart",this.chunkStart);
        inputRequest.addProperty("DbCon",SessionPrefs.getDbCon(context));
        inputRequest.addProperty("EffectiveDate",currentDate);
        inputRequest.addProperty("StudentId",this.studentId);
        inputRequest.addProperty("Entity",SessionPrefs.getEntity(context));
        inputRequest.addProperty("EntityId",SessionPrefs.getEntityId(context));
        inputRequest.addProperty("SubjectId", this.subjectId);
        inputRequest.addProperty("IsRead", readStatus);
        ApiClient.getInstance(context).getApiService().getWorksWithSubFilter(AppUtils.getToken(getActivity()),inputRequest).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if(response.isSuccessful() && response.body()!=null){
                    if(response.body().get("Status").getAsString().equalsIgnoreCase("Success")){
                        if(!response.body().get("Works").isJsonNull()){
                            JsonArray jArr=response.body().getAsJsonArray("Works");
                            Gson gson=new GsonBuilder().setLenient().registerTypeAdapter(boolean.class,new BooleanDeserializer()).create();
                            ArrayList<Homework> works=new ArrayList<>();
                            if(jArr.size()>0){
                                for(int i=0;i<jArr.size();i++){
                                    Homework work=gson.fromJson(jArr.get(i).getAsJsonObject(), Homework.class);
                                    works.add(work);
                                    // Same rule as for notices: a first page needs at least 10
                                    // works before another request is allowed.
                                    hasMore=chunkStart!=-1 || works.size()>=10;
                                    if(i==jArr.size()-1)
                                        chunkStart=work.getRowId();
                                }
                                homeworkAdapter.addWorks(works);
                                homeworkAdapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }else{
                                // An empty page stops paging; only an empty first page swaps the
                                // list for the no-record view.
                                hasMore=false;
                                if(chunkStart==-1){
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }else{
                        hasMore=true;
                        Toast.makeText(context,response.body().get("Message").getAsString(),Toast.LENGTH_SHORT).show();
                    }
                }else{
                    hasMore=true;
                    Toast.makeText(context,response.message(),Toast.LENGTH_SHORT).show();
                }
                if(progressDialog!=null){
                    progressDialog.hideLoading(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                hasMore=true;
                Toast.makeText(context,getString(R.string.not_responding),Toast.LENGTH_SHORT).show();
                if(progressDialog!=null){
                    progressDialog.hideLoading(context);
                }
            }
        });
    }

    @Override
    @SuppressLint("AlwaysShowAction")
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds one icon-only item with id 1; onOptionsItemSelected matches on that id.
        MenuItem item=menu.add(Menu.NONE,1,1,"");
        item.setIcon(R.drawable.info);
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the arguments, sets the empty-state art and text, builds the filters, dialog and
        // list, then starts the first load.
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(view);
        intentExtras=getArguments();
        if(intentExtras!=null){
            if(intentExtras.containsKey("extra_activity_from"))
                activityFrom =intentExtras.getString("extra_activity_from");
            if(intentExtras.containsKey("meltarex.intent.extra.CALL_FROM"))
                callFrom=intentExtras.getString("meltarex.intent.extra.CALL_FROM");
            // A missing STUDENT_ID key yields 0, which is then sent as the student in every
            // request.
            studentId=intentExtras.getInt("meltarex.intent.extra.STUDENT_ID");
        }
        if(activityFrom.equalsIgnoreCase("Homework")){
            Drawable unwrappedDrawable = ContextCompat.getDrawable(context, R.drawable.homework);
            // A new, mutated copy of the drawable is tinted, so the shared resource drawable keeps
            // its own colours elsewhere.
            Drawable wrappedDrawable = unwrappedDrawable.getConstantState().newDrawable().mutate();
            wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
            mImgHW.setBackground(wrappedDrawable);
            mTxtEmpty.setText("Work not found.");
        }else{
            Drawable unwrappedDrawable = ContextCompat.getDrawable(context, R.drawable.notice);
            Drawable wrappedDrawable = unwrappedDrawable.getConstantState().newDrawable().mutate();
            wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
            mImgHW.setBackground(wrappedDrawable);
            mTxtEmpty.setText("Notice not found.");
        }
        // Read-filter choices whose ids match the readStatus values sent as IsRead.
        readFilters.add(new FilterItem2("-1","All"));
        readFilters.add(new FilterItem2("0","Unread"));
        readFilters.add(new FilterItem2("1","Read"));
        progressDialog=new LoadingDialog(context,"Please wait...");
        setupRecyclerView();
        // The new view's lists start empty, so paging starts again from the first page.
        chunkStart=-1;
        // Only users of type 2 see the filter button.
        if(SessionPrefs.getUserType(getActivity())==2)
            fab.setVisibility(View.VISIBLE);
        else
            fab.setVisibility(View.GONE);
        if(NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            // Homework mode also loads the subjects for the filter; both requests share the one
            // dialog shown above.
            if(activityFrom.equalsIgnoreCase("Homework")){
                loadSubjects();
                loadWorks();
            }
            else{
                loadNotices();
            }
        }
        else{
            // Without network nothing is loaded, so the list stays empty until the user scrolls
            // with network back.
            Toast.makeText(context,getString(R.string.no_network),Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Dismisses a loading dialog that is still showing, so it does not outlive the view it was
        // opened for.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so that pending callbacks see null and return without touching the UI.
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Item 1 opens the calendar options dialog. Homework mode adds homework, test and
        // assignment entries, every mode adds the calendar entry, and users other than type 2 also
        // get the three approval entries.
        if(item.getItemId()==1){
            FragmentManager fm=((AppCompatActivity)context).getSupportFragmentManager();
            ArrayList<MenuItemModel> menuItemModels=new ArrayList<>();
            if(activityFrom.equalsIgnoreCase("Homework")){
                menuItemModels.add(new MenuItemModel(R.drawable.ic_homework,"Homework",""));
                menuItemModels.add(new MenuItemModel(R.drawable.ic_test,"Test",""));
                menuItemModels.add(new MenuItemModel(R.drawable.ic_assignment,"Assignment",""));
            }
            menuItemModels.add(new MenuItemModel(R.drawable.add_event,"Save to Calender",""));
            if(SessionPrefs.getUserType(context)!=2) {
                menuItemModels.add(new MenuItemModel(R.drawable.ic_waiting, "Pending for approval", ""));
                menuItemModels.add(new MenuItemModel(R.drawable.ic_approved, "Approved", ""));
                menuItemModels.add(new MenuItemModel(R.drawable.ic_not_approved, "Not Approved", ""));
            }
            CalendarOptionsDialog dialog = new CalendarOptionsDialog(context,menuItemModels);
            dialog.show(fm,"");
        }
        return super.onOptionsItemSelected(item);
    }
}
