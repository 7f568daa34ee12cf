package model;

/**
 * A kind of online schedule offered in the add-schedule form: 0 online class, 1 external test,
 * 2 test bank test, 3 personal meeting id.
 */
public class ScheduleType {
    private final int id;
    private final String name;

    public ScheduleType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
