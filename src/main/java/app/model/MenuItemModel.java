package app.model;

/**
 * A line of an options legend (CalendarOptionsDialog): an icon, its title and the colour the title
 * is drawn in, as "#rrggbb"; "" keeps the dialog's text colour.
 */
public class MenuItemModel {
    private final int icon;
    private final String title;
    private final String color;

    public MenuItemModel(int icon, String title, String color) {
        this.icon = icon;
        this.title = title;
        this.color = color;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }
}
