package com.dorvedor.virtualbutton.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

//自定义的viewpager,传递事件处理滑动冲突
public class MyViewPager extends ViewPager {

    private int downX;
    private int downY;
    private String tag = "MyViewPager";

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the gesture for paging once horizontal travel from the down point exceeds vertical
     * and the touch slop; ties, vertical moves and smaller jitters go to the normal logic so
     * children can scroll and take taps.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the reference point fixed while the pager itself
                // moves.
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();

                int diffX = Math.abs(moveX - downX);
                int diffY = Math.abs(moveY - downY);
                if (diffX > diffY && diffX > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    return true;
                } else {
                    return super.onInterceptTouchEvent(event);
                }
        }
        return super.onInterceptTouchEvent(event);
    }
}
