package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One file shared with a class (a row of GetAllDownloads' "FileDownloads"). */
public class DownloadFile {
    @Expose
    @SerializedName("FileName")
    private String fileName;
    /** "Test" for a test's paper (kept under TestImages/<school>/), else an uploaded PDF or document. */
    @Expose
    @SerializedName("Type")
    private String type;

    public String getFileName() {
        return fileName;
    }

    public String getType() {
        return type;
    }
}
