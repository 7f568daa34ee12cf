package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.EditText;
import android.provider.OpenableColumns;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltarex.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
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
    /** The same extra as EXTRA_POSITION: the diary entry SliderDiaryActivity shows first. */
    public static final String POSITION_EXTRA = EXTRA_POSITION;
    public static final String KEY_POSITION = EXTRA_POSITION;
    /** The diary entries (app.model.DiaryEntry list) that SliderDiaryActivity pages through. */
    public static final String DIARY_LIST_EXTRA = "meltarex.intent.extra.DIARY_LIST";
    public static final String KEY_DIARY_LIST = DIARY_LIST_EXTRA;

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
    /** A person's photo address. */
    public static final String EXTRA_PHOTO = "meltarex.intent.extra.PHOTO";
    /** A student's class and section, and the student's code (the fee screens). */
    public static final String EXTRA_CLASS = "meltarex.intent.extra.CLASS";
    public static final String EXTRA_SECTION = "meltarex.intent.extra.SECTION";
    public static final String EXTRA_STUDENT_CODE = "meltarex.intent.extra.STUDENT_CODE";
    /** A fee receipt's class code and the parent's phone and email (FeePaymentActivity). */
    public static final String EXTRA_CLASS_CODE = "meltarex.intent.extra.CLASS_CODE";
    public static final String EXTRA_CONTACT_NO = "meltarex.intent.extra.CONTACT_NO";
    public static final String EXTRA_EMAIL = "meltarex.intent.extra.EMAIL";
    /** A subject's code and type, passed with the subject to PerformanceTabActivity. */
    public static final String EXTRA_SUBJECT_CODE = "meltarex.intent.extra.SUBJECT_CODE";
    public static final String EXTRA_SUBJECT_TYPE = "meltarex.intent.extra.SUBJECT_TYPE";
    /** The employee number of a bus's driver, passed on by BusTripActivity. */
    public static final String EMPLOYEE_NUMBER = "meltarex.intent.extra.EMPLOYEE_NUMBER";
    /** The school a notification is about. */
    public static final String EXTRA_SCHOOL_ID = "meltarex.intent.extra.SCHOOL_ID";
    /** The same extra as EXTRA_PHOTO (CommentActivity puts the writer's photo there). */
    public static final String EXTRA_PROFILE_IMAGE = EXTRA_PHOTO;
    /** CALL_FROM (or extra_activity_from) of a screen opened from a notification. */
    public static final String CALL_FROM_NOTIFICATION = "Notification";
    /** The same extra as EXTRA_TITLE (the notice lists put the notice's title there). */
    public static final String SUBJECT_NAME = EXTRA_TITLE;
    /** The same extra as EXTRA_ENTITIES (the recipients of a notice). */
    public static final String SHOW_ENTITIES = "meltarex.intent.extra.ENTITIES";
    /** A notice's attached files (app.model.AttachmentModel). */
    public static final String EXTRA_ATTACHMENTS = "meltarex.intent.extra.ATTACHMENTS";
    /** What a notification is about (Notice, Work, WCardApproval, WCardParent, ParentNoteComment, Outpass). */
    public static final String EXTRA_NOTICE_TYPE = "meltarex.intent.extra.NOTICE_TYPE";
    /** The id of the record a screen shows, as text when it comes from a notification. */
    public static final String EXTRA_ID = "meltarex.intent.extra.ID";
    /** A class's id, as text when it comes from a notification. */
    public static final String EXTRA_CLASS_ID = "meltarex.intent.extra.CLASS_ID";
    /** A section's id, as text. */
    public static final String EXTRA_SECTION_ID = "meltarex.intent.extra.SECTION_ID";
    /** A student's id, as text when it comes from a notification. */
    public static final String EXTRA_STUDENT_ID = "meltarex.intent.extra.STUDENT_ID";
    /** CALL_FROM of a screen opened by the school's staff. */
    public static final String CALL_FROM_ADMIN = "Admin";
    /** A bus's Info text, passed with the bus to BusTripActivity. */
    public static final String EXTRA_BUS_INFO = "meltarex.intent.extra.BUS_INFO";
    /** The address of the page that WebViewActivity shows. */
    public static final String WEB_URL = "meltarex.intent.extra.WEB_URL";
    /** The same extra as WEB_URL (the dashboards' website bar puts the page there). */
    public static final String EXTRA_URL = WEB_URL;
    /** The school's contact details as text, for ContactUsActivity. */
    public static final String EXTRA_MSG = "meltarex.intent.extra.MSG";
    /** The same extra as EXTRA_MSG (DashboardActivityUna passes the contact details there). */
    public static final String ACCOUNT = EXTRA_MSG;
    /** The address of the chosen child's photo, for the parent's dashboard header. */
    public static final String PHOTO_URL_EXTRA = "meltarex.intent.extra.PHOTO_URL";

    /** Texts of a leave status: 0 pending, 1 approved, 2 rejected, 3 on hold. */
    public static final String STATUS_TEXT_0 = "Pending";
    public static final String STATUS_TEXT_1 = "Approved";
    public static final String STATUS_TEXT_2 = "Rejected";
    public static final String STATUS_TEXT_3 = "On Hold";
    public static final String LEAVE_STATUS_ZERO = STATUS_TEXT_0;
    public static final String LEAVE_STATUS_ONE = STATUS_TEXT_1;
    public static final String LEAVE_STATUS_TWO = STATUS_TEXT_2;
    public static final String LEAVE_STATUS_THREE = STATUS_TEXT_3;

    /** Set (true) in a screen's result when the list that started it should reload. */
    public static final String EXTRA_REFRESH = "meltarex.intent.extra.REFRESH";
    /** Set (true) in the notice editor's result when a notice was sent. */
    public static final String EXTRA_RESULT = "meltarex.intent.extra.RESULT";
    public static final String KEY_RESULT = EXTRA_RESULT;
    /** Whether the notice being written is optional (IsOptional). */
    /** Extra: whether the screen is opened in admin mode (a boolean). */
    public static final String IS_ADMIN = "meltarex.intent.extra.is_admin";
    public static final String EXTRA_IS_OPTIONAL = "meltarex.intent.extra.IS_OPTIONAL";
    public static final String OPTIONAL = EXTRA_IS_OPTIONAL;
    /** The same key as EXTRA_IS_OPTIONAL: NoticeTabActivity hands it on to the notice editor. */
    public static final String EXTRA_KEY = EXTRA_IS_OPTIONAL;
    /** A screen's argument naming the school database to ask instead of the session's. */
    public static final String DB_CON = "meltarex.intent.extra.DB_CON";

    /** A notice's recipients (NoticeEntity list) for the details screen. */
    public static final String EXTRA_ENTITIES = "meltarex.intent.extra.ENTITIES";
    public static final String KEY_ENTITIES = EXTRA_ENTITIES;
    /** Same key as EXTRA_TITLE. */
    public static final String KEY_TITLE = EXTRA_TITLE;
    /** A work's study link (a web address) for the details screen. */
    public static final String EXTRA_STUDY_LINK = "meltarex.intent.extra.STUDY_LINK";
    /** A work's video link. */
    public static final String EXTRA_VIDEO_LINK = "meltarex.intent.extra.VIDEO_LINK";
    /** A work's link (its study link). */
    public static final String EXTRA_LINK_URL = "meltarex.intent.extra.LINK_URL";
    /** A work's attached file on the server. */
    public static final String EXTRA_FILE_URL = "meltarex.intent.extra.FILE_URL";
    /** A work's note. */
    public static final String EXTRA_NOTE = "meltarex.intent.extra.NOTE";
    /** Whether a scheduled online test can be opened now. */
    public static final String EXTRA_CAN_JOIN = "meltarex.intent.extra.CAN_JOIN";
    /** Set (true) in the homework editor's result when a work was added (see EXTRA_REFRESH). */
    public static final String EXTRA_RESULT_UPDATED = EXTRA_REFRESH;
    /** The YouTube video id of a work. */
    public static final String EXTRA_YOUTUBE_ID = "meltarex.intent.extra.YOUTUBE_ID";
    /** The file name of a work's solution, under the server's UploadedPdf folder. */
    public static final String EXTRA_SOLUTION_FILE = "meltarex.intent.extra.SOLUTION_FILE";

    /**
     * Keeps an SMS text to what a text message carries: characters outside the Basic Multilingual
     * Plane (emoji and the like, written as surrogate pairs) are dropped.
     */
    public static final InputFilter SMS_INPUT_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {
                if (!Character.isSurrogate(source.charAt(i))) {
                    kept.append(source.charAt(i));
                }
            }
            return kept.length() == end - start ? null : kept;
        }
    };
    /** Same as SMS_INPUT_FILTER. */
    public static final InputFilter TEXT_FILTER = SMS_INPUT_FILTER;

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

    /** Puts the drawable at the left of an edit box's text (a search icon, say). */
    public static void setEditTextDrawable(EditText editText, int drawableRes, Context context) {
        setTextViewDrawable(editText, drawableRes, context);
    }

    /** Same as setEditTextDrawable. */
    public static void setSearchIcon(EditText editText, int drawableRes, Context context) {
        setEditTextDrawable(editText, drawableRes, context);
    }

    /** Puts the drawable at the left of the text. */
    public static void setTextIcon(TextView textView, int drawableRes, Context context) {
        setTextViewDrawable(textView, drawableRes, context);
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Same as dialNumber. */
    public static void openDialer(Context context, String number) {
        dialNumber(context, number);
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
    public static Map<String, String> getHeader(Context context) {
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
        File file = new File(context.getCacheDir(), new File(uri.getLastPathSegment()).getName());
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

    /**
     * Whether the date falls in the session the user works in. A session named like "2024-25"
     * runs from April 1, 2024 to March 31, 2025; under any other name, or none, every date counts.
     */
    public static boolean isInCurrentSession(Date date, Context context) {
        Matcher matcher = Pattern.compile("^(\\d{4})-\\d{2,4}$").matcher(SessionPrefs.getSession(context).trim());
        if (!matcher.matches()) {
            return true;
        }
        int startYear = Integer.parseInt(matcher.group(1));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        boolean beforeApril = calendar.get(Calendar.MONTH) < Calendar.APRIL;
        return beforeApril ? year == startYear + 1 : year == startYear;
    }

    /** Same as isInCurrentSession. */
    public static boolean isDateInSession(Date date, Context context) {
        return isInCurrentSession(date, context);
    }

    /** Gives a date picker the app's primary colour. */
    public static void applyDialogTheme(Context context, DatePickerDialog dialog) {
        dialog.setAccentColor(getColor(context, R.color.theme_primary));
    }

    /**
     * The rich-text editor's HTML as a notice carries it: trimmed, and "" when it holds no text
     * (null, or markup and spaces only, e.g. "<br>").
     */
    public static String cleanHtml(String html) {
        if (html == null) {
            return "";
        }
        String text = html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
        return text.isEmpty() ? "" : html.trim();
    }

    /**
     * The file behind a picked uri: a file: uri's own file, else a copy in the cache folder named
     * after the document's display name (so a PDF keeps its ".pdf"), else after the uri's last
     * path segment.
     */
    public static File getFile(Uri uri, Activity activity) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = uri.getLastPathSegment();
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // No provider answers for the name: keep the uri's last segment.
        }
        File file = new File(activity.getCacheDir(), new File(name).getName());
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            // Unreadable: the part-written copy is deleted, so the missing file's upload fails.
            file.delete();
        }
        return file;
    }

    /** The file at a path that FileUtils.getPath gave (or a file:/content: uri as text). */
    public static File getFile(String path, Activity activity) {
        if (path != null && (path.startsWith("file:") || path.startsWith("content:"))) {
            return getFile(Uri.parse(path), activity);
        }
        return new File(path);
    }

    /** Shows the message in a dialog with an OK button. */
    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Gives a date picker the app's colour. */
    public static void styleDatePicker(Context context, DatePickerDialog dialog) {
        dialog.setAccentColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /** Same as styleDatePicker. */
    public static void applyTheme(Context context, DatePickerDialog dialog) {
        styleDatePicker(context, dialog);
    }

    /** Same as isInCurrentSession: whether the date falls in the session the user works in. */
    /** Same as getDrawable. */
    public static Drawable loadIcon(Context context, int drawableRes) {
        return getDrawable(context, drawableRes);
    }

    /** Same as isInCurrentSession: whether the date falls in the user's session. */
    public static boolean isDateAvailable(Date date, Context context) {
        return isInCurrentSession(date, context);
    }

    /** Same as applyDialogTheme: gives a date picker the app's primary colour. */
    public static void attachDatePicker(Context context, DatePickerDialog dialog) {
        applyDialogTheme(context, dialog);
    }

    /**
     * Calls the number straight away (Intent.ACTION_CALL, which needs the phone permission). Colons
     * are dropped and only the first of comma-separated numbers is called.
     */
    public static void makeCall(Activity activity, String number) {
        String phone = number.replace(":", "").trim();
        if (phone.contains(",")) {
            phone = phone.split(",")[0].trim();
        }
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    /** Gives a date picker that was just shown the app's colour (same as styleDatePicker). */
    public static void showDialog(Context context, DatePickerDialog dialog) {
        styleDatePicker(context, dialog);
    }

    /** Whether this build refuses the logins that need the second step (role -1); they go on to it when false. */
    public static final boolean IS_TFA_ENABLED = false;
    /** Whether VerifyOtpActivity checks the OTP with the server (two-factor login), a boolean. */
    public static final String EXTRA_IS_TFA = "meltarex.intent.extra.IS_TFA";
    /** The same extra as EXTRA_IS_TFA. */
    public static final String KEY_TEACHER_LOGIN = EXTRA_IS_TFA;
    /** The same extra as EXTRA_NOTICE_TYPE: what a push notification is about. */
    public static final String EXTRA_TYPE = EXTRA_NOTICE_TYPE;
    /** A notification's message text. */
    public static final String EXTRA_MESSAGE = "meltarex.intent.extra.MESSAGE";
    /** A notification's category. */
    public static final String EXTRA_CATEGORY = "meltarex.intent.extra.CATEGORY";
    /** The YouTube id of the school video that a notification is about. */
    public static final String EXTRA_VIDEO_ID = "meltarex.intent.extra.VIDEO_ID";

    /** Nothing to prepare: every helper here works from the context it is given. */
    public static void initialize(Context context) {
    }

    /** Same as parseJsonObject. */
    public static JsonObject parseJson(String text) {
        return parseJsonObject(text);
    }

    /** The link a push notification carries. */
    public static final String EXTRA_LINK = "meltarex.intent.extra.LINK";

    /** Same as EXTRA_MSG: the school's contact text that the dashboard passes on to Contact Us. */
    public static final String EXTRA_CONTACT_INFO = EXTRA_MSG;

    /** The same headers as getAuthToken. */
    public static Map<String, String> getApiUrl(Context context) {
        return getAuthToken(context);
    }

    /** A location as "(lat, lon)", or "Unknown location" for none. */
    public static String getLocationText(android.location.Location location) {
        return location == null ? "Unknown location"
                : "(" + location.getLatitude() + ", " + location.getLongitude() + ")";
    }

    /** The title of the location notification: when the location was last updated. */
    public static String getLocationTitle(Context context) {
        return "Location updated: " + java.text.DateFormat.getDateTimeInstance().format(new Date());
    }

    /** A time as the server logs trip locations, e.g. "Mar 04 2024  7:30AM". */
    public static String formatTime(long millis) {
        return DateUtils.formatDate("MMM dd yyyy  h:mma", millis);
    }

    /** Whether the app has asked for location updates (LocationUpdatesService). */
    public static boolean isRequestingLocationUpdates(Context context) {
        return context.getSharedPreferences("session", Context.MODE_PRIVATE).getBoolean("RequestingLocationUpdates", false);
    }

    public static void setRequestingLocationUpdates(Context context, boolean requesting) {
        context.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putBoolean("RequestingLocationUpdates", requesting).apply();
    }

    /** Same as getColor. */
    public static int getColorCompat(Context context, int colorRes) {
        return getColor(context, colorRes);
    }

    /** Same as setEditTextDrawable. */
    public static void setDrawableStart(EditText editText, int drawableRes, Context context) {
        setEditTextDrawable(editText, drawableRes, context);
    }

    /** A toolbar icon: the drawable tinted white, on a copy. */
    public static Drawable getTintedIcon(Context context, int drawableRes) {
        return getTintedDrawable(context, drawableRes, android.R.color.white, true);
    }

    /** Same as parseJsonArray: the account's school connections, each with its "dbcon". */
    public static JsonArray parseDbCons(String text) {
        return parseJsonArray(text);
    }

    /** Sets up a dashboard window: the app's screens are laid out for portrait. */
    public static void configureActivity(Activity activity) {
        activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Same as setEditTextDrawable. */
    public static void setEditTextIcon(EditText editText, int drawableRes, Context context) {
        setEditTextDrawable(editText, drawableRes, context);
    }
}
