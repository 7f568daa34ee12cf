package app.network.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import util.SessionPrefs;

/**
 * The one Retrofit client of the school server, bound to the session's base URL
 * (SessionPrefs.getBaseUrl). Its callbacks run on the main thread, as the screens expect (Retrofit
 * does so by itself only where it detects a device's VM, which Robolectric's JVM is not).
 */
public class ApiClient {

    private static ApiClient instance;

    private final String baseUrl;
    private final SchoolApi apiService;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                // Retrofit picks the main thread by itself only on a Dalvik VM, so not under Robolectric.
                .build()
                .create(SchoolApi.class);
    }

    public static synchronized ApiClient getInstance(Context context) {
        String baseUrl = SessionPrefs.getBaseUrl(context);
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new ApiClient(baseUrl);
        }
        return instance;
    }

    public SchoolApi getApiService() {
        return apiService;
    }

    /** Drops the client, so that the next getInstance binds to the session's base URL anew. */
    public synchronized void reset() {
        instance = null;
    }
}
