/*
 * ButterKnife view binder for MulInputViewHolder. The constructor finds the title TextView and the
 * EditText by id in the row and assigns them, and it throws if either is missing or of another
 * type. unbind clears both fields and the target.
 */
package com.lanvano.easycash.widght.survey;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class SurveyQuestionAdapter$MulInputViewHolder_ViewBinding implements Unbinder {
    private SurveyQuestionAdapter.MulInputViewHolder target;

    @UiThread
    public SurveyQuestionAdapter$MulInputViewHolder_ViewBinding(SurveyQuestionAdapter.MulInputViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SurveyQuestionAdapter.MulInputViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here makes any later unbind throw instead of clearing the fields again.
        this.target = null;

        target.tvTitle = null;
        target.etContent = null;
    }
}
