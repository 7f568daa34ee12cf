package data;

/**
 * Keeps the rows of LocationContract in a small SQLite database of the app.
 */
public class LocationProvider extends TableProvider {

    public LocationProvider() {
        super("locations.db", "locations", LocationContract.Columns.LOCATION + " TEXT, "
                + LocationContract.Columns.DATE + " INTEGER, "
                + LocationContract.Columns.IS_UPDATE + " INTEGER", LocationContract.AUTHORITY);
    }
}
