/*
 * Frame layout that can limit its own drawing to a circle, for a reveal effect. Callers set the
 * centre with setCenter, switch clipping on with setClipOutLines, and then drive setClipRadius,
 * which redraws on every change. With clipping off, draw behaves like a plain FrameLayout.
 */
package com.dorvedor.virtualbutton.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 这个布局用于做中心揭露的效果
 */
public class ClipRevealFrame extends FrameLayout {
    float radius;
    float centerX;
    float centerY;
    boolean clipOutLines;
    private Path clipPath;

    public ClipRevealFrame(Context context) {
        super(context);
        init();
    }

    public ClipRevealFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClipRevealFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        clipPath = new Path();
        clipOutLines = false;
    }

    /**
     * This does not invalidate; the new centre appears on the next draw, for example the one that
     * setClipRadius triggers.
     */
    public void setCenter(int centerX, int centerY) {
        this.centerX = centerX;
        this.centerY = centerY;

    }

    @Override
    public void draw(Canvas canvas) {
        if (clipOutLines) {
            // The saved count is restored after drawing, so the circular clip does not carry over
            // to later drawing on the same canvas.
            int state = canvas.save();
            clipPath.reset();
            // The path is rebuilt on every draw from the current centre and radius; with a radius
            // of 0, nothing inside the circle is drawn.
            clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);

            super.draw(canvas);
            canvas.restoreToCount(state);
        } else {
            super.draw(canvas);
        }

    }

    /**
     * Also does not invalidate; the switch takes effect on the next draw.
     */
    public void setClipOutLines(boolean clip) {
        this.clipOutLines = clip;
    }

    public void setClipRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

}
