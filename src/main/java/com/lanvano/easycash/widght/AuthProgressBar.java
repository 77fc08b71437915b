/*
 * A plain View holding one Paint whose color is set to the base green resource on each draw; it is
 * created only through its single Context constructor.
 */
package com.lanvano.easycash.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.lanvano.easycash.R;

public class AuthProgressBar extends View {

    Paint paint = new Paint();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getContext().getResources().getColor(R.color.c_base_green));

    }

    public AuthProgressBar(Context context) {
        super(context);
    }

}
