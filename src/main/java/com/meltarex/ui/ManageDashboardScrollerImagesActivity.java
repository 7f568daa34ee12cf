/*
 * Uploads a picked photo to the server under the name "<n>.jpg", where n is the number the user
 * typed. The photo picker fills picked and previews the choice. upload then checks the number, the
 * picked photo and the network, in that order, before copying the photo to a file. It sends the
 * file as a multipart request together with the session's user id and school code. A plain-text
 * reply counts as success only when it begins with "Success".
 */
package com.meltarex.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.meltarex.R;

import java.io.File;
import java.io.IOException;

import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * Replaces one of the pictures that the dashboard's slider shows (ScrollerImages/<school>/<n>.jpg):
 * the user types the picture's number, picks a photo and uploads it as <n>.jpg.
 */
public class ManageDashboardScrollerImagesActivity extends BaseActivity {

    private EditText edtImageNo;
    private ImageView imgPreview;
    /**
     * Content Uri from the picker; null until a photo is chosen, and replaced by each later pick.
     */
    private Uri picked;
    /**
     * Registered as a field because activity-result launchers must be registered before the
     * activity starts. A cancelled pick delivers null and leaves the previous choice and its
     * preview in place.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> picker =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                if (uri != null) {
                    picked = uri;
                    Glide.with(this).load(uri).into(imgPreview);
                }
            });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_dashboard_scroller_images;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Dashboard Images");
        edtImageNo = findViewById(R.id.edtImageNo);
        imgPreview = findViewById(R.id.imgPreview);
        findViewById(R.id.btnChoose).setOnClickListener(v -> picker.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build()));
        findViewById(R.id.btnUpload).setOnClickListener(v -> upload());
    }

    private void upload() {
        String number = edtImageNo.getText().toString().trim();
        // Numbers below 1 are refused, so "0" or "-3" get the same prompt as an empty box.
        if (TextUtils.isEmpty(number) || Integer.parseInt(number) < 1) {
            Toast.makeText(this, "Please enter the image number", Toast.LENGTH_SHORT).show();
            return;
        }
        if (picked == null) {
            Toast.makeText(this, "Please choose an image", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        File file;
        try {
            // The request body needs a File, so the content Uri is copied to one first; if that
            // fails, no request is sent.
            file = AppUtils.getFileFromUri(picked, this);
        } catch (IOException e) {
            Toast.makeText(this, "Error in uploading image", Toast.LENGTH_SHORT).show();
            return;
        }
        // Parsing and reprinting the number normalises it, e.g. "007" becomes "7.jpg". The same
        // name is sent as the part's file name and as its own form field.
        String picName = Integer.parseInt(number) + ".jpg";
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", picName,
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        ApiClient.getInstance(this).getApiService().uploadScrollerImage(
                RequestBody.create(MultipartBody.FORM, SessionPrefs.getUserId(this)),
                RequestBody.create(MultipartBody.FORM, SessionPrefs.getSchoolCode(this)),
                RequestBody.create(MultipartBody.FORM, picName),
                part).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An HTTP error, an empty body or any text not starting with "Success" all lead to
                // the same error toast.
                boolean done = response.isSuccessful() && response.body() != null && response.body().startsWith("Success");
                Toast.makeText(ManageDashboardScrollerImagesActivity.this,
                        done ? "Image uploaded" : "Error in uploading image", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Reached when no response arrived at all, such as when the connection fails or
                // times out.
                Toast.makeText(ManageDashboardScrollerImagesActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
