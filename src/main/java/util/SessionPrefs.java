package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltarex.R;

/**
 * The logged-in session, kept in the app's private preferences.
 */
public class SessionPrefs {

    private static final String PREFS = "session";
    private static final String KEY_BASE_URL = "BaseUrl";
    private static final String KEY_USER_TYPE = "UserTypeId";
    private static final String KEY_USER_ID = "UserId";
    private static final String KEY_SCHOOL_CODE = "SchoolCode";
    private static final String KEY_SCHOOL_ID = "SchoolId";
    private static final String KEY_SESSION = "Session";
    private static final String KEY_DB_CON = "DbCon";
    private static final String KEY_USER_TOKEN = "UserToken";
    private static final String KEY_TRACKING_STATUS = "TrackingStatus";
    private static final String KEY_THEME_MODE = "ThemeMode";
    private static final String KEY_INFO_VISIBLE = "InfoVisible";
    private static final String KEY_ALLOWED_TO_EDIT = "AllowedToEdit";
    private static final String KEY_SINGLE_DATE_MODE = "SingleDateMode";
    private static final String KEY_APP_STATUS = "AppStatus";
    private static final String KEY_APP_ENABLED = "AppEnabled";
    private static final String KEY_ENTITY = "Entity";
    private static final String KEY_ENTITY_ID = "EntityId";
    private static final String KEY_STUDENT_ID = "StudentId";
    private static final String KEY_TIME_STAMP = "TimeStamp";
    private static final String KEY_VEHICLE_ID = "VehicleId";
    private static final String KEY_TRIP_ID = "TripId";
    private static final String KEY_SESSION_ACTIVE = "SessionActive";
    private static final String KEY_STUDENTS_INFO = "StudentsInfo";
    private static final String KEY_TEACHER_ID = "TeacherId";
    private static final String KEY_CLASS_ID = "ClassId";
    private static final String KEY_IS_ADMIN = "IsAdmin";
    private static final String KEY_CLASS_INCHARGE = "ClassIncharge";
    private static final String KEY_BUS_NAMES = "BusNames";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The school server's base URL, ending in "/"; the base_url resource until one is stored. */
    public static String getBaseUrl(Context context) {
        return prefs(context).getString(KEY_BASE_URL, context.getString(R.string.base_url));
    }

    /** Same as getBaseUrl: the server that also serves the school's pictures. */
    public static String getServerUrl(Context context) {
        return getBaseUrl(context);
    }

    /** Same as getBaseUrl. */
    public static String getImageBaseUrl(Context context) {
        return getBaseUrl(context);
    }

    /** The base URL without its closing "/", for paths that start with their own (fee receipts). */
    public static String getBasePath(Context context) {
        String url = getBaseUrl(context);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * The user's type (the login's UserTypeId): 1 admin, 2 parent, 3 teacher, 4 driver, 5
     * student, 6 transport in-charge, 7 events, 8 accounts, 9 academic, 10 administrative, 12
     * reception, 13 library, 17 doctor; -1 before login.
     */
    public static int getUserType(Context context) {
        return prefs(context).getInt(KEY_USER_TYPE, -1);
    }

    /** Same as getUserType. */
    public static int getUserRole(Context context) {
        return getUserType(context);
    }

    /** Same as getUserType. */
    public static int getAccountType(Context context) {
        return getUserType(context);
    }

    /** Whether the user is a teacher (user type 3). */
    public static boolean isTeacher(Context context) {
        return getUserType(context) == 3;
    }

    public static String getUserId(Context context) {
        return prefs(context).getString(KEY_USER_ID, "");
    }

    /** The signed-in teacher's staff id, as text; "" when the user is no teacher. */
    public static String getTeacherId(Context context) {
        return prefs(context).getString(KEY_TEACHER_ID, "");
    }

    /** The school's code, which also names its folders on the server (Pics/<code>/...). */
    public static String getSchoolCode(Context context) {
        return prefs(context).getString(KEY_SCHOOL_CODE, "");
    }

    /** Same as getSchoolCode: the school's folder on the server. */
    public static String getFolderName(Context context) {
        return getSchoolCode(context);
    }

