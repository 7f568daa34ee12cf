package colordialog;

import android.content.DialogInterface;

/**
 * The positive button of a colour picker dialog: the colour chosen (ARGB) and every colour the
 * dialog offered for it (here the one chosen).
 */
public interface ColorSelectedListener {
    void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
