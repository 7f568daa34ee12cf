package data;

import android.net.Uri;

/**
 * The app's local table of location fixes not yet uploaded (LocationUpdatesService), kept by
 * LocationProvider under this address.
 */
public class LocationContract {

    public static final String AUTHORITY = "com.meltarex.locations";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/locations");

    public static final class Columns {
        /** The fix as "lat:lon". */
        public static final String LOCATION = "Location";
        /** When the fix was taken, in milliseconds since 1970. */
        public static final String DATE = "Date";
        /** Whether the fix is still to be sent. */
        public static final String IS_UPDATE = "is_update";

        /** Column 0 the location text, column 1 its time. */
        public static final String[] PROJECTION = {LOCATION, DATE};
    }
}
