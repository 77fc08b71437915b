/*
 * A row widget that opens a two-column picker over the inherited labelBeans when its value text is
 * clicked. Clicks that come too fast are dropped, and an empty list is reported through
 * onNoOptions. Otherwise a TwoRowPickViewHolder built on first use is shown, and its selections
 * are passed to the listener as a pair. The selectTitle attribute, read from the
 * SingleRowSelectView styleable, becomes the picker title.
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
import com.lanvano.easycash.widght.TwoRowPickViewHolder;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.autotrack.DataPrivate;

import java.util.ArrayList;

public class TwoRowSelectView extends RowSelectBaseView {
    private TwoRowPickViewHolder<LabelBean> pickerHolder;

    private TwoRowSelectViewListener listener;

    String leftTitle = "";


    public interface TwoRowSelectViewListener{
        void onOptionsSelected(View v, LabelBean optionsOne, LabelBean optionTwo);
        void onNoOptions();
    }

    public TwoRowSelectView(Context context) {
        this(context, null);
    }

    public TwoRowSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoRowSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read after super has inflated and bound the row; with no attribute, leftTitle becomes
        // null.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SingleRowSelectView);
        leftTitle = a.getString(R.styleable.SingleRowSelectView_selectTitle);
        a.recycle();
    }

    private void notifyOptionsSelected(View v, LabelBean optionOne, LabelBean optionTwo) {
        if (listener != null) {
            listener.onOptionsSelected(v,optionOne,optionTwo);
        }
    }

    public void showPicker() {
        if (pickerHolder == null) {
            // The raw ArrayList cast relies on labelBeans being the ArrayList the base creates and
            // never reassigns; the context must be an Activity or this cast throws.
            pickerHolder = new TwoRowPickViewHolder<>((Activity) getContext(), (ArrayList) labelBeans, tvSelect, DataPrivate.getViewId(this),1.8F);
            pickerHolder.setSelectListener((v, optionOne, optionTwo) -> notifyOptionsSelected(v,optionOne,optionTwo));

            // The title is applied only when the holder is created, so it cannot change
            // afterwards.
            if (!TextUtils.isEmpty(leftTitle)) {
                pickerHolder.setTitle(leftTitle);
            }
        }
        pickerHolder.show();
    }

    @OnClick(R.id.tv_select)
    public void onClickTvSelect() {
        // Rapid repeat clicks are dropped; with no options the listener is told and no picker
        // opens.
        if (BaseUtils.isRapidClick500()) return;
        if (CollectionUtils.isEmpty(labelBeans)) {
            if (listener != null) {
                listener.onNoOptions();
            }
            return;
        }
        showPicker();
    }


    /**
     * A new listener also receives picks from an existing holder, because notifyOptionsSelected
     * reads this field each time it runs.
     */
    public void setTwoRowSelectViewListener(TwoRowSelectViewListener listener) {
        this.listener = listener;
    }
}
