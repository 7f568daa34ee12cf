/*
 * Calls getFreeTeachers through the app's own ApiClient against ServerTest's server, waits for the
 * asynchronous reply, then checks the Status and maps rows of FreeTeachersInfo onto
 * TeacherAvailability.
 */
package app.network.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.ServerTest;

import org.junit.Test;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.adapter.BooleanDeserializer;
import app.model.TeacherAvailability;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;

public class ApiClientTest extends ServerTest {

    @Test
    public void freeTeachersComeFromTheServerThroughTheAppsClient() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("Id", 1);
        // The callback runs after enqueue returns, so the body is held in an AtomicReference that
        // waitFor polls until it is set.
        AtomicReference<JsonObject> reply = new AtomicReference<>();
        ApiClient.getInstance(context).getApiService().getFreeTeachers(new HashMap<>(), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        reply.set(response.body());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Turns a transport failure into an assertion error instead of leaving the
                        // reply unset.
                        throw new AssertionError(t);
                    }
                });
        waitFor(() -> reply.get() != null);

        assertEquals("Success", reply.get().get("Status").getAsString());
        JsonArray rows = reply.get().getAsJsonArray("FreeTeachersInfo");
        // Uses the same BooleanDeserializer registration for primitive booleans that the adapter
        // tests exercise, so any primitive boolean field of TeacherAvailability is read by those
        // rules.
        Gson gson = new GsonBuilder().setLenient()
                .registerTypeAdapter(Boolean.TYPE, new BooleanDeserializer()).create();
        TeacherAvailability first = gson.fromJson(rows.get(0).getAsJsonObject(), TeacherAvailability.class);
        assertEquals("1", first.getPeriod());
        assertEquals("Meera Iyer", first.getFreeTeachers());
        // The third row lists several teachers as one comma-and-space joined string, which
        // getFreeTeachers returns unchanged.
        assertEquals("Anita Rao, Vikram Shah, Meera Iyer",
                gson.fromJson(rows.get(2).getAsJsonObject(), TeacherAvailability.class).getFreeTeachers());
    }
}