    /** Same as getSchoolCode: the school's folder on the server. */
    public static String getImageFolder(Context context) {
        return getSchoolCode(context);
    }

    /** The school's numeric id, as text. */
    public static String getSchoolId(Context context) {
        return prefs(context).getString(KEY_SCHOOL_ID, "");
    }

    public static String getSession(Context context) {
        return prefs(context).getString(KEY_SESSION, "");
    }


    /** The bus tracking status as a whole number in text; "" when none (counts as 0). */
    public static String getValue(Context context) {
        return prefs(context).getString(KEY_TRACKING_STATUS, "");
    }

    /** 1 when notifications take their own theme colour. */
    public static int getThemeMode(Context context) {
        return prefs(context).getInt(KEY_THEME_MODE, 0);
    }

    /** Whether attendance rows show their info button. */
    public static boolean isInfoVisible(Context context) {
        return prefs(context).getBoolean(KEY_INFO_VISIBLE, false);
    }

    /** Whether a teacher may edit the gallery. */
    public static boolean isAllowedToEdit(Context context) {
        return prefs(context).getBoolean(KEY_ALLOWED_TO_EDIT, false);
    }

    /** Whether leaves show their start date only, not the from-to range. */
    public static boolean isSingleDateMode(Context context) {
        return prefs(context).getBoolean(KEY_SINGLE_DATE_MODE, false);
    }

    public static void setAppStatus(Context context, String status) {
        prefs(context).edit().putString(KEY_APP_STATUS, status).apply();
    }

