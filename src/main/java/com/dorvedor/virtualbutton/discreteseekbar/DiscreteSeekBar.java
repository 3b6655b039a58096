/*
 * A SeekBar that works in values from min to max while its track runs from 0 to max - min. Each
 * setter translates a value into a raw progress. The bar is its own change listener and adds min
 * back before it tells the one OnProgressChangeListener. onDraw writes the current value,
 * formatted with indicatorFormat, at the top of the view, centred over the thumb.
 */
package com.dorvedor.virtualbutton.discreteseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * A SeekBar whose values run from min to max; the indicator format shows the current value above
 * the thumb.
 */
public class DiscreteSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    /**
     * No initialisers: SeekBar's constructor already calls setMin and setMax, and what they store
     * must stay. The bar itself runs from 0 to max - min.
     */
    private int min;
    private int max;
    /**
     * A String.format pattern that receives a single int, the current value; the view redraws as
     * soon as setIndicatorFormatter changes it.
     */
    private String indicatorFormat = "%d";
    private OnProgressChangeListener listener;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        // The bar listens to itself so it can translate raw progress into values. A later outside
        // call to setOnSeekBarChangeListener would replace this listener, and the
        // OnProgressChangeListener would then hear nothing.
        super.setOnSeekBarChangeListener(this);
    }

    /**
     * The track length is recomputed from both bounds, so setMin and setMax can come in either
     * order. Example: min 10, max 50 gives a track of 0 to 40. The raw progress stays where it is,
     * so a raw 5 shows as 15 and turns into 25 if min becomes 20.
     */
    public void setMin(int min) {
        this.min = min;
        super.setMax(max - min);
    }

    public void setMax(int max) {
        this.max = max;
        super.setMax(max - min);
    }

    /**
     * A value becomes a raw position by subtracting min. Example: value 25 with min 10 gives raw
     * 15. ProgressBar clamps the raw number to 0..max - min, so values outside min..max stop at
     * the ends.
     */
    public void setProgress(int value) {
        super.setProgress(value - min);
    }

    public void setIndicatorFormatter(String format) {
        indicatorFormat = format;
        invalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Raw progress gets min added back before it reaches the listener. Example: raw 15 with
        // min 10 arrives as 25.
        if (listener != null) listener.onProgressChanged(this, progress + min, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) listener.onStartTrackingTouch(this);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) listener.onStopTrackingTouch(this);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The thumb's bounds are relative to the track after the left padding, so that padding is
        // added to get the canvas x of the thumb's centre.
        float x = getPaddingLeft() + getThumb().getBounds().centerX();
        // With CENTER alignment the text is centred on x. Using the text size as the baseline y
        // places the text inside the top edge of the view.
        canvas.drawText(String.format(indicatorFormat, getProgress() + min), x, textPaint.getTextSize(), textPaint);
    }
}
