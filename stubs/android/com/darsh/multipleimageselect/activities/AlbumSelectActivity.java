package com.darsh.multipleimageselect.activities;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the multiple-image-select picker's album screen (the picker is not served). The app
 * starts it for a result with a "limit" extra and reads the chosen pictures from the "images" extra
 * (a list of Image); this one chooses none: it closes at once, cancelled.
 */
public class AlbumSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
