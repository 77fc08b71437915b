/*
 * Dialog that fills the window. Both constructors set the content view: one inflates a layout into
 * a new RelativeLayout, the other wraps a given view in one at match-parent size. onCreate then
 * stretches the window, clears its background and applies status and navigation bar settings
 * through ScreenUtils. The back key is handled on key up and cancels unless setBackKeyCancelable
 * turned that off, and show does nothing once the activity is finishing. Builder chooses the
 * constructor by whether a layout id was set, then runs an optional init callback with the
 * inflated view and data before returning the dialog.
 */
package com.almerix.lender.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.almerix.lender.R;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;

public class FullScreenDialog<T> extends Dialog {
    /**
     * The RelativeLayout wrapper in both constructors; passed to Builder callbacks and bound by
     * subclasses.
     */
    protected final View inflatedView;
    /**
     * Passed to adaptNavigationBar. It is the wrapper when a layout id is used, and the custom
     * view, possibly null, otherwise.
     */
    private final View contentView;
    /**
     * Read only by onKeyUp; true by default.
     */
    private boolean cancelable = true;
    protected Activity activity;

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Colour 0 is fully transparent, so only the content is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        ScreenUtils.setLightStatusBar(true, this.getWindow());
        ScreenUtils.setTransparentSystemBars(this.getWindow());
        // Runs from onCreate, after a constructor has set contentView.
        ScreenUtils.adaptNavigationBar(contentView);
    }

    public void setBackKeyCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    protected FullScreenDialog(Activity activity, int layoutResId) {
        super(activity, R.style.FullScreenDialog);
        this.activity = activity;

        ViewGroup wrapper = new RelativeLayout(activity);
        // inflate with a non-null root attaches the layout and returns that root, so inflatedView
        // is the wrapper, not the layout's own root.
        inflatedView = LayoutInflater.from(activity).inflate(layoutResId, wrapper);
        this.contentView = inflatedView;
        setContentView(contentView);
        setOwnerActivity(activity);
    }

    protected FullScreenDialog(Activity activity, View customView) {
        super(activity, R.style.FullScreenDialog);
        this.activity = activity;
        ViewGroup wrapper = new RelativeLayout(activity);
        // A null custom view leaves the wrapper empty.
        if (customView != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            wrapper.addView(customView, layoutParams);
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        inflatedView = wrapper;
        this.contentView = customView;

        // Explicit MATCH_PARENT params make the wrapper fill the dialog.
        setContentView(inflatedView, layoutParams);

        setOwnerActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
    }

    // 点击回退必须执行这个
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true without calling super stops Dialog's own back handling, so a
        // non-cancelable dialog stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                cancel();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        // Once the owner activity is finishing, the call does nothing.
        if (!activity.isFinishing()) {
            super.show();
        }
    }

    public static class Builder<T> {
        private final int placeholderId = -1;
        private final Activity activity;
        /**
         * -1 means no layout was set, and build uses customView.
         */
        private int layoutResId = -1;
        private View customView;
        private IFullScreenDialogInitCallBack<T> initCallback;
        private T initData;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public FullScreenDialog build() {
            FullScreenDialog dialog;

            // A layout id takes precedence: when both are set, the custom view is ignored.
            if (layoutResId == -1) {
                dialog = new FullScreenDialog<T>(activity, customView);
            } else {
                dialog = new FullScreenDialog<T>(activity, layoutResId);
            }

            if (initCallback != null) {
                // The callback runs before the dialog is shown, so the window setup in onCreate
                // has not happened yet.
                initCallback.onInit(activity, dialog, dialog.inflatedView, initData);
            }

            return dialog;
        }

        public Builder<T> setInitCallback(IFullScreenDialogInitCallBack<T> initCallback) {
            this.initCallback = initCallback;
            return this;
        }

        public Builder<T> setInitData(T data) {
            this.initData = data;
            return this;
        }

        public Builder<T> setLayoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder<T> setCustomView(View customView) {
            this.customView = customView;
            return this;
        }
    }

    /**
     * Lets Builder callers fill the dialog's views with their data before it is returned.
     */
    public interface IFullScreenDialogInitCallBack<T> {
        void onInit(Activity activity, FullScreenDialog dialog, View inflatedView, T data);
    }
}
