/*
 * Loads the shared office contact list once and lets the user call a contact by tapping its phone
 * icon. A tap checks the call permission first and calls at once when it is held. Otherwise it
 * shows a rationale or requests the permission. selectedContact keeps the tapped contact so that
 * onRequestPermissionsResult can place the call after a grant. The pending request is kept in
 * contactsCall so onDestroyView can cancel it.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BooleanDeserializer;
import app.model.OfficeContactModel;

import butterknife.BindView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.snackbar.Snackbar;
import com.meltarex.R;
import com.meltarex.adapter.OfficeContactAdapter;

import java.util.ArrayList;

import utils.LoadingDialog;
import utils.PermissionUtils;
import util.SessionPrefs;
import util.AppUtils;

import base.BaseFragment;

import network.NetworkUtils;

import app.network.api.ApiClient;

public class OfficeContactNumberFragment extends BaseFragment {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    private Context context;
    private OfficeContactAdapter adapter;
    private LoadingDialog progressDialog;
    private Call<JsonObject> contactsCall;
    /**
     * Written on every item click and read when a permission grant arrives.
     */
    OfficeContactModel selectedContact;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);

        bindViews(rootView);

        mRecyclerView.setHasFixedSize(true);
        adapter = new OfficeContactAdapter(new OfficeContactAdapter.OfficeContactItemListener() {
            @Override
            public void onItemClick(View v, OfficeContactModel model) {
                // Stored before the id check, so a click on any part of the item replaces the
                // remembered contact.
                selectedContact = model;
                int id = v.getId();
                // Only clicks on the phone icon lead to a call or a permission request; other
                // clicks do nothing more.
                if (id== R.id.imgPhone) {
                    if (PermissionUtils.hasPermissions(context, PermissionUtils.CALL_PERMISSIONS)) {
                        callContact(model);
                    }else if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                        // Provide additional rationale to the user. This would happen if the user denied the
                        // request previously, but didn't check the "Don't ask again" checkbox.
                        Snackbar.make(mTxtEmpty, R.string.permission_email_rationale,
                                Snackbar.LENGTH_INDEFINITE)
                                .setAction(android.R.string.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Request permission
                                        requestCallPermission();
                                    }
                                })
                                .show();

                    } else {
                        // Request permission. It's possible this can be auto answered if device policy
                        // sets the permission in a given state or the user denied the request
                        // previously and ticked the "Don't ask again" checkbox.
                        requestCallPermission();
                    }
                }
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);

        progressDialog = new LoadingDialog(context, "Please wait...");
        loadContacts();

        return rootView;
    }

    // Call Permission
    private void requestCallPermission() {
        // Request code 4 is the value onRequestPermissionsResult matches to recognise this
        // request.
        requestPermissions(PermissionUtils.CALL_PERMISSIONS, 4);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (contactsCall != null) {
            // Cancelling makes Retrofit report onFailure with isCanceled true, which that callback
            // checks before using context.
            contactsCall.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dismiss(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    private void loadContacts() {
        // loadContacts is only called from onCreateView, so after this toast the list stays empty
        // until the view is created again.
        if(!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        final JsonObject jRequest = new JsonObject();
        jRequest.addProperty("DbCon", SessionPrefs.getDbCon(context));
        Call<JsonObject> call = ApiClient.getInstance(context).getApiService().getAllGenericContacts(AppUtils.getApiHeader(getActivity()), jRequest);
        // Kept so onDestroyView can cancel the request if it is still pending.
        contactsCall = call;
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(context);
                }
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if(response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null array leaves the list empty without showing the empty text.
                        if (!response.body().get("GenericContacts").isJsonNull()) {
                            JsonArray jOfficeContacts = response.body().getAsJsonArray("GenericContacts");
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                            ArrayList<OfficeContactModel> contactList = new ArrayList<>();

                            if(jOfficeContacts.size() > 0) {
                                for (int i = 0; i < jOfficeContacts.size(); i++) {
                                    contactList.add(gson.fromJson(jOfficeContacts.get(i).getAsJsonObject(), OfficeContactModel.class));
                                }
                                // Fills the empty list with this response's contacts.
                                adapter.addItems(contactList);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty array shows the empty-state text instead.
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A non-success Status shows the server's Message text.
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss(context);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 4) {
            // Request for Call permission.
            View txt_empty = mTxtEmpty;
            Snackbar snackbar;
            // A grant places the call for the remembered contact once the confirmation snackbar
            // appears.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // Permission has been granted. Place the call once the snackbar is shown.
                snackbar = Snackbar.make(txt_empty, "Permission granted.", Snackbar.LENGTH_SHORT)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar snackbar) {
                                super.onShown(snackbar);
                                callContact(selectedContact);
                            }
                        });
            } else {
                // A denial only shows a notice. Its callback does nothing beyond the superclass
                // call, so no call is made.
                snackbar = Snackbar.make(txt_empty, "Permission not granted. ", Snackbar.LENGTH_LONG)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                            }
                        });
            }
            snackbar.show();
        } else {
            // Any other request code is passed on unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * ACTION_CALL dials straight away and needs the call permission, which both callers in this
     * class check first.
     */
    public void callContact(OfficeContactModel model) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // Colons are removed and the ends trimmed, and only the part before the first comma is
        // kept. For example, "12:34, 56" becomes "1234, 56" and then "1234".
        String contactNo = model.getContactNo().replace(":", "").trim();
        if(contactNo.contains(",")) {
            contactNo = contactNo.split(",")[0];
        }
        callIntent.setData(Uri.parse("tel:" + contactNo));
        startActivity(callIntent);
    }

}
