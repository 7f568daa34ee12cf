package provider;

import android.net.Uri;

/**
 * The app's local table of unread counts, one row a dashboard section (name, e.g. "Messaging",
 * "WCards", "Events", and its count), kept by a content provider under this address. Where no
 * provider answers, queries return null.
 */
public class CountContract {

    public static final String AUTHORITY = "com.meltarex.counts";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/counts");
}
