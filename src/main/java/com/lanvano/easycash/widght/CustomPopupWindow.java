/*
 * Wraps a PopupWindow built from a Builder and changes the owning Activity's window alpha while
 * the popup shows. The constructor inflates the layout without a parent and sets up outside-touch
 * dismissal and keyboard handling. showAsDropDown shows the popup under an anchor and applies the
 * builder's alpha, and onDismiss, reached on any dismissal, restores alpha 1.0.
 */
package com.lanvano.easycash.widght;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopupWindow implements PopupWindow.OnDismissListener {
    /**
     * Held per instance from its Builder; setWindowAlpha acts on that Activity's window only.
     */
    private Activity activity;
    private View contentView;
    private PopupWindow popupWindow;
    /**
     * Window alpha used while showing, taken from Builder.setDimAmount; 0.5 unless changed.
     */
    private float alpha;

    public CustomPopupWindow(Builder builder) {
        alpha = builder.dimAmount;
        setActivity(builder.activity);
        contentView = LayoutInflater.from(activity).inflate(builder.layoutId, null);
        popupWindow = new PopupWindow(contentView, builder.width, builder.height);
        //点击外部消失
        popupWindow.setOutsideTouchable(true);
        // The popup can take keyboard input, and with adjust-resize its layout is resized rather
        // than covered when the keyboard opens.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Zero keeps PopupWindow's default animation.
        if (builder.animationStyle != 0) {
            popupWindow.setAnimationStyle(builder.animationStyle);
        }
        popupWindow.setOnDismissListener(this);
    }

    public static class Builder {
        private Activity activity;
        private int layoutId;
        private int animationStyle;
        private float dimAmount = 0.5f;
        /**
         * Width and height go straight to PopupWindow, so they are pixels or the LayoutParams
         * MATCH_PARENT and WRAP_CONTENT constants.
         */
        private int width;
        private int height;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }

    /**
     * 设置获取Activity界面
     *
     * @param activity
     */

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 消失
     */

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 恢复背景亮度
     */

    @Override
    public void onDismiss() {
        // Registered as the dismiss listener in the constructor, so closing through dismissPopup
        // and an outside touch both end here.
        setWindowAlpha(1.0f);
    }

    public View findViewById(int id) {
        if (popupWindow != null)
            return contentView.findViewById(id);
        else
            return null;
    }

    public boolean isPopupShowing() {
        if (popupWindow.isShowing())
            return true;
        else
            return false;
    }

    /**
     * @param alpha 这个的值是0.0~1.0
     */

    public void setWindowAlpha(float alpha) {

        // Affects the Activity window behind the popup, not the popup itself.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;

        activity.getWindow().setAttributes(layoutParams);

    }

    public CustomPopupWindow showAsDropDown(View anchor, int xoff, int yoff) {

        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
            // The alpha changes right after the popup is shown and is undone by onDismiss.
            setWindowAlpha(alpha);
        }
        return this;
    }
}
