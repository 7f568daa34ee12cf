/*
 * Fills a read-only preview screen from the launching Intent's extras. onCreate binds the view
 * fields, sets up the toolbar and passes the extras to bindNoticeDetails, which sets the text
 * fields and then builds a row of tiles in mLinearImage. addImages runs first because it clears
 * that container, and addPdfView then appends a PDF tile after the image tiles. Tapping an image
 * tile opens ImageFullViewActivity, and tapping the PDF tile hands the file to an external viewer
 * through a FileProvider content URI.
 */
package com.meltarex.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltarex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.core.content.FileProvider;

import util.AppUtils;

import base.BaseActivity;

/**
 * Shows a preview of a notice's details, its images and its PDF attachment.
 */
public class PreviewActivity extends BaseActivity {



    @BindView(R.id.txtType)
    TextView mTxtType;

    /**
     * Date value; hidden together with its label mTxtlblTime when the date extra is missing or
     * empty.
     */
    @BindView(R.id.txtDummyDate)
    TextView mTxtTime;

    @BindView(R.id.txtDate)
    TextView mTxtlblTime;

    @BindView(R.id.txtDummyDateCreated)
    TextView mTxtCreatedDate;

    @BindView(R.id.txtDummyNotice)
    TextView mtxtDummyNoticeFor;


    /**
     * Container for the image tiles and the PDF tile; cleared at the start of addImages.
     */
    @BindView(R.id.llImage)
    LinearLayout mLinearImage;

    @BindView(R.id.text_send_to)
    TextView mTxtSendTo;

    @BindView(R.id.layout_send_to)
    LinearLayout mTxtSendLayout;

    @BindView(R.id.txtTitleDetail)
    TextView mTxtTitleDetail;

    @BindView(R.id.txtTitle)
    TextView mTxtTitle;

    @BindView(R.id.txtSubject)
    TextView mTxtSubject;

    @BindView(R.id.txtTeacher)
    TextView mTxtTeacher;

    @BindView(R.id.txtTClass)
    TextView mTxtClass;

    @BindView(R.id.textNoticeFor)
    TextView mTxtNoticeFor;


    @BindView(R.id.txtFromDate)
    TextView mTxtFromDate;

    @BindView(R.id.txtDateFrom)
    TextView mTxtDateFrom;

    @BindView(R.id.txtContent)
    TextView mTxtContent;

