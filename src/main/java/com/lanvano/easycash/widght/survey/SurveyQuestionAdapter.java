/*
 * Turns a list of survey questions into RecyclerView rows, picking a row kind from each question's
 * interactiveType and reporting the user's answers through a UserAnswerChangedListener.
 * getItemViewType maps the type to a code from 0 to 5. onCreateViewHolder inflates the matching
 * layout and holder for that code, and onBindViewHolder casts the holder back by the same code and
 * calls its bind(position), so the three switches must stay in step. Every bind reads
 * questions.get(position) and builds the title with buildRequiredTitle. Score and icon rows keep
 * their selection in the isChecked flags of the shared Option objects, the text row restores its
 * answer from answerCache, and list rows hand their options to a nested SurveyCheckBoxAdapter.
 */
package com.lanvano.easycash.widght.survey;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.AnswerOption;
import com.lanvano.easycash.models.Question;
import com.lanvano.easycash.models.survey.SingleOptionAnswer;
import com.lanvano.easycash.models.survey.SurveyAnswerCachedInterface;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.ScreenUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

public class SurveyQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Looked up by question id to refill a text row, and passed to each nested
     * SurveyCheckBoxAdapter.
     */
    private SurveyAnswerCachedInterface answerCache;
    private List<Question> questions;
    /**
     * Receives every answer change and every focus change of a text row; each call site checks it
     * for null before calling it.
     */
    private UserAnswerChangedListener listener;

    /**
     * Suffix appended to the title of a non-optional question and then coloured by
     * buildRequiredTitle.
     */
    private final String requiredMark = "*";

    /**
     * The fields hold the given references, not copies, so changes made to the questions list from
     * outside appear on the next bind.
     */
    public SurveyQuestionAdapter(@NonNull Context context,
                                 @NonNull List<Question> questions,
                                 @NonNull UserAnswerChangedListener listener,
                                 @NonNull SurveyAnswerCachedInterface answerCache) {
        this.context = context;
        this.questions = questions;
        this.listener = listener;
        this.answerCache = answerCache;
    }

    @Override
    public int getItemCount() {
        // When CollectionUtils.isEmpty reports the list as empty, the count is 0 and size() is not
        // called.
        return CollectionUtils.isEmpty(questions) ? 0 : questions.size();
    }

    @Override
    public int getItemViewType(int position) {
        int mType;
        // Codes are TEXT 1, POINT 2, ICON 3, RADIO 4 and CHECKBOX 5; any other type gets 0, which
        // selects the empty item layout. onCreateViewHolder and onBindViewHolder switch on these
        // same numbers.
        switch (questions.get(position).interactiveType) {
            case TEXT:
                mType = 1;
                break;
            case POINT:
                mType = 2;
                break;
            case ICON:
                mType = 3;
                break;
            case RADIO:
                mType = 4;
                break;
            case CHECKBOX:
                mType = 5;
                break;
            default:
                mType = 0;
                break;
        }

        return mType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The code is recomputed from the question rather than read from the holder, so the cast
        // below relies on the question at this position still having the type it had when the
        // holder was created.
        @InteractiveTypeNumber int type = getItemViewType(position);
        // A holder marked not recyclable is not put back into RecyclerView's shared pool for reuse
        // at another position.
        holder.setIsRecyclable(false);
        // Each cast matches the holder class that onCreateViewHolder built for the same code; a
        // mismatch would throw ClassCastException.
        switch (type) {
            case 1:
                ((MulInputViewHolder) holder).bind(position);
                break;
            case 2:
                ((PointViewHolder) holder).bind(position);
                break;
            case 3:
                ((IconViewHolder) holder).bind(position);
                break;
            case 4:
                ((RadioViewHolder) holder).bind(position);
                break;
            case 5:
                ((CheckboxViewHolder) holder).bind(position);
                break;
            case 0:
                ((DefaultViewHolder) holder).bind(position);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, @InteractiveTypeNumber int viewType) {
        // Both locals are assigned in every branch below, including default, so the method never
        // returns null.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // RADIO (4) and CHECKBOX (5) inflate the same list layout and differ only in the holder
        // class. Codes 0 and anything unknown get the empty item layout with a DefaultViewHolder.
        switch (viewType) {
            case 1:
                // Inflating with parent but attachToRoot false gives the view the parent's layout
                // params and leaves attaching to RecyclerView.
                view = LayoutInflater.from(context).inflate(R.layout.ec_layout_survey_mul_input, parent, false);
                holder = new MulInputViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.ec_layout_survey_ponit, parent, false);
                holder = new PointViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.ec_layout_survey_smile, parent, false);
                holder = new IconViewHolder(view);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.ec_layout_survey_checkbox_list, parent, false);
                holder = new RadioViewHolder(view);
                break;
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.ec_layout_survey_checkbox_list, parent, false);
                holder = new CheckboxViewHolder(view);
                break;
            case 0:
            default:
                view = LayoutInflater.from(context).inflate(R.layout.ec_layout_survey_empty_item, parent, false);
                holder = new DefaultViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Marks an int as one of the row codes 0 to 5 from getItemViewType. It lists no values, and
     * with SOURCE retention the compiler discards it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface InteractiveTypeNumber {

    }

    /**
     * Free-text row: a title plus an EditText whose text is restored from answerCache and reported
     * on every edit.
     */
    public class MulInputViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.et_content)
        EditText etContent;

        public MulInputViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reports the position both when the field gains focus and when it loses it, because
         * neither hasFocus nor view is examined.
         */
        private void onFocusChanged(int position, View view, boolean hasFocus) {
            if (listener != null) {
                listener.onPositionChanged(position);
            }
        }

        public void bind(int position) {
            Question question = questions.get(position);
            tvTitle.setText(buildRequiredTitle(question.optional, question.questionContent));
            String questionId = question.questionId;

            // The watcher from the previous bind is kept in the EditText's tag. Removing it before
            // setText stops the restored text from being reported through that old watcher with
            // its old position.
            if (etContent.getTag() instanceof TextWatcher) {
                etContent.removeTextChangedListener((TextWatcher) etContent.getTag());
            }

            // Only the first cached answer is shown. When the cache has none, the EditText keeps
            // whatever text it already holds.
            List<SingleOptionAnswer> answers = answerCache.query(questionId);
            if (!CollectionUtils.isEmpty(answers)) {
                etContent.setText(answers.get(0).content);
            }

            // This watcher is created after setText, so restoring the cached text does not itself
            // trigger a report.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (listener != null) {
                        // With a cached answer, its first element is overwritten in place and the
                        // same cached list is passed on. Otherwise a new single answer is built
                        // with the typed text as content and blank first and third arguments.
                        // needRefresh is false on every keystroke.
                        if (!CollectionUtils.isEmpty(answers)) {
                            answers.get(0).content = s.toString();
                            listener.onAnswerChanged(position, questionId, answers, false);
                        } else {
                            SingleOptionAnswer answer = new SingleOptionAnswer("", s.toString(), "");
                            listener.onAnswerChanged(position, questionId, Collections.singletonList(answer), false);
                        }
                    }
                }
            };
            // Stored in the tag so the next bind of this holder can find and remove it.
            etContent.setTag(textWatcher);
            etContent.addTextChangedListener(textWatcher);

            etContent.setOnFocusChangeListener((view, hasFocus) -> {
                onFocusChanged(position, view, hasFocus);
            });
        }

    }

    /**
     * Score row: hands the question's options to DigitalScoreWeight and turns the chosen index
     * into a single answer.
     */
    public class PointViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.digital_score_weight)
        DigitalScoreWeight digitalScoreWeight;

        public PointViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Makes the selection exclusive across the first size options, then reports that option's
         * key and content with needRefresh true. For example, whichSelected 3 with size 5 leaves
         * only options.get(3) checked. When listener is null, no flags change.
         */
        private void onScoreSelected(int size, List<AnswerOption.Option> options, int position, Question question, int whichSelected) {
            if (listener != null) {
                for (int i = 0; i < size; i++) {
                    options.get(i).isChecked = (i == whichSelected);
                }

                listener.onAnswerChanged(position, question.questionId,
                        Collections.singletonList(
                                new SingleOptionAnswer(
                                        options.get(whichSelected).optionKey,
                                        options.get(whichSelected).optionContent, null)), true);
            }
        }

        public void bind(int position) {
            Question question = questions.get(position);
            tvTitle.setText(buildRequiredTitle( question.optional, question.questionContent));

            // With no answerOption or no options, only the title is shown, and this bind passes
            // nothing to the score view.
            if (question.answerOption != null && !CollectionUtils.isEmpty(question.answerOption.options)) {
                List<AnswerOption.Option> options = questions.get(position).answerOption.options;
                // size is captured here, so the selection loop covers the list length as it was at
                // bind time.
                int size = options.size();
                digitalScoreWeight.setOptions(options, (whichSelected) -> {
                    onScoreSelected(size, options, position, question, whichSelected);
                });
            }
        }
    }

    /**
     * Icon row: five RadioButtons in one RadioGroup, mapped one-to-one to the question's first
     * five options.
     */
    public class IconViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rg_survey_smile)
        RadioGroup rgSurveySmile;
        @BindView(R.id.rb_survey_smile_1)
        RadioButton rbSurveySmile1;
        @BindView(R.id.rb_survey_smile_2)
        RadioButton rbSurveySmile2;
        @BindView(R.id.rb_survey_smile_3)
        RadioButton rbSurveySmile3;
        @BindView(R.id.rb_survey_smile_4)
        RadioButton rbSurveySmile4;
        @BindView(R.id.rb_survey_smile_5)
        RadioButton rbSurveySmile5;

        public IconViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            Question question = questions.get(position);
            tvTitle.setText(buildRequiredTitle(question.optional,  question.questionContent));

            AnswerOption answerOption = question.answerOption;
            if (answerOption == null || CollectionUtils.isEmpty(answerOption.options)) {
                return;
            }
            List<AnswerOption.Option> options = question.answerOption.options;
            // With fewer than five options the row shows only its title; options past the fifth
            // are ignored.
            if (options == null || options.size() < 5) {
                return;
            }

            int size = 5;
            // Restores the first checked option by its child index in the group, which relies on
            // the five buttons being the group's children in the order rb_survey_smile_1 to 5.
            // This runs before this bind's listener is attached, so restoring does not report
            // through it.
            for (int i = 0; i < size; i++) {
                if (options.get(i).isChecked) {
                    rgSurveySmile.check(rgSurveySmile.getChildAt(i).getId());
                    break;
                }
            }

            rgSurveySmile.setOnCheckedChangeListener((group, checkedId) -> {
                int whichChecked = -1;
                // Turns the button id into an option index. For example, rb_survey_smile_3 gives
                // 2, so options.get(2) becomes the only checked option and its key and content are
                // reported with needRefresh true.
                switch (checkedId) {
                    case R.id.rb_survey_smile_1:
                        whichChecked = 0;
                        break;
                    case R.id.rb_survey_smile_2:
                        whichChecked = 1;
                        break;
                    case R.id.rb_survey_smile_3:
                        whichChecked = 2;
                        break;
                    case R.id.rb_survey_smile_4:
                        whichChecked = 3;
                        break;
                    case R.id.rb_survey_smile_5:
                        whichChecked = 4;
                        break;
                    default:
                }
                for (int i = 0; i < size; i++) {
                    options.get(i).isChecked = (i == whichChecked);
                }

                if (listener != null) {
                    listener.onAnswerChanged(position, question.questionId,
                            Collections.singletonList(
                                    new SingleOptionAnswer(
                                            options.get(whichChecked).optionKey,
                                            options.get(whichChecked).optionContent, null)), true);
                }
                // Both analytics helpers receive the group and the checked id after the answer has
                // been handled.
                AutoTrackHelper.trackRadioGroupOnClick(group, checkedId);
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            });
            // Button labels come from the first five options in order.
            rbSurveySmile1.setText(options.get(0).optionContent);
            rbSurveySmile2.setText(options.get(1).optionContent);
            rbSurveySmile3.setText(options.get(2).optionContent);
            rbSurveySmile4.setText(options.get(3).optionContent);
            rbSurveySmile5.setText(options.get(4).optionContent);
        }
    }

    /**
     * Option list row drawn by a nested SurveyCheckBoxAdapter; it differs from RadioViewHolder
     * only in passing true as that adapter's third argument.
     */
    public class CheckboxViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.rv_survey_checkbox_list)
        RecyclerView rvSurveyCheckboxList;

        public CheckboxViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            Question question = questions.get(position);
            tvTitle.setText(buildRequiredTitle( question.optional, question.questionContent));

            if (question.answerOption == null || CollectionUtils.isEmpty(question.answerOption.options)) {
                return;
            }
            List<AnswerOption.Option> options = questions.get(position).answerOption.options;
            // A new nested adapter is built on every bind. It gets the question id, row position,
            // cache and listener so it can report answers itself.
            SurveyCheckBoxAdapter surveyCheckBoxAdapter = new SurveyCheckBoxAdapter(context, options, true, question.questionId, position, answerCache, listener);

            rvSurveyCheckboxList.setLayoutManager(new LinearLayoutManager(context));
            // Spaces option rows 15 dp apart: the child at adapter position 0 gets no top offset,
            // and each later child gets 15 dp converted to pixels.
            rvSurveyCheckboxList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = 0;
                    } else {
                        outRect.top = ScreenUtils.dpToPx(context, 15);
                    }
                }
            });
            rvSurveyCheckboxList.setAdapter(surveyCheckBoxAdapter);
        }
    }

    /**
     * Same layout and wiring as CheckboxViewHolder, but passes false as the nested adapter's third
     * argument.
     */
    public class RadioViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.rv_survey_checkbox_list)
        RecyclerView rvSurveyCheckboxList;

        public RadioViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            Question question = questions.get(position);
            tvTitle.setText(buildRequiredTitle( question.optional, question.questionContent));

            if (question.answerOption == null || CollectionUtils.isEmpty(question.answerOption.options)) {
                return;
            }
            List<AnswerOption.Option> options = questions.get(position).answerOption.options;
            SurveyCheckBoxAdapter surveyCheckBoxAdapter = new SurveyCheckBoxAdapter(
                    context, options, false, question.questionId,
                    position, answerCache, listener);

            rvSurveyCheckboxList.setLayoutManager(new LinearLayoutManager(context));
            // Same spacing as the checkbox row: 0 above the first option and 15 dp above each
            // later one.
            rvSurveyCheckboxList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = 0;
                    } else {
                        outRect.top = ScreenUtils.dpToPx(context, 15);
                    }
                }
            });
            rvSurveyCheckboxList.setAdapter(surveyCheckBoxAdapter);
        }
    }

    /**
     * Row for interactive types without their own code. Its bind does nothing, so the empty item
     * layout stays as inflated.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {

        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(int position) {
        }
    }

    /**
     * Callback from the rows to the owner. onAnswerChanged carries the whole answer list for one
     * question plus a needRefresh flag, which text edits send as false and score and icon choices
     * send as true. onPositionChanged comes from focus changes of the text row.
     */
    public interface UserAnswerChangedListener {
        void onAnswerChanged(
                int position, String questionId, List<SingleOptionAnswer> options, boolean needRefresh);

        void onPositionChanged(int position);
    }

    /**
     * Optional questions get the plain title. Required ones get a space and the mark appended,
     * with the mark highlighted in colour c_fb593e, so "Your age" becomes "Your age *".
     */
    private SpannableStringBuilder buildRequiredTitle(boolean optional, String title) {
        if (optional) {
            return new SpannableStringBuilder(title);
        } else {
            return TextViewUtil.highlightText(title + " " + requiredMark, requiredMark,
                    context.getResources().getColor(R.color.c_fb593e), 0);
        }
    }
}
