package provider;

import android.net.Uri;

/**
 * The app's table of the user's schools, one row per school: columns dbCon, name, school_id and the
 * school's settings such as IsFeeOnlinePayment (1 when parents may pay fees online).
 */
public final class ContentContract {

    public static final String AUTHORITY = "com.meltarex.provider";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/schools");

    private ContentContract() {
    }
}
