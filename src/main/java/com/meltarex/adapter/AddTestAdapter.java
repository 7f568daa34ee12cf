/*
 * Lists students for entering test results. Each row shows name, admission code, roll number and a
 * serial number starting at 1, plus either a marks field or a grade field depending on grade mode.
 * Stored marks or grades are filled in on binding, and marks containing -101 or -100 check chkML
 * or chkNA instead. The row's listeners keep the two boxes exclusive and clear typed values, and
 * they clear marks above the maximum with a warning when the field loses focus. Taps on the grade
 * field go to the listener with the row's test.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.model.StudentTest;

public class AddTestAdapter extends RecyclerView.Adapter<AddTestAdapter.ViewHolder> {
    private final OnTestActionListener listener;
    private final List<StudentTest> tests = new ArrayList<>();
    /**
     * Upper bound checked when the marks field loses focus. At its default of 0 any positive mark
     * is rejected, so setMaxMarks needs to run before entries are made.
     */
    private float maxMarks = 0;
    /**
     * Chooses between the grade field and the marks field for every row at bind time. A change
     * affects only rows bound afterwards.
     */
    private boolean gradeMode;

    public AddTestAdapter(OnTestActionListener listener) {
        this.listener = listener;
    }

    public void addTests(List<StudentTest> studentTests) {
        tests.addAll(studentTests);
        notifyDataSetChanged();
    }

    /**
     * Returns the StudentTest at a list position and throws for positions outside the list.
     */
    public StudentTest getTest(int position) {
        return tests.get(position);
    }

    @NonNull
    @Override
    public AddTestAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_test, parent, false);
        return new ViewHolder(v);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // The grade field carries its own position tag because it is the only view whose clicks
        // reach the holder's onClick.
        holder.mEdtGradeObtained.setTag(R.id.tag_view_position, position);
        StudentTest test = tests.get(position);
        holder.mName.setText(test.getName());
        holder.mAdmissionCode.setText("Admsn No. : " + test.getAdmissionCode());
        holder.mTxtRollNo.setText("Roll No. : " + test.getRollNo());
        // Serial numbers start at 1, so the first row reads "1.".
        holder.mTxtSerialNumber.setText(position + 1 + ".");
        // Grade mode shows a stored grade first. Only when there is no grade is the marks string
        // checked for the codes.
        if (gradeMode) {
            if (!TextUtils.isEmpty(test.getGrade())) {
                holder.mEdtGradeObtained.setText(test.getGrade());
            } else if (!TextUtils.isEmpty(test.getMarks())) {
                // The codes are tested with contains in the order -101, -100, -102, so a value
                // holding more than one matches the first in that order.
                if (test.getMarks().contains("-101")) {
                    holder.chkML.setChecked(true);
                } else if (test.getMarks().contains("-100")) {
                    holder.chkNA.setChecked(true);
                } else if (test.getMarks().contains("-102")) {
                    holder.mEdtGradeObtained.setText("");
                }
            } else {
                holder.mEdtGradeObtained.setText("");
            }
            holder.mEdtGradeObtained.setVisibility(View.VISIBLE);
            holder.mMarksObtained.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(test.getMarks())) {
                if (test.getMarks().contains("-101")) {
                    holder.chkML.setChecked(true);
                } else if (test.getMarks().contains("-100")) {
                    holder.chkNA.setChecked(true);
                } else if (test.getMarks().contains("-102")) {
                    holder.mMarksObtained.setText("");
                } else {
                    holder.mMarksObtained.setText(test.getMarks());
                }
            } else {
                // Reached only when the marks are null or empty, so the field shows no text.
                holder.mMarksObtained.setText(test.getMarks());
            }
            holder.mEdtGradeObtained.setVisibility(View.GONE);
            holder.mMarksObtained.setVisibility(View.VISIBLE);
        }
        // A new focus listener is set on every bind and replaces the one from the holder's
        // previous position. It captures this holder, not a position.
        holder.mMarksObtained.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (!focused) {
                    if (!TextUtils.isEmpty(holder.mMarksObtained.getText().toString())) {
                        holder.chkNA.setChecked(false);
                        holder.chkML.setChecked(false);
                        // Both boxes were just unticked because the field is non-empty. Example:
                        // with maxMarks 50, entering 55 clears the field and shows the snackbar,
                        // while 50 is kept.
                        if (maxMarks < Float.parseFloat(holder.mMarksObtained.getText().toString())) {
                            holder.mMarksObtained.setText("");
                            Toast.makeText(holder.mMarksObtained.getContext(), "Test", Toast.LENGTH_SHORT).show();
                            // LENGTH_INDEFINITE keeps the message up until the Ok action dismisses
                            // it.
                            final Snackbar snackbar = Snackbar.make(holder.mMarksObtained, "You cannot input marks greater than maximum marks.", Snackbar.LENGTH_INDEFINITE);
                            snackbar.setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    snackbar.dismiss(); // Dismiss the snackbar.
                                }
                            });
                            snackbar.show(); // Don't forget to show!
                        }
                    }
                }
            }
        });
        // Any click on chkML unticks chkNA and empties both input fields, so at most one box stays
        // ticked and no typed value remains beside it.
        holder.chkML.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.chkNA.setChecked(false);
                holder.mMarksObtained.setText("");
                holder.mEdtGradeObtained.setText("");
            }
        });
        holder.chkNA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.chkML.setChecked(false);
                holder.mMarksObtained.setText("");
                holder.mEdtGradeObtained.setText("");
            }
        });
    }

    /**
     * Only stores the flag; it does not call notifyDataSetChanged, so set it before the rows are
     * bound.
     */
    public void setGradeMode(boolean gradeMode) {
        this.gradeMode = gradeMode;
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }

    /**
     * Only stores the bound; rows use it the next time a marks field loses focus.
     */
    public void setMaxMarks(float maxMarks) {
        this.maxMarks = maxMarks;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtName)
        TextView mName;
        @BindView(R.id.txtAdmissionCode)
        TextView mAdmissionCode;
        @BindView(R.id.txt_roll_no)
        TextView mTxtRollNo;
        @BindView(R.id.txtSerialNumber)
        TextView mTxtSerialNumber;
        @BindView(R.id.edtMarksObtained)
        EditText mMarksObtained;
        @BindView(R.id.edtGradeObtained)
        EditText mEdtGradeObtained;
        @BindView(R.id.chkML)
        CheckBox chkML;
        @BindView(R.id.chkNA)
        CheckBox chkNA;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Not focusable, so the grade field cannot be typed into and a tap triggers the click
            // listener instead.
            mEdtGradeObtained.setFocusable(false);
            mEdtGradeObtained.setOnClickListener(this);
            // Limits typing in the marks field with the filter below, built for five digits before
            // the point and two after it.
            mMarksObtained.setFilters(new InputFilter[]{new MarksInputFilter(5, 2)});
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            // isChecked is false here because the only clicked view is the grade field, whose id
            // is not checkBox.
            final int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;
            boolean isChecked = view.getId() == R.id.checkBox && ((CheckBox) view).isChecked();
            switch (view.getId()) {

            }
            listener.onTestAction(view, tests.get((int) view.getTag(R.id.tag_view_position)), position, isChecked);
        }
    }

    public class MarksInputFilter implements InputFilter {
        Pattern pattern;

        MarksInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // The pattern uses each argument minus one. With (5, 2) it reads
            // [0-9]{0,4}+((\.[0-9]{0,1})?)||(\.)? and accepts up to four digits with an optional
            // point and one decimal, an empty string, or a lone point.
            this.pattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence cs, int start, int end, Spanned spanned, int dstart, int dend) {
            // The match runs on spanned, the field's text before this edit. Returning null keeps
            // the typed characters and returning the empty string drops them. Example: with (5,
            // 2), a field holding 12.5 matches, so the next character is accepted, while one
            // holding 12.55 does not, so further input is dropped.
            if (!pattern.matcher(spanned).matches()) {
                return "";
            }
            return null;
        }
    }

    /**
     * Receives taps on the grade field with the row's StudentTest, its position and the checked
     * flag.
     */
    public interface OnTestActionListener {
        void onTestAction(View view, StudentTest test, int position, boolean isChecked);
    }
}
