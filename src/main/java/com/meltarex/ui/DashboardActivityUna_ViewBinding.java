/*
 * Looks up each annotated field of DashboardActivityUna by its view id, and construction fails at
 * once if an id is missing or has the wrong type. One click listener is hung on each of ten views,
 * and every one of them forwards to the activity's single onClick(View). The binding keeps the
 * activity and those ten views so that unbind can null every field it set and then remove every
 * listener it added. After unbind the object cannot be used again.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.meltarex.ui.widget.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarex.R;

/**
 * Connects the dashboard's annotated fields and its click handler to the views in its layout.
 */
public class DashboardActivityUna_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which unbind uses to detect a second call.
   */
  private DashboardActivityUna target;

  /**
   * Each view that got a click listener is kept here only so unbind can detach it; four of them
   * (layoutWarningCard, layoutAnnouncements, layoutNotifications, layoutHelpNeeded) have no
   * matching field on the activity.
   */
  private View cardDasboardView;
  private View btnWarningCardsView;
  private View layoutWarningCardView;
  private View layoutAnnouncementsView;
  private View layoutStudentProfileView;
  private View layoutNotificationsView;
  private View btnMessagesView;
  private View layoutChatAdminView;
  private View bottomLinkBarView;
  private View layoutHelpNeededView;

  /**
   * Source must already hold the dashboard layout, since every id below is searched for in it and
   * any miss throws at once.
   */
  public DashboardActivityUna_ViewBinding(final DashboardActivityUna target, View source) {
    this.target = target;

    // A scratch reference reused for each clickable view before that view is stored in its own
    // field.
    View view;
    // findRequiredViewAsType throws an IllegalStateException whose message names the quoted field
    // when the id is absent or the view is not of the given class.
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.mActionBarToolbar, "field 'mActionBarToolbar'", Toolbar.class);
    // vpPager must be a ViewPager or a subclass of it; any other class under this id fails the
    // type check.
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    target.layoutPager = Utils.findRequiredViewAsType(source, R.id.layout_pager, "field 'layoutPager'", RelativeLayout.class);
    target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layoutButtons, "field 'layoutButtons'", LinearLayout.class);
    target.layoutWarningCards = Utils.findRequiredViewAsType(source, R.id.layoutWarningCards, "field 'layoutWarningCards'", LinearLayout.class);
    // Here the field name and the id differ: layoutWc is bound to R.id.layout_students.
    target.layoutWc = Utils.findRequiredViewAsType(source, R.id.layout_students, "field 'layoutWc'", RelativeLayout.class);
    // For clickable views the lookup and the cast are split, so the same View can be stored in the
    // field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.bottomLinkBar, "field 'bottomLinkbar' and method 'onClick'");
    // castView checks the view already found against RelativeLayout and throws with the quoted
    // field name if it is some other class.
    target.bottomLinkbar = Utils.castView(view, R.id.bottomLinkBar, "field 'bottomLinkbar'", RelativeLayout.class);
    bottomLinkBarView = view;
    // DebouncingOnClickListener ignores a tap that arrives before its posted re-enable has run on
    // the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter, so this listener keeps a reference to the
        // activity until unbind removes it.
        target.onClick(v);
      }
    });
    // Like every clickable view here, this button calls the same onClick, which has to tell the
    // views apart by the View it receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.btnWarningCards, "field 'btnWarningCards' and method 'onClick'");
    target.btnWarningCards = Utils.castView(view, R.id.btnWarningCards, "field 'btnWarningCards'", Button.class);
    btnWarningCardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btnMessages and the layoutMessages field bound below come from different ids,
    // R.id.btnMessages and R.id.layout_messages.
    view = Utils.findRequiredView(source, R.id.btnMessages, "field 'btnMessages' and method 'onClick'");
    target.btnMessages = Utils.castView(view, R.id.btnMessages, "field 'btnMessages'", Button.class);
    btnMessagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardDasboard, "field 'cardDasboard' and method 'onClick'");
    target.cardDasboard = Utils.castView(view, R.id.cardDasboard, "field 'cardDasboard'", CardView.class);
    cardDasboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutStudentProfile, "field 'layoutStudentProfile' and method 'onClick'");
    target.layoutStudentProfile = Utils.castView(view, R.id.layoutStudentProfile, "field 'layoutStudentProfile'", RelativeLayout.class);
    layoutStudentProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These are plain lookups again: the fields are bound with no listener.
    target.layoutPresentWarningCard = Utils.findRequiredViewAsType(source, R.id.layout_present_warning_card, "field 'layoutPresentWarningCard'", RelativeLayout.class);
    target.layoutMessages = Utils.findRequiredViewAsType(source, R.id.layout_messages, "field 'layoutMessages'", RelativeLayout.class);
    // layoutChatAdmin is both a field and a click target, like the five views handled above.
    view = Utils.findRequiredView(source, R.id.layoutChatAdmin, "field 'layoutChatAdmin' and method 'onClick'");
    target.layoutChatAdmin = Utils.castView(view, R.id.layoutChatAdmin, "field 'layoutChatAdmin'", RelativeLayout.class);
    layoutChatAdminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtCountWc = Utils.findRequiredViewAsType(source, R.id.txt_count_wc, "field 'txtCountWc'", TextView.class);
    target.txtCountMessage = Utils.findRequiredViewAsType(source, R.id.txt_count_message, "field 'txtCountMessage'", TextView.class);
    target.txtChatCount = Utils.findRequiredViewAsType(source, R.id.txt_chat_count, "field 'txtChatCount'", TextView.class);
    target.mImgStudent = Utils.findRequiredViewAsType(source, R.id.mImgStudent, "field 'mImgStudent'", CircleImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.mTxtTitle, "field 'mTxtTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.mTxtName, "field 'mTxtName'", TextView.class);
    target.mTxtCards = Utils.findRequiredViewAsType(source, R.id.mTxtCards, "field 'mTxtCards'", TextView.class);
    target.mRecyclerViewSub = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewSub, "field 'mRecyclerViewSub'", RecyclerView.class);
    target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.mTxtCount, "field 'mTxtCount'", TextView.class);
    target.mLayoutCards = Utils.findRequiredViewAsType(source, R.id.mLayoutCards, "field 'mLayoutCards'", LinearLayout.class);
    target.mRecyclerMainModule = Utils.findRequiredViewAsType(source, R.id.mRecyclerMainModule, "field 'mRecyclerMainModule'", RecyclerView.class);
    target.mImmgCategory = Utils.findRequiredViewAsType(source, R.id.mImmgCategory, "field 'mImmgCategory'", ImageView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.mLayoutNotifications = Utils.findRequiredViewAsType(source, R.id.mLayoutNotifications, "field 'mLayoutNotifications'", RelativeLayout.class);
    target.recyclerAnalysis = Utils.findRequiredViewAsType(source, R.id.recyclerAnalysis, "field 'recyclerAnalysis'", RecyclerView.class);
    target.mLayoutHelpNeeded = Utils.findRequiredViewAsType(source, R.id.mLayoutHelpNeeded, "field 'mLayoutHelpNeeded'", RelativeLayout.class);
    target.recyclerGenerals = Utils.findRequiredViewAsType(source, R.id.recyclerGenerals, "field 'recyclerGenerals'", RecyclerView.class);
    target.txtMainModule = Utils.findRequiredViewAsType(source, R.id.txtMainModule, "field 'txtMainModule'", TextView.class);
    target.mLayoutAnnouncements = Utils.findRequiredViewAsType(source, R.id.mLayoutAnnouncements, "field 'mLayoutAnnouncements'", RelativeLayout.class);
    target.mTxtSessionWarning = Utils.findRequiredViewAsType(source, R.id.mTxtSessionWarning, "field 'mTxtSessionWarning'", TextView.class);
    target.txtDailyAnalysis = Utils.findRequiredViewAsType(source, R.id.txtDailyAnalysis, "field 'txtDailyAnalysis'", TextView.class);
    target.recyclerCards = Utils.findRequiredViewAsType(source, R.id.recyclerCards, "field 'recyclerCards'", RecyclerView.class);
    target.txtGenerals = Utils.findRequiredViewAsType(source, R.id.txtGenerals, "field 'txtGenerals'", TextView.class);
    target.txtNotificationsCount = Utils.findRequiredViewAsType(source, R.id.txtNotificationsCount, "field 'txtNotificationsCount'", TextView.class);
    target.txtAnnouncementsCount = Utils.findRequiredViewAsType(source, R.id.txtAnnouncementsCount, "field 'txtAnnouncementsCount'", TextView.class);
    // These three are bound as plain View, so the only check made is that the id exists.
    target.viewGenerals = Utils.findRequiredView(source, R.id.view_generals, "field 'viewGenerals'");
    target.viewAnalysis = Utils.findRequiredView(source, R.id.view_analysis, "field 'viewAnalysis'");
    target.viewCards = Utils.findRequiredView(source, R.id.view_cards, "field 'viewCards'");
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
    target.txtAdmissionCode = Utils.findRequiredViewAsType(source, R.id.txtAdmissionCode, "field 'txtAdmissionCode'", TextView.class);
    target.txtClassSection = Utils.findRequiredViewAsType(source, R.id.txtClassSection, "field 'txtClassSection'", TextView.class);
    // txtPresent is bound to R.id.txt_attendance, another field whose name differs from its id.
    target.txtPresent = Utils.findRequiredViewAsType(source, R.id.txt_attendance, "field 'txtPresent'", TextView.class);
    // From here on the click targets get a listener only: the description names just the method,
    // and no field of the activity is set.
    view = Utils.findRequiredView(source, R.id.layoutWarningCard, "method 'onClick'");
    layoutWarningCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // R.id.layoutAnnouncements is not the id of the mLayoutAnnouncements field bound above; this
    // view only receives clicks.
    view = Utils.findRequiredView(source, R.id.layoutAnnouncements, "method 'onClick'");
    layoutAnnouncementsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // In the same way, R.id.layoutNotifications is a different id from R.id.mLayoutNotifications,
    // which is bound as a field.
    view = Utils.findRequiredView(source, R.id.layoutNotifications, "method 'onClick'");
    layoutNotificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id is also distinct from the id of the mLayoutHelpNeeded field.
    view = Utils.findRequiredView(source, R.id.layoutHelpNeeded, "method 'onClick'");
    layoutHelpNeededView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases the activity and the kept views; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    DashboardActivityUna target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the binding counts as released even if a later
    // step throws.
    this.target = null;

    // Every field set in the constructor is nulled here, so after unbind the activity holds no
    // views and any later use of them sees null.
    target.mActionBarToolbar = null;
    target.vpPager = null;
    target.layoutPager = null;
    target.layoutButtons = null;
    target.layoutWarningCards = null;
    target.layoutWc = null;
    target.bottomLinkbar = null;
    target.btnWarningCards = null;
    target.btnMessages = null;
    target.cardDasboard = null;
    target.layoutStudentProfile = null;
    target.layoutPresentWarningCard = null;
    target.layoutMessages = null;
    target.layoutChatAdmin = null;
    target.txtCountWc = null;
    target.txtCountMessage = null;
    target.txtChatCount = null;
    target.mImgStudent = null;
    target.mTxtTitle = null;
    target.mRecyclerView = null;
    target.mTxtName = null;
    target.mTxtCards = null;
    target.mRecyclerViewSub = null;
    target.mTxtCount = null;
    target.mLayoutCards = null;
    target.mRecyclerMainModule = null;
    target.mImmgCategory = null;
    target.edtSearch = null;
    target.mLayoutNotifications = null;
    target.recyclerAnalysis = null;
    target.mLayoutHelpNeeded = null;
    target.recyclerGenerals = null;
    target.txtMainModule = null;
    target.mLayoutAnnouncements = null;
    target.mTxtSessionWarning = null;
    target.txtDailyAnalysis = null;
    target.recyclerCards = null;
    target.txtGenerals = null;
    target.txtNotificationsCount = null;
    target.txtAnnouncementsCount = null;
    target.viewGenerals = null;
    target.viewAnalysis = null;
    target.viewCards = null;
    target.txtStudentName = null;
    target.txtAdmissionCode = null;
    target.txtClassSection = null;
    target.txtPresent = null;

    // Removing each listener drops the views' route back to the activity through the captured
    // target, and the kept view reference is then released too.
    cardDasboardView.setOnClickListener(null);
    cardDasboardView = null;
    btnWarningCardsView.setOnClickListener(null);
    btnWarningCardsView = null;
    layoutWarningCardView.setOnClickListener(null);
    layoutWarningCardView = null;
    layoutAnnouncementsView.setOnClickListener(null);
    layoutAnnouncementsView = null;
    layoutStudentProfileView.setOnClickListener(null);
    layoutStudentProfileView = null;
    layoutNotificationsView.setOnClickListener(null);
    layoutNotificationsView = null;
    btnMessagesView.setOnClickListener(null);
    btnMessagesView = null;
    layoutChatAdminView.setOnClickListener(null);
    layoutChatAdminView = null;
    // Each kept view is non-null at this point, because the constructor either set all ten or
    // threw before a binding existed.
    bottomLinkBarView.setOnClickListener(null);
    bottomLinkBarView = null;
    layoutHelpNeededView.setOnClickListener(null);
    layoutHelpNeededView = null;
  }
}
