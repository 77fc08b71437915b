/*
 * Keyboard view that draws its keys as usual, then repaints each key whose first code is 1000 with
 * a selector background and a centred label. The label size is read from KeyboardView's private
 * label-size field through reflection, so the overdrawn text matches the standard labels. If that
 * field cannot be read, the background is still drawn but the label is left out.
 */
package com.lanvano.supertoolkit.widgets.yqgkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanvano.supertoolkit.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 绘制键盘样式，包括背景，还有相关内容
 */
public class YqgKeyboardView extends KeyboardView {

    private Paint paint;
    private Rect textBounds;
    private Keyboard keyboard;

    public YqgKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YqgKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textBounds = new Rect();
        this.paint.setColor(Color.BLACK);
        // Left alignment is needed because drawKeyLabel works out the centred x itself from the
        // text bounds.
        this.paint.setTextAlign(Paint.Align.LEFT);
        this.paint.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The keyboard is fetched again on every frame so that a newly set keyboard is drawn; with
        // none set, the key list stays empty.
        this.keyboard = getKeyboard();
        List<Keyboard.Key> keys = new ArrayList<Keyboard.Key>();
        if (this.keyboard != null) {
            keys = this.keyboard.getKeys();
        }
        for (Keyboard.Key key : keys) {
            if (key.codes[0] == 1000) {
                this.drawKeyBackground(R.drawable.select_keyboard_bg, canvas, key);
                this.drawKeyLabel(canvas, key);
            }
        }
    }

    /**
     * 绘制key
     *
     * @param drawable 相关drawable
     * @param canvas   画布
     * @param key      key类对象
     */
    private void drawKeyBackground(int drawable, Canvas canvas, Keyboard.Key key) {
        Drawable npd = getResources().getDrawable(drawable);
        // Copying the key's drawable state lets the selector show its pressed or normal
        // background.
        npd.setState(key.getCurrentDrawableState());
        npd.setBounds(new Rect(key.x, key.y, key.x + key.width, key.y
                + key.height));
        npd.draw(canvas);
    }

    /**
     * 绘制content
     *
     * @param canvas 画布
     * @param key    key类对象
     */
    private void drawKeyLabel(Canvas canvas, Keyboard.Key key) {
        if (key == null || TextUtils.isEmpty(key.label)) {
            return;
        }
        String content = key.label.toString();
        try {
            Field field = KeyboardView.class.getDeclaredField("mLabelTextSize");
            field.setAccessible(true);
            int textSize = (Integer) field.get(this);
            this.paint.setTextSize(textSize);

            // 计算Text的Bounds
            this.paint.getTextBounds(content, 0, content.length(), this.textBounds);
            // The x position centres the measured text width in the key. The y position adds half
            // the text height to the key's middle as the baseline, so a key at y 100 with height
            // 80 and text height 20 gives 150.
            canvas.drawText(content, key.x + (key.width - this.textBounds.width()) / 2,
                    key.y + (key.height / 2) + (this.textBounds.height() / 2),
                    this.paint);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


}
