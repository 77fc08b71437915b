/*
 * A horizontal row of score options, one inflated TextView per option, whose backgrounds and text
 * colours draw a filled bar from the first option up to the chosen one. setOptions clears the
 * stored options and views, then renderView inflates the views, wires their click handlers and
 * applies the option that arrives checked. updateSelection asks resolveBorderState for each item's
 * drawable and highlight flag, or calls resetItemBackgrounds when nothing is selected. optionViews
 * is the state every styling method walks, so it must list the views currently added, in order.
 */
package com.lanvano.easycash.widght.survey;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.AnswerOption;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 分数控件，为了保持风格需要自定义样式
 * 根据选中位置修改左右图片以及根据选中位置的改变修改字体颜色
 */
public class DigitalScoreWeight extends LinearLayout {


    /**
     * Copy of the options last passed to setOptions; it is cleared and refilled there.
     */
    ArrayList<AnswerOption.Option> optionList = new ArrayList<>();
    /**
     * Views in display order; an item's index here is the position reported to the click listener
     * and compared against the selection.
     */
    List<TextView> optionViews = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public DigitalScoreWeight(Context context) {
        this(context, null);
    }

    public DigitalScoreWeight(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DigitalScoreWeight(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Position -1 means no selection; with no views, nothing is styled.
     */
    public void updateSelection(int selectedPosition) {
        int itemCount = optionViews.size();
        if (itemCount == 0) {
            return;
        }

        if (selectedPosition == -1) {
            resetItemBackgrounds();
            return;
        }


        // Every item is restyled, so items that fall outside a new, smaller selection lose their
        // highlight.
        for (int i = 0; i < itemCount; i++) {
            TextView view = optionViews.get(i);
            Pair<Integer, Boolean> state = resolveBorderState(i, selectedPosition, itemCount);
            view.setBackgroundResource(state.first);
            applyTextColor(view, state.second);
        }
    }


    /**
     * Maps an item to a background and a selected flag. With 5 items and selectedPosition 2: index
     * 0 gets left, 1 middle, 2 right (all highlighted), 3 single_right and 4 no background (both
     * plain).
     */
    private Pair<Integer, Boolean> resolveBorderState(int index, int selectedPosition, int itemCount) {
        boolean isSelected = false;
        // Default for any item after the selection that is neither first nor last.
        int drawable = R.drawable.ec_survey_border_bg_single_right;
        // A single-item row takes this branch, because index 0 is also the last index; selecting
        // it gives the surrounding border.
        if (index == 0) {
            //第一个
            if (selectedPosition == index) {
                drawable = R.drawable.ec_survey_border_bg_surrounding;
                isSelected = true;
            } else if (index < selectedPosition) {
                drawable = R.drawable.ec_survey_border_bg_left;
                isSelected = true;
            }
        } else if (index == itemCount - 1) {
            // For the last item, a selection at or past its index highlights it with the right
            // border.
            if (index > selectedPosition) {
                //最后一个且大于选中的
                drawable = 0;
            } else {
                //最后一个且不大于选中的
                drawable = R.drawable.ec_survey_border_bg_right;
                isSelected = true;
            }

        } else {
            if (selectedPosition == index) {
                drawable = R.drawable.ec_survey_border_bg_right;
                isSelected = true;
            } else if (selectedPosition > index) {
                drawable = R.drawable.ec_survey_border_bg_middle;
                isSelected = true;
            }
        }
        return new Pair<>(drawable, isSelected);
    }

    /**
     * Unselected look: every item except the last gets the single right border, and all text goes
     * back to the plain colour.
     */
    private void resetItemBackgrounds() {
        int itemCount = optionViews.size();
        for (int i = 0; i < itemCount; i++) {
            TextView view = optionViews.get(i);
            if (i == itemCount - 1) {
                view.setBackgroundResource(0);
            } else {
                view.setBackgroundResource(R.drawable.ec_survey_border_bg_single_right);
            }
            applyTextColor(view, false);
        }
    }

    private void applyTextColor(TextView view, boolean selected) {
        if (selected) {
            view.setTextColor(getResources().getColor(R.color.c_3fca58));
        } else {
            view.setTextColor(getResources().getColor(R.color.c_base_light_black));
        }
    }

    /**
     * 设置data数据
     */
    private void renderView(List<AnswerOption.Option> data, OnItemClickListener onItemClickListener) {
        // Removes the previous views before inflating new ones; setOptions has already cleared
        // optionViews, so the two stay in step.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        TextView textView;

        // Stays -1 when no option is checked, so the final updateSelection resets all backgrounds;
        // if several are checked, the last one wins.
        int currentIndex = -1;

        for (int i = 0; i < data.size(); i++) {
            textView = (TextView) inflater.inflate(R.layout.ec_layout_score_weight_inner_textview, this, false);
            optionViews.add(textView);
            final int position = i;
            AnswerOption.Option option = data.get(i);
            textView.setText(option.optionContent);
            if (option.isChecked) {
                currentIndex = i;
            }
            // The listener is told about the position before the row restyles itself; the two
            // tracking calls then record the click.
            textView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                updateSelection(position);
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            addView(textView);
        }

        // Applies the initial selection only after all views exist, because updateSelection uses
        // optionViews.size() as the item count.
        updateSelection(currentIndex);


    }

    /**
     * 直接设置外层包裹的数据，并添加选项设置
     */
    public void setOptions(List<AnswerOption.Option> data, OnItemClickListener onItemClickListener) {
        optionList.clear();
        optionViews.clear();
        optionList.addAll(data);
        renderView(data, onItemClickListener);
    }


}