    public static void setAppEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_APP_ENABLED, enabled).apply();
    }

    /** The school database of the session the user works in. */
    public static String getDbCon(Context context) {
        return prefs(context).getString(KEY_DB_CON, "");
    }

    /** The same value as getDbCon. */
    public static String getDbCode(Context context) {
        return getDbCon(context);
    }

    /** The same value as getDbCon. */
    public static String getDbConnection(Context context) {
        return getDbCon(context);
    }

    /** The token the server issued at login; every request sends it (AppUtils.getAuthToken). */
    public static String getUserToken(Context context) {
        return prefs(context).getString(KEY_USER_TOKEN, "");
    }

    /** The kind of account the user acts as, as the server names it (e.g. "Parent", "Staff"). */
    public static String getEntity(Context context) {
        return prefs(context).getString(KEY_ENTITY, "");
    }

    /** The id of the user's record of that kind. */
    public static String getId(Context context) {
        return prefs(context).getString(KEY_ENTITY_ID, "");
    }

    /** Same as getId: the id of the user's record of that kind. */
    public static String getEntityId(Context context) {
        return getId(context);
    }

    /** The class the session works in (a student's or parent's class), as text; "" when none. */
    public static String getClassId(Context context) {
        return prefs(context).getString(KEY_CLASS_ID, "");
    }

    /** Whether the signed-in teacher is in charge of a class (the login's "ClassIncharge"). */
    public static boolean isClassTeacher(Context context) {
        return prefs(context).getBoolean(KEY_CLASS_INCHARGE, false);
    }

    /** Whether a staff user has the school's admin rights besides their own type. */
    public static boolean isAdmin(Context context) {
        return prefs(context).getBoolean(KEY_IS_ADMIN, false);
    }

    /** Same as getBaseUrl: the server that also serves the shared files (UploadedPdf/...). */
    public static String getFileBaseUrl(Context context) {
        return getBaseUrl(context);
    }

    /** The student the session is about (a parent's selected child). */
    /** Same as getDbCon: the database name that requests carry as "DbCon". */
    public static String getDbName(Context context) {
        return getDbCon(context);
    }

    /** The student the session works for (a parent's chosen child), as text; "" when none. */
    public static String getStudentId(Context context) {
        return prefs(context).getString(KEY_STUDENT_ID, "");
    }

    /** The name of the student the session works for; "" when none. */
    public static String getStudentName(Context context) {
        return prefs(context).getString("StudentName", "");
    }

    /** Nothing to prepare: every getter and setter opens the preferences itself. */
    public static void init(Context context) {
    }

    /** The server's time of the last bus location answer (its TimeStamp). */
    public static void setTimeStamp(Context context, String timeStamp) {
        prefs(context).edit().putString(KEY_TIME_STAMP, timeStamp).apply();
    }

    /** Same as setTimeStamp. */
    public static void saveTimeStamp(Context context, String timeStamp) {
        setTimeStamp(context, timeStamp);
    }

    /** The server's time that the last location answer gave (the TimeStamp stored); "" when none. */
    public static String getServerDateTime(Context context) {
        return prefs(context).getString(KEY_TIME_STAMP, "");
    }

    /** The driver's vehicle, as the login gives it; "" when none. */
    public static String getVehicleId(Context context) {
        return prefs(context).getString(KEY_VEHICLE_ID, "");
    }

    /** The driver's running trip; "" when no trip runs. */
    public static String getTripId(Context context) {
        return prefs(context).getString(KEY_TRIP_ID, "");
    }

    public static void setTripId(Context context, String tripId) {
        prefs(context).edit().putString(KEY_TRIP_ID, tripId).apply();
    }

    /** Same as getVehicleId: the bus the driver drives. */
    public static String getBusId(Context context) {
        return getVehicleId(context);
    }

    /** Same as getUserId: a driver's requests name the driver by the user's id. */
    public static String getDriverId(Context context) {
        return getUserId(context);
    }

    /** Same as getBaseUrl: the server that keeps the out-pass PDFs (Outpass/<code>/<id>.pdf). */
    public static String getOutpassBaseUrl(Context context) {
        return getBaseUrl(context);
    }

    /** Switches the session's school database (the academic session the user works in). */
    public static void setDbCon(Context context, String dbCon) {
        prefs(context).edit().putString(KEY_DB_CON, dbCon).apply();
    }

    /** Whether the academic session the user switched to is the school's active one. */
    public static void setSessionActive(Context context, boolean active) {
        prefs(context).edit().putBoolean(KEY_SESSION_ACTIVE, active).apply();
    }

    /** The login's StudentsInfo (the account's students) as JSON array text; "" when none. */
    public static String getStudentsJson(Context context) {
        return prefs(context).getString(KEY_STUDENTS_INFO, "");
    }

    /** Same as getUserType. */
    public static int getUserTypeId(Context context) {
        return getUserType(context);
    }

    /** Same as getUserType: the user's role. */
    public static int getRole(Context context) {
        return getUserType(context);
    }

    /** A parent's own id: for a parent the login's user id. */
    public static String getParentId(Context context) {
        return getUserId(context);
    }

    /** The school database that requests use when the caller names none: the session's. */
    public static String getDefaultDbCon(Context context) {
        return getDbCon(context);
    }

    /** Whether the school grants rights by role ("RoleBasedAccess"); then canComment decides. */
    public static boolean isRoleBasedAccess(Context context) {
        return prefs(context).getBoolean("RoleBasedAccess", false);
    }

    /** Under role-based access, whether the user's role may write in chats ("CanComment"). */
    public static boolean canComment(Context context) {
        return prefs(context).getBoolean("CanComment", false);
    }

    /** The bus names that the bus list saved when it closed. */
    public static void saveBusNames(Context context, String busNames) {
        prefs(context).edit().putString(KEY_BUS_NAMES, busNames).apply();
    }

    /** Stores the account's students (the StudentsInfo that getStudentsJson reads). */
    public static void saveStudentsJson(Context context, String studentsJson) {
        prefs(context).edit().putString(KEY_STUDENTS_INFO, studentsJson).apply();
    }

    /** Same as getStudentsJson: the user's students as the login lists them. */
    public static String getStudentList(Context context) {
        return getStudentsJson(context);
    }

    /** The token of the first login step (the login's Token), that the school choice validates. */
    public static String getToken(Context context) {
        return prefs(context).getString("Token", "");
    }

    /** The login's SchoolInfo: the account's schools, as JSON array text; "" when none. */
    public static String getSchoolInfo(Context context) {
        return prefs(context).getString("SchoolInfo", "");
    }

    /** Text that the query form starts with; the login screen clears it before opening the form. */
    public static String getQueryInfo(Context context) {
        return prefs(context).getString("QueryInfo", "");
    }

    public static void setQueryInfo(Context context, String queryInfo) {
        prefs(context).edit().putString("QueryInfo", queryInfo).apply();
    }

    /** Whether the user may approve the teachers' work (the login's CanApprove). */
    public static boolean getCanApprove(Context context) {
        return prefs(context).getBoolean("CanApprove", false);
    }

    public static void setUserToken(Context context, String userToken) {
        prefs(context).edit().putString(KEY_USER_TOKEN, userToken).apply();
    }

    public static void setUserId(Context context, String userId) {
        prefs(context).edit().putString(KEY_USER_ID, userId).apply();
    }

    public static void setUserTypeId(Context context, int userTypeId) {
        prefs(context).edit().putInt(KEY_USER_TYPE, userTypeId).apply();
    }

    /** The role the login routes by (the login's UserTypeId); -1 when unset. */
    public static void setRoleId(Context context, int roleId) {
        prefs(context).edit().putInt("RoleId", roleId).apply();
    }

    public static void setSchoolCode(Context context, String schoolCode) {
        prefs(context).edit().putString(KEY_SCHOOL_CODE, schoolCode).apply();
    }

    /** The student the session works for: a parent's chosen child. */
    public static void setStudentId(Context context, String studentId) {
        prefs(context).edit().putString(KEY_STUDENT_ID, studentId).apply();
    }

    /** Sets the class the session works in (see getClassId). */
    public static void setClassId(Context context, String classId) {
        prefs(context).edit().putString(KEY_CLASS_ID, classId).apply();
    }

    /** Same as getUserType: the type the user logged in as (1 admin, ...). */
    public static int getLoginType(Context context) {
        return getUserType(context);
    }

    /** Whether the user coordinates classes (the login's "IsCord"). */
    public static boolean isCoordinator(Context context) {
        return prefs(context).getBoolean("IsCord", false);
    }

    /** Same as isCoordinator. */
    public static boolean getIsCord(Context context) {
        return isCoordinator(context);
    }

    /** The id a coordinator's requests carry as CordId: the coordinator's own user id. */
    public static String getCoordinatorId(Context context) {
        return getUserId(context);
    }

    /** Whether the school lets notices and works take comments ("IsCommentAllowed"). */
    public static boolean isCommentAllowed(Context context) {
        return prefs(context).getBoolean("IsCommentAllowed", false);
    }

    /** Whether the coordinator's notices may take comments ("IsNotificationAllowed"). */
    public static boolean isNotificationAllowed(Context context) {
        return prefs(context).getBoolean("IsNotificationAllowed", false);
    }

    /** Whether the school sends notices as text messages too ("IsSmsEnabled"). */
    public static boolean isSmsEnabled(Context context) {
        return prefs(context).getBoolean("IsSmsEnabled", false);
    }

    /** Whether a staff user may write notices and works ("HasEditRights"). */
    public static boolean hasEditRights(Context context) {
        return prefs(context).getBoolean("HasEditRights", false);
    }

    /** Whether the user is the school's administrator ("IsSchoolAdmin"). */
    public static boolean isSchoolAdmin(Context context) {
        return prefs(context).getBoolean("IsSchoolAdmin", false);
    }

    /** The recipients picked last in StudentListActivity: their ids, comma-separated; "" when none. */
    public static String getSelectedIds(Context context) {
        return prefs(context).getString("SelectedIds", "");
    }

    public static void setSelectedIds(Context context, String ids) {
        prefs(context).edit().putString("SelectedIds", ids).apply();
    }

    /** 1 when the user may issue warning and appreciation cards ("CardIssuePermission"); else 0. */
    public static int getCardIssuePermission(Context context) {
        return prefs(context).getInt("CardIssuePermission", 0);
    }

    /** The address of the service the app talks to, as error reports name it: the base URL. */
    /** Same as getBaseUrl: the server the requests go to. */
    public static String getServiceUrl(Context context) {
        return getBaseUrl(context);
    }

    /** Whether a teacher of role 3 sees only the classes they teach ("IsOwnClassesOnly"). */
    public static boolean isOwnClassesOnly(Context context) {
        return prefs(context).getBoolean("IsOwnClassesOnly", false);
    }

    /** Whether the school runs leave applications ("IsLeaveEnabled"). */
    public static boolean isLeaveEnabled(Context context) {
        return prefs(context).getBoolean("IsLeaveEnabled", false);
    }

    /** Same as isLeaveEnabled: whether leave applications can be opened. */
    public static boolean canApplyLeave(Context context) {
        return isLeaveEnabled(context);
    }

    /** Same as getUserToken: the token of the signed-in session. */
    public static String getSessionToken(Context context) {
        return getUserToken(context);
    }

    /** Whether the school has the test bank, so online tests can be picked from it ("IsTestBank"). */
    public static boolean isTestBankEnabled(Context context) {
        return prefs(context).getBoolean("IsTestBank", false);
    }

    /** Same as isCommentAllowed: whether works and notices may take comments. */
    public static boolean isCommentEnabled(Context context) {
        return isCommentAllowed(context);
    }

    /** Whether the school lets works carry a video link and a study link ("IsVideoLinkEnabled"). */
    public static boolean isVideoLinkEnabled(Context context) {
        return prefs(context).getBoolean("IsVideoLinkEnabled", false);
    }

    /** The id a staff user writes comments under: the teacher id when one is stored, else the user id. */
    public static String getLoggedInId(Context context) {
        String teacherId = getTeacherId(context);
        return teacherId.isEmpty() ? getUserId(context) : teacherId;
    }

    /** The chosen student's pick-up bus route ("PickRouteId"), as text; "" when none. */
    public static String getPickRouteId(Context context) {
        return prefs(context).getString("PickRouteId", "");
    }

    /** The chosen student's drop bus route ("DropRouteId"), as text; "" when none. */
    public static String getDropRouteId(Context context) {
        return prefs(context).getString("DropRouteId", "");
    }

    /** Same as getUserType: the kind of account the device registers as. */
    public static int getEntityTypeId(Context context) {
        return getUserType(context);
    }

    /** Stores the kind of account the user acts as (see getEntity). */
    public static void setEntity(Context context, String entity) {
        prefs(context).edit().putString(KEY_ENTITY, entity).apply();
    }

    /** Stores the id of the user's record of that kind (see getEntityId). */
    public static void setEntityId(Context context, String entityId) {
        prefs(context).edit().putString(KEY_ENTITY_ID, entityId).apply();
    }

    /** A staff user's own record id (the login's userinfo Id, stored as "ProfileId"); "" when none. */
    public static String getStaffId(Context context) {
        return prefs(context).getString("ProfileId", "");
    }

    /** The login's "username:password" ("Credentials"); "" before a login. */
    public static String getCredentials(Context context) {
        return prefs(context).getString("Credentials", "");
    }

    /** Whether a user is logged in ("LoggedIn"). */
    public static boolean isLoggedIn(Context context) {
        return prefs(context).getBoolean("LoggedIn", false);
    }

    /** Same as isClassTeacher. */
    public static boolean isClassIncharge(Context context) {
        return isClassTeacher(context);
    }

    /** The accounts linked on this device (dbcon, StudentId, SchoolCode, ...) as JSON array text ("Accounts"); "" when none. */
    public static String getAccountsJson(Context context) {
        return prefs(context).getString("Accounts", "");
    }

    /** The FCM token last sent to the server ("UploadedFcmToken"); "" when none. */
    public static String getUploadedFcmToken(Context context) {
        return prefs(context).getString("UploadedFcmToken", "");
    }

    public static void setUploadedFcmToken(Context context, String token) {
        prefs(context).edit().putString("UploadedFcmToken", token).apply();
    }

    /** Same as getStudentsJson: the account's students as stored at login. */
    public static String getStoredStudentsJson(Context context) {
        return getStudentsJson(context);
    }

    /** The device's FCM token as Firebase last gave it ("FcmToken"); "" when none. */
    public static String getFcmToken(Context context) {
        return prefs(context).getString("FcmToken", "");
    }

    /** Whether the login's SchoolInfo lists more than one school. */
    public static boolean isMultiSchool(Context context) {
        return AppUtils.parseJsonArray(getSchoolInfo(context)).size() > 1;
    }

    /** Forgets the whole session (logout). */
    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
