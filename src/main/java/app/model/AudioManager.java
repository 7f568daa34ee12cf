package app.model;

import java.io.File;

/**
 * The audio message attached to the notice being written: the file that AudioRecorderActivity
 * recorded, or the one picked from the device. One at a time; a later one replaces it.
 */
public class AudioManager {

    private static final AudioManager INSTANCE = new AudioManager();

    private String path;
    private File file;

    protected AudioManager() {
    }

    public static AudioManager getInstance() {
        return INSTANCE;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
