/*
 * Tracks the device's position while updates are turned on, storing each GPS fix in a content
 * provider and uploading the stored backlog. Fused-provider fixes arrive through locationCallback
 * into handleNewLocation, which on its first call also registers a zero-interval GPS listener.
 * That listener writes each GPS fix as a row and calls sendLocationsToServer whenever the network
 * is up; rows are deleted only after the server reports success. The service is both started and
 * bound: binding or rebinding takes it out of the foreground, while the last unbind makes it a
 * foreground service with an ongoing notification, provided updates are requested and no
 * configuration change is under way. onCreate must run first, since it builds the client,
 * callback, request and notification channel the other methods use.
 */
package com.meltarex.location;

import app.network.api.ApiClient;

import com.meltarex.LoginActivity;
import com.meltarex.MyApplication;
import com.meltarex.R;

import util.AppUtils;
import util.DateUtils;
import util.SessionPrefs;

import network.NetworkUtils;

import data.LocationContract;

import com.google.gson.JsonObject;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import retrofit2.Response;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class LocationUpdatesService extends Service {

    private static final String PACKAGE_NAME =
            "com.radicalseedsteachers";

    private static final String TAG = "Tag";

    /**
     * Shared by startForeground in onUnbind and the notify call in handleNewLocation, so each new
     * fix replaces the text of the same foreground notification.
     */
    private static final int NOTIFICATION_ID = 12345678;

    /**
     * The id of the channel for notifications.
     */
    private static final String CHANNEL_ID = "channel_01";


    /**
     * Boolean extra that marks a start coming from the notification; onStartCommand treats it as a
     * request to stop tracking.
     */
    private static final String EXTRA_STARTED_FROM_NOTIFICATION = PACKAGE_NAME +
            ".started_from_notification";

    /**
     * Returned from onBind so local clients can reach this instance through
     * LocalBinder.getService.
     */
    private final IBinder binder = new LocalBinder();

    /**
     * Interval requested for fused updates; the provider may deliver fixes faster or slower than
     * this.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 1000;

    private LocationCallback locationCallback;

    private LocationRequest locationRequest;

    private FusedLocationProviderClient fusedLocationClient;

    private Handler handler;

    /**
     * Coordinates of the last fused fix; both start null, so the first oldLat built in
     * handleNewLocation reads "null:null".
     */
    Double latitude;

    Double longitude;

    /**
     * Fix shown in the notification text. requestLastLocation seeds it and each fused fix replaces
     * it, so it may still be null when the first notification is built.
     */
    private Location currentLocation;

    /**
     * Set on a configuration change and cleared on bind or rebind; onUnbind checks it so a client
     * that unbinds only to be recreated does not push the service into the foreground.
     */
    private boolean changingConfiguration = false;

    private NotificationManager notificationManager;

    /** The GPS listener that stores and uploads the fixes; null until the first fused fix. */
    private LocationListener gpsListener;

    /**
     * Balanced-power priority trades accuracy for battery on the fused updates.
     */
    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setPriority(
                LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    /**
     * Asynchronous: currentLocation is set only when the task later completes with a non-null
     * result, and it stays null until then or if no last location is known.
     */
    private void requestLastLocation() {
        try {
            fusedLocationClient.getLastLocation()
                    .addOnCompleteListener(new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(Task<Location> task) {
                            if (task.isSuccessful() && task.getResult() != null) {
                                currentLocation = task.getResult();
                            } else {
                                Log.w(TAG, "Failed to get location.");
                            }
                        }
                    });
        } catch (SecurityException unlikely) {
            Log.d(TAG, "Lost location permission." + unlikely);
        }
    }

    /**
     * Builds the ongoing notification that shows currentLocation and carries an action that opens
     * LoginActivity.
     */
    private Notification buildNotification() {
        final Intent locationActivity = new Intent(this, LocationUpdatesService.class);
        String text = AppUtils.getLocationText(currentLocation);
        // Extra to help us figure out if we arrived in onStartCommand via the notification or not.
        locationActivity.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true);
        // The PendingIntent that leads to a call to onStartCommand() in this service.
        PendingIntent servicePendingIntent = PendingIntent.getService(this, 0, locationActivity, PendingIntent
                .FLAG_IMMUTABLE);

        // The PendingIntent to launch activity.
        PendingIntent activityPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, LoginActivity.class), PendingIntent.FLAG_IMMUTABLE);

        // This builder is created without a channel id, so on Android O and later the channel must
        // be set below or the notification would not be shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .addAction(R.mipmap.ic_launcher, getString(R.string.app_name), activityPendingIntent)
                .setContentText(text)
                .setContentTitle(AppUtils.getLocationTitle(this))
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(text)
                .setWhen(System.currentTimeMillis());

        // Set the Channel ID for Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID); // Channel ID
        }

        return builder.build();
    }

    /**
     * Runs for each fused fix. It keeps the previous coordinates only for logging and starts the
     * GPS listener once, then publishes the new fix to currentLocation, to a local broadcast and,
     * while in the foreground, to the notification.
     */
    private void handleNewLocation(Location location) {

        String oldLat = String.valueOf(latitude + ":" + longitude);
        latitude = location.getLatitude();
        longitude = location.getLongitude();

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A GPS listener with 0 ms and 0 m minimums, registered on the first fix only (gpsListener),
        // so every GPS fix reaches it once.
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location locationlocation) {
                if (locationlocation != null) {
                    Log.i("Location", "Location is : " + latitude + "," + longitude);
                    Log.i("Location", "Location is Provider : " + locationlocation.getProvider());
                    Log.i("Location", "Location is : " + locationlocation.getTime());
                    Log.i("Location", "Location is : " + locationlocation.getAccuracy());


                    // Saved as "lat,lng", while the database row below uses "lat:lng".
                    SessionPrefs.setLastLocation(LocationUpdatesService.this, locationlocation.getLatitude() + "," + locationlocation.getLongitude());

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("Location", locationlocation.getLatitude() + ":" + locationlocation.getLongitude());
                    contentValues.put("Date", DateUtils.getCurrentTime());
                    contentValues.put("is_update", true);
                    // Each GPS fix becomes one row stamped with DateUtils.getCurrentTime() rather
                    // than the fix's own getTime().
                    getContentResolver().insert(LocationContract.CONTENT_URI, contentValues);

                    // Fixes recorded offline simply accumulate; the next fix that arrives while
                    // connected uploads the whole backlog in one request.
                    if (NetworkUtils.isConnected(LocationUpdatesService.this)) sendLocationsToServer();
                } else {

                    Log.i("Location", "Location is : null");
                }

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };
        // Without either location permission the method ends here, so the fix is not broadcast,
        // not kept in currentLocation and not shown in the notification.
        if (ContextCompat.checkSelfPermission(LocationUpdatesService.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(LocationUpdatesService.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Registered only while gpsListener is null; on later calls the listener built above is
        // discarded. removeLocationUpdates clears the field, so the next fix after a restart
        // registers a fresh listener.
        if (gpsListener == null) locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener = locationListener);
        Log.e("Tag", "GPS PROVIDER");

        currentLocation = location;
        MyApplication myApplication = (MyApplication) getApplicationContext();
        // Local broadcast carrying the fused Location as an extra; only receivers in this app
        // registered for this action receive it.
        Intent intent = new Intent("com.radicalseedsteachers.broadcast");
        // You can also include some extra data.
        intent.putExtra("com.radicalseedsteachers.location", location);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        // Update notification content if running as a foreground service.
        if (isServiceRunningInForeground(this)) {
            // Reposting under NOTIFICATION_ID replaces the foreground notification's text with the
            // new fix.
            notificationManager.notify(NOTIFICATION_ID, buildNotification());
            if (MyApplication.destroyed) {
                Log.d(TAG, "New location: " + oldLat + "Close");
            } else if (MyApplication.inBackground) {
                Log.d(TAG, "New location: " + oldLat + "BackGround");
            }
        }
    }

    /**
     * Uploads every stored row in one request. The rows sent are deleted only on a "Success"
     * status, so after a failed upload the same rows are sent again next time.
     */
    public void sendLocationsToServer() {

        com.google.gson.JsonArray Locations = new com.google.gson.JsonArray();
        // Newest stored time among the rows read; it stays 0 when there are none, and then an
        // empty list is sent.
        long lastSentDate = 0;
        try {
            Cursor cursor = getContentResolver().query(LocationContract.CONTENT_URI,
                    LocationContract.Columns.PROJECTION,
                    null,
                    null,
                    null);  // Sort Order
            try {
                while (cursor.moveToNext()) {
                    JsonObject location = new JsonObject();
                    location.addProperty("Location", cursor.getString(0));
                    location.addProperty("LocTime", AppUtils.formatTime(cursor.getLong(1)));
                    Locations.add(location);
                    // Example: rows stamped 100, 250 and 180 leave lastSentDate at 250.
                    lastSentDate = Math.max(lastSentDate, cursor.getLong(1));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }


            JsonObject paramObject = new JsonObject();
            paramObject.add("Locations", Locations);
            paramObject.addProperty("TripId", SessionPrefs.getTripId(LocationUpdatesService.this));
            paramObject.addProperty("DbCon", SessionPrefs.getDbCon(LocationUpdatesService.this));
            // Captured now so the later delete covers only rows up to the newest one sent, DATE <=
            // 250 in the example; a row stored with a later time while the request is in flight is
            // kept.
            String[] sentRows = {String.valueOf(lastSentDate)};

            retrofit2.Call<JsonObject> call = ApiClient.getInstance(LocationUpdatesService.this).getApiService().sendLocations(AppUtils.getApiUrl(LocationUpdatesService.this), paramObject);
            call.enqueue(new retrofit2.Callback<JsonObject>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        // A successful HTTP reply whose body lacks a "Success" status keeps the
                        // rows and shows the HTTP status message.
                        if (response.body() != null && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            getContentResolver().delete(LocationContract.CONTENT_URI, LocationContract.Columns.DATE + " <= ?", sentRows);
                        } else {

                            Toast.makeText(LocationUpdatesService.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                    // On a network failure the rows are kept for the next upload.
                    Toast.makeText(LocationUpdatesService.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Any exception while querying or building the request is logged and shown as a toast,
            // and nothing is deleted.
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Stops both the fused updates and the GPS listener, records in preferences that updates are
     * off, and stops the service; if permission was revoked the flag is left true.
     */
    public void removeLocationUpdates() {
        Log.i(TAG, "Removing location updates");
        try {

            fusedLocationClient.removeLocationUpdates(locationCallback);
            if (gpsListener != null) ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(gpsListener);
            gpsListener = null;
            AppUtils.setRequestingLocationUpdates(this, false);
            stopSelf();
        } catch (SecurityException unlikely) {
            AppUtils.setRequestingLocationUpdates(this, true);
            Log.d(TAG, "Lost location permission. Could not remove updates. " + unlikely);
        }
    }

    /**
     * Sets the preference flag first, then starts the service so it keeps running after clients
     * unbind, and registers for fused updates on the calling thread's looper; a SecurityException
     * sets the flag back to false.
     */
    public void requestLocationUpdates() {
        Log.i(TAG, "Requesting location updates");
        AppUtils.setRequestingLocationUpdates(this, true);
        startService(new Intent(getApplicationContext(), LocationUpdatesService.class));
        try {
            fusedLocationClient.requestLocationUpdates(locationRequest,
                    locationCallback, Looper.myLooper());
        } catch (SecurityException unlikely) {
            AppUtils.setRequestingLocationUpdates(this, false);
            Log.d(TAG, "Lost location permission. Could not request updates. " + unlikely);
        }
    }

    /**
     * Looks for a running-service entry whose class name matches this class and whose foreground
     * flag is set.
     */
    public boolean isServiceRunningInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
                Integer.MAX_VALUE)) {
            if (getClass().getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Called when a client comes to the foreground and binds with this service.
        // The service should cease to be a foreground service when that happens.
        Log.i(TAG, "in onBind()");
        // Passing true also removes the ongoing notification.
        stopForeground(true);
        changingConfiguration = false;
        return binder;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changingConfiguration = true;
    }

    /**
     * Binder for clients in the same process; getService returns this service instance directly.
     */
    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }


    @Override
    public void onCreate() {

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Only the last fix of each delivered batch reaches handleNewLocation.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                handleNewLocation(locationResult.getLastLocation());
            }
        };

        // Must come before any requestLocationUpdates call, which passes locationRequest.
        createLocationRequest();
        requestLastLocation();

        // Background thread whose looper belongs to this service; onDestroy clears its queue and
        // quits it.
        HandlerThread handlerThread = new HandlerThread("Tag");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            String name = getString(R.string.app_name);
            // Uses the same CHANNEL_ID that buildNotification sets on Android O and later.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            // Set the Notification Channel for the Notification Manager;
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
    }

    @Override
    public void onRebind(Intent intent) {
        // Called when a client returns to the foreground and binds once again with this
        // service. The service should cease to be a foreground service when that happens.
        Log.i(TAG, "in onRebind()");
        stopForeground(true);
        changingConfiguration = false;
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "Service started");
        // A start without this extra, such as the one from requestLocationUpdates, only logs; a
        // start that carries it stops tracking.
        boolean startedFromNotification = intent.getBooleanExtra(EXTRA_STARTED_FROM_NOTIFICATION,
                false);

        // We got here because the user decided to remove location updates from the notification.
        if (startedFromNotification) {
            removeLocationUpdates();
            stopSelf();
        }
        // Tells the system to not try to recreate the service after it has been killed.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "Last client unbound from service");

        // Called when the last client unbinds from this service. If this method is called
        // due to a configuration change in the client, we do nothing. Otherwise, we make
        // this service a foreground service.
        if (!changingConfiguration && AppUtils.isRequestingLocationUpdates(this)) {
            Log.d(TAG, "Starting foreground service");

            startForeground(NOTIFICATION_ID, buildNotification());
        }
        return true; // Ensures onRebind() is called when a client re-binds.
    }
}
