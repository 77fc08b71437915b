/*
 * ButterKnife view binder for IconViewHolder. The constructor looks up the title, the RadioGroup
 * and its five RadioButtons by id in the inflated row and assigns them to the holder. It throws if
 * any of them is missing or has the wrong type. unbind clears every field and the target, so a
 * second call throws.
 */
package com.lanvano.easycash.widght.survey;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class SurveyQuestionAdapter$IconViewHolder_ViewBinding implements Unbinder {
    private SurveyQuestionAdapter.IconViewHolder target;

    @UiThread
    public SurveyQuestionAdapter$IconViewHolder_ViewBinding(SurveyQuestionAdapter.IconViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rgSurveySmile = Utils.findRequiredViewAsType(source, R.id.rg_survey_smile, "field 'rgSurveySmile'", RadioGroup.class);
        // Each of the five buttons is bound by its own id. The adapter maps rb_survey_smile_1 to 5
        // onto option indexes 0 to 4, so these ids and the order of the options must line up.
        target.rbSurveySmile1 = Utils.findRequiredViewAsType(source, R.id.rb_survey_smile_1, "field 'rbSurveySmile1'", RadioButton.class);
        target.rbSurveySmile2 = Utils.findRequiredViewAsType(source, R.id.rb_survey_smile_2, "field 'rbSurveySmile2'", RadioButton.class);
        target.rbSurveySmile3 = Utils.findRequiredViewAsType(source, R.id.rb_survey_smile_3, "field 'rbSurveySmile3'", RadioButton.class);
        target.rbSurveySmile4 = Utils.findRequiredViewAsType(source, R.id.rb_survey_smile_4, "field 'rbSurveySmile4'", RadioButton.class);
        target.rbSurveySmile5 = Utils.findRequiredViewAsType(source, R.id.rb_survey_smile_5, "field 'rbSurveySmile5'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SurveyQuestionAdapter.IconViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rgSurveySmile = null;
        target.rbSurveySmile1 = null;
        target.rbSurveySmile2 = null;
        target.rbSurveySmile3 = null;
        target.rbSurveySmile4 = null;
        target.rbSurveySmile5 = null;
    }
}
