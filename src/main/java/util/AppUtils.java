package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens: intent-extra keys, status texts, colours, drawables and
 * small conversions.
 */
public class AppUtils {

    /** Index of the first image shown by ImageSlideActivtiy. */
    public static final String EXTRA_POSITION = "meltarex.intent.extra.POSITION";
    /** The same extra as EXTRA_POSITION. */
    public static final String KEY_CURRENT_IMAGE_INDEX = EXTRA_POSITION;

    /** Whether ImageSlideActivtiy offers to edit the picture. */
    public static final String EXTRA_EDIT_ENABLED = "meltarex.intent.extra.EDIT_ENABLED";
    /** Whether an edited picture becomes the student's photo. */
    public static final String EXTRA_UPLOAD_TO_STUDENT = "meltarex.intent.extra.UPLOAD_TO_STUDENT";
    /** The file that EditImageActivity saved the edited picture to. */
    public static final String EXTRA_EDITED_IMAGE_PATH = "meltarex.intent.extra.EDITED_IMAGE_PATH";
    /** The address of the picture that ImageFullViewActivity shows. */
    public static final String EXTRA_IMAGE_URL = "meltarex.intent.extra.IMAGE_URL";

    /** A screen's title text (notice, work or class name). */
    public static final String EXTRA_TITLE = "meltarex.intent.extra.TITLE";
    /** The same extra as EXTRA_TITLE. */
    public static final String TITLE = EXTRA_TITLE;
    /** An achievement's pictures (app.model.AchievementImage), for AchievmentNextScreenActivity. */
    public static final String EXTRA_IMAGES = "meltarex.intent.extra.ACHIEVEMENT_IMAGES";
    /** The same extra as EXTRA_IMAGES. */
    public static final String EXTRA_ACHIEVEMENT_IMAGES = EXTRA_IMAGES;
    /** The path of a local file attached to a work or notice (a PDF). */
    public static final String EXTRA_FILE_PATH = "meltarex.intent.extra.FILE_PATH";
    /** The same extra as EXTRA_FILE_PATH. */
    public static final String EXTRA_PDF_PATH = EXTRA_FILE_PATH;

    /** A subject's test results as JSON text (PerformanceTabActivity to TestSubjectDetailFragment). */
    public static final String EXTRA_RESULTS = "meltarex.intent.extra.RESULTS";
    /** Whether the student may fetch a report card. */
    public static final String EXTRA_TEST_ENABLED = "meltarex.intent.extra.TEST_ENABLED";
    /** Whether only the tests show, without the report card. */
    public static final String EXTRA_TEST_ONLY = "meltarex.intent.extra.TEST_ONLY";
    /** The tests to chart, a JSON array as text (CopyOfTestDetailFragment). */
    public static final String EXTRA_TEST_DATA = "meltarex.intent.extra.TEST_DATA";
    /** A list handed to a screen as JSON text, e.g. the holidays that CalenderListFragment shows. */
    public static final String EXTRA_JSON = "meltarex.intent.extra.JSON";
    /** The employee number of a bus's driver, passed on by BusTripActivity. */
    public static final String EMPLOYEE_NUMBER = "meltarex.intent.extra.EMPLOYEE_NUMBER";
    /** The school a notification is about. */
    public static final String EXTRA_SCHOOL_ID = "meltarex.intent.extra.SCHOOL_ID";
    /** A person's photo address. */
    public static final String EXTRA_PHOTO = "meltarex.intent.extra.PHOTO";
    /** The same extra as EXTRA_PHOTO (CommentActivity puts the writer's photo there). */
    public static final String EXTRA_PROFILE_IMAGE = EXTRA_PHOTO;
    /** CALL_FROM of a screen opened by the school's staff. */
    public static final String CALL_FROM_ADMIN = "Admin";
    /** A bus's Info text, passed with the bus to BusTripActivity. */
    public static final String EXTRA_BUS_INFO = "meltarex.intent.extra.BUS_INFO";

    /** Texts of a leave status: 0 pending, 1 approved, 2 rejected, 3 on hold. */
    public static final String STATUS_TEXT_0 = "Pending";
    public static final String STATUS_TEXT_1 = "Approved";
    public static final String STATUS_TEXT_2 = "Rejected";
    public static final String STATUS_TEXT_3 = "On Hold";
    public static final String LEAVE_STATUS_ZERO = STATUS_TEXT_0;
    public static final String LEAVE_STATUS_ONE = STATUS_TEXT_1;
    public static final String LEAVE_STATUS_TWO = STATUS_TEXT_2;
    public static final String LEAVE_STATUS_THREE = STATUS_TEXT_3;

    /** The id after youtu.be/, v=, /embed/, /shorts/ or /v/ in a YouTube link. */
    private static final Pattern YOUTUBE_ID =
            Pattern.compile("(?:youtu\\.be/|[?&]v=|/embed/|/shorts/|/v/)([\\w-]+)");