    /**
     * Heading over the tiles, made visible only when at least one image or a PDF tile is added.
     */
    @BindView(R.id.text_detail_2)
    TextView txtDetailsPhoto;






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens before bindNoticeDetails so that every view field it reads is already
        // set.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setToolbar(findToolbar());
            getActionBarCompat().setDisplayHomeAsUpEnabled(true);
            getActionBarCompat().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getActionBarCompat().setTitle("Preview");
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.getString("meltarex.intent.extra.CALL_FROM").equalsIgnoreCase("Work");
            bindNoticeDetails(bundle);
        }
    }

    /**
     * Optional fields are shown only when their extra is present and non-empty. TextUtils.isEmpty
     * treats both null and "" as empty. The title pair is set VISIBLE explicitly, but the two date
     * pairs have no such branch, so they keep their layout visibility when present and are only
     * ever hidden here. Example: with no DATE extra, both mTxtTime and mTxtlblTime become GONE.
     */
    private void bindNoticeDetails(Bundle bundle) {

        if (bundle.containsKey(AppUtils.EXTRA_TITLE) && !TextUtils.isEmpty(bundle.getString(AppUtils.EXTRA_TITLE))) {
            mTxtTitleDetail.setText(bundle.getString(AppUtils.EXTRA_TITLE));
            mTxtTitle.setVisibility(View.VISIBLE);
            mTxtTitleDetail.setVisibility(View.VISIBLE);
        } else {
            mTxtTitle.setVisibility(View.GONE);
            mTxtTitleDetail.setVisibility(View.GONE);
        }


        if (bundle.containsKey("meltarex.intent.extra.DATE") && !TextUtils.isEmpty(bundle.getString("meltarex.intent.extra.DATE"))) {
            mTxtTime.setText(bundle.getString("meltarex.intent.extra.DATE"));
        } else {
            mTxtTime.setVisibility(View.GONE);
            mTxtlblTime.setVisibility(View.GONE);
        }

        if (bundle.containsKey("meltarex.intent.extra.FROM_DATE") && !TextUtils.isEmpty(bundle.getString("meltarex.intent.extra.FROM_DATE"))) {
            mTxtFromDate.setText(bundle.getString("meltarex.intent.extra.FROM_DATE"));
        } else {
            mTxtFromDate.setVisibility(View.GONE);
            mTxtDateFrom.setVisibility(View.GONE);
        }
        mTxtContent.setText(Html.fromHtml(bundle.getString("meltarex.intent.extra.DESCRIPTION")));
        mTxtContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTxtCreatedDate.setText(bundle.getString("meltarex.intent.extra.SELECTED_DATE"));
        mTxtSubject.setText(bundle.getString("meltarex.intent.extra.SUBJECT"));
        mTxtTeacher.setText(bundle.getString("meltarex.intent.extra.TEACHER"));
        mTxtClass.setText(bundle.getString("meltarex.intent.extra.CLASS_NAME"));
        mtxtDummyNoticeFor.setText(bundle.getString("extra_entity_for"));
        // Must come before the PDF tile is added, because addImages removes all views from
        // mLinearImage.
        addImages(bundle.<Uri>getParcelableArrayList("meltarex.intent.extra.IMAGES"));
        if (bundle.containsKey(AppUtils.EXTRA_PDF_PATH) && !TextUtils.isEmpty(bundle.getString(AppUtils.EXTRA_PDF_PATH))) {
            String filePath = bundle.getString(AppUtils.EXTRA_PDF_PATH);
            addPdfView(filePath);
        }


    }

    /**
     * Inflates the same tile layout the images use, hides its remove button and shows the PDF icon
     * in place of a thumbnail.
     */
    private void addPdfView(final String filePath) {
        final List<Uri> imageUris = new ArrayList<>();
        txtDetailsPhoto.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the tile root's layout params are ignored and the LinearLayout
        // applies its defaults on addView.
        View addView = inflater.inflate(R.layout.image_view_home_work, null);
        ImageView imageView = (ImageView) addView.findViewById(R.id.imageviewMain);
        View imageViewCross = addView.findViewById(R.id.btnCross);
        imageViewCross.setVisibility(View.GONE);
        imageView.setImageDrawable(AppUtils.getDrawable(this, R.drawable.pdf));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    File pdfFile = new File(filePath);
                    // If the file no longer exists, the tap does nothing.
                    if (pdfFile.exists()) {

                        // The authority is the package name plus ".provider" and must match a
                        // provider declared for the app. getUriForFile throws if the path is
                        // outside that provider's configured roots, and the outer catch logs this.
                        Uri path = FileProvider.getUriForFile(PreviewActivity.this, getApplicationContext().getPackageName() + ".provider", pdfFile);
                        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                        pdfIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Without this grant the receiving viewer app could not read the content
                        // URI.
                        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        pdfIntent.setDataAndType(path, "application/pdf");

                        // Here we are checking a PDF app is installed or not
                        try {
                            // Throws ActivityNotFoundException when no installed app handles
                            // application/pdf; it is logged and the screen stays as it was.
                            startActivity(pdfIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        mLinearImage.addView(addView);
    }

    /**
     * A null or empty list adds no tiles and leaves the heading's visibility unchanged.
     */
    private void addImages(ArrayList<Uri> images) {
        mLinearImage.removeAllViews();
        final ArrayList<Uri> imageUris = new ArrayList<>();
        if (images != null && images.size() > 0) {
            txtDetailsPhoto.setVisibility(View.VISIBLE);
            for (int i = 0; i < images.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View addView = inflater.inflate(R.layout.image_view_home_work, null);
                ImageView imageView = (ImageView) addView.findViewById(R.id.imageviewMain);
                View imageViewCross = addView.findViewById(R.id.btnCross);
                imageViewCross.setVisibility(View.GONE);
                // Gives each thumbnail its list index as its view id. Example: three images get
                // ids 0, 1 and 2.
                imageView.setId(i);
                // The placeholder stays visible until Glide finishes loading the Uri into the same
                // ImageView.
                imageView.setImageDrawable(AppUtils.getDrawable(this, R.drawable.gallery_info));
            Glide.with(this).load(images.get(i)).into(imageView);
          // Captured per iteration so each listener opens its own image. Example: tapping the
          // second tile sends String.valueOf(images.get(1)).
          final int position = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String urlImageFull = String.valueOf(images.get(position));
                        startActivity(new Intent(PreviewActivity.this, ImageFullViewActivity.class).putExtra(AppUtils.EXTRA_IMAGE_URL, urlImageFull));
                    }
                });

                mLinearImage.addView(addView);
            }
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }
}
