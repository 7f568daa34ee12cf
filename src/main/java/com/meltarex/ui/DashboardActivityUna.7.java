package com.meltarex.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.meltarex.R;
import com.meltarex.Fragment.PreviousWarningCardFragment;
import com.meltarex.adapter.DashboardAdapter;
import com.meltarex.adapter.DashboardSectionAdapter;

import util.AppUtils;
import utils.PermissionUtils;
import util.SessionPrefs;

import base.BaseActivity;

import scanner.ScanIntegrator;
import scanner.ScanResult;

public class DashboardActivityUna extends BaseActivity
{

    String userRole;
    private DashboardAdapter dashboardAdapter;
    private DashboardSectionAdapter cardsAdapter;
    @BindView(R.id.bottomLinkBar)
    RelativeLayout bottomLinkbar;
    @BindView(R.id.btnWarningCards)
    Button btnWarningCards;
    private void openFacebookPage()
    {
        String fbPageLink=SessionPrefs.getFacebookPageLink(this);
        Uri uri = Uri.parse(fbPageLink);
        PackageManager pm = getApplication().getPackageManager();
        try {

            // NameNotFoundException means the Facebook app is not installed, and the plain page
            // link is kept.
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            // An installed but disabled Facebook app also keeps the plain page link, so the view
            // intent still resolves.
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + fbPageLink);
            }
        }
        catch ( PackageManager.NameNotFoundException ignored) {}

        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private void openExternalLink()
    {
        // Any failure, including no app able to handle the link, is only logged, so the tap does
        // nothing visible.
        try
        {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(SessionPrefs.getExternalLink(this)));
            startActivity(browserIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void requestCallPermission()
    {
        // When a rationale is due, the request waits until the user taps OK on the indefinite
        // snackbar; otherwise it is made at once.
        if (PermissionUtils.shouldShowRationale(this, PermissionUtils.REQUIRED_PERMISSIONS))
        {
            Snackbar.make(bottomLinkbar, R.string.permission_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            requestCameraPermission();
                        }
                    })
                    .show();
        }
        else
        {
            requestCameraPermission();
        }
    }

    @SuppressLint("NewApi")
    public void shareViaWhatsApp()
    {
        try
        {
            // The component and package together pin the intent to WhatsApp, so a missing app
            // throws and lands in the catch below.
            Intent waIntent = new Intent(Intent.ACTION_MAIN,null);
            waIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            waIntent.setAction(Intent.ACTION_SEND);
            waIntent.setType("text/plain");

            String text = "";
            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            String toNumber = "910000000000@s.whatsapp.net";
            waIntent.putExtra("jid", toNumber);
            waIntent.setPackage("com.whatsapp");
            startActivity(waIntent);
        }
        catch (Exception e)
        {
            // This toast covers every failure in the try, not only a missing app.
            Toast.makeText(this, "There is no application to open this.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A non-null result means the scanner owned this request code, so super is not called for
        // it.
        ScanResult result = ScanIntegrator.parseActivityResult(requestCode, resultCode, data);
        String message;
        if(result!=null)
        {
            // Null contents means the scan returned nothing to read, so a fixed message is shown
            // instead.
            if (result.getContents() == null)
                message= "Result Not Found";
            else
            {
                try
                {
                    // A successful submit returns before any toast; only a throwing submit falls
                    // through to show the raw scanned text.
                    submitQrCode(result.getContents());
                    return;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    message=result.getContents();
                }

            }
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);

            // Request code 300 with RESULT_OK is the only place in this class that sets userRole,
            // and it sets it to "admin".
            if (requestCode == 300 && resultCode == Activity.RESULT_OK)
            {
                userRole = "admin";
            }
        }

    }

    @OnClick
    public void onClick(View v)
    {
        // Every case that breaks assigns intent; the paths that would leave it null return before
        // startActivity.
        Intent intent = null;
        switch (v.getId())
        {
            case R.id.cardDasboard:
                intent = new Intent(this, TodaySummaryActivity.class);
                break;

            case R.id.btnWarningCards:
                // The button's label, compared without case, decides the target, so changing the
                // label text changes where it leads.
                if (btnWarningCards.getText().toString().equalsIgnoreCase("Leaves"))
                    intent = new Intent(this, LeaveApplicationsActivity.class);
                else
                    intent = new Intent(this, AdminWaningCardActivity.class);
                break;


            case R.id.layoutWarningCard:
                intent = new Intent(this, FragmentHolderActivity.class);
                intent.putExtra("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                intent.putExtra("meltarex.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(this));
                intent.putExtra("meltarex.intent.extra.CALL_FROM", "Dashboard");
                intent.putExtra("meltarex.intent.extra.card_type", "W");
                break;

            case R.id.layoutAnnouncements:

                // user type: 1 teacher, 2 parent, 3 admin
                Bundle bnd = new Bundle();
                // User types other than 1, 2 or 3 open nothing.
                if (SessionPrefs.getUserType(this) == 1)
                {
                    intent = new Intent(this, NoticeTabActivity.class);
                    bnd.putBoolean("meltarex.intent.extra.IS_TEACHER_DASHBORAD", true);
                    intent.putExtras(bnd);
                }
                else if (SessionPrefs.getUserType(this) == 2)
                {
                    intent = new Intent(this, ParentHomeworkNoticeActivity.class);
                    // Here the student id must parse as an int, because it is sent as an int
                    // extra; the warning card and messages paths send it as the stored string.
                    intent.putExtra("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this)));
                    intent.putExtra("meltarex.intent.extra.REPORT_TYPE", "PENDING");
                    intent.putExtra("extra_activity_from", "Announcements");

                }
                else if (SessionPrefs.getUserType(this) == 3)
                {
                    intent = new Intent(this, NoticeDashboardTabActivity.class);
                }
                else
                {
                    return;
                }
                break;

            case R.id.layoutStudentProfile:
                {
                    // Any role other than "parent", including "admin", opens the teacher profile.
                    if (userRole.equalsIgnoreCase("parent"))
                    {
                        intent = new Intent(this, ProfileActivityNew.class).putExtra("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this))).putExtra("meltarex.intent.extra.CALL_FROM", "StudentProfile");
                    }
                    else
                    {
                        intent = new Intent(this, TeacherProfileActivity.class);
                    }

                    break;
                }

            case R.id.layoutNotifications:
                {
                    intent = new Intent(this, NotificationActivity.class);
                    break;
                }
            case R.id.btnMessages:
                {
                    // Only parents (type 2) reach the admin note thread with their student and
                    // parent ids; all other types open general messaging.
                    if (SessionPrefs.getUserType(this) == 2)
                    {
                        intent = new Intent(this, AdminNoteCommentActivity.class).putExtra("meltarex.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(this)).putExtra("meltarex.intent.extra.PARENT_ID", SessionPrefs.getParentId(this));
                    }
                    else
                    {
                        intent = new Intent(this, MessagingActivty.class);
                    }
                    break;
                }
            case R.id.layoutChatAdmin:
                {
                    intent = new Intent(this, MessagingActivty.class);
                    break;
                }

            case R.id.bottomLinkBar:
                {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("meltarex.intent.extra.SUBJECT", "Sample Academy");
                    intent.putExtra(AppUtils.EXTRA_URL, "http://academy.example/index.html");
                    break;
                }


            case R.id.layoutHelpNeeded:
                {
                    intent = new Intent(this, NeedHelpActivity.class);
                    break;
                }

            default:
                return;
        }
        startActivity(intent);
    }
}
