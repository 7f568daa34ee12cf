/*
 * Handles the "YES" button of the duplicate-contact confirmation by asking ProfileActivityNew to
 * update the contact again, passing the ID from the earlier server reply with the callback's
 * contact view and number.
 */
package com.meltarex.ui;

import android.content.DialogInterface;

import com.google.gson.JsonObject;
import retrofit2.Response;

class DuplicateYesListener implements DialogInterface.OnClickListener{
    final ContactUpdateCallback callback;
    final Response<JsonObject> response;

    DuplicateYesListener(ContactUpdateCallback callback, Response<JsonObject> response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A missing or non-integer ID throws here; the exception is only printed.
        try {
            this.callback.activity.updateContactNumber(response.body().get("ID").getAsInt(),this.callback.contactView,this.callback.contact);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
