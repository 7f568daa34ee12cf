package provider;

import data.TableProvider;

/**
 * Keeps the rows of CountContract (name, count: the new items of each dashboard section) in a
 * small SQLite database of the app.
 */
public class CountProvider extends TableProvider {

    public CountProvider() {
        super("counts.db", "counts", "name TEXT, count INTEGER", CountContract.AUTHORITY);
    }
}
