package com.meltarex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The text field of the longer texts (achievement details, notices). */
public class GoEditText extends AppCompatEditText {

    public GoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
