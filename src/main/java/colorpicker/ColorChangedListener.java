package colorpicker;

/** Told each colour that the user touches on a ColorWheel, as an ARGB int. */
public interface ColorChangedListener {
    void onColorChanged(int color);
}
