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

    /** The school's academic session, e.g. "2024-25" (the school info's "Session"); "" when none. */
    public static String getSession(Context context) {
        return schoolInfo(context).getString(KEY_SESSION, "");
    }


    /** The bus tracking status: the bus's running trip as the trip status keeps it (getTripId); "" when none (counts as 0). */
    public static String getValue(Context context) {
        return getTripId(context);
    }

    /** 1 when notifications take their own theme colour (the school info's "ThemeMode", kept as text). */
    public static int getThemeMode(Context context) {
        return Integer.parseInt(schoolInfo(context).getString(KEY_THEME_MODE, "0"));
    }

    /** Whether attendance rows show their info button. */
    public static boolean isInfoVisible(Context context) {
        return schoolInfo(context).getBoolean(KEY_INFO_VISIBLE, false);
    }

    /** Whether a teacher may edit the gallery. */
    public static boolean isAllowedToEdit(Context context) {
        return schoolInfo(context).getBoolean(KEY_ALLOWED_TO_EDIT, false);
    }

    /** Whether leaves show their start date only, not the from-to range. */
    public static boolean isSingleDateMode(Context context) {
        return schoolInfo(context).getBoolean(KEY_SINGLE_DATE_MODE, false);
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

    /** Whether the signed-in teacher is in charge of a class (the startup info's "ClassIncharge"). */
    public static boolean isClassTeacher(Context context) {
        return schoolInfo(context).getBoolean(KEY_CLASS_INCHARGE, false);
    }

    /** Whether a staff user has the school's admin rights besides their own type. */
    public static boolean isAdmin(Context context) {
        return schoolInfo(context).getBoolean(KEY_IS_ADMIN, false);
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
        return schoolInfo(context).getBoolean("RoleBasedAccess", false);
    }

    /** Under role-based access, whether the user's role may write in chats ("CanComment"). */
    public static boolean canComment(Context context) {
        return schoolInfo(context).getBoolean("CanComment", false);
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
        return schoolInfo(context).getBoolean("IsCommentAllowed", false);
    }

    /** Whether the coordinator's notices may take comments ("IsNotificationAllowed"). */
    public static boolean isNotificationAllowed(Context context) {
        return schoolInfo(context).getBoolean("IsNotificationAllowed", false);
    }

    /** Whether the school sends notices as text messages too ("IsSmsEnabled"). */
    public static boolean isSmsEnabled(Context context) {
        return schoolInfo(context).getBoolean("IsSmsEnabled", false);
    }

    /** Whether a staff user may write notices and works ("HasEditRights"). */
    public static boolean hasEditRights(Context context) {
        return schoolInfo(context).getBoolean("HasEditRights", false);
    }

    /** Whether the user is the school's administrator ("IsSchoolAdmin"). */
    public static boolean isSchoolAdmin(Context context) {
        return schoolInfo(context).getBoolean("IsSchoolAdmin", false);
    }

    /** The recipients picked last in StudentListActivity: their ids, comma-separated; "" when none. */
    public static String getSelectedIds(Context context) {
        return prefs(context).getString("SelectedIds", "");
    }

    public static void setSelectedIds(Context context, String ids) {
        prefs(context).edit().putString("SelectedIds", ids).apply();
    }

    /** 1 when the user may issue warning and appreciation cards ("CardIssuePermission", kept as text); else 0. */
    public static int getCardIssuePermission(Context context) {
        return Integer.parseInt(schoolInfo(context).getString("CardIssuePermission", "0"));
    }

    /** The address of the service the app talks to, as error reports name it: the base URL. */
    /** Same as getBaseUrl: the server the requests go to. */
    public static String getServiceUrl(Context context) {
        return getBaseUrl(context);
    }

    /** Whether a teacher of role 3 sees only the classes they teach ("IsOwnClassesOnly"). */
    public static boolean isOwnClassesOnly(Context context) {
        return schoolInfo(context).getBoolean("IsOwnClassesOnly", false);
    }

    /** Whether the school runs leave applications ("IsLeaveEnabled"). */
    public static boolean isLeaveEnabled(Context context) {
        return schoolInfo(context).getBoolean("IsLeaveEnabled", false);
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
        return schoolInfo(context).getBoolean("IsTestBank", false);
    }

    /** Same as isCommentAllowed: whether works and notices may take comments. */
    public static boolean isCommentEnabled(Context context) {
        return isCommentAllowed(context);
    }

    /** Whether the school lets works carry a video link and a study link ("IsVideoLinkEnabled"). */
    public static boolean isVideoLinkEnabled(Context context) {
        return schoolInfo(context).getBoolean("IsVideoLinkEnabled", false);
    }

    /** The id a staff user writes comments under: the teacher id when one is stored, else the user id. */
    public static String getLoggedInId(Context context) {
        String teacherId = getTeacherId(context);
        return teacherId.isEmpty() ? getUserId(context) : teacherId;
    }

    /** The login's "user:password", kept to sign in again where a screen needs the password. */
    public static void setCredentials(Context context, String credentials) {
        prefs(context).edit().putString("Credentials", credentials).apply();
    }

    /** The token of the first login step (read by getToken). */
    public static void setToken(Context context, String token) {
        prefs(context).edit().putString("Token", token).apply();
    }

    /** The login's SchoolInfo as JSON array text (read by getSchoolInfo). */
    public static void setSchoolInfo(Context context, String schoolInfo) {
        prefs(context).edit().putString("SchoolInfo", schoolInfo).apply();
    }

    /** A parent's SchoolInfo, as JSON array text. */
    public static void setStudentSchoolInfo(Context context, String schoolInfo) {
        prefs(context).edit().putString("StudentSchoolInfo", schoolInfo).apply();
    }

    /**
     * Forgets the signed-in session: every value kept here but the server's address (BaseUrl),
     * which is a setting, not part of the session, and the school's and the user's settings.
     */
    public static void clearSession(Context context) {
        String baseUrl = prefs(context).getString(KEY_BASE_URL, null);
        SharedPreferences.Editor editor = prefs(context).edit().clear();
        if (baseUrl != null) {
            editor.putString(KEY_BASE_URL, baseUrl);
        }
        editor.apply();
        schoolInfo(context).edit().clear().apply();
    }

    /** Whether a user is signed in; the login screen then goes straight to the user's dashboard. */
    /** Same as clearSession (logout). */
    public static void clear(Context context) {
        clearSession(context);
    }

    /** Whether a user has logged in and not yet logged out ("LoggedIn"). */
    public static boolean isLoggedIn(Context context) {
        return prefs(context).getBoolean("LoggedIn", false);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        prefs(context).edit().putBoolean("LoggedIn", loggedIn).apply();
    }

    /** Whether a parent's children may change their own photo (the school's CanStudentEditPic). */
    public static void setCanStudentEditPic(Context context, boolean canEdit) {
        prefs(context).edit().putBoolean("CanStudentEditPic", canEdit).apply();
    }

    /** The id the user signed in with, kept apart from getUserId, which a school choice may change. */
    public static void setLoginUserId(Context context, String userId) {
        prefs(context).edit().putString("LoginUserId", userId).apply();
    }

    /** The login's userinfo, as JSON object text. */
    public static void setUserInfo(Context context, String userInfo) {
        prefs(context).edit().putString("UserInfo", userInfo).apply();
    }

    /**
     * The id of the user's record of that kind (the userinfo's Id; read by getId), which for the
     * school's staff is also the id that getTeacherId and getStaffId read.
     */
    public static void setId(Context context, String id) {
        prefs(context).edit().putString(KEY_ENTITY_ID, id).putString(KEY_TEACHER_ID, id).apply();
    }

    /** Same as setId. */
    public static void setProfileId(Context context, String id) {
        setId(context, id);
    }

    /** Whether the user coordinates classes (read by isCoordinator). */
    public static void setCoordinator(Context context, boolean coordinator) {
        prefs(context).edit().putBoolean("IsCord", coordinator).apply();
    }

    /** Same as setCoordinator. */
    public static void setIsCoordinator(Context context, boolean coordinator) {
        setCoordinator(context, coordinator);
    }

    /** Whether the user may approve the teachers' work (read by getCanApprove). */
    public static void setCanApprove(Context context, boolean canApprove) {
        prefs(context).edit().putBoolean("CanApprove", canApprove).apply();
    }

    /** Same as getCanApprove. */
    public static boolean canApproveWork(Context context) {
        return getCanApprove(context);
    }

    /** The signed-in user's name. */
    public static void setUserName(Context context, String name) {
        prefs(context).edit().putString("UserName", name).apply();
    }

    /** The signed-in user's photo file name; "" when none. */
    public static void setProfilePic(Context context, String pic) {
        prefs(context).edit().putString("ProfilePic", pic).apply();
    }

    /** The driver's vehicle (read by getVehicleId). */
    public static void setVehicleId(Context context, String vehicleId) {
        prefs(context).edit().putString(KEY_VEHICLE_ID, vehicleId).apply();
    }

    /** Same as setTripId(String), with -1 for no running trip (stored as "", as getTripId tells). */
    public static void setTripId(Context context, int tripId) {
        setTripId(context, tripId == -1 ? "" : String.valueOf(tripId));
    }

    /** Same as saveStudentsJson: the login's StudentsInfo. */
    public static void setStudentsInfo(Context context, String studentsInfo) {
        saveStudentsJson(context, studentsInfo);
    }

    /** Same as getStudentsJson. */
    public static String getStudentsInfo(Context context) {
        return getStudentsJson(context);
    }

    /** Whether the login listed students for the account (its StudentsInfo): a teacher's wards. */
    public static boolean hasWards(Context context) {
        return prefs(context).getBoolean("HasStudentsInfo", false);
    }

    public static void setHasStudentsInfo(Context context, boolean hasStudents) {
        prefs(context).edit().putBoolean("HasStudentsInfo", hasStudents).apply();
    }

    /** Same as setHasStudentsInfo. */
    public static void setHasStudents(Context context, boolean hasStudents) {
        setHasStudentsInfo(context, hasStudents);
    }

    /** The role the login routes by (set by setRoleId); -1 when unset. */
    public static int getRoleId(Context context) {
        return prefs(context).getInt("RoleId", -1);
    }

    /** Same as getRoleId. */
    public static int getActiveUserType(Context context) {
        return getRoleId(context);
    }

    /** Same as setRoleId. */
    public static void setLoginUserType(Context context, int userType) {
        setRoleId(context, userType);
    }

    /** The school's numeric id, as text (read by getSchoolId). */
    public static void setSchoolId(Context context, String schoolId) {
        prefs(context).edit().putString(KEY_SCHOOL_ID, schoolId).apply();
    }

    /** The id the next push notification is posted under; it goes up by one for each. */
    public static int getNotificationId(Context context) {
        return prefs(context).getInt("NotificationId", 0);
    }

    public static void setNotificationId(Context context, int notificationId) {
        prefs(context).edit().putInt("NotificationId", notificationId).apply();
    }

    /** The user's school databases as JSON array text, each {"dbcon": ...}: the accounts of getAccountsJson; "" when none. */
    public static String getDbCons(Context context) {
        return getAccountsJson(context);
    }

    /** Same as getDbCons. */
    public static String getDbConnections(Context context) {
        return getDbCons(context);
    }

    /** The school's timings as JSON array text; "" when none. */
    public static String getTimings(Context context) {
        return prefs(context).getString("Timings", "");
    }

    /** Same as getTeacherId: the signed-in staff member's id. */
    public static String getStaffId(Context context) {
        return getTeacherId(context);
    }

    /** The id of the account that logged in (the login's UserId); "" when none. */
    public static String getLoginUserId(Context context) {
        return prefs(context).getString("LoginUserId", "");
    }

    /**
     * The school's and the user's settings that the login's school info and the dashboard data
     * give (SchoolInfo, StartupInfo), kept by PreferenceHelper: true/false as booleans, the rest as text.
     */
    private static SharedPreferences schoolInfo(Context context) {
        return context.getSharedPreferences("school_info", Context.MODE_PRIVATE);
    }

    /** Same as getUserToken: the token the requests carry; "" when the session has none. */
    public static String getAuthToken(Context context) {
        return getUserToken(context);
    }

    /** Whether the user works in the school's active session (see setSessionActive); true until a switch. */
    public static boolean isSessionValid(Context context) {
        return prefs(context).getBoolean(KEY_SESSION_ACTIVE, true);
    }

    /** Same as getDbCons: the user's school databases, each {"dbcon": ...}. */
    public static String getDbConList(Context context) {
        return getDbCons(context);
    }

    /** Same as getCredentials. */
    public static String getPasswordInfo(Context context) {
        return getCredentials(context);
    }

    /** The bus route that picks the student up ("PickRouteId"); "" when none. */
    public static String getPickRouteId(Context context) {
        return schoolInfo(context).getString("PickRouteId", "");
    }

    /** Same as getPickRouteId. */
    public static String getRouteId(Context context) {
        return getPickRouteId(context);
    }

    /** The bus route that drops the student ("DropRouteId"); "" when none. */
    public static String getDropRouteId(Context context) {
        return schoolInfo(context).getString("DropRouteId", "");
    }

    /** The address where the student's bus route is shown live ("RouteUrl"); "" when none. */
    public static void setRouteUrl(Context context, String routeUrl) {
        prefs(context).edit().putString("RouteUrl", routeUrl).apply();
    }

    /** The device's Firebase messaging token; "" until one is stored. */
    public static String getFcmToken(Context context) {
        return prefs(context).getString("FcmToken", "");
    }

    public static void setFcmToken(Context context, String fcmToken) {
        prefs(context).edit().putString("FcmToken", fcmToken).apply();
    }

    /** The device's push token, as the messaging service last received it. */
    public static void setDeviceToken(Context context, String deviceToken) {
        prefs(context).edit().putString("DeviceToken", deviceToken).apply();
    }

    /** The login's "username:password". */
    public static String getCredentials(Context context) {
        return prefs(context).getString("Credentials", "");
    }

    public static void setEntity(Context context, String entity) {
        prefs(context).edit().putString(KEY_ENTITY, entity).apply();
    }

    public static void setEntityId(Context context, String entityId) {
        prefs(context).edit().putString(KEY_ENTITY_ID, entityId).apply();
    }

    /** The device's last known position, "lat,lon". */
    public static void setLastLocation(Context context, String location) {
        prefs(context).edit().putString("LastLocation", location).apply();
    }

    /** Same as setFcmToken. */
    public static void storeFcmToken(Context context, String token) {
        setFcmToken(context, token);
    }

    /** Same as setUploadedFcmToken. */
    public static void saveFcmToken(Context context, String token) {
        setUploadedFcmToken(context, token);
    }

    /** Same as getUploadedFcmToken: the token a new token replaces on the server. */
    public static String getOldFcmToken(Context context) {
        return getUploadedFcmToken(context);
    }

    /** Same as getOldFcmToken: the token the server has registered. */
    public static String getRegisteredToken(Context context) {
        return getOldFcmToken(context);
    }

    /** When the dashboard data was last fetched, as MM/dd/yyyy HH:mm:ss ("LastAppDate"); "" before. */
    public static String getLastAppDate(Context context) {
        return prefs(context).getString("LastAppDate", "");
    }

    /** The photo file of the person the dashboard shows (under Pics/<school code>/); "" when none. */
    public static String getStudentPhotoName(Context context) {
        return prefs(context).getString("StudentPhotoName", "");
    }

    /** Same as getSchoolCode: the prefix of the school's messaging topics. */
    public static String getTopicPrefix(Context context) {
        return getSchoolCode(context);
    }

    /** How many pictures the dashboard's slider shows (ScrollerImages/<folder>/1.jpg ...), kept as text. */
    public static int getScrollerImageCount(Context context) {
        return Integer.parseInt(schoolInfo(context).getString("ScrollerImageCount", "0"));
    }

    /** The school's website ("WebsiteUrl"); "" when none. */
    public static String getWebsiteUrl(Context context) {
        return schoolInfo(context).getString("WebsiteUrl", "");
    }

    /** The school's online fee payment page ("FeeUrl"); "" when none. */
    public static String getFeeUrl(Context context) {
        return getExternalLink(context);
    }

    /** The PDF of the school's toppers ("Toppers"); "" when none. */
    public static String getToppers(Context context) {
        return schoolInfo(context).getString("Toppers", "");
    }

    /** Same as getToppers. */
    public static String getToppersUrl(Context context) {
        return getToppers(context);
    }

    /** The PDF of the school's management ("Management"); "" when none. */
    public static String getManagement(Context context) {
        return schoolInfo(context).getString("Management", "");
    }

    /** Same as getManagement. */
    public static String getManagementUrl(Context context) {
        return getManagement(context);
    }

    /** The school's Facebook page ("Facebook"); "" when none. */
    public static String getFacebook(Context context) {
        return schoolInfo(context).getString("Facebook", "");
    }

    /** Same as getFacebook. */
    public static String getFacebookUrl(Context context) {
        return getFacebook(context);
    }

    /** The school's YouTube channel ("Youtube"); "" when none. */
    public static String getYoutube(Context context) {
        return schoolInfo(context).getString("Youtube", "");
    }

    /** Same as getYoutube. */
    public static String getYoutubeUrl(Context context) {
        return getYoutube(context);
    }

    /** The school's About Us page ("AboutUs"); "" when none. */
    public static String getAboutUs(Context context) {
        return schoolInfo(context).getString("AboutUs", "");
    }

    /** Same as getAboutUs. */
    public static String getAboutUrl(Context context) {
        return getAboutUs(context);
    }

    /** The school's latitude, as text ("Latitude"); "0" when none. */
    public static String getLatitudeValue(Context context) {
        return schoolInfo(context).getString("Latitude", "0");
    }

    /** The school's longitude, as text ("Longitude"); "0" when none. */
    public static String getLongitudeValue(Context context) {
        return schoolInfo(context).getString("Longitude", "0");
    }

    /** Whether the school takes appointments ("IsAppointment"). */
    public static boolean isAppointmentEnabled(Context context) {
        return schoolInfo(context).getBoolean("IsAppointment", false);
    }

    /** Whether the school's chat with the administration is on ("IsChatAdmin"). */
    public static boolean isChatAdminEnabled(Context context) {
        return schoolInfo(context).getBoolean("IsChatAdmin", false);
    }

    /** Whether the school offers the Need Help tile ("IsNeedHelp"). */
    public static boolean isNeedHelpEnabled(Context context) {
        return schoolInfo(context).getBoolean("IsNeedHelp", false);
    }

    /** Same as isNeedHelpEnabled. */
    public static boolean isHelpEnabled(Context context) {
        return isNeedHelpEnabled(context);
    }

    /** Whether the school runs the library module ("IsLibrary"). */
    public static boolean isLibraryEnabled(Context context) {
        return schoolInfo(context).getBoolean("IsLibrary", false);
    }

    /** Whether the school runs the class planner ("IsPlanner"). */
    public static boolean isPlannerEnabled(Context context) {
        return schoolInfo(context).getBoolean("IsPlanner", false);
    }

    /** Whether the school's web portal takes QR logins ("IsWebLogin"). */
    public static boolean isWebLoginEnabled(Context context) {
        return schoolInfo(context).getBoolean("IsWebLogin", false);
    }

    /** Whether the school publishes its year planner ("IsYearPlanner"). */
    public static boolean isYearPlannerEnabled(Context context) {
        return schoolInfo(context).getBoolean("IsYearPlanner", false);
    }

    /** Same as getParentId: the id a parent's dashboard request carries as EntityId. */
    public static String getParentEntityId(Context context) {
        return getParentId(context);
    }

    /** Same as getLoggedInId: the id a staff user's dashboard request carries as EntityId. */
    public static String getStaffEntityId(Context context) {
        return getLoggedInId(context);
    }

    /** Same as getFcmToken. */
    public static String getNewFcmToken(Context context) {
        return getFcmToken(context);
    }

    /** The FCM token last sent to the server; "" when none was sent. */
    public static String getUploadedFcmToken(Context context) {
        return prefs(context).getString("UploadedFcmToken", "");
    }

    /** When the dashboard's data was last fetched (MM/dd/yyyy HH:mm:ss). */
    public static void setLastRefreshTime(Context context, String time) {
        prefs(context).edit().putString("LastAppDate", time).apply();
    }

    /** Same as setCoordinator. */
    public static void setClassCoordinator(Context context, boolean coordinator) {
        setCoordinator(context, coordinator);
    }

    /** The parent's online fee payment link (the dashboard data's PaymentLink). */
    public static void setPaymentLink(Context context, String link) {
        prefs(context).edit().putString("PaymentLink", link).apply();
    }

    /** The payment link that the parent's "Fee Payment" tile opens; "" when none. */
    public static String getExternalLink(Context context) {
        return prefs(context).getString("PaymentLink", "");
    }

    /** The user's id in the form the school's web pages take (the dashboard data's EnId). */
    public static void setEnId(Context context, String enId) {
        prefs(context).edit().putString("EnId", enId).apply();
    }

    /** The name that the dashboard's header shows (see getStudentName). */
    public static void setName(Context context, String name) {
        prefs(context).edit().putString("StudentName", name).apply();
    }

    /** The photo file that the dashboard's header shows (Pics/<school code>/<file>). */
    public static void setPic(Context context, String pic) {
        prefs(context).edit().putString("StudentPhotoName", pic).apply();
    }

    /** Same as isLeaveEnabled. */
    public static boolean isLeavesEnabled(Context context) {
        return isLeaveEnabled(context);
    }

    /** The accounts signed in on this device, as JSON array text (dbcon, StudentId, SchoolCode, ClassId, PickBusId, DropBusId); "" when none. */
    public static String getAccountsJson(Context context) {
        return schoolInfo(context).getString("Accounts", "");
    }

    /** The accounts saved on this device, as JSON array text (StudentId, Code); "" when none. */
    public static String getSavedAccounts(Context context) {
        return prefs(context).getString("SavedAccounts", "");
    }

    /** Picks which of the user's schools the session works in (0: none yet). */
    public static void setActiveSchool(Context context, int school) {
        prefs(context).edit().putInt("ActiveSchool", school).apply();
    }

    /** Whether the teacher teaches, so the teaching tiles show (the startup info's IsStaff). */
    public static boolean isStaffUser(Context context) {
        return schoolInfo(context).getBoolean("IsStaff", false);
    }

    /** Same as isLibraryEnabled. */
    public static boolean hasLibraryAccess(Context context) {
        return isLibraryEnabled(context);
    }

    /** Same as isYearPlannerEnabled. */
    public static boolean hasYearPlannerAccess(Context context) {
        return isYearPlannerEnabled(context);
    }

    /** Same as isWebLoginEnabled. */
    public static boolean hasWebLoginAccess(Context context) {
        return isWebLoginEnabled(context);
    }

    /** Same as isNeedHelpEnabled. */
    public static boolean hasHelpAccess(Context context) {
        return isNeedHelpEnabled(context);
    }

    /** Whether the school's messaging is on (startup info's IsMessaging). */
    public static boolean isMessagesEnabled(Context context) {
        return schoolInfo(context).getBoolean("IsMessaging", false);
    }

    /** Whether the school's paid features (the leave screens) are active (startup info's IsFeePaymentActive). */
    public static boolean isFeePaymentActive(Context context) {
        return schoolInfo(context).getBoolean("IsFeePaymentActive", false);
    }

    /** Same as getToppersUrl. */
    public static String getTopperUrl(Context context) {
        return getToppersUrl(context);
    }

    /** Same as getFacebookUrl. */
    public static String getFacebookPageLink(Context context) {
        return getFacebookUrl(context);
    }

    /** The test database's address: base URL (with scheme), then host, then "/" and name. */
    public static String getTestDbBaseUrl(Context context) {
        return schoolInfo(context).getString("TestDbBaseUrl", "");
    }

    public static String getTestDbHost(Context context) {
        return schoolInfo(context).getString("TestDbHost", "");
    }

    public static String getTestDbName(Context context) {
        return schoolInfo(context).getString("TestDbName", "");
    }

    /** The number that parents call about the bus instead of tracking it; "" when none. */
    public static String getBusContactNumber(Context context) {
        return schoolInfo(context).getString("BusContactNumber", "");
    }

    /** Same as getUserType: the kind of account the device registers as. */
    public static int getEntityTypeId(Context context) {
        return getUserType(context);
    }

    /** Same as isClassTeacher. */
    public static boolean isClassIncharge(Context context) {
        return isClassTeacher(context);
    }

    /** Stores the FCM token last sent to the server (read by getUploadedFcmToken). */
    public static void setUploadedFcmToken(Context context, String token) {
        prefs(context).edit().putString("UploadedFcmToken", token).apply();
    }

    /** Same as getStudentsJson: the account's students as stored at login. */
    public static String getStoredStudentsJson(Context context) {
        return getStudentsJson(context);
    }

    /** Whether the login's SchoolInfo lists more than one school. */
    public static boolean isMultiSchool(Context context) {
        return AppUtils.parseJsonArray(getSchoolInfo(context)).size() > 1;
    }
}
