/*
 * Shows a single image full screen, loaded by Glide from the URL passed in the
 * AppUtils.EXTRA_IMAGE_URL extra. The toolbar is set up only if the layout provides one. Its Up
 * button closes the activity.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.meltarex.R;

import util.AppUtils;

public class ImageFullViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_view);
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Image");
            toolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        }

        ImageView fullView = findViewById(R.id.imgFullView);

        // With no extras, the ImageView is left empty.
        if (getIntent().getExtras() != null) {
            String strUrl = getIntent().getExtras().getString(AppUtils.EXTRA_IMAGE_URL);

            boolean isKeyExists = getIntent().getExtras().containsKey(AppUtils.EXTRA_IMAGE_URL);

            // Glide loads the image in the background and sets it on fullView when it arrives,
            // tied to this activity's lifecycle.
            Glide.with(ImageFullViewActivity.this).load(getIntent().getExtras().getString(AppUtils.EXTRA_IMAGE_URL)).into(fullView);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning true lets the options menu be shown, although no items are added.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes on Up, and still passes the item to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
