package provider;

import data.TableProvider;

/**
 * Keeps the rows of ContentContract (a school each: school_id, dbCon, name and its settings
 * isFee, is_principal_note, is_Ext_attandance, IsFeeOnlinePayment as 1/0) in a small SQLite
 * database of the app.
 */
public class SchoolProvider extends TableProvider {

    public SchoolProvider() {
        super("schools.db", "schools", "school_id TEXT, dbCon TEXT, name TEXT, isFee INTEGER, is_principal_note INTEGER,"
                + " is_Ext_attandance INTEGER, IsFeeOnlinePayment INTEGER", ContentContract.AUTHORITY);
    }
}
