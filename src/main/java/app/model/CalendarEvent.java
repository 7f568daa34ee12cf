package app.model;

import java.util.ArrayList;

/**
 * A marked day of the month calendars (date as yyyy-MM-dd). The calendar adapters read the
 * shared events list, which the screens fill.
 */
public class CalendarEvent {
    public static ArrayList<CalendarEvent> events = new ArrayList<>();

    public String date;
    public String description;
    public String colorHex;
    public boolean highlighted;
    public boolean present;
    public boolean absent;
}
