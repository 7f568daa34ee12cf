package provider;

import android.net.Uri;

/**
 * The app's local table of the user's schools (one row a school: school_id, dbCon, name, ...),
 * kept by SchoolProvider under this address and written by PreferenceHelper.saveSchoolInfo.
 */
public class ContentContract {

    public static final String AUTHORITY = "com.meltarex.schools";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/schools");
}
