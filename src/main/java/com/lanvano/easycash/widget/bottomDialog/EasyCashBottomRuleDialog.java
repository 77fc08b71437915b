/*
 * Shows a bottom dialog with a title and up to two text paragraphs. It closes when the user taps
 * its button, its root view or the area outside it. show() declines to open when the title is
 * empty or both paragraphs are empty, and onCreate hides whichever paragraph is empty.
 */
package com.lanvano.easycash.widget.bottomDialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.supertoolkit.widgets.BaseUtils;

public class EasyCashBottomRuleDialog extends FullScreenDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_top_text)
    TextView tvTopText;
    @BindView(R.id.tv_bottom_text)
    TextView tvBottomText;

    private String title;
    private String topText;
    private String bottomText;

    public EasyCashBottomRuleDialog(Activity activity, String title, String topText, String bottomText) {
        super(activity, R.layout.easycash_dialog_bottom_rule, R.style.easycash_full_screen_dialog_keyboard);
        this.title = title;
        this.topText = topText;
        this.bottomText = bottomText;
    }

    private void bindContent() {
        tvTitle.setText(title);
        // Empty text hides the view with GONE so it takes no space.
        tvTopText.setVisibility(!TextUtils.isEmpty(topText) ? View.VISIBLE : View.GONE);
        tvTopText.setText(topText);
        tvBottomText.setVisibility(!TextUtils.isEmpty(bottomText) ? View.VISIBLE : View.GONE);
        tvBottomText.setText(bottomText);
    }

    /**
     * The button and the root container share this handler, so a tap anywhere on cl_dialog also
     * dismisses.
     */
    @OnClick({R.id.btn_got_it, R.id.cl_dialog})
    public void onClickGotIt() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        bindContent();
    }

    @Override
    public void show() {
        // The dialog stays closed without notice; for example, a title with an empty top text and
        // a non-empty bottom text still shows.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (TextUtils.isEmpty(topText) && TextUtils.isEmpty(bottomText)) {
            return;
        }
        super.show();
    }
}
