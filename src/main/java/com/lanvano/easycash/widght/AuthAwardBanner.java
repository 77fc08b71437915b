/*
 * Shows a bank-card-step award banner. requestAward asks GiftAwardOperationUtil for the award, and
 * the success callback passes the body to showAwardContent. showAwardContent either hides the
 * whole banner or fills in its highlighted text and image and logs a display event. The
 * constructor inflates the layout into this view and binds the three child fields, so requestAward
 * must run after construction.
 */
package com.lanvano.easycash.widght;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.AwardStepType;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.GiftAwardOperationUtil;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.caldevio.android.imageloaderlib.IImageLoader;
import com.caldevio.android.imageloaderlib.Imager;

public class AuthAwardBanner extends FrameLayout {

    @BindView(R.id.rl_award_content)
    RelativeLayout rlAwardContent;
    @BindView(R.id.tv_award_content)
    TextView tvAwardContent;
    @BindView(R.id.siv_award_content)
    ShapeableImageView sivAwardContent;

    /**
     * Set only by requestAward and null until then; showAwardContent passes it to the image loader
     * and to both event logs.
     */
    private EasyCashCommonActivity activity;

    public void requestAward(EasyCashCommonActivity activity) {
        // Stored before the request is sent, so it is already set when the success callback
        // reaches showAwardContent. On failure the callback does nothing, and the banner keeps
        // whatever visibility it had.
        this.activity = activity;
        GiftAwardOperationUtil.sendGetGiftAwardRequest(AwardStepType.BANK_CARD.name(), activity, true, new GiftAwardOperationUtil.GiftAwardCallback() {
            @Override
            public void onSuccess3(MediaRegisterAwardResponse response) {
                showAwardContent(response.body);
            }

            @Override
            public void onFailure() {

            }
        });

    }

    private void showAwardContent(MediaRegisterAwardResponse.Body body) {
        // An empty or null description hides both the content row and the banner itself, and no
        // event is logged in that case.
        if (TextUtils.isEmpty(body.pageShowDes)) {
            rlAwardContent.setVisibility(GONE);
            setVisibility(GONE);
        } else {
            // Marks pageSpecialDes inside pageShowDes in the base green color and bold.
            tvAwardContent.setText(TextViewUtil.highlightStrings(body.pageShowDes, body.pageSpecialDes,
                    getResources().getColor(R.color.c_base_green), Typeface.BOLD));
            Imager.getInstance().loadIntoView(activity, body.pageImageUrl, sivAwardContent, new IImageLoader.IImageLoaderListener<String>() {
                @Override
                public boolean onResourceReady(String model) {
                    return false;
                }

                @Override
                public boolean onException(Exception e, String model) {
                    // When the remote image fails, a bundled drawable takes its place and a
                    // failure event tagged with the BANK_CARD step is logged.
                    sivAwardContent.setImageResource(R.drawable.easycash_banner_media_register_auth_award);
                    String params = new JsonParamsBuilder()
                            .forKey("step").value(AwardStepType.BANK_CARD.name())
                            .toJsonString();
                    ThirdPartEventUtils.logLabeledEvent(activity, EasycashUmengEvent.mediaRegisterAwardImageRequestFailed, params);
                    return true;
                }
            });
            // All three levels are made visible, so a banner hidden by an earlier empty response
            // shows again.
            sivAwardContent.setVisibility(VISIBLE);
            rlAwardContent.setVisibility(VISIBLE);
            setVisibility(VISIBLE);

            String params = new JsonParamsBuilder()
                    .forKey("step").value(AwardStepType.BANK_CARD.name())
                    .forKey("operational_activity").value("big_gift_package_event")
                    .toJsonString();
            ThirdPartEventUtils.logLabeledEvent(activity, EasycashUmengEvent.mediaRegisterAwardDisplayed, params);
        }


    }

    public AuthAwardBanner(@NonNull Context context) {
        this(context, null);
    }

    public AuthAwardBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthAwardBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.easycash_banner_media_register_auth_award, this);
        ButterKnife.bind(this);
    }
}
