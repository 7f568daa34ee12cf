/*
 * Connects the thirteen CopyOfTestDetailFragment fields marked with @BindView to their views in
 * the inflated layout, and clears them again on unbind.
 */
package com.meltarex.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.meltarex.R;

import butterknife.internal.Utils;

public class CopyOfTestDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null means the bindings have already been
   * released.
   */
  private CopyOfTestDetailFragment target;

  /**
   * Each lookup is required: a missing id or a view of another type throws, and the quoted field
   * name appears in the message. The lookups run in field order, and the first failure stops the
   * binding.
   */
  public CopyOfTestDetailFragment_ViewBinding(CopyOfTestDetailFragment target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTxtTitle'", TextView.class);
    target.mTxtTotalMarks = Utils.findRequiredViewAsType(source, R.id.total_marks, "field 'mTxtTotalMarks'", TextView.class);
    target.mTxtObtainedMark = Utils.findRequiredViewAsType(source, R.id.obtaineMark, "field 'mTxtObtainedMark'", TextView.class);
    target.mTxtPercentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'mTxtPercentage'", TextView.class);
    target.mTxtMax = Utils.findRequiredViewAsType(source, R.id.max_marks, "field 'mTxtMax'", TextView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.layout_comments, "field 'mCommentLayout'", LinearLayout.class);
    target.mTxtComment = Utils.findRequiredViewAsType(source, R.id.commentdes, "field 'mTxtComment'", TextView.class);
    // Uses the framework id android.R.id.empty, so the layout must declare this view with
    // @android:id/empty rather than an app id.
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.chartContainer = Utils.findRequiredViewAsType(source, R.id.layout_chart_1, "field 'chartContainer'", LinearLayout.class);
    target.layoutHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'layoutHint'", LinearLayout.class);
    target.mLayoutStatus = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'mLayoutStatus'", LinearLayout.class);
    // Must resolve to a HorizontalBarChart, because the fragment calls chart-specific methods on
    // it.
    target.mHozChart = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'mHozChart'", HorizontalBarChart.class);
    target.mLayoutNote = Utils.findRequiredViewAsType(source, R.id.layout_note, "field 'mLayoutNote'", LinearLayout.class);
  }

  /**
   * target is cleared first, so a second unbind throws IllegalStateException.
   */
  @Override
  public void unbind() {
    CopyOfTestDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so the fragment no longer holds views from a destroyed
    // layout.
    target.mTxtTitle = null;
    target.mTxtTotalMarks = null;
    target.mTxtObtainedMark = null;
    target.mTxtPercentage = null;
    target.mTxtMax = null;
    target.mCommentLayout = null;
    target.mTxtComment = null;
    target.mTxtEmpty = null;
    target.chartContainer = null;
    target.layoutHint = null;
    target.mLayoutStatus = null;
    target.mHozChart = null;
    target.mLayoutNote = null;
  }
}
