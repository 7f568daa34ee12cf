package colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour wheel: rings of colour dots around the centre, the hue going round (red at the right)
 * and the saturation growing from white in the middle to full at the rim, at full brightness.
 * Touching it picks the nearest dot, which it rings and reports to its ColorChangedListener.
 */
public class ColorWheel extends View {

    /** How the dots are drawn: all of one size, or growing towards the rim like petals. */
    public enum ColorShape { CIRCLE, FLOWER }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorShape shape = ColorShape.CIRCLE;
    /** The number of rings, the centre dot included. */
    private int density = 10;
    private int color = Color.WHITE;
    private ColorChangedListener listener;

    public ColorWheel(Context context) {
        super(context);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        markPaint.setColor(Color.DKGRAY);
    }

    public void setShape(ColorShape shape) {
        this.shape = shape;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    /** The colour picked so far (ARGB). */
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setOnColorChangedListener(ColorChangedListener listener) {
        this.listener = listener;
    }

    /** A square of 240dp, or what the parent allows of it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = Math.round(240 * getResources().getDisplayMetrics().density);
        int size = Math.min(resolveSize(wanted, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * (1 - 1f / density);
    }

    /** The number of dots on a ring: one in the centre, then about one per dot's width. */
    private int dotsOn(int ring) {
        return ring == 0 ? 1 : Math.max(6, (int) Math.round(2 * Math.PI * ring));
    }

    private int dotColor(int ring, int dot) {
        float hue = 360f * dot / dotsOn(ring);
        return Color.HSVToColor(new float[]{hue, (float) ring / (density - 1), 1f});
    }

    private float dotSize(int ring) {
        float step = radius() / (density - 1);
        return shape == ColorShape.FLOWER ? step * (0.25f + 0.35f * ring / (density - 1)) : step * 0.4f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, step = radius() / (density - 1);
        for (int ring = 0; ring < density; ring++) {
            for (int dot = 0; dot < dotsOn(ring); dot++) {
                double angle = 2 * Math.PI * dot / dotsOn(ring);
                float x = cx + (float) (ring * step * Math.cos(angle));
                float y = cy - (float) (ring * step * Math.sin(angle));
                int dotColor = dotColor(ring, dot);
                dotPaint.setColor(dotColor);
                canvas.drawCircle(x, y, dotSize(ring), dotPaint);
                if (dotColor == color) {
                    canvas.drawCircle(x, y, dotSize(ring) + markPaint.getStrokeWidth(), markPaint);
                }
            }
        }
    }

    /** Picks the dot nearest to the touch, and reports it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = getHeight() / 2f - event.getY();
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / (radius() / (density - 1))));
        double turn = (Math.atan2(dy, dx) / (2 * Math.PI) + 1) % 1;
        int dot = (int) Math.round(turn * dotsOn(ring)) % dotsOn(ring);
        setColor(dotColor(ring, dot));
        if (listener != null) {
            listener.onColorChanged(color);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
