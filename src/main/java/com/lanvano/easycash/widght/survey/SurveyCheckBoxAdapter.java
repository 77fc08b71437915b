/*
 * Shows one question's answer options as a RecyclerView list and keeps the answer cache for that
 * question key in step with taps. Multi-select rows use checkbox icons and single-select rows use
 * radio-style icons. A tap flips the Option's isChecked flag and edits or rebuilds the
 * SingleOptionAnswer list from answerCache.query(questionKey). The list is reported through the
 * listener with a final true argument, then every row is redrawn. While a checked option needs a
 * comment, its EditText text is written into the option and its cached answer, then reported with
 * false.
 */
package com.lanvano.easycash.widght.survey;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.AnswerOption.Option;
import com.lanvano.easycash.models.survey.SingleOptionAnswer;
import com.lanvano.easycash.models.survey.SurveyAnswerCachedInterface;
import com.lanvano.easycash.widght.survey.SurveyQuestionAdapter.UserAnswerChangedListener;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SurveyCheckBoxAdapter extends RecyclerView.Adapter<SurveyCheckBoxAdapter.InnerViewHolder> {

    private Context context;
    private List<Option> options;
    private boolean multiSelect;
    private SurveyAnswerCachedInterface answerCache;
    private String questionKey;
    private UserAnswerChangedListener answerChangedListener;
    private int questionIndex;

    /**
     * Position of the chosen option in single-select mode, or -1 when none is chosen; multi-select
     * clicks never read or change it.
     */
    private int selectedPosition = -1;

    public SurveyCheckBoxAdapter(
            Context context,
            List<Option> options,
            boolean multiSelect,
            String questionKey,
            int questionIndex,
            @NonNull SurveyAnswerCachedInterface answerCache,
            @NonNull UserAnswerChangedListener answerChangedListener) {
        this.context = context;
        this.options = options;
        this.multiSelect = multiSelect;
        this.questionKey = questionKey;
        this.answerCache = answerCache;
        this.answerChangedListener = answerChangedListener;
        this.questionIndex = questionIndex;

        initSelection();
    }

    /**
     * Takes the last checked option, so if options 1 and 3 both start checked, selectedPosition
     * becomes 3. options.size() is called directly, so a null list fails here at construction.
     */
    private void initSelection(){
        int size = options.size();
        Option option;
        for(int i = 0 ; i < size ; i++){
            option = options.get(i);
            if(option.isChecked){
                selectedPosition = i;
            }
        }
    }

    @Override
    public int getItemCount() {
        if(CollectionUtils.isEmpty(options)){
            return 0;
        }
        return options.size();
    }

    @Override
    public void onBindViewHolder(@NonNull InnerViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public InnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(context)
                .inflate(R.layout.ec_layout_survey_checkbox, parent, false);
        return new InnerViewHolder(v);
    }

    public class InnerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_content)
        ImageView ivContent;

        @BindView(R.id.tv_content)
        TextView tvContent;

        @BindView(R.id.et_content)
        EditText etContent;

        public InnerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Grows the icon's hit rectangle by the ds6 dimension on every side and gives it to host
         * as a TouchDelegate, so taps near the icon reach it. getHitRect is in the parent's
         * coordinates, so host must be the icon's parent. A new delegate replaces any earlier one
         * on that parent.
         */
        private void expandTouchArea(View host) {
            Rect rectF = new Rect();
            ivContent.getHitRect(rectF);
            int top = context.getResources().getDimensionPixelSize(R.dimen.ds6);
            rectF.top -= top;
            rectF.bottom += top;
            rectF.left -= top;
            rectF.right += top;

            TouchDelegate touchDelegate = new TouchDelegate(rectF, ivContent);
            host.setTouchDelegate(touchDelegate);
        }

        private void bindExtraComment(final Option option) {
            if(option.needComment && option.isChecked){
                etContent.setVisibility(View.VISIBLE);
                // A recycled row still holds the watcher from its previous bind in the tag.
                // Removing it before setText stops that watcher from writing this option's text
                // into the earlier option.
                if(etContent.getTag() instanceof TextWatcher){
                    etContent.removeTextChangedListener((TextWatcher) etContent.getTag());
                }

                // Text is restored before the new watcher is attached, so filling the field does
                // not trigger a write-back.
                etContent.setText(option.extraComment);
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The comment is always kept on the option, but the cache changes only if
                        // an answer with the same optionKey exists. If none exists yet, commentOf
                        // copies the kept text into the answer when the option is later checked.
                        option.extraComment = s.toString();
                        List<SingleOptionAnswer> answers = answerCache.query(questionKey);
                        if (CollectionUtils.isEmpty(answers)) {
                            return;
                        }
                        int targetIndex = -1;
                        for (int i = 0, len = answers.size(); i < len; i++) {
                            SingleOptionAnswer answer = answers.get(i);
                            if (answer.optionKey.equals(option.optionKey)) {
                                targetIndex = i;
                                break;
                            }
                        }
                        if (targetIndex == -1) {
                            return;
                        }
                        SingleOptionAnswer answer = answers.get(targetIndex);
                        if(answer == null){
                            return;
                        }

                        answer.extraComment = option.extraComment;
                        // false marks a comment edit, unlike the true passed for selection
                        // changes.
                        answerChangedListener.onAnswerChanged(questionIndex, questionKey, answers, false);
                    }
                };

                etContent.setTag(textWatcher);
                etContent.addTextChangedListener(textWatcher);
            }else {
                etContent.setVisibility(View.GONE);
            }
        }

        /**
         * Used for multi-select taps and edits the cached list in place. If no matching answer
         * exists, one is added when the option is now checked. If one exists, it is removed when
         * the option is now unchecked. For example, [A, B] with B unchecked becomes [A]. If the
         * cache returns null and the option is unchecked, null is passed to the listener.
         */
        private void updateAnswer(final Option option) {

            List<SingleOptionAnswer> answers = answerCache.query(questionKey);
            if (answers != null) {
                int targetIndex = -1;
                for (int i = 0, len = answers.size(); i < len; i++) {
                    SingleOptionAnswer answer = answers.get(i);
                    if (answer.optionKey.equals(option.optionKey)) {
                        targetIndex = i;
                        break;
                    }
                }
                if (targetIndex == -1) {
                    if (option.isChecked) {
                        answers.add(new SingleOptionAnswer(option.optionKey, option.optionContent, commentOf(option)));
                    }
                } else {
                    if (!option.isChecked) {
                        answers.remove(targetIndex);
                    }
                }

            } else {
                if (option.isChecked) {
                    answers = new ArrayList<>();
                    answers.add(new SingleOptionAnswer(option.optionKey, option.optionContent, commentOf(option)));
                }
            }
            answerChangedListener.onAnswerChanged(questionIndex, questionKey, answers, true);
        }

        /**
         * Maps a null comment to an empty string, so new answers never carry a null comment.
         */
        private String commentOf(Option option) {
            return option.extraComment == null ? "" : option.extraComment;
        }

        /**
         * position is captured by the click listener. It stays right because every click ends in
         * notifyDataSetChanged, which rebinds all rows.
         */
        public void bind(final int position){
            final Option option = options.get(position);
            if(multiSelect){
                ivContent.setImageResource(option.isChecked ? R.drawable.easycash_ic_checkbox_checked : R.drawable.easycash_ic_checkbox_unchecked);
            }else {
                ivContent.setImageResource(option.isChecked ? R.drawable.easycash_ic_ok : R.drawable.easycash_ic_uncheck_circle);
            }
            bindExtraComment(option);
            tvContent.setText(option.optionContent);

            View parent = (View) ivContent.getParent();
            // Posted so the hit rectangle is read after the row has been laid out, when it has
            // real bounds.
            parent.post(() -> InnerViewHolder.this.expandTouchArea(parent));

            ivContent.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (multiSelect) {
                        option.isChecked = !option.isChecked;
                        updateAnswer(option);
                    } else {
                        // Tapping the option that is already chosen only records the click for
                        // analytics; there is no cache update or redraw.
                        if (selectedPosition == position) {
                            AutoTrackHelper.trackViewOnClick(v);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            // 选中的依旧选中，就不走下面的交互了
                            return;
                        }
                        // Unchecks the previous choice and checks the tapped one. For example,
                        // with option 2 chosen, tapping 0 sets options[2] to false, options[0] to
                        // true and selectedPosition to 0.
                        int oldSelectedPosition = selectedPosition;
                        if (oldSelectedPosition != -1) {
                            options.get(oldSelectedPosition).isChecked = false;
                        }
                        selectedPosition = position;
                        option.isChecked = true;

                        // The cached list is cleared and refilled in place, so a single-select
                        // answer always holds exactly one entry, the tapped option.
                        List<SingleOptionAnswer> answers = answerCache.query(questionKey);
                        if (answers == null) {
                            answers = new ArrayList<>();
                        } else {
                            answers.clear();
                        }
                        answers.add(new SingleOptionAnswer(option.optionKey, option.optionContent, commentOf(option)));

                        answerChangedListener
                                .onAnswerChanged(questionIndex, questionKey, answers, true);
                    }
                    // A full refresh is needed because both the old and the new icon change, and
                    // comment fields may appear or hide.
                    SurveyCheckBoxAdapter.this.notifyDataSetChanged();

                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
