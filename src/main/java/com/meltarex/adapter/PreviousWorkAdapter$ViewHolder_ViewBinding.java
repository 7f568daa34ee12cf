/*
 * Binding for that holder. Its constructor looks up the txt_subject view as a TextView, and every
 * call to unbind throws IllegalStateException.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class PreviousWorkAdapter$ViewHolder_ViewBinding implements Unbinder {
    public PreviousWorkAdapter$ViewHolder_ViewBinding(PreviousWorkAdapter$ViewHolder viewHolder, View view) {
        // The lookup fails with an error naming subjectName if the row has no TextView with this
        // id.
        TextView subjectName = Utils.findRequiredViewAsType(view, R.id.txt_subject, "field 'subjectName'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
