package network;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.meltarex.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.LoadingDialog;

/**
 * Sends one JSON request of a screen to the school server: without a network it only shows
 * no_network; otherwise it shows the screen's progress dialog while the call runs and hands an
 * answer whose Status is "Success" to the reply. Another status shows the answer's Message, an
 * HTTP error or a failed call not_responding.
 */
public final class ServerCall {

    /** What the screen does with a "Success" answer. */
    public interface Reply {
        void onSuccess(JsonObject answer);
    }

    private ServerCall() {
    }

    public static void send(final Activity activity, final LoadingDialog progressDialog, Call<JsonObject> call, final Reply reply) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, activity.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismissDialog(activity);
                if (activity.isDestroyed()) {
                    return;
                }
                JsonObject answer = response.body();
                if (!response.isSuccessful() || answer == null) {
                    Toast.makeText(activity, activity.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                } else if (!"Success".equalsIgnoreCase(answer.get("Status").getAsString())) {
                    Toast.makeText(activity, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    reply.onSuccess(answer);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismissDialog(activity);
                if (!activity.isDestroyed()) {
                    Toast.makeText(activity, activity.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
