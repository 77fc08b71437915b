/*
 * Builds a non-cancelable loading dialog that sets its layout and window styling during
 * construction, so it is ready before show. The two-argument constructor uses the
 * newProgressDialog theme, and a false flag hides the placeholder loading view.
 */
package com.lanvano.idnbaselib.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.lanvano.idnbaselib.R;
import com.lanvano.idnbaselib.widget.LoadingPlaceholderView;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;

/**
 * loading效果的dialog
 *
 */

public class NewLoadingDialog extends AppCompatDialog {
    public NewLoadingDialog(Context context,boolean showLoadingView) {
        this(context, R.style.newProgressDialog,showLoadingView);
    }

    private void initView(boolean showLoadingView) {
        setContentView(R.layout.base_dialog_loading_new);

        LoadingPlaceholderView loadingView = findViewById(R.id.lpv_loading);
        // The null check lets layouts without the lpv_loading view still work.
        if (!showLoadingView && loadingView != null){
            loadingView.setVisibility(View.GONE);
        }

        setCancelable(false);
        initWindow();
    }

    public NewLoadingDialog(Context context, int theme,boolean showLoadingView) {
        super(context, theme);
        initView(showLoadingView);
    }

    private void initWindow() {
        // Sets light status bar icons and transparent system bars on this dialog's own window.
        ScreenUtils.setLightStatusBar(true, getWindow());
        ScreenUtils.setTransparentSystemBars(getWindow());
    }
}
