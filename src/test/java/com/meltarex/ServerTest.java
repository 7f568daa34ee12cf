package com.meltarex;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import stubs.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stub school server, started on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected SchoolServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start(0);
        context = RuntimeEnvironment.getApplication();
        // The session's base URL setting, pointed at the stub server.
        context.getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putString("BaseUrl", server.baseUrl()).commit();
    }

    /** Stores a value of the logged-in session, as the login will (keys of util.SessionPrefs). */
    protected void session(String key, Object value) {
        android.content.SharedPreferences.Editor editor =
                context.getSharedPreferences("session", Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.commit();
    }

    /** Stores a school or user setting as the school and dashboard data keep it (booleans as such, the rest as text). */
    protected void schoolInfo(String key, Object value) {
        android.content.SharedPreferences.Editor editor =
                context.getSharedPreferences("school_info", Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.commit();
    }

    /** Types the seed's user name and password into the login screen and taps Login: the screen it starts. */
    protected static Intent logsIn(String username, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUsername)).setText(username);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Waits until no answer is on its way (an OkHttp thread bears its call's address while the
     * call runs) and the main looper has delivered the last one.
     */
    protected static void waitForAnswers() throws InterruptedException {
        // The calls first: a call posts its answer to the main looper before its thread drops the
        // call's name, so once no call runs, an idle looper has run every answer.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http"))
                && ShadowLooper.shadowMainLooper().isIdle());
    }

    @After
    public void stopServer() throws InterruptedException {
        // Answers still on their way reach this test's screens, not the next test's start.
        waitForAnswers();
        // Butter Knife re-enables clicks from a posted task: run it, so the next test can click.
        ShadowLooper.shadowMainLooper().idle();
        server.stop();
    }

    /** Adds copies of the first row of the server's table, under the ids firstId to lastId. */
    protected void addCopiesOfTheFirstRow(String table, String idKey, int firstId, int lastId) {
        JsonArray rows = server.data().getAsJsonArray(table);
        for (int id = firstId; id <= lastId; id++) {
            JsonObject row = rows.get(0).getAsJsonObject().deepCopy();
            row.addProperty(idKey, id);
            rows.add(row);
        }
    }

    /** Lays the list out shorter than its rows, a little up from the end, then scrolls down to it. */
    protected static void scrollToTheEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, -300);
        list.scrollBy(0, 100_000);
    }

    /**
     * Scrolls the list to its end while the server can't be reached (a closed port of this
     * machine), which the app says; the server is back afterwards.
     */
    protected void scrollToTheEndOnceWithoutTheServer(RecyclerView list) throws InterruptedException {
        session("BaseUrl", "http://127.0.0.1:1/");
        scrollToTheEnd(list);
        waitForAnswers();
        assertEquals(context.getString(R.string.not_responding), ShadowToast.getTextOfLatestToast());
        session("BaseUrl", server.baseUrl());
    }

    /** Runs the main looper, where Retrofit delivers its callbacks, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            ShadowLooper.shadowMainLooper().idle();
        }
    }
}
