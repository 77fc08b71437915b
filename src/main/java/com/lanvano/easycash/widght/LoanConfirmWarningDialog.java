package com.lanvano.easycash.widght;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import br.tiagohm.markdownview.MarkdownView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

/**
 * Shows the server's warning about a loan that was just confirmed, as markdown, until the user
 * acknowledges it. The acknowledgement runs onRoger.
 */
public class LoanConfirmWarningDialog extends AlertDialog {

    @BindView(R.id.mkdv_content)
    MarkdownView mkvContent;
    @BindView(R.id.tv_roger)
    TextView tvRoger;

    private final String content;
    @Nullable
    private final Runnable onRoger;

    public LoanConfirmWarningDialog(@NonNull Context context, String content, @Nullable Runnable onRoger) {
        super(context, R.style.easycash_alert_dialog);
        this.content = content;
        this.onRoger = onRoger;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loan_confirm_warning_dialog);
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        mkvContent.loadMarkdown(content);
        tvRoger.setOnClickListener(this::clickRoger);
    }

    private void clickRoger(View view) {
        dismiss();
        if (onRoger != null) {
            onRoger.run();
        }
        AutoTrackHelper.trackViewOnClick(view, "dialog_loan_confirm_warning_roger");
    }
}
