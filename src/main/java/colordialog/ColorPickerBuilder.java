package colordialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import colorpicker.ColorChangedListener;
import colorpicker.ColorWheel;

/**
 * Builds a dialog that shows a ColorWheel: with(context), then the title, the colour it starts on,
 * the wheel's shape and density, the listeners and buttons, then build().
 */
public class ColorPickerBuilder {

    private final AlertDialog.Builder builder;
    private final ColorWheel wheel;

    private ColorPickerBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        wheel = new ColorWheel(context);
    }

    public static ColorPickerBuilder with(Context context) {
        return new ColorPickerBuilder(context);
    }

    public ColorPickerBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerBuilder initialColor(int color) {
        wheel.setColor(color);
        return this;
    }

    public ColorPickerBuilder wheelType(ColorWheel.ColorShape shape) {
        wheel.setShape(shape);
        return this;
    }

    /** The number of rings of colours on the wheel. */
    public ColorPickerBuilder density(int density) {
        wheel.setDensity(density);
        return this;
    }

    public ColorPickerBuilder setOnColorChangedListener(ColorChangedListener listener) {
        wheel.setOnColorChangedListener(listener);
        return this;
    }

    /** The button that hands the colour picked on the wheel to the listener. */
    public ColorPickerBuilder setPositiveButton(CharSequence text, ColorSelectedListener listener) {
        builder.setPositiveButton(text, (dialog, which) ->
                listener.onColorSelected(dialog, wheel.getColor(), new Integer[]{wheel.getColor()}));
        return this;
    }

    public ColorPickerBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        FrameLayout frame = new FrameLayout(builder.getContext());
        int padding = Math.round(16 * frame.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding, padding, padding);
        frame.addView(wheel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        return builder.setView(frame).create();
    }
}
