package com.meltarex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.meltarex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import util.AppUtils;

/**
 * Opens the image file named by the "meltarex.intent.extra.name" extra, lets the user rotate it,
 * and on save writes it beside the original and returns its path as EXTRA_EDITED_IMAGE_PATH.
 */
public class EditImageActivity extends AppCompatActivity {

    private ImageView imageView;
    private Bitmap bitmap;
    private File source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        setTitle("Edit Image");

        String path = getIntent().getStringExtra("meltarex.intent.extra.name");
        if (path != null) {
            source = new File(path);
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap == null) {
            Toast.makeText(this, "Unable to open the image.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        imageView = findViewById(R.id.imgEdit);
        imageView.setImageBitmap(bitmap);

        findViewById(R.id.btnRotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotate();
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Turns the image a quarter turn clockwise.
     */
    private void rotate() {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Writes "Edited" + the original name in the original's folder, as PNG when the name ends in
     * .png and JPEG otherwise, then returns its path with RESULT_OK.
     */
    private void save() {
        File edited = new File(source.getParentFile(), "Edited" + source.getName());
        boolean png = source.getName().toLowerCase().endsWith(".png");
        try {
            FileOutputStream out = new FileOutputStream(edited);
            try {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to save the image.", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(AppUtils.EXTRA_EDITED_IMAGE_PATH, edited.getPath()));
        finish();
    }
}
