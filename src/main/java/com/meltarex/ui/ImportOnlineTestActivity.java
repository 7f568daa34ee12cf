/*
 * Shows a form with a name field, a date, a public checkbox and a save button, under a toolbar
 * with an up arrow. Tapping the date opens a picker set to today. The chosen date is stored in a
 * kept calendar and shown as a month abbreviation, two-digit day and four-digit year. Cancel
 * closes the screen.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltarex.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import util.AppUtils;
import util.DateUtils;

import base.BaseActivity;

public class ImportOnlineTestActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Keeps the time of day from creation; only year, month and day change when a date is picked.
     */
    private final Calendar calendar = Calendar.getInstance();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mEdtName)
    EditText mEdtName;
    @BindView(R.id.txtDate)
    TextView mTxtDate;
    @BindView(R.id.mCheckPublic)
    CheckBox mCheckPublic;
    @BindView(R.id.btnSave)
    Button btnSave;

    @OnClick({R.id.btnCancel, R.id.txtDate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.txtDate:
                // The picker always opens on today's date, not on a date picked earlier.
                Calendar now = Calendar.getInstance();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(AppUtils.getThemedDrawable(this, R.drawable.ic_up));

        Bundle bundle = getIntent().getExtras();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_import_online_test;
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based, the same numbering the picker is opened with, so a
        // monthOfYear of 0 stands for January.
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String date = DateUtils.format("MMM dd, yyyy", calendar.getTimeInMillis());
        mTxtDate.setText(date);
    }
}
