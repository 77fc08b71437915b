/*
 * A Dialog base that fills the screen with a transparent window around caller-supplied content.
 * Content comes either from a layout resource inflated into a new RelativeLayout or from a custom
 * view wrapped in one. In both cases contentView is that RelativeLayout, and subclasses bind their
 * views against it. Window size, background and the ScreenUtils full-screen and system-bar calls
 * are applied in onCreate, which Dialog runs on the first show. The back key is handled in
 * onKeyUp, gated by the cancelable flag. The nested Builder picks a constructor and can run a
 * callback on the new instance before returning it.
 */
package com.lanvano.easycash.widght;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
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

import androidx.annotation.StyleRes;

import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;

/**
 * 全屏的Dialog，需要自带布局
 */
public class FullScreenDialog extends Dialog {


    /**
     * Called once from Builder.build right after construction and before any show. It receives the
     * wrapper contentView and whatever setData stored, which is null if setData was never called.
     */
    public interface IFullScreenDialogInitCallBack<T> {
        //提供给外部一个实例化的全屏Dialog窗口
        void onInit(Activity activity, FullScreenDialog fullScreenDialog, View contentView, T data);
    }

    public static class Builder<T> {
        private final Activity activity;
        //实例化之后的callback，用于在实例化后添加自定义内容
        private IFullScreenDialogInitCallBack<T> initCallBack;

        /**
         * Sentinel meaning no layout was set. layoutResId starts equal to it, so build uses
         * customView unless setLayoutResId supplied another value.
         */
        private final int emptyValue = -1;
        private T data;
        private int layoutResId = -1;
        private View customView;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public FullScreenDialog build() {
            FullScreenDialog fullScreenDialog;
            // For example, new Builder(a).setCustomView(v).build() keeps layoutResId at -1 and
            // wraps v. Adding setLayoutResId(R.layout.x) takes the layout branch and ignores v.
            // With neither set, the dialog shows an empty RelativeLayout.
            if (layoutResId == emptyValue) {
                fullScreenDialog = new FullScreenDialog(activity, customView);
            } else {
                fullScreenDialog = new FullScreenDialog(activity, layoutResId);
            }
            if (initCallBack != null) {
                initCallBack.onInit(activity, fullScreenDialog, fullScreenDialog.contentView, data);
            }
            return fullScreenDialog;
        }


        public Builder<T> setInitCallBack(IFullScreenDialogInitCallBack<T> initCallBack) {
            this.initCallBack = initCallBack;
            return this;
        }


        public Builder<T> setData(T data) {
            this.data = data;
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
     * Read by onKeyUp. It is true by default, so the back key closes the dialog unless
     * setKeyBackCancelable(false) is called.
     */
    protected boolean cancelable = true;
    /**
     * In all three constructors this is the RelativeLayout wrapper, never the inflated layout's
     * own top view; subclasses and Builder callbacks find their views under it.
     */
    protected final View contentView;
    protected Activity activity;
    /**
     * Handed to ScreenUtils.fitSystemWindow. It equals contentView for layout-based dialogs but is
     * the bare customView, possibly null, for the view-based constructor.
     */
    private final View rootView;


    protected FullScreenDialog(Activity activity, int layoutResId) {
        super(activity, R.style.easycash_full_screen_dialog);
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        RelativeLayout root = new RelativeLayout(activity);
        // With a non-null root, inflate attaches the layout to root and returns root itself, so
        // contentView is the RelativeLayout rather than the layout's top view.
        this.contentView = inflater.inflate(layoutResId, root);
        this.rootView = this.contentView;
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOwnerActivity(activity);
    }

    /**
     * Same as the layout constructor above, but with a caller-chosen theme in place of the
     * full-screen style.
     */
    protected FullScreenDialog(Activity activity, int layoutResId, @StyleRes int theme) {
        super(activity, theme);
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        RelativeLayout root = new RelativeLayout(activity);
        this.contentView = inflater.inflate(layoutResId, root);
        this.rootView = this.contentView;
        setContentView(rootView);
        setOwnerActivity(activity);
    }


    protected FullScreenDialog(Activity activity, View customView) {
        super(activity, R.style.easycash_full_screen_dialog);
        this.activity = activity;
        this.contentView = new RelativeLayout(activity);

        // A null customView leaves the wrapper empty instead of failing.
        if (customView != null) {
            ((ViewGroup) this.contentView).addView(customView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        this.rootView = customView;
        setContentView(this.contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOwnerActivity(activity);
    }


    /**
     * Runs from onCreate, after content is set, so window attributes apply to a window that
     * already holds the layout. The transparent background means only the content's own drawing is
     * visible.
     */
    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ScreenUtils.setFullScreen(true, getWindow());
        ScreenUtils.setTransparentSystemBars(getWindow());
        ScreenUtils.fitSystemWindow(rootView);
    }

    public void setKeyBackCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife resolves the binding for the runtime class, so a subclass's @BindView fields
        // are filled from contentView on first show.
        ButterKnife.bind(this, contentView);
        setupWindow();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so Dialog's own back handling never runs; with
        // cancelable false, the press is simply ignored.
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
}
