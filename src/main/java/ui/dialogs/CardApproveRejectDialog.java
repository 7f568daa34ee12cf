/*
 * A full-screen dialog fragment that collects a remark and reports a decision through
 * OnRemarkSubmitListener. Submit sends the typed text with status 1, and cancel sends an empty
 * string with status 0. Either button then closes the dialog. The listener comes only from the
 * one-argument constructor, so an instance made with the no-argument one still closes on either
 * button but reports nothing.
 */
package ui.dialogs;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.meltarex.R;

public class CardApproveRejectDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    private OnRemarkSubmitListener remarkListener;
    private Button cancelButton;
    private Button submitButton;
    private EditText remarkEditText;

    public CardApproveRejectDialog() {
    }

    @SuppressLint("ValidFragment")
    public CardApproveRejectDialog(OnRemarkSubmitListener listener) {
        remarkListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.dialog_card_approve_reject, container, false);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        remarkEditText = (EditText) rootView.findViewById(R.id.edtRemark);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        submitButton = (Button) rootView.findViewById(R.id.btn_submit);

        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // With cancelling turned off, the back key and outside taps do not close the dialog. The
        // two buttons are the only way out, and each reports to the listener first.
        setCancelable(false);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids this fragment registered itself on are handled.
        switch (v.getId()) {
            case R.id.btn_submit:
                if (remarkListener != null) {
                    // Sends the current text, which may be an empty string if nothing was typed.
                    remarkListener.onRemarkSubmitted(remarkEditText.getText().toString(), 1);
                }
                getDialog().dismiss();
                break;
            case R.id.btn_cancel:
                if (remarkListener != null) {
                    remarkListener.onRemarkSubmitted("", 0);
                }
                getDialog().dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    public interface OnRemarkSubmitListener {
        /**
         * status is 1 for submit and 0 for cancel, and text is always empty on cancel.
         */
        void onRemarkSubmitted(String text, int status);
    }
}
