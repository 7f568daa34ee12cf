package com.meltarex.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks how to add an audio message: type 1 picks an audio file from the device, type 2 records a
 * new one. The listener hears the type and the dialog closes.
 */
public class AudioTypeDialog extends DialogFragment {

    /** The choices, in the order of their types (1, 2). */
    static final String[] CHOICES = {"Choose audio file", "Record audio"};

    /** Told which type was chosen: 1 pick a file, 2 record. */
    public interface OnTypeSelectedListener {
        void onTypeSelected(int type);
    }

    /** The homework screen's name for OnTypeSelectedListener: told 1 pick a file, 2 record. */
    public interface OnAudioTypeSelectedListener {
        void onAudioTypeSelected(int position);
    }

    private Activity activity;
    private OnTypeSelectedListener listener;

    public AudioTypeDialog() {
    }

    @SuppressLint("ValidFragment")
    public AudioTypeDialog(Activity activity, OnTypeSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @SuppressLint("ValidFragment")
    public AudioTypeDialog(Activity activity, OnAudioTypeSelectedListener listener) {
        this(activity, (OnTypeSelectedListener) listener::onAudioTypeSelected);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(activity != null ? activity : requireActivity())
                .setTitle("Add audio message")
                .setItems(CHOICES, (dialog, which) -> {
                    dismiss();
                    if (listener != null) {
                        listener.onTypeSelected(which + 1);
                    }
                })
                .create();
    }
}
