/*
 * Shows a fixed amount in a disabled field and reports it through PaymentListener. Proceed parses
 * the field back into a Double and reports it, and Cancel reports 0.0. Both then dismiss. The
 * amount and the listener come from the three-argument constructor.
 */
package ui.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.meltarex.R;

import util.AppUtils;

public class PaymentDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Instances made with the no-argument constructor keep 0.0; the three-argument constructor
     * replaces it with the caller's value.
     */
    Double amount = 0.0;
    private Context context;

    private PaymentListener paymentListener;


    public PaymentDialog() {
    }

    @SuppressLint("ValidFragment")
    public PaymentDialog(Context context, Double amount, PaymentListener paymentListener) {
        this.context = context;
        this.amount = amount;
        this.paymentListener = paymentListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.layout_payment_dialog, container, false);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView title = (TextView) rootView.findViewById(R.id.txt_title);
        EditText amountEditText = (EditText) rootView.findViewById(R.id.edt_amount);
        // Uses Double.toString: 150.0 shows as "150.0", and 15000000.0 shows as "1.5E7", which
        // Double.valueOf parses back to the same value on proceed.
        amountEditText.setText(amount.toString());
        // Disabled, so the amount Proceed reports is the one that was shown.
        amountEditText.setEnabled(false);
        amountEditText.setTextColor(AppUtils.getColorValue(getContext(), android.R.color.black));

        Button proceedButton = (Button) rootView.findViewById(R.id.btn_proceed);
        Button cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is filled from amount, so the snackbar branch runs only if its text
                // ends up empty.
                if (!TextUtils.isEmpty(amountEditText.getText())) {
                    if (paymentListener != null) {
                        paymentListener.onPaymentEntered(Double.valueOf(amountEditText.getText().toString()));
                    }
                    getDialog().dismiss();
                } else {
                    Snackbar.make(amountEditText, "Please enter amount to pay.", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paymentListener != null) {
                    // Cancel reports 0.0, the same value a proceeded amount of 0.0 would produce.
                    paymentListener.onPaymentEntered(0.0);
                }
                getDialog().dismiss();
            }
        });
        title.setText("Payment");
        return rootView;
    }

    public interface PaymentListener {
        void onPaymentEntered(Double amount);
    }
}
