/*
 * Shows the home screen's top banner. After this view is inflated from XML it inflates its own
 * child layout, and bindTopArea picks one of two looks from the model's text. With no text it
 * hides both labels and uses the default placeholder; otherwise it fills and styles them. In both
 * cases it asks the hosting activity, when that activity implements IHomeContract, to set a
 * toolbar background color, and to refresh the toolbar once the Glide image load succeeds or
 * fails.
 */
package com.lanvano.easycash.widght.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanvano.easycash.R;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.home.HomeTopArea;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;

/**
 * 首页顶部banner
 */
public class HomeTopAreaView extends FrameLayout {
    ConstraintLayout topAreaLayout;
    ImageView topAreaImage;
    TextView titleText;
    TextView subTitleText;

    public HomeTopAreaView(@NonNull Context context) {
        this(context, null);
    }

    public HomeTopAreaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTopAreaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child layout is attached here, so the four views bound below exist only after this
        // view has itself been inflated from XML; bindTopArea uses them without null checks.
        inflate(getContext(), R.layout.easycash_layout_home_top_area, this);
        bindViews();
    }

    private void bindViews() {
        topAreaLayout = findViewById(R.id.cl_top_area);
        topAreaImage = findViewById(R.id.iv_top_area);
        titleText = findViewById(R.id.tv_top_area_title);
        subTitleText = findViewById(R.id.tv_top_area_sub_title);
    }

    /**
     * homeTopArea must be non-null because its fields are read without a check. The display event
     * is tracked once per call, on either branch.
     */
    public void bindTopArea(EasyCashCommonActivity activity, Fragment fragment, HomeTopArea homeTopArea) {
        // The text-less look is used only when both strings are empty, and null counts as empty;
        // one non-empty string is enough to show both labels.
        if (TextUtils.isEmpty(homeTopArea.boldText) && TextUtils.isEmpty(homeTopArea.normalText)) {
            titleText.setVisibility(GONE);
            subTitleText.setVisibility(GONE);
            initDefaultToolBarBackground(activity, Color.parseColor("#D9FFE4"));
            loadAreaImage(activity, homeTopArea, R.drawable.easycash_bg_top_area_defaut);
        } else {
            titleText.setVisibility(VISIBLE);
            subTitleText.setVisibility(VISIBLE);
            titleText.setText(homeTopArea.boldText);
            subTitleText.setText(homeTopArea.normalText);
            applyAreaStyle(activity, homeTopArea);
        }
        ThirdPartEventUtils.trackFragmentEvent(activity, fragment, EasycashUmengEvent.interestDiscountTopDisplay);
    }

    private void applyAreaStyle(EasyCashCommonActivity activity, HomeTopArea homeTopArea) {
        // The title may wrap to two lines while the subtitle stays on one, and both get the same
        // dark green color.
        titleText.setMaxLines(2);
        subTitleText.setMaxLines(1);
        subTitleText.setTextColor(ContextCompat.getColor(activity, R.color.c_base_dark_green_new));
        titleText.setTextColor(ContextCompat.getColor(activity, R.color.c_base_dark_green_new));
        initDefaultToolBarBackground(activity, Color.parseColor("#48E572"));
        loadAreaImage(activity, homeTopArea, R.drawable.easycash_ic_loan_top_area);
    }

    private void refreshToolBarView2(EasyCashCommonActivity activity) {
        if (activity instanceof IHomeContract) {
            ((IHomeContract)activity).refreshToolBarView();
        }
    }

    /**
     * The placeholder shows while loading and is also set again by hand on failure, so each branch
     * of bindTopArea passes its own default drawable.
     */
    private void loadAreaImage(EasyCashCommonActivity activity, HomeTopArea homeTopArea, @DrawableRes int placeHolderRes) {
        Glide.with(activity)
                .load(homeTopArea.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .placeholder(placeHolderRes)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning true tells Glide the failure has been handled, which is why
                        // the placeholder is set explicitly here.
                        refreshToolBarView2(activity);
                        topAreaImage.setImageResource(placeHolderRes);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide put the drawable into topAreaImage with the
                        // cross-fade; the toolbar is refreshed on success as well as on failure.
                        refreshToolBarView2(activity);
                        return false;
                    }
                })
                .into(topAreaImage);
    }


    /**
     * Does nothing when the activity does not implement IHomeContract; refreshToolBarView2 follows
     * the same rule.
     */
    private void initDefaultToolBarBackground(EasyCashCommonActivity activity, @ColorInt int backgroundDefaultColor) {
        if (activity instanceof IHomeContract) {
            ((IHomeContract)activity).initDefaultToolBarBackground(backgroundDefaultColor);
        }
    }
}
