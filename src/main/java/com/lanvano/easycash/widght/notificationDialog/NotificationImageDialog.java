/*
 * Shows a single remote image in a notification dialog and reports taps on it and on its close
 * button. The constructor passes the image layout to the NotificationDialog superclass. The
 * overridden setupContent and setupCloseButton find the two ImageViews and attach click handlers.
 * showImage stores the caller's listener and loads the URL through Imager with a cross-fade, a
 * fit-center transform and a rounded-corner transform. Because contentView5 is set only in
 * setupContent, showImage depends on that step having run first.
 */
package com.lanvano.easycash.widght.notificationDialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.lanvano.easycash.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.imageloaderlib.GlideRoundTransform;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

public class NotificationImageDialog extends NotificationDialog {
    private ImageView contentView5;
    private ImageView closeView;
    /**
     * The context is kept because the image load and both bitmap transforms need one.
     */
    private Context context;
    private ImageClickListener clickListener;

    public NotificationImageDialog(@NonNull Context context) {
        super(context, R.layout.laytout_notifycation_image_dialog);
        this.context = context;
    }

    @Override
    void setupContent() {
        contentView5 = (ImageView) findViewById(R.id.ivContent);
        contentView5.setOnClickListener(new View.OnClickListener() {
            @Override
            @NonDataTrack
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener set, a tap on the image is still tracked but the dialog stays
                // open. Only the listener path dismisses it.
                if (getClickListener() != null) {
                    getClickListener().onContentClick();
                    dismiss();
                }
                AutoTrackHelper.trackViewOnClick(v, "dialog_click_image_notification");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void showImage(String imageUrl, ImageClickListener listner) {
        // A null or empty URL returns early, so the listener and any image shown earlier stay as
        // they were.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // The listener is stored before the load starts, so a tap made while the image is still
        // loading already reaches it.
        this.clickListener = listner;
        fillView(imageUrl);
    }


    private void fillView(@NonNull String imageUrl) {
        Imager.getInstance().loadIntoView(context, imageUrl, contentView5, builder -> {
            return applyGlideOptions(builder);
        });
    }

    private ImageClickListener getClickListener() {
        return clickListener;
    }

    private DrawableRequestBuilder applyGlideOptions(DrawableRequestBuilder builder) {
        // FitCenter runs before GlideRoundTransform, so the corners are rounded on the bitmap
        // after it has been fitted. The values 8 and 0 are passed to GlideRoundTransform exactly
        // as written here.
        return builder.crossFade()
                .bitmapTransform(new FitCenter(context), new GlideRoundTransform(context, 8, 0));
    }

    @Override
    public void setupCloseButton() {
        closeView = (ImageView) findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @NonDataTrack
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Unlike a tap on the image, the close button dismisses the dialog whether or not
                // a listener is set. When a listener exists, it is notified first.
                if (getClickListener() != null) {
                    getClickListener().onCloseClick();
                }
                AutoTrackHelper.trackViewOnClick(v, "dialog_click_image_notification");
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface ImageClickListener {
        void onCloseClick();

        void onContentClick();
    }
}
