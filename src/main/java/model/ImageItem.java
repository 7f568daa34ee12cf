package model;

/** A picture picked for upload: its number in the list and the file it was saved to. */
public class ImageItem {

    private final int id;
    private final String path;

    public ImageItem(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
