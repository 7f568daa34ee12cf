/*
 * Sizes and draws the dots from a radius and a stroke width, takes the dot count from the
 * ViewPager's adapter, and highlights the page the pager last reported as selected. Until
 * setViewPager is called the count is zero, so onMeasure asks only for the padding and onDraw
 * draws nothing. Setters that change a dot's size request a new layout as well as a redraw; the
 * colour setters only redraw.
 */
package com.meltarex.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a ViewPager, one per page: each dot is filled with the page color and
 * ringed with the stroke color; the current page's dot is filled with the stroke color.
 */
public class CirclePageIndicator extends View {

    /**
     * pagePaint fills the other pages' dots, strokePaint rings every dot, and fillPaint fills the
     * current page's dot; fillPaint gets its colour only through setStrokeColor, so it always
     * matches the ring.
     */
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius in pixels, 3dp by default: at a density of 2 that is 6px.
     */
    private float radius;
    private ViewPager viewPager;
    /**
     * Index of the highlighted dot, set here from the pager and then only by the page-change
     * listener.
     */
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(0xFFFFFFFF);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        // Goes through setStrokeColor rather than strokePaint alone so that fillPaint starts with
        // the same black.
        setStrokeColor(0xFF000000);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Shows one dot per page of the pager's adapter and follows its page changes.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        currentPage = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                invalidate();
            }
        });
        // The page count may differ from before, and the measured width depends on it.
        requestLayout();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter counts as zero pages, like a missing pager.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A dot's extent is its diameter plus the stroke width, because the ring's stroke is
        // centred on the circle's edge; with radius 6 and stroke 2, dotSize is 14, and 3 pages
        // want 3*14 + 2*12 = 66px plus padding.
        float dotSize = 2 * radius + strokePaint.getStrokeWidth();
        int count = getPageCount();
        int wantedWidth = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + count * dotSize + Math.max(0, count - 1) * radius * 2);
        int wantedHeight = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + dotSize);
        // resolveSize keeps the wanted size unless the parent's spec is exact or caps it smaller.
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Dot centres are two diameters apart and the row is centred in the padded area.
        float step = 4 * radius;
        float rowWidth = (count - 1) * step;
        // left is the first dot's centre: in a 100px-wide view with no padding, 3 pages at radius
        // 6 give step 24, rowWidth 48, left 26, and centres at 26, 50 and 74.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * step;
            // A currentPage outside 0..count-1 leaves every dot in the page colour.
            canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : pagePaint);
            // A stroke width of 0 would make Paint draw a one-pixel hairline, so the ring is
            // skipped instead.
            if (strokePaint.getStrokeWidth() > 0) {
                canvas.drawCircle(cx, cy, radius, strokePaint);
            }
        }
    }
}
