package provider;

import android.net.Uri;

/**
 * The app's local table of new-item counts per dashboard section (one row a section: name, e.g.
 * "Messaging", "WCards", "Events", and count), kept by CountProvider under this address.
 */
public class CountContract {

    public static final String AUTHORITY = "com.meltarex.counts";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/counts");
}
