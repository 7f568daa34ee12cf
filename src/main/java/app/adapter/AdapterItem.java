package app.adapter;

/**
 * A row of a selectable list (a class, a student, a staff member): its id, name, kind and tick.
 */
public interface AdapterItem<T> {

    String getId();

    String getName();

    int getItemType();

    boolean isChecked();

    void setChecked(boolean checked);
}
