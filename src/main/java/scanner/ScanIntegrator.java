package scanner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

/**
 * Scans a QR code with a barcode scanner app through its intent (action
 * "com.google.zxing.client.android.SCAN", text back in "SCAN_RESULT"); the result comes to the
 * activity's onActivityResult under REQUEST_CODE, where parseActivityResult reads it.
 */
public class ScanIntegrator {

    public static final int REQUEST_CODE = 0x0000c0de;

    private final Activity activity;

    public ScanIntegrator(Activity activity) {
        this.activity = activity;
    }

    /** Opens the scanner for a QR code; a toast when no scanner app is installed. */
    public void initiateScan() {
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_FORMATS", "QR_CODE");
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "There is no application to scan the code.", Toast.LENGTH_SHORT).show();
        }
    }

    /** The scan's result when requestCode is the scanner's, else null (the result is someone else's). */
    public static ScanResult parseActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            return new ScanResult(data.getStringExtra("SCAN_RESULT"));
        }
        return new ScanResult(null);
    }
}
