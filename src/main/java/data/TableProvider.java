/*
 * Exposes one SQLite table through the ContentProvider calls: the subclass constructor names the
 * database file, table, column definitions and authority, and onCreate builds the helper that
 * creates the table on first open. query, insert, update and delete all go to that single table,
 * passing selection and arguments straight to SQLite; the uri only serves as the base of the uri
 * that insert returns.
 */
package data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Keeps the rows of one contract's table in a small SQLite database of the app: each provider
 * names its database, table, columns and authority.
 */
public abstract class TableProvider extends ContentProvider {

    private final String database;
    private final String table;
    private final String columns;
    private final String authority;

    /**
     * Built in onCreate; every data call goes through it.
     */
    private SQLiteOpenHelper helper;

    protected TableProvider(String database, String table, String columns, String authority) {
        this.database = database;
        this.table = table;
        this.columns = columns;
        this.authority = authority;
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), database, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The subclass's columns follow the _id key, e.g. for LocationProvider "Location
                // TEXT, Date INTEGER, is_update INTEGER".
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + columns + ")");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // For LocationProvider this gives
        // "vnd.android.cursor.dir/vnd.com.meltarex.locations.locations".
        return "vnd.android.cursor.dir/vnd." + authority + "." + table;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table, null, values);
        // SQLiteDatabase.insert returns -1 when the row could not be added, which gives null; row
        // 5 gives the given uri with "/5" appended.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table, values, selection, selectionArgs);
    }
}
