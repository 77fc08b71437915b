/*
 * Bottom sheet that shows a gift offer from a FreshmanGiftDialogBean: a top image, a list of
 * gifts, a button and an optional gradient behind the bottom area. The constructor only stores the
 * data; onCreate sets the content, sizes the sheet to 70% of the screen height, binds the views
 * and fills them. The bottom button notifies an optional listener, opens buttonUrl through
 * RouteCenter and closes the dialog, while the close icon records a tracking event and closes it.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.GiftAdapter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.idnbaselib.model.FreshmanGiftDialogBean;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

/**
 * 新人有礼弹窗
 */
public class EasyCashDialogGiftDialog extends BottomSheetDialog {
    @BindView(R.id.iv_top)
    ImageView ivTop;

    @BindView(R.id.fl_bottom)
    FrameLayout flBottom;

    @BindView(R.id.rv_gift)
    RecyclerView rvGift;

    @BindView(R.id.btn_bottom)
    Button btnBottom;

    private EasyCashCommonActivity activity;

    private GiftAdapter giftAdapter;

    private FreshmanGiftDialogBean giftData;

    private String trackingName = "dialog_bottom_freshman_gift";

    private OnButtonClickListener buttonClickListener;

    /**
     * Views are not available until onCreate binds them.
     */
    public EasyCashDialogGiftDialog(@NonNull EasyCashCommonActivity context, FreshmanGiftDialogBean giftData) {
        super(context, R.style.base_bottom_dialog);
        activity = context;
        this.giftData = giftData;
    }

    private void setupGiftList() {
        rvGift.setLayoutManager(new LinearLayoutManager(activity));
        giftAdapter = new GiftAdapter(activity, giftData.giftList);
        rvGift.setAdapter(giftAdapter);
    }

    private void applyGradientBackground(){
        // The gradient is set only when both colors start with "#"; otherwise the layout's
        // background stays. Malformed values also leave the layout's background.
        if (!TextUtils.isEmpty(giftData.topColor) && !TextUtils.isEmpty(giftData.bottomColor) && giftData.topColor.startsWith("#") && giftData.bottomColor.startsWith("#")) {
            try {
                // The bottom colour comes first because a BOTTOM_TOP gradient starts at the bottom
                // edge.
                int[] colors = {Color.parseColor(giftData.bottomColor), Color.parseColor(giftData.topColor)};
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
                flBottom.setBackground(gradientDrawable);
            } catch (IllegalArgumentException e) {
                // keep the layout's background
            }
        }
    }

    private void initView(){
        // Glide loads the top image from topImageUrl straight into ivTop.
        Glide.with(activity).load(giftData.topImageUrl).into(ivTop);
        btnBottom.setText(giftData.buttonText);
        setupGiftList();
        // 应用渐变色背景
        applyGradientBackground();
    }

    @OnClick(R.id.btn_bottom)
    public void clickBtn(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // The listener runs before navigation and dismissal; with no listener, the URL is still
        // opened.
        if (buttonClickListener != null) {
            buttonClickListener.onButtonClick();
        }
        RouteCenter.openUrl(activity, giftData.buttonUrl);
        dismiss();
    }

    @OnClick(R.id.iv_close)
    public void closeDlg(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // Records the close click under trackingName.
        AutoTrackHelper.trackViewOnClick(view, trackingName);
        dismiss();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置弹窗的内容视图
        setContentView(R.layout.easycash_dialog_freshman_gift);
        // The content view is set before super.onCreate, and the Material design_bottom_sheet
        // container looked up below holds it.
        super.onCreate(savedInstanceState);

        // 设置弹窗的高度为屏幕高度的70%
        int height = (int) (ScreenUtils.getActivityScreenHeight(activity) * 0.7);
        View bottomSheet = getWindow().findViewById(R.id.design_bottom_sheet);
        ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
        params.height = height;
        // 设置背景为透明
        bottomSheet.setBackgroundResource(android.R.color.transparent);

        // Binding comes after setContentView so the views exist, and before initView, which uses
        // them.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 按钮点击的监听器
     */
    public interface OnButtonClickListener {
        void onButtonClick();
    }
}
