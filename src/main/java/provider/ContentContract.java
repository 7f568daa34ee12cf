package provider;

import android.net.Uri;

/**
 * The app's local table of the user's schools (one row a school: school_id, dbCon, name, ...),
 * kept by a content provider under this address. Where no provider answers, queries return
 * null and the screens keep the session's values.
 */
public class ContentContract {

    public static final String AUTHORITY = "com.meltarex.schools";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/schools");
}
