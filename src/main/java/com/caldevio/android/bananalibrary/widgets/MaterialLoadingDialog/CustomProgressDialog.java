package com.caldevio.android.bananalibrary.widgets.MaterialLoadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Loading dialog: a spinner on a see-through window, or, without the bar, an empty window that
 * only blocks input.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, boolean withProgressBar) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0f);
        }
        if (withProgressBar) {
            setContentView(new ProgressBar(context));
        }
    }
}
