package reporting;

/** The app's crash and error reporting switch. */
public class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();
    private boolean enabled;

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
