/*
 * Lists contacts in a three-column grid, fetched from one of three server endpoints chosen in
 * onCreateView by the CALL_FROM argument and the stored user type. Each loader posts a JSON body
 * with the session's DbCon, fills the shared contacts list from the response and hands it to the
 * adapter. The search field then filters that same list by name. Tapping a phone icon places a
 * call, asking for call permission first when needed and finishing the call from
 * onRequestPermissionsResult through selectedContact; tapping elsewhere opens the class's student
 * contacts.
 */
package com.meltarex.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.snackbar.Snackbar;
import com.meltarex.R;
import com.meltarex.adapter.ClassContactAdapter;
import com.meltarex.ui.StudentContactNumberActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.adapter.BooleanDeserializer;
import app.model.TeacherClass;
import app.network.api.ApiClient;

import util.AppUtils;
import utils.LoadingDialog;
import utils.PermissionUtils;
import util.SessionPrefs;

import base.BaseFragment;
import network.NetworkUtils;

public class ClassContactNumberFragment extends BaseFragment {
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    /**
     * Full, unfiltered list from the last successful load; search results are built from it, and
     * it is restored when the query is emptied. It stays null until a load succeeds, which the
     * search code checks for.
     */
    private ArrayList<TeacherClass> contacts;
    private ClassContactAdapter adapter;
    private LoadingDialog progressDialog;
    /**
     * Set in onAttach and nulled in onDetach; the network callbacks treat null as a detached
     * fragment and drop the response.
     */
    private Context context;
    /**
     * Empty unless the CALL_FROM argument is supplied; a non-empty value sends onCreateView to the
     * admin class-contacts endpoint.
     */
    private String callFrom = "";
    /**
     * Remembers the tapped contact across the asynchronous permission request so the call can be
     * placed once permission is granted.
     */
    private TeacherClass selectedContact;

