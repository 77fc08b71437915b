/*
 * Shows a repayment-task title and three step icons, marking a step checked for each completed one
 * reported by the task info. The layout is inflated, the elevation cleared and compat padding
 * turned off in the constructor, so the view works whether it is built in code or from XML.
 */
package com.lanvano.easycash.widght.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.home.HomeRepayTaskInfo;

public class HomeRepayTaskCardView extends CardView {
    private TextView titleText;
    /**
     * Three fixed slots, matching the three icon ids found in bindViews.
     */
    private ImageView[] iconViews = new ImageView[3];

    public HomeRepayTaskCardView(@NonNull Context context) {
        this(context, null);
    }

    public HomeRepayTaskCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRepayTaskCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.easycash_layout_home_repay_task_card, this);
        setCardElevation(0F);
        setUseCompatPadding(false);

        bindViews();
    }

    private void bindViews() {
        titleText = findViewById(R.id.tv_task_title);

        iconViews[0] = findViewById(R.id.iv_task1);
        iconViews[1] = findViewById(R.id.iv_task2);
        iconViews[2] = findViewById(R.id.iv_task3);
    }

    /**
     * A null info is ignored. Icon i is checked when i < progressCount: 2 checks the first two, 0
     * or less checks none, and 3 or more checks all.
     */
    public void bindTaskInfo(HomeRepayTaskInfo homeRepayTaskInfo) {
        if (homeRepayTaskInfo == null) {return;}

        titleText.setText(homeRepayTaskInfo.title);

        int progressCount = homeRepayTaskInfo.progressCount;
        for (int i = 0; i < iconViews.length; i++) {
            Drawable drawable;
            if (i <= progressCount - 1) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.easycash_ic_education_checked);
            } else {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.easycash_ic_education_unchecked);
            }

            iconViews[i].setImageDrawable(drawable);
        }
    }
}
