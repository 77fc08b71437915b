/*
 * A base row widget with a title text and a selectable value text, inflated into itself and bound
 * with ButterKnife. Building it inflates and binds the row, reads the title attribute and applies
 * it, then registers the value view with the tracking API. Subclasses reuse the bound tvSelect and
 * the labelBeans list to open their own pickers. The list stays one instance and is refilled in
 * place.
 */
package com.lanvano.easycash.widght.selectLabelBeanView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.LabelBean;
import com.caldevio.android.statistics.autotrack.DataPrivate;
import com.caldevio.android.statistics.autotrack.TrackDataApi;

import java.util.ArrayList;
import java.util.List;

public class RowSelectBaseView extends LinearLayout {
    @BindView(R.id.tv_select_title)
    AppCompatTextView tvSelectTitle;
    @BindView(R.id.tv_select)
    AppCompatTextView tvSelect;

    private String titleText;
    /**
     * Protected so that subclasses can hand it to their pickers; setLabelBeanList replaces its
     * contents but keeps the same list object.
     */
    protected List<LabelBean> labelBeans = new ArrayList<>();

    public RowSelectBaseView(Context context) {
        this(context, null);
    }

    public RowSelectBaseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RowSelectBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        // When no attributes are given, as with the one-argument constructor, the title read here
        // is null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SingleRowSelectView);
        // index of the title attribute
        titleText = a.getString(1);
        a.recycle();
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View root = mInflater.inflate(R.layout.easycash_layout_base_row_select_view, this);
        // Binding has to come first, because setSelectTitle writes into the bound tvSelectTitle.
        ButterKnife.bind(this, root);

        initAttributes(context, attrs);
        setSelectTitle(titleText);


        // Tags the value view with this row's view id for the tracking API.
        TrackDataApi.getInstance().setViewID(tvSelect, DataPrivate.getViewId(this));
    }

    public void setLabelBeanList(List<LabelBean> labelBeans) {
        // A null argument makes addAll throw after the list has already been cleared, leaving it
        // empty.
        this.labelBeans.clear();
        this.labelBeans.addAll(labelBeans);
    }

    public void setSelectLabelBeanText(String text) {
        tvSelect.setText(text);
    }

    public void setSelectTitle(String titleText) {
        tvSelectTitle.setText(titleText);
    }
}