    /** The colour of a colour resource. */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** The colour of a colour resource. */
    public static int getColorValue(Context context, int colorRes) {
        return getColor(context, colorRes);
    }

    /** A drawable filled with the colour of a colour resource. */
    public static ColorDrawable getColorDrawable(Context context, int colorRes) {
        return new ColorDrawable(getColor(context, colorRes));
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /** Same as getDrawable. */
    public static Drawable loadDrawable(Context context, int drawableRes) {
        return getDrawable(context, drawableRes);
    }

    /**
     * The drawable tinted with the colour resource colorRes; a colorRes that is no resource id
     * (not above 0, e.g. -2) leaves it untinted. mutate tints a copy, so other users of the same
     * resource keep their colour.
     */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int colorRes, boolean mutate) {
        Drawable drawable = getDrawable(context, drawableRes);
        if (drawable == null || colorRes <= 0) {
            return drawable;
        }
        drawable = DrawableCompat.wrap(mutate ? drawable.mutate() : drawable);
        DrawableCompat.setTint(drawable, getColor(context, colorRes));
        return drawable;
    }

    /** Puts the drawable at the left of the text. */
    public static void setTextViewDrawable(TextView textView, int drawableRes, Context context) {
        textView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(context, drawableRes), null, null, null);
    }

    /** Puts the drawable at the left of the text. */
    public static void setTextIcon(TextView textView, int drawableRes, Context context) {
        setTextViewDrawable(textView, drawableRes, context);
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Opens the dialer with the number filled in; nothing is called until the user taps. */
    public static void dialNumber(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The video id of a YouTube link, or "" when the link has none. */
    public static String getYouTubeVideoId(String url) {
        if (url == null) {
            return "";
        }
        Matcher matcher = YOUTUBE_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : "";
    }

    /** The video id of a YouTube link, or "" when the link has none. */
    public static String extractYoutubeId(String url) {
        return getYouTubeVideoId(url);
    }

    /** The video id of a YouTube link, or "" when the link has none. */
    public static String getYoutubeId(String url) {
        return getYouTubeVideoId(url);
    }

    /** The headers that every SchoolApi call sends: the session's token. */
    public static Map<String, String> getAuthToken(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("UserToken", SessionPrefs.getUserToken(context));
        return headers;
    }

    /** The same headers as getAuthToken. */
    public static Map<String, String> getAuthHeader(Context context) {
        return getAuthToken(context);
    }

    /** The same headers as getAuthToken. */
    public static Map<String, String> getToken(Context context) {
        return getAuthToken(context);
    }

    public static Map<String, String> getApiHeader(Context context) {
        return getAuthToken(context);
    }

    /** Same as parseJsonArray. */
    public static JsonArray toJsonArray(String text) {
        return parseJsonArray(text);
    }

    /** The same headers as getAuthToken. */
    public static Map<String, String> getApiToken(Context context) {
        return getAuthToken(context);
    }

    /** The JSON array in text, or an empty array when the text holds none. */
    public static JsonArray parseJsonArray(String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    /** The JSON object in text, or null when the text holds none. */
    public static JsonObject parseJsonObject(String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The picture behind uri as a file: a file: uri's own file, else (a content: uri, e.g. from the
     * photo picker) a copy in the cache folder under the uri's last path segment.
     */
    public static File getFileFromUri(Uri uri, Context context) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(context.getCacheDir(), uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /** A drawable tinted with the theme's toolbar text colour. */
    public static Drawable getThemedDrawable(Context context, int drawableRes) {
        return getTintedDrawable(context, drawableRes, android.R.color.white, true);
    }

    /** The same headers as getAuthToken. */
    public static Map<String, String> getRequestHeader(Context context) {
        return getAuthToken(context);
    }

    /** Same as getDrawable. */
    public static Drawable getDrawableCompat(Context context, int drawableRes) {
        return getDrawable(context, drawableRes);
    }

    /** A screen text in the user's language: the app is in English only, so the text itself. */
    public static String translate(String text) {
        return text;
    }

    /** Opens the address in the app that views it (a browser, or a PDF viewer for a .pdf). */
    public static void openUrl(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A screen title with each word's first letter in upper case: "bus trip" gives "Bus Trip". */
    public static String formatTitle(String title) {
        StringBuilder out = new StringBuilder(title.length());
        boolean wordStart = true;
        for (char c : title.toCharArray()) {
            out.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return out.toString();
    }

    /** An action-bar title, as formatTitle gives it: "my gallery" gives "My Gallery". */
    public static String getStyledTitle(String title) {
        return formatTitle(title);
    }

    /** The same headers as getAuthToken (the callers pass it as a call's header map). */
    public static Map<String, String> getDbName(Context context) {
        return getAuthToken(context);
    }

    /** The text, or "" for null. */
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
