/*
 * Turns each incoming FCM data message into a single visible notification and keeps the device
 * token registered with the backend. onMessageReceived pulls the heading, type, ids and optional
 * Link out of the data map and passes them to showNotification. showNotification builds a
 * LoginActivity intent carrying those values as extras, wraps it in a back-stack PendingIntent and
 * posts it on the "radicalseeds" channel. A rolling notification id kept in SessionPrefs serves as
 * both the PendingIntent request code and the posted notification's id, and it is bumped after
 * each post. onNewToken sends the refreshed token and the stored database connections to the
 * server, then saves the token locally.
 */
package com.meltarex.fcm;

import app.network.api.ApiClient;

import com.meltarex.LoginActivity;
import com.meltarex.R;

import util.AppUtils;
import util.SessionPrefs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Holds no fields; every value that must outlive one message, such as the notification id and the
 * last token, is kept in SessionPrefs.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Builds and posts one notification for a message. type must be non-null because
     * equalsIgnoreCase is called on it, which onMessageReceived ensures by turning a missing type
     * into an empty string; heading becomes the body text and may be null.
     */
    private void showNotification(String heading, String type, String id,  String classId, String schoolId,
                                  String studentId, String link) {

        // Create an Intent for the activity you want to start
        Intent resultIntent = new Intent(this, LoginActivity.class);
        // Only these seven types get the ids and the link as extras; any other type, including the
        // empty one, opens LoginActivity with just the type.
        if (type.equalsIgnoreCase("Notice") ||
                type.equalsIgnoreCase("Work") ||
                type.equalsIgnoreCase("ParentNoteComment") ||
                type.equalsIgnoreCase("WCardApproval") ||
                type.equalsIgnoreCase("OutPass") ||
                type.equalsIgnoreCase("Video") ||
                type.equalsIgnoreCase("WCardParent")) {

            resultIntent.putExtra(AppUtils.EXTRA_TITLE, heading);
            resultIntent.putExtra(AppUtils.EXTRA_TYPE, type);
            resultIntent.putExtra(AppUtils.EXTRA_CLASS_ID, classId);
            resultIntent.putExtra(AppUtils.EXTRA_SCHOOL_ID, schoolId);
            resultIntent.putExtra(AppUtils.EXTRA_STUDENT_ID, studentId);
            resultIntent.putExtra(AppUtils.EXTRA_ID, id);
            resultIntent.putExtra(AppUtils.EXTRA_VIDEO_ID, link);

        }

        // Put again outside the branch so the type extra is present for every message, not only
        // for the seven listed types.
        resultIntent.putExtra(AppUtils.EXTRA_TYPE, type);

        // Create the TaskStackBuilder
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        // Adds LoginActivity together with any parent activities declared for it, so opening the
        // notification restores that back stack.
        stackBuilder.addNextIntentWithParentStack(resultIntent);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The stored notification id doubles as the request code, so each posted notification gets
        // its own PendingIntent instead of FLAG_UPDATE_CURRENT overwriting the extras of an
        // earlier one.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(SessionPrefs.getNotificationId(getApplicationContext()),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "radicalseeds")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(heading)
                        .setDefaults(Color.WHITE)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(heading))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(resultPendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        try {
            // Clears every notification this app is showing, so at most the newly posted one
            // remains; a failure here is only logged and posting still goes ahead.
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On Android O and later a notification posted to a channel that does not exist is not
        // shown, so the channel is created first; creating an existing channel again is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("radicalseeds",  getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        // Example: a stored id of 5 posts notification 5 with request code 5, then stores 6 for
        // the next message.
        notificationManager.notify(SessionPrefs.getNotificationId(getApplicationContext()), notificationBuilder.build());
        SessionPrefs.setNotificationId(getApplicationContext(), SessionPrefs.getNotificationId(getApplicationContext()) + 1);
    }


    /**
     * Registers a token with the backend and then stores it locally; while no user is logged in it
     * returns at once and the token is not even saved.
     */
    private void sendTokenToServer(final String FCMToken) {
        if (!SessionPrefs.isLoggedIn(getApplicationContext())) {
            return;
        }

        if (!TextUtils.isEmpty(FCMToken)) {
            JsonArray DbConsArr = null;

            if(!TextUtils.isEmpty(SessionPrefs.getDbCons(getApplicationContext()))){
                DbConsArr = AppUtils.parseJsonArray(SessionPrefs.getDbCons(getApplicationContext()));
            }else{
                DbConsArr = new JsonArray();
            }

            JsonArray NewDb = new JsonArray();

            // Each stored connection object's "dbcon" value is copied under the key "DbCon", so
            // [{"dbcon":"a"},{"dbcon":"b"}] becomes [{"DbCon":"a"},{"DbCon":"b"}]; with no stored
            // list, the single connection from getDbCon is sent instead.
            if(DbConsArr.size() >0){
                for(int i =0; i< DbConsArr.size(); i++){
                    JsonObject dbcon = new JsonObject();
                    String dbCon =  DbConsArr.get(i).getAsJsonObject().get("dbcon").getAsString();
                    dbcon.addProperty("DbCon", dbCon);
                    NewDb.add(dbcon);
                }
            }else{
                JsonObject dbcon = new JsonObject();
                dbcon.addProperty("DbCon", SessionPrefs.getDbCon(MyFirebaseMessagingService.this));
                NewDb.add(dbcon);
            }

            JsonObject paramObject = new JsonObject();
            paramObject.add("DbCons", NewDb);
            paramObject.addProperty("DeviceTypeId", "1");
            // User type 2 (a parent) sends the user id; every other type sends the staff id (the user id where none is stored).
            paramObject.addProperty("Id", SessionPrefs.getUserTypeId(getApplicationContext()) != 2 ? SessionPrefs.getLoggedInId(getApplicationContext()) : SessionPrefs.getUserId(getApplicationContext()));
            paramObject.addProperty("NewFCMToken", FCMToken);
            // Read before setFcmToken below overwrites it, so the server receives the previous
            // token alongside the new one.
            paramObject.addProperty("OldFCMToken", SessionPrefs.getFcmToken(getApplicationContext()));
            paramObject.addProperty("UserTypeId", SessionPrefs.getUserTypeId(getApplicationContext()));

            Call<JsonObject> call = ApiClient.getInstance(this).getApiService().updateFcmToken(AppUtils.getApiUrl(getApplicationContext()), paramObject);

            // The reply and any failure are ignored, and the local save below runs at once without
            // waiting for the request.
            call.enqueue(new Callback<JsonObject>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                }


                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                }
            });
        }

        // Also runs for an empty token as long as a user is logged in; both keys receive the same
        // value.
        SessionPrefs.setFcmToken(getApplicationContext(), FCMToken);
        SessionPrefs.setDeviceToken(getApplicationContext(), FCMToken);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (data != null) {
            String heading = data.get("heading");
            String id = data.get("id");
            String type = data.get("type");
            // Link defaults to an empty string when absent, whereas the other fields stay null if
            // their keys are missing.
            String link = "";
            if (data.containsKey("Link")) {
                link = data.get("Link");
            }
            String classId = data.get("ClassId");
            String schoolId = data.get("SchoolId");
            String studentId = data.get("StudentId");

            // An absent type becomes empty so showNotification can compare it safely; it then
            // falls outside the seven types that get full extras.
            if(type  == null){
                type = "";
            }
            showNotification(heading, type, id,  classId, schoolId, studentId, link);
        }else{
            // Without a data map a blank notification is still posted, which also clears any
            // earlier ones.
            showNotification("", "", "", "", "", "", "");
        }

    }


    @Override
    public void onNewToken(String token) {
        // Called when Firebase issues a new registration token for this device.
        Log.d("MyFirebaseMsgService", "Refreshed token: " + token);
        sendTokenToServer(token);
    }
}
