/*
 * Handles the server reply to a contact-number update for ProfileActivityNew. A failed call or a
 * non-success reply ends in a toast. A "Success" reply either asks the user to confirm a number
 * already held by another student, through DuplicateNoListener and DuplicateYesListener, or shows
 * the new number in the contact view. The activity's progress helper, when present, is hidden on
 * every path.
 */
package com.meltarex.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.R;

class ContactUpdateCallback implements Callback<JsonObject> {
    /**
     * Package-private so DuplicateYesListener can read them when it sends the update again.
     */
    final ProfileActivityNew activity;
    final TextView contactView;
    final String contact;

    ContactUpdateCallback(ProfileActivityNew activity, TextView contactView, String contact) {
        this.activity = activity;
        this.contactView = contactView;
        this.contact = contact;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(activity, activity.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        if (this.activity.progressHelper != null)
            this.activity.progressHelper.hide(activity);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Without a successful status and a body, the toast shows response.message() instead.
        if (response.isSuccessful() && response.body() != null)
            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                // If no view has focus, or hiding the keyboard fails in any other way, the
                // exception is printed and handling goes on.
                try {
                    InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A duplicate number still comes back with Status "Success", so only this
                // substring in Message sets it apart and turns it into a YES/NO choice.
                if (!TextUtils.isEmpty(response.body().get("Message").getAsString()) && response.body().get("Message").getAsString().contains("This contact number is already assigned to some other student")) {
                    new AlertDialog.Builder(this.activity)
                            .setTitle("Confirm")
                            .setMessage(response.body().get("Message").getAsString())
                            .setNegativeButton("NO", new DuplicateNoListener(this))
                            .setPositiveButton("YES", new DuplicateYesListener(this,response))
                            .create()
                            .show();
                } else {
                    this.contactView.setVisibility(View.VISIBLE);
                    this.contactView.setText(this.contact);
                    // The tag gets the same number as the text, and contactUpdated records on the
                    // activity that a change was saved.
                    contactView.setTag(this.contact);
                    this.activity.contactUpdated = true;
                    Toast.makeText(this.activity, "Contact number updated successfully.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this.activity, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
            }
        else
            Toast.makeText(this.activity, response.message(), Toast.LENGTH_SHORT).show();
        if (this.activity.progressHelper != null)
            this.activity.progressHelper.hide(this.activity);
    }

}
