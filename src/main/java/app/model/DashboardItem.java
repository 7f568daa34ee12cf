package app.model;

/**
 * A dashboard tile: icon, name and unread count. The name stays as given and is what the screens
 * match on; the title starts equal to it and may be changed for display (e.g. "Trackingonline").
 */
public class DashboardItem {
    private final int iconRes;
    private final String name;
    private String title;
    private final int count;
    private int position;

    public DashboardItem(int iconRes, String name) {
        this(iconRes, name, 0);
    }

    public DashboardItem(int iconRes, String name, int count) {
        this.iconRes = iconRes;
        this.name = name;
        this.title = name;
        this.count = count;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
