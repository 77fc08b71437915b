/*
 * A row widget whose value text opens a single-column picker over the inherited labelBeans. A
 * click on tvSelect is dropped if it comes too fast, and an empty list is reported to the
 * listener. Otherwise a SinglePickViewHolder built on first use is shown, and picks come back
 * through notifyOptionSelected to the listener. The selectTitle attribute is read as the picker's
 * left title.
 */
package com.lanvano.easycash.widght.selectLabelBeanView;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.LabelBean;
import com.lanvano.easycash.widght.SinglePickViewHolder;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.autotrack.DataPrivate;

public class SingleRowSelectView extends RowSelectBaseView {

    private SinglePickViewHolder<LabelBean> pickerHolder;

    private SingleRowSelectViewListener listener;

    /**
     * Overwritten in the constructor, so it ends up null when the attribute is absent;
     * TextUtils.isEmpty covers both null and empty.
     */
    String leftTitle = "";

    public interface SingleRowSelectViewListener {
        void onOptionSelected(View v, LabelBean option);

        void onNoOptions();
    }

    public SingleRowSelectView(Context context) {
        this(context, null);
    }

    public SingleRowSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleRowSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Read after super has already inflated and bound the row, from the same styleable the
        // base reads its title from.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SingleRowSelectView);
        leftTitle = a.getString(R.styleable.SingleRowSelectView_selectTitle);
        a.recycle();
    }

    private void notifyOptionSelected(View v, LabelBean option) {
        if (listener != null) {
            listener.onOptionSelected(v, option);
        }
    }

    public void showPicker() {
        if (pickerHolder == null) {
            // The context must be an Activity or this cast throws; the holder gets tvSelect and
            // the shared labelBeans list when it is created.
            pickerHolder = new SinglePickViewHolder<>((Activity) getContext(), labelBeans, tvSelect,
                    DataPrivate.getViewId(this), 1.8F);
            pickerHolder.setSelectListener((v, option) -> notifyOptionSelected(v, option));

            // The left title is applied only when the holder is first created, so later changes to
            // leftTitle have no effect.
            if (!TextUtils.isEmpty(leftTitle)) {
                pickerHolder.setOptionsPickerLeftTitle(leftTitle);
            }
        }
        // Runs on every call and reuses the same holder.
        pickerHolder.show();
    }

    @OnClick(R.id.tv_select)
    public void onClickTvSelect() {
        // A click that follows another too quickly is dropped; an empty option list goes to
        // onNoOptions instead of opening the picker.
        if (BaseUtils.isRapidClick500()) return;
        if (CollectionUtils.isEmpty(labelBeans)) {
            if (listener != null) {
                listener.onNoOptions();
            }
            return;
        }
        showPicker();
    }

    public void setSelectLabelBeanText(LabelBean labelBean) {
        if (labelBean == null) {
            return;
        }
        // Hands the option's picker text to the base String overload; a null option leaves the
        // current text unchanged.
        setSelectLabelBeanText(labelBean.getPickerViewText());

    }

    public void setSingleRowSelectViewListener(SingleRowSelectViewListener listener) {
        this.listener = listener;
    }
}
