package com.meltarex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The text field of the longer texts (achievement details, notices). It tells its paste listeners
 * when text was pasted into it, after the paste.
 */
public class GoEditText extends AppCompatEditText {

    /** Told after text was pasted into the field. */
    public interface OnPasteListener {
        void onPaste();
    }

    private final List<OnPasteListener> pasteListeners = new ArrayList<>();

    public GoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes listener the one paste listener. */
    public void setOnPasteListener(OnPasteListener listener) {
        pasteListeners.clear();
        addPasteListener(listener);
    }

    public void addPasteListener(OnPasteListener listener) {
        pasteListeners.add(listener);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean handled = super.onTextContextMenuItem(id);
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            for (OnPasteListener listener : pasteListeners) {
                listener.onPaste();
            }
        }
        return handled;
    }
}
