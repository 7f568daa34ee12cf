/*
 * Binds the views of a profile screen to fields of a ProfileActivityNew and sends clicks on twelve
 * of them to its onClick method. The constructor looks each view up by id in the source view and
 * stores it in the matching target field. For click-bound views it also keeps a private reference
 * and attaches a listener. unbind undoes this once: it clears the target's fields, detaches every
 * listener and drops the private references; a second call throws.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import binding.ButterKnifeUtils;
import binding.ClickListenerCompat;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * cleared.
 */
public class ProfileActivityNew_ViewBinding implements Unbinder {
  private ProfileActivityNew target;

  /**
   * Each private View field keeps one click-bound view so unbind can remove its listener; views
   * that only fill a target field need no such reference.
   */
  private View layoutCardsView;

  private View layoutWarningCardView;

  private View layoutAppreciationCardsView;

  private View fabEditView;

  private View layoutLibraryView;

  private View layoutDocumentView;

  private View layoutActivityView;

  private View layoutStudentReportView;

  private View layoutTeacherRenarkView;

  private View layoutHealthCardView;

  private View layoutDirectPaymentView;

  /**
   * imageStudent has no target field, so this reference is the only place the binding keeps that
   * view.
   */
  private View imageStudentView;

  /**
   * Every lookup passes a description naming the field it fills and, where clicks are bound,
   * method 'onClick', plus the class the view is cast to.
   */
  public ProfileActivityNew_ViewBinding(ProfileActivityNew target, View source) {
    this.target = target;

    // Reused for each click-bound view, which is found, cast into its target field, remembered
    // privately, then given a listener, in that order.
    View view;
    // Plain bindings like this find, cast and store the view in one call, with no listener and no
    // private reference.
    target.mImgHeader = ButterKnifeUtils.findRequiredViewAsType(source, R.id.imgHeader, "field 'mImgHeader'", ImageView.class);
    target.imgUser = ButterKnifeUtils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", CircleImageView.class);
    // Ids and field names do not always match: recyclerSubDashboard fills mRecyclerViewSub,
    // cardBoxes fills cardBox and profileSubLayout fills mLayoutStudentDate, so a rename must
    // change both sides.
    target.mRecyclerViewSub = ButterKnifeUtils.findRequiredViewAsType(source, R.id.recyclerSubDashboard, "field 'mRecyclerViewSub'", RecyclerView.class);
    target.scrollView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.txtAbsentCount = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtAbsentCount, "field 'txtAbsentCount'", TextView.class);
    target.txtPresentCount = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtPresentCount, "field 'txtPresentCount'", TextView.class);
    target.txtPresent = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtPresent, "field 'txtPresent'", TextView.class);
    target.txtPercentageCount = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtPercentageCount, "field 'txtPercentageCount'", TextView.class);
    target.txtClass = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtClass, "field 'txtClass'", TextView.class);
    target.txtName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtAdmissionNo = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtAdmissionNo, "field 'txtAdmissionNo'", TextView.class);
    // layoutCards is cast to LinearLayout while most other click-bound layouts are RelativeLayout;
    // the class here must match the view type in the layout.
    view = ButterKnifeUtils.findRequiredView(source, R.id.layoutCards, "field 'layoutCards' and method 'onClick'");
    target.layoutCards = ButterKnifeUtils.castView(view, R.id.layoutCards, "field 'layoutCards'", LinearLayout.class);
    layoutCardsView = view;
    // The anonymous listener captures the constructor's target parameter, not the field, so
    // clearing this.target in unbind does not stop it; only detaching the listener does.
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View view) {
        // Every click-bound view shares target.onClick, so any per-view behaviour depends on the
        // view it receives.
        target.onClick(view);
      }
    });
    // Same four steps as for layoutCards; the private reference is what unbind uses to remove this
    // listener.
    view = ButterKnifeUtils.findRequiredView(source, R.id.layoutWarningCard, "field 'layoutWarningCard' and method 'onClick'");
    target.layoutWarningCard = ButterKnifeUtils.castView(view, R.id.layoutWarningCard, "field 'layoutWarningCard'", RelativeLayout.class);
    layoutWarningCardView = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // layoutAttendance is only assigned; no click listener is attached to it here.
    target.layoutAttendance = ButterKnifeUtils.findRequiredViewAsType(source, R.id.layoutAttendance, "field 'layoutAttendance'", RelativeLayout.class);
    view = ButterKnifeUtils.findRequiredView(source, R.id.layoutAppreciationCards, "field 'layoutAppreciationCards' and method 'onClick'");
    target.layoutAppreciationCards = ButterKnifeUtils.castView(view, R.id.layoutAppreciationCards, "field 'layoutAppreciationCards'", RelativeLayout.class);
    layoutAppreciationCardsView = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.warningCardCount = ButterKnifeUtils.findRequiredViewAsType(source, R.id.warningCardCount, "field 'warningCardCount'", TextView.class);
    target.appreciationCardsCount = ButterKnifeUtils.findRequiredViewAsType(source, R.id.appreciationCardsCount, "field 'appreciationCardsCount'", TextView.class);
    target.cardBox = ButterKnifeUtils.findRequiredViewAsType(source, R.id.cardBoxes, "field 'cardBox'", CardView.class);
    target.mLayoutStudentDate = ButterKnifeUtils.findRequiredViewAsType(source, R.id.profileSubLayout, "field 'mLayoutStudentDate'", LinearLayout.class);
    target.mLayoutSiblings = ButterKnifeUtils.findRequiredViewAsType(source, R.id.layoutSiblings, "field 'mLayoutSiblings'", LinearLayout.class);
    target.txtSiblings = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtSiblings, "field 'txtSiblings'", TextView.class);
    target.mTxtClassIncharge = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtClassIncharge, "field 'mTxtClassIncharge'", TextView.class);
    // The floating edit button joins the same onClick routing as the card layouts, cast to the
    // Material FloatingActionButton type.
    view = ButterKnifeUtils.findRequiredView(source, R.id.fabEdit, "field 'fabEdit' and method 'onClick'");
    target.fabEdit = ButterKnifeUtils.castView(view, R.id.fabEdit, "field 'fabEdit'", FloatingActionButton.class);
    fabEditView = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.imgSmall = ButterKnifeUtils.findRequiredViewAsType(source, R.id.imgSmall, "field 'imgSmall'", ImageView.class);
    view = ButterKnifeUtils.findRequiredView(source, R.id.layoutLibrary, "field 'layoutLibrary' and method 'onClick'");
    target.layoutLibrary = ButterKnifeUtils.castView(view, R.id.layoutLibrary, "field 'layoutLibrary'", RelativeLayout.class);
    layoutLibraryView = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = ButterKnifeUtils.findRequiredView(source, R.id.layoutDocument, "field 'layoutDocument' and method 'onClick'");
    target.layoutDocument = ButterKnifeUtils.castView(view, R.id.layoutDocument, "field 'layoutDocument'", RelativeLayout.class);
    layoutDocumentView = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = ButterKnifeUtils.findRequiredView(source, R.id.layoutActivity, "field 'layoutActivity' and method 'onClick'");
    target.layoutActivity = ButterKnifeUtils.castView(view, R.id.layoutActivity, "field 'layoutActivity'", RelativeLayout.class);
    layoutActivityView = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = ButterKnifeUtils.findRequiredView(source, R.id.layoutStudentReport, "field 'layoutStudentReport' and method 'onClick'");
    target.layoutStudentReport = ButterKnifeUtils.castView(view, R.id.layoutStudentReport, "field 'layoutStudentReport'", RelativeLayout.class);
    layoutStudentReportView = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = ButterKnifeUtils.findRequiredView(source, R.id.layoutTeacherRenark, "field 'layoutTeacherRenark' and method 'onClick'");
    target.layoutTeacherRenark = ButterKnifeUtils.castView(view, R.id.layoutTeacherRenark, "field 'layoutTeacherRenark'", RelativeLayout.class);
    layoutTeacherRenarkView = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = ButterKnifeUtils.findRequiredView(source, R.id.layoutHealthCard, "field 'layoutHealthCard' and method 'onClick'");
    target.layoutHealthCard = ButterKnifeUtils.castView(view, R.id.layoutHealthCard, "field 'layoutHealthCard'", RelativeLayout.class);
    layoutHealthCardView = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // layoutDirectPayment is the other LinearLayout among the click-bound views, next to
    // layoutCards.
    view = ButterKnifeUtils.findRequiredView(source, R.id.layoutDirectPayment, "field 'layoutDirectPayment' and method 'onClick'");
    target.layoutDirectPayment = ButterKnifeUtils.castView(view, R.id.layoutDirectPayment, "field 'layoutDirectPayment'", LinearLayout.class);
    layoutDirectPaymentView = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Only a click handler is needed for imageStudent, so the view is looked up without a cast and
    // no target field is set.
    view = ButterKnifeUtils.findRequiredView(source, R.id.imageStudent, "method 'onClick'");
    imageStudentView = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Can succeed once per binding; any later call finds target null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    ProfileActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so a repeated call is rejected even if a later step
    // here throws.
    this.target = null;

    // After this, each of the activity's bound view fields reads as null.
    target.mImgHeader = null;
    target.imgUser = null;
    target.mRecyclerViewSub = null;
    target.scrollView = null;
    target.txtAbsentCount = null;
    target.txtPresentCount = null;
    target.txtPresent = null;
    target.txtPercentageCount = null;
    target.txtClass = null;
    target.txtName = null;
    target.txtAdmissionNo = null;
    target.layoutCards = null;
    target.layoutWarningCard = null;
    target.layoutAttendance = null;
    target.layoutAppreciationCards = null;
    target.warningCardCount = null;
    target.appreciationCardsCount = null;
    target.cardBox = null;
    target.mLayoutStudentDate = null;
    target.mLayoutSiblings = null;
    target.txtSiblings = null;
    target.mTxtClassIncharge = null;
    target.fabEdit = null;
    target.imgSmall = null;
    target.layoutLibrary = null;
    target.layoutDocument = null;
    target.layoutActivity = null;
    target.layoutStudentReport = null;
    target.layoutTeacherRenark = null;
    target.layoutHealthCard = null;
    target.layoutDirectPayment = null;

    // Each listener is removed before its reference is dropped, since the view still holds the
    // listener and, through the captured target, the activity.
    layoutCardsView.setOnClickListener(null);
    layoutCardsView = null;
    layoutWarningCardView.setOnClickListener(null);
    layoutWarningCardView = null;
    layoutAppreciationCardsView.setOnClickListener(null);
    layoutAppreciationCardsView = null;
    fabEditView.setOnClickListener(null);
    fabEditView = null;
    layoutLibraryView.setOnClickListener(null);
    layoutLibraryView = null;
    layoutDocumentView.setOnClickListener(null);
    layoutDocumentView = null;
    layoutActivityView.setOnClickListener(null);
    layoutActivityView = null;
    layoutStudentReportView.setOnClickListener(null);
    layoutStudentReportView = null;
    layoutTeacherRenarkView.setOnClickListener(null);
    layoutTeacherRenarkView = null;
    layoutHealthCardView.setOnClickListener(null);
    layoutHealthCardView = null;
    layoutDirectPaymentView.setOnClickListener(null);
    layoutDirectPaymentView = null;
    // imageStudent is detached here as well, though no target field ever held it.
    imageStudentView.setOnClickListener(null);
    imageStudentView = null;
  }
}
