/*
 * Lets a user compose a note with a required title and description and at most one picked image,
 * then submits it to the server. A save click validates the fields and checks connectivity.
 * uploadImageAndSubmit then either uploads the image as multipart data and passes the returned
 * file name to submitNote, or calls submitNote with an empty name. submitNote posts the note as
 * JSON and closes the host activity with RESULT_OK on a "Success" status. The context field, set
 * in onAttach and cleared in onDetach, is shared by every step, and each network callback returns
 * early once it is null.
 */
package com.meltarex.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.network.api.ApiClient;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.meltarex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import model.ImageItem;

import network.NetworkUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.AppUtils;
import utils.ImagePicker;
import utils.ImageStorage;
import utils.LoadingDialog;
import util.SessionPrefs;

public class AdminContactFragment extends BaseFragment {
  @BindView(R.id.llImage)
  LinearLayout mLayoutImage;
  @BindView(R.id.edtTitle)
  EditText mEdtTitle;
  @BindView(R.id.edtContent1)
  EditText mEdtDescription;
  /**
   * Shown at the start of a save and dismissed when the upload or the note call fails or
   * completes, and again in onDestroyView.
   */
  private LoadingDialog progressDialog;
  private Context context;
  /**
   * Holds at most one saved image: addImageView clears it before adding, and the delete button
   * removes index 0. The upload reads only the first item.
   */
  private  final ArrayList<ImageItem> images = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.admin_parent_note, container, false);
    bindViews(view);
    // Uses the context stored in onAttach; the fragment lifecycle runs onAttach before
    // onCreateView, so the dialog gets a non-null context.
    progressDialog = new LoadingDialog(context, "Please wait...");
    return view;
  }

  @Override
  public void onAttach(Context ctx) {
    super.onAttach(ctx);
    context = ctx;
  }

  @Override
  public void onDestroyView() {
    if (progressDialog != null) progressDialog.dismiss(context);
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so that callbacks finishing after detach see null and skip their toasts and dialog
    // work.
    context = null;

  }

  @OnClick
  public void onClick(View view) {
    // Three bound views share this handler, and the view id selects the action.
    switch (view.getId()) {
      case R.id.btnCancel:
        ((AppCompatActivity)context).finish();
        break;
      case R.id.btnSave:
        // Validation runs before the network check, so empty fields are reported first even when
        // offline.
        if (!validateInput())
          return;
        if (NetworkUtils.isNetworkAvailable(context)) {
          uploadImageAndSubmit();
        } else {
          Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.imgCamera:
        pickImage();
        break;
    }
  }

  private void pickImage() {
    final Intent intent = ImagePicker.createPickIntent(context);
    // 234 is the request code that onActivityResult checks to recognise this pick's result.
    startActivityForResult(intent, 234);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results with another request code, and cancelled picks, are ignored.
    if (resultCode == Activity.RESULT_OK && requestCode == 234) {
      Bitmap bitmap = ImagePicker.getPickedBitmap(context, resultCode, data);
      if (bitmap != null)
        addImageView(bitmap);
    }
  }
  private void addImageView(Bitmap bitmap) {
    // Clearing the layout here, and images below, replaces any earlier pick. Picking image A and
    // then image B leaves only B shown and uploaded.
    mLayoutImage.removeAllViews();
    mLayoutImage.setVisibility(View.VISIBLE);
    LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View imageLayout = li.inflate(R.layout.image_view_home_work, null);
    ImageView imageViewMain = imageLayout.findViewById(R.id.imageviewMain);
    imageViewMain.setImageBitmap(bitmap);
    // The bitmap is saved under a fixed prefix plus the current time in milliseconds, so picks
    // made at different milliseconds get different names. The returned name is what the upload
    // later reads as the file path.
    final String name = new ImageStorage().saveBitmap(context, "AdminContract" + (new Date().getTime()), bitmap, true);
    images.clear();
    images.add(new ImageItem(0, name));
    mLayoutImage.addView(imageLayout);

    View btnDelete = imageLayout.findViewById(R.id.btnCross);
    btnDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Delete hides the first child instead of removing it and drops the stored image, so a
        // save after deleting sends no image.
        mLayoutImage.getChildAt(0).setVisibility(View.GONE);
        images.remove(0);
      }
    });
  }
  private void uploadImageAndSubmit() {
    // Shown before branching, so both the upload path and the no-image path run under the dialog.
    progressDialog.show();
    if(images.size()>0) {
      File file = new File(images.get(0).getPath());
      // The school code and user token go as plain form parts alongside the file part named
      // "file".
      RequestBody schoolCode = RequestBody.create(MultipartBody.FORM, SessionPrefs.getSchoolCode(context));
      RequestBody loginId = RequestBody.create(MultipartBody.FORM, SessionPrefs.getUserToken(context));
      RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
      MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
      // On success the response body is taken as the stored file name and handed to submitNote,
      // which keeps the dialog open until the note call ends.
      final Call<String> response = ApiClient.getInstance(context).getApiService().uploadParentNote(loginId, schoolCode, body);
      response.enqueue(new Callback<String>() {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {
          if (context == null)
            return;
          if (response != null && response.isSuccessful()) {
            String fileName = response.body();
            submitNote(fileName);
          } else {
            Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            if (progressDialog != null)
              progressDialog.dismiss(context);
          }
        }
        @Override
        public void onFailure(Call<String> call, Throwable t) {
          if (context == null)
            return;
          Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
          if (progressDialog != null)
            progressDialog.dismiss(context);
        }
      });
    }
    else{
      // An empty name means no image, and submitNote sends ImgName as an empty string.
      submitNote("");
    }
  }
  private void submitNote(String imageName) {
    JsonObject jsonObject = new JsonObject();
    // Connectivity is checked again because this also runs after an upload, when the network may
    // have dropped.
    if (!NetworkUtils.isNetworkAvailable(context)) {
      Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
      if (progressDialog != null)
        progressDialog.dismiss(context);
      return;
    }
    // A null or an empty image name both become an empty ImgName.
    jsonObject.addProperty("ImgName", TextUtils.isEmpty(imageName) ? "" : imageName);
    jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));
    jsonObject.addProperty("Desc", mEdtDescription.getText().toString().trim());
    jsonObject.addProperty("ParentId", SessionPrefs.getUserId(context));
    jsonObject.addProperty("StudentId", SessionPrefs.getStudentId(context));
    jsonObject.addProperty("Title", mEdtTitle.getText().toString());

    final Call<JsonObject> response = ApiClient.getInstance(context).getApiService().createParentNote(AppUtils.getAuthToken(getActivity()),jsonObject);
    response.enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (context == null)
          return;
        if (response.isSuccessful()) {
          // Status is compared case-insensitively with three outcomes. "OK" only dismisses the
          // dialog and shows no message. "Success" reports and closes the host with RESULT_OK,
          // passing back the host's own intent. Anything else asks the user to retry.
          if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
            if (progressDialog != null)
              progressDialog.dismiss(context);
            return;
          } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
            Toast.makeText(context, "Note added successfully.", Toast.LENGTH_SHORT).show();
            Intent data = ((AppCompatActivity) context).getIntent();
            ((AppCompatActivity) context).setResult(Activity.RESULT_OK, data);
            ((AppCompatActivity) context).finish();
          } else {
            Toast.makeText(context, "Note not added.Please try again.", Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
        }
        if (progressDialog != null)
          progressDialog.dismiss(context);
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        if (context == null)
          return;
        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        if (progressDialog != null)
          progressDialog.dismiss(context);
      }
    });
  }
  /**
   * Checks the title and then the description, both trimmed, and reports only the first empty one;
   * whitespace-only input counts as empty.
   */
  private boolean validateInput() {
    if (TextUtils.isEmpty(mEdtTitle.getText().toString().trim())) {
      Toast.makeText(context, "Please enter title.", Toast.LENGTH_SHORT).show();
      return false;
    } else if (TextUtils.isEmpty(mEdtDescription.getText().toString().trim())) {
      Toast.makeText(context, "Please enter description.", Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }
}