    public ClassContactNumberFragment() {
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new ClassContactAdapter(new ClassContactAdapter.OnContactClickListener() {
            @Override
            public void onItemClick(View view, TeacherClass item) {
                // Stored on every click, not only phone taps, so it always holds the last tapped
                // item.
                selectedContact = item;

                switch (view.getId()) {
                    case R.id.imgPhone:
                        // With permission already held the call starts at once. Otherwise a
                        // rationale snackbar comes first when the system says one is warranted,
                        // and its OK action makes the same request.
                        if (PermissionUtils.hasPermissions(context, PermissionUtils.CALL_PERMISSIONS))
                            makeCall(item);
                        else {
                            if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                                Snackbar.make(mTxtEmpty, R.string.permission_email_rationale,
                                        Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                requestCallPermission();
                                            }
                                        }).show();
                            } else
                                requestCallPermission();
                        }
                        break;
                    default:
                        // Any other view in the item opens StudentContactNumberActivity, passing
                        // the class name and that class's student contact list as extras under
                        // these keys.
                        Bundle bundle = new Bundle();
                        bundle.putString("meltarex.intent.extra.name", item.getClassName());
                        bundle.putParcelableArrayList("meltarex.intent.extra.STUDENT_CONTACT_LIST",
                                item.getStudentContacts());
                        startActivity(new Intent(context, StudentContactNumberActivity.class)
                                .putExtras(bundle));
                        break;
                }
            }
        });
        // Three columns, vertical scrolling, not reversed.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    private void requestCallPermission() {
        // Request code 4 is the one onRequestPermissionsResult checks; using the fragment's
        // requestPermissions routes the result back to this fragment.
        requestPermissions(PermissionUtils.CALL_PERMISSIONS, 4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        bindView(view);
        setupRecyclerView();
        AppUtils.setEditTextDrawable(edtSearch, R.drawable.ic_search_black_24dp, getActivity());
        // Relies on context already being set, since onAttach runs before onCreateView in the
        // fragment lifecycle.
        progressDialog = new LoadingDialog(context, "Please wait...");

        if (getArguments() != null && getArguments().containsKey("meltarex.intent.extra.CALL_FROM"))
            callFrom = getArguments().getString("meltarex.intent.extra.CALL_FROM");

        // Offline, only a toast is shown: nothing is loaded, the dialog never appears and the list
        // stays empty.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // With no CALL_FROM, user type 1 gets the teacher list with the search box made
            // visible, and any other type gets class contacts for the stored TeacherId. With
            // CALL_FROM set, the admin endpoint is used whatever the user type.
            if (TextUtils.isEmpty(callFrom)) {
                if (SessionPrefs.getUserType(context) == 1 || SessionPrefs.getUserType(context) == 1) {
                    progressDialog.show();
                    edtSearch.setVisibility(View.VISIBLE);
                    loadTeachers();
                } else {
                    progressDialog.show();
                    loadStudentContacts();
                }
            } else {
                progressDialog.show();
                loadClassContacts();
            }
        } else
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();

        // The keyboard's search action keeps contacts whose name contains the typed text, ignoring
        // case. Returning true consumes that action, and other actions return false for default
        // handling. When contacts is null or empty, the adapter is left untouched.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ArrayList<TeacherClass> filterContacts = new ArrayList<>();
                    if (contacts != null && contacts.size() > 0) {
                        for (int index = 0; index < contacts.size(); index++) {
                            if (contacts.get(index).getName().toLowerCase().contains(edtSearch.getText()
                                    .toString().toLowerCase()))
                                filterContacts.add(contacts.get(index));
                        }
                        adapter.clear();
                        if (filterContacts.size() > 0) {
                            adapter.addItems(filterContacts);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else
                            mTxtEmpty.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
                return false;
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke by the same case-insensitive substring rule; for
                // example, typing 'ab' keeps names 'Abc' and 'Xyab' but drops 'Xyz'.
                if(s.length() > 0) {
                    ArrayList<TeacherClass> filterContacts = new ArrayList<>();

                    if (contacts != null && contacts.size() > 0) {
                        for (int index = 0; index < contacts.size(); index++) {
                            if (contacts.get(index).getName().toLowerCase().contains(s.toString().toLowerCase()))
                                filterContacts.add(contacts.get(index));
                        }
                        adapter.clear();
                        if (filterContacts.size() > 0) {
                            adapter.addItems(filterContacts);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else
                            mTxtEmpty.setVisibility(View.VISIBLE);
                    }
                } else if (contacts != null) {
                    adapter.clear();
                    adapter.addItems(contacts);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    /**
     * Requests class contacts for the logged-in teacher, with DbCon and TeacherId in the body and
     * the header from AppUtils.getApiHeader. The call is asynchronous, so the list fills in later
     * from onResponse.
     */
    private void loadStudentContacts() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));
        jsonObject.addProperty("TeacherId", SessionPrefs.getTeacherId(context));

        ApiClient.getInstance(context).getApiService().getAllClassContacts(AppUtils.getApiHeader(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A detached fragment has no context for the toast or the dialog, so late failures
                // are ignored.
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();

                if (progressDialog != null)
                    progressDialog.dismissDialog(context);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                // There are three outcomes. HTTP success with Status 'Success' (compared ignoring
                // case) parses the list. Any other Status shows the server's Message. An HTTP
                // error or empty body shows the HTTP reason phrase.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null for ClassContacts leaves contacts and the adapter unchanged.
                        if (!response.body().get("ClassContacts").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("ClassContacts");
                            // One lenient Gson, with BooleanDeserializer for primitive boolean
                            // fields, is built per response and reused for every element.
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                    .create();
                            // Replaced rather than appended to, so the search filters only ever
                            // see this response's entries.
                            contacts = new ArrayList<>();

                            // An empty array shows the empty-state text, and the empty list is
                            // still handed to the adapter below.
                            if (jsonArray.size() > 0) {
                                for (int index = 0; index < jsonArray.size(); index++) {
                                    JsonObject jsonObject = jsonArray.get(index).getAsJsonObject();
                                    TeacherClass contact = gson.fromJson(jsonObject, TeacherClass.class);
                                    contacts.add(contact);
                                }
                            } else
                                mTxtEmpty.setVisibility(View.VISIBLE);

                            // Adds to whatever the adapter already holds; the adapter is not
                            // cleared first on this path.
                            adapter.addItems(contacts);
                            adapter.notifyDataSetChanged();
                        }
                    } else
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();

                // The dialog is dismissed on every outcome, success or failure, of an attached
                // fragment.
                if (progressDialog != null)
                    progressDialog.dismissDialog(context);
            }
        });
    }

    /**
     * Same flow as loadStudentContacts but on the admin endpoint, with only DbCon in the body and
     * no TeacherId.
     */
    private void loadClassContacts() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));

        ApiClient.getInstance(context).getApiService().getAllClassContactsForAdmin(AppUtils.getApiHeader(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();

                if (progressDialog != null)
                    progressDialog.dismissDialog(context);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("ClassContacts").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("ClassContacts");
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                    .create();
                            contacts = new ArrayList<>();

                            if (jsonArray.size() > 0) {
                                for (int index = 0; index < jsonArray.size(); index++) {
                                    JsonObject jsonObject = jsonArray.get(index).getAsJsonObject();
                                    TeacherClass contact = gson.fromJson(jsonObject, TeacherClass.class);
                                    contacts.add(contact);
                                }
                            } else
                                mTxtEmpty.setVisibility(View.VISIBLE);

                            adapter.addItems(contacts);
                            adapter.notifyDataSetChanged();
                        }
                    } else
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(context);
            }
        });
    }

    /**
     * Loads all teachers into the same contacts list and adapter; unlike the class-contact
     * loaders, it reads the 'Teachers' array and sorts it.
     */
    private void loadTeachers() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));

        ApiClient.getInstance(context).getApiService().getAllTeachers(AppUtils.getApiHeader(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();

                if (progressDialog != null)
                    progressDialog.dismissDialog(context);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Teachers").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("Teachers");
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                    .create();
                            contacts = new ArrayList<>();

                            if (jsonArray.size() > 0) {
                                for (int index = 0; index < jsonArray.size(); index++) {
                                    JsonObject jsonObject = jsonArray.get(index).getAsJsonObject();
                                    TeacherClass contact = gson.fromJson(jsonObject, TeacherClass.class);
                                    contacts.add(contact);
                                }

                                // Sorts by lower-cased name, so 'beta' comes before 'Gamma',
                                // whereas a case-sensitive compare would put 'Gamma' first.
                                Collections.sort(contacts, new Comparator<TeacherClass>() {
                                    @Override
                                    public int compare(TeacherClass o1, TeacherClass o2) {
                                        return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                                    }
                                });
                            } else
                                mTxtEmpty.setVisibility(View.VISIBLE);

                            adapter.addItems(contacts);
                            adapter.notifyDataSetChanged();
                        }
                    } else
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(context);
            }
        });
    }

    /**
     * Also reached from the permission snackbar after a grant. ACTION_CALL dials directly without
     * a dialer confirmation, which is why the click handler checks the call permission first.
     */
    public void makeCall(TeacherClass item) {
        Intent intent = new Intent("android.intent.action.CALL");
        // The number comes from getContactNo when the item is selected and from getSubjectName
        // otherwise. Colons are stripped and the ends trimmed, so ': 123, 456' becomes '123, 456',
        // and the next step dials 'tel:123'.
        String number = ((!item.isSelected()) ? item.getSubjectName() : item.getContactNo())
                .replace(":", "").trim();
        // Only the first of several comma-separated numbers is dialled
        intent.setData(Uri.parse("tel:" + ((number.contains(",")) ? number.split(",")[0] : number)));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 4, from requestCallPermission, is handled here; other codes go to the
        // base class.
        if (requestCode != 4) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // On a grant the call is placed from the snackbar's onShown callback, using the contact
        // remembered in selectedContact.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            Snackbar.make(mTxtEmpty, "Permission granted.",
                    Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                }

                @Override
                public void onShown(Snackbar snackbar) {
                    makeCall(selectedContact);
                }
            }).show();
        } else {
            // On denial only a message is shown and no call is attempted.
            Snackbar.make(mTxtEmpty, "Permissions not granted. ",
                    Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                }

                @Override
                public void onShown(Snackbar snackbar) {
                }
            }).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulling the context here is what makes the callbacks' context checks drop responses that
        // arrive after detach.
        this.context = null;
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the base teardown so the dialog does not outlive the view; context is
        // still set here because onDestroyView runs before onDetach.
        if (progressDialog != null)
            progressDialog.dismissDialog(context);
        super.onDestroyView();
    }
}
