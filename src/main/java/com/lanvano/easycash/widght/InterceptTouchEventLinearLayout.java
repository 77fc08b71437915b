/*
 * A LinearLayout that, while it holds a click listener, takes every touch gesture for itself, so
 * its children receive no touches and the whole area acts as one click target. Setting a null
 * listener restores normal dispatch to the children.
 */
package com.lanvano.easycash.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 注册了点击事件时拦截所有触摸事件，事件不再向child dispatch。
 */
public class InterceptTouchEventLinearLayout extends LinearLayout {

    /**
     * Copy of the listener given to setOnClickListener; only whether it is null is ever read.
     */
    private View.OnClickListener clickListener;


    public InterceptTouchEventLinearLayout(Context context) {
        super(context);
    }

    public InterceptTouchEventLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchEventLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true claims the gesture from its first down event, so the layout's own
        // onTouchEvent handles the tap and runs the listener.
        if(clickListener!=null){
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        this.clickListener=listener;
        super.setOnClickListener(listener);
    }
}
