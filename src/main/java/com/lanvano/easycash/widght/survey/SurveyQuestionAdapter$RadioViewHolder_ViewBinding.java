/*
 * ButterKnife view binder for RadioViewHolder. It uses the same two ids as the checkbox binder
 * because both holders inflate one shared layout. The constructor assigns the title TextView and
 * the option RecyclerView and throws if either is missing or mistyped, and unbind clears them.
 */
package com.lanvano.easycash.widght.survey;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class SurveyQuestionAdapter$RadioViewHolder_ViewBinding implements Unbinder {
    private SurveyQuestionAdapter.RadioViewHolder target;

    @UiThread
    public SurveyQuestionAdapter$RadioViewHolder_ViewBinding(SurveyQuestionAdapter.RadioViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvSurveyCheckboxList = Utils.findRequiredViewAsType(source, R.id.rv_survey_checkbox_list, "field 'rvSurveyCheckboxList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SurveyQuestionAdapter.RadioViewHolder target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rvSurveyCheckboxList = null;
    }
}
