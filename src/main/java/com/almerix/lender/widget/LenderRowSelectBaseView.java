/*
 * Provides a row with a title and a selected-value text, the title optionally read from the
 * selectTitle XML attribute. All three constructors funnel into initView. It inflates the layout
 * into this LinearLayout, binds the two text views, applies the attribute, and tags the value view
 * for tracking. Subclasses get the labelBeans list, which setLabelBeanList refills.
 */
package com.almerix.lender.widget;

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

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.LabelBean;
import com.caldevio.android.statistics.autotrack.DataPrivate;
import com.caldevio.android.statistics.autotrack.TrackDataApi;

import java.util.ArrayList;
import java.util.List;

public class LenderRowSelectBaseView extends LinearLayout {

    @BindView(R2.id.tv_select)
    AppCompatTextView tvSelect;
    @BindView(R2.id.tv_select_title)
    AppCompatTextView tvSelectTitle;

    /**
     * Owned by the view and never replaced, only refilled, so subclasses can keep a reference to
     * it.
     */
    protected List<LabelBean> labelBeans = new ArrayList<>();

    private String selectTitle;

    public LenderRowSelectBaseView(Context context) {
        this(context, null);
    }

    public LenderRowSelectBaseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LenderRowSelectBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleRowSelectView);
        // Null when the attribute is absent, which leaves the title text empty.
        selectTitle = typedArray.getString(R.styleable.SingleRowSelectView_selectTitle);
        typedArray.recycle();
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        // Passing this as the root attaches the inflated children directly to the row.
        View rootView = LayoutInflater.from(context).inflate(R.layout.lender_layout_base_row_select_view, this);
        ButterKnife.bind(this, rootView);

        // Attributes are applied after binding so setSelectTitle writes into an already bound
        // tvSelectTitle; before binding that field is null.
        initAttributes(context, attrs);
        setSelectTitle(selectTitle);

        // Gives tvSelect the tracking id that DataPrivate.getViewId derives from this row.
        TrackDataApi.getInstance().setViewID(tvSelect, DataPrivate.getViewId(this));
    }

    /**
     * Copies the entries rather than keeping the caller's list; a null argument makes addAll throw
     * NullPointerException after the old entries are already cleared.
     */
    public void setLabelBeanList(List<LabelBean> labelBeanList) {
        this.labelBeans.clear();
        this.labelBeans.addAll(labelBeanList);
    }

    public void setSelectLabelBeanText(String text) {
        tvSelect.setText(text);
    }

    public void setSelectTitle(String title) {
        tvSelectTitle.setText(title);
    }
}
