/*
 * Asks the user to type a one-time code and checks it against the expected code given at
 * construction. ButterKnife routes the submit and cancel buttons to onClick. A match passes the
 * typed code to the listener and closes the dialog; a mismatch shows a toast and leaves it open;
 * cancel passes an empty string and closes it.
 */
package com.meltarex.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltarex.R;
import com.meltarex.ui.widget.OtpEditText;

public class VerifyOutpassOtpDialog extends DialogFragment {

    @BindView(R.id.et_otp)
    OtpEditText et_otp;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.btnSubmit)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;

    private OtpVerifyListener listener;
    private Context context;
    /**
     * The code set by the constructor; onClick compares typed input against it.
     */
    private String expectedOtp;

    public VerifyOutpassOtpDialog() {
    }

    /**
     * The only path that sets the listener and expected code; without them onCreateView closes the
     * dialog.
     */
    @SuppressLint("ValidFragment")
    public VerifyOutpassOtpDialog(Context context, String otp, OtpVerifyListener listener) {
        this.context = context;
        this.listener = listener;
        this.expectedOtp = otp;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One that the system re-creates (after a rotation, say) has no OTP or listener: it closes.
        if (listener == null) {
            // Returning null after dismiss means nothing is bound, so onClick never runs with a
            // null listener or expected code.
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_verify_outpass_otp, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().requestWindowFeature(STYLE_NO_TITLE);

        return view;
    }

    @OnClick
    public void onClick(View view) {

        // Only the two bound buttons reach here; the default branch ignores any other id.
        switch (view.getId()) {
            default:
                break;
            case R.id.btnSubmit:
                // The match ignores letter case: with an expected "ab12", typing "AB12" passes,
                // while "ab13" fails.
                if (!expectedOtp.equalsIgnoreCase(et_otp.getText().toString())) {
                    Toast.makeText(context, "Please enter valid OTP.", Toast.LENGTH_SHORT).show();
                    // Returning before dismiss keeps the dialog open so the user can try again.
                    return;
                }
                // The text is read a second time, so the listener gets exactly what was typed, in
                // the user's own letter case.
                listener.onOtpVerified(et_otp.getText().toString());
                getDialog().dismiss();
                break;
            case R.id.btnCancel:
                // An empty value tells the listener the check was cancelled
                listener.onOtpVerified("");
                getDialog().dismiss();
                break;
        }
    }

    public interface OtpVerifyListener {
        void onOtpVerified(String otp);
    }

}
