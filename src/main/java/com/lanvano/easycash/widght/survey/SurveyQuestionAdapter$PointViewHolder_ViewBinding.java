/*
 * ButterKnife view binder for PointViewHolder. The constructor finds the title TextView and the
 * DigitalScoreWeight view by id and assigns them to the holder, and it throws if either is absent
 * or of another type. unbind clears both fields and the target.
 */
package com.lanvano.easycash.widght.survey;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class SurveyQuestionAdapter$PointViewHolder_ViewBinding implements Unbinder {
    private SurveyQuestionAdapter.PointViewHolder target;

    @UiThread
    public SurveyQuestionAdapter$PointViewHolder_ViewBinding(SurveyQuestionAdapter.PointViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The found view is cast to DigitalScoreWeight, so the layout must declare that custom
        // view under this id.
        target.digitalScoreWeight = Utils.findRequiredViewAsType(source, R.id.digital_score_weight, "field 'digitalScoreWeight'", DigitalScoreWeight.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SurveyQuestionAdapter.PointViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.digitalScoreWeight = null;
    }
}
