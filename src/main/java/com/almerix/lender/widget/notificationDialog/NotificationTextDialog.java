/*
 * Notification dialog that shows a title and a scrollable body. showText accepts them only when
 * both are non-empty, sets the text and then stores the listener. After layout, it picks the body
 * alignment from the line count. No content click handler is set here, so only the inherited close
 * button calls the listener.
 */
package com.almerix.lender.widget.notificationDialog;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.almerix.lender.R;

public class NotificationTextDialog extends NotificationDialog {
    private TextView contentView2;
    private TextView titleView;

    public NotificationTextDialog(@NonNull Activity context) {
        super(context, R.layout.laytout_notifycation_text_dialog);
    }

    @Override
    void initViews() {
        contentView2 = findViewById(R.id.tv_content);
        // Lets a long body scroll inside its TextView instead of growing the dialog.
        contentView2.setMovementMethod(ScrollingMovementMethod.getInstance());
        titleView = findViewById(R.id.tv_title);
    }

    /**
     * 显示通知
     *
     * @param title    通知标题
     * @param content   内容
     * @param listener 显示内容、点击内容等事件回调监听器
     */
    public void showText(String title, String content,
                         NotificationDialogListener listener) {
        // If either string is null or empty, nothing changes, including the stored listener.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }
        updateText(title, content);
        this.listener = listener;
    }

    private void updateText(String title, String content) {
        contentView2.setText(content);
        // getLineCount() is 0 until the TextView has laid out the new text, so the alignment check
        // is posted to run afterwards.
        contentView2.post(this::adjustGravity);
        titleView.setText(title);
    }

    //根据文字行数自动更新文字对齐方式
    private void adjustGravity() {
        // For example, a body wrapping to 2 lines stays centered, while one wrapping to 3 or more
        // is left-aligned.
        if (contentView2.getLineCount() >= 3) { // 行数不少于3行时强制左对齐
            contentView2.setGravity(Gravity.LEFT);
        } else {
            contentView2.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }
}
