package provider;

import android.net.Uri;

/**
 * The app's local table of badge counts (one row a section: name, e.g. "WCards", "Messaging",
 * "Notices", and count), kept by a content provider under this address.
 */
public class CountContract {

    public static final String AUTHORITY = "com.meltarex.counts";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/counts");
}
