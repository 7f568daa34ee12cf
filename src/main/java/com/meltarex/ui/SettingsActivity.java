/*
 * A settings menu whose rows either open other screens or open a PDF report from the server.
 * onClick dispatches on the tapped view's id. onCreate decides from the stored user type which
 * admin rows are visible. The report rows build a URL from the stored base URL and school code and
 * hand it to an installed PDF viewer if one exists.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltarex.R;

import base.BaseActivity;
import util.AppUtils;
import util.SessionPrefs;

import java.util.List;

public class SettingsActivity extends BaseActivity {
    @BindView(R.id.txtManageDashboardImages)
    TextView mTxtManageDashboardImages;
    @BindView(R.id.txtWarningCard)
    TextView mTxtWcard;
    @BindView(R.id.txtTermsTest)
    TextView txtTermsTest;

    /**
     * Each case starts a screen or a viewer; a view id not listed does nothing.
     */
    @OnClick
    void onClick(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.txtManageDashboardImages:
                intent = new Intent(this, ManageDashboardScrollerImagesActivity.class);
                startActivity(intent);
                break;
            case R.id.txtChangePwd:
                intent = new Intent(this, ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.txtWarningCard:
                intent = new Intent(this, WarningCardColorActivity.class);
                startActivity(intent);
                break;
            case R.id.txtTermsTest:
                intent = new Intent(this, TermsTestActivity.class);
                startActivity(intent);
                break;
            case R.id.txtReport:
                intent = new Intent(Intent.ACTION_VIEW);
                // The URL is the base URL followed by OutPass, the school code and the file name,
                // so each school has its own report.
                intent.setDataAndType(Uri.parse(SessionPrefs.getBaseUrl(this) + "OutPass/" + SessionPrefs.getSchoolCode(this) + "/InstalledParents.pdf"), "application/pdf");
                // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Checks that some app can handle a PDF view intent before starting it, because
                // startActivity with no match throws ActivityNotFoundException.
                List<ResolveInfo> list = SettingsActivity.this.getPackageManager().queryIntentActivities(intent, 0);
                // Replaces the process VM policy with one built with no options, so no VM
                // StrictMode checks stay active from then on.
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

                if (list.size() > 0) {
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                }
                break;


            // Same flow as the report above, but for the NotInstalledParents file.
            case R.id.txtReport_1:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(SessionPrefs.getBaseUrl(this) + "OutPass/" + SessionPrefs.getSchoolCode(this) + "/NotInstalledParents.pdf"), "application/pdf");
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                List<ResolveInfo> list1 = SettingsActivity.this.getPackageManager().queryIntentActivities(intent, 0);
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

                if (list1.size() > 0) {
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_settings;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(AppUtils.formatTitle(getString(R.string.title_activity_settings)));
        }

        // User type 1 sees the three admin rows and type 7 only the dashboard images row; every
        // other type has all three hidden. For type 7 the other two rows keep the visibility set
        // in the layout.
        if (SessionPrefs.getUserType(this) == 1) {
            mTxtWcard.setVisibility(View.VISIBLE);
            mTxtManageDashboardImages.setVisibility(View.VISIBLE);
            txtTermsTest.setVisibility(View.VISIBLE);

        } else if (SessionPrefs.getUserType(this) == 7) {
            mTxtManageDashboardImages.setVisibility(View.VISIBLE);
        } else {
            mTxtWcard.setVisibility(View.GONE);
            mTxtManageDashboardImages.setVisibility(View.GONE);
            txtTermsTest.setVisibility(View.GONE);
        }
        // Runs after the branch, so the warning card row ends up hidden for every user type.
        mTxtWcard.setVisibility(View.GONE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The up arrow just finishes the screen.
        if (i == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
