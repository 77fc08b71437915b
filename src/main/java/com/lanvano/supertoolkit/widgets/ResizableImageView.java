/*
 * Sizes an image view so its height follows the drawable's aspect ratio. The width comes straight
 * from the width measure spec, and the height is that width times the drawable's intrinsic height
 * over its intrinsic width, rounded up. With no drawable, normal ImageView measuring applies
 * unchanged.
 */
package com.lanvano.supertoolkit.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可根据图片的宽高比例进行缩放的ImageView,该View需要在向右拓展即宽度像饱和的方向拓展例如LinearLayout竖直与wrap_content,否则设置了drawable未显示图片
 */
public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if(drawable != null){
            // The spec size is taken whatever its mode. Example: width 300 and a 400x300 drawable
            // give ceil(300 * 300 / 400) = 225.
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            //按照比例缩放,向上取整
            int height = (int) Math.ceil((float) width * (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth());
            // Sets the measured size directly and skips the superclass measuring, so the
            // drawable's own width never limits the view.
            setMeasuredDimension(width, height);
        }else{
            //没有图片,不知道图片的宽高,不进行处理
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
