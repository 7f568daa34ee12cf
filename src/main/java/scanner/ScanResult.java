package scanner;

/** What a code scan gave: the code's text, or null when the scan was cancelled. */
public class ScanResult {

    private final String contents;

    ScanResult(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
