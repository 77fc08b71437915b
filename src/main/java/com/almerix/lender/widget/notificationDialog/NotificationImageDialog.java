/*
 * Notification dialog that shows one remote image. showImage stores the listener and has Imager
 * load the URL into the content ImageView through a cross-fading request that fits and rounds the
 * bitmap. Tapping the image reports onContentClick and dismisses the dialog, while the inherited
 * close button reports onClose. showImage does not call show(), so displaying the dialog is left
 * to the caller.
 */
package com.almerix.lender.widget.notificationDialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.almerix.lender.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.imageloaderlib.GlideRoundTransform;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

public class NotificationImageDialog extends NotificationDialog {
    private Context context;
    private ImageView imageView;

    public NotificationImageDialog(@NonNull Activity context) {
        super(context, R.layout.laytout_notifycation_image_dialog);
        // Assigned only after the base constructor has already run initViews; it is first read
        // later, in fillView and buildTransform.
        this.context = context;
    }

    @Override
    void initViews() {
        imageView = findViewById(R.id.ivContent);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @NonDataTrack
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without a listener, an image tap neither dismisses the dialog nor records the
                // named click; only the Sensors tracking call below runs.
                if (listener != null) {
                    listener.onContentClick();
                    AutoTrackHelper.trackViewOnClick(v, "dialog_click_image_notification");
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void fillView(@NonNull String url) {
        // The lambda receives the Glide request builder so buildTransform can add the fade and
        // transforms before the image loads.
        Imager.getInstance().loadIntoView(context, url, imageView,
                drawableRequestBuilder -> buildTransform(drawableRequestBuilder));
    }

    private DrawableRequestBuilder buildTransform(DrawableRequestBuilder builder) {
        // The transforms are applied in the order listed: FitCenter scales the bitmap to the view
        // first, then GlideRoundTransform rounds the result.
        return builder.crossFade()
                .bitmapTransform(new FitCenter(context), new GlideRoundTransform(context, 8, 0));
    }

    /**
     * 显示通知
     *
     * @param imageUrl 图片通知要显示图片的Url
     * @param listener 显示内容、点击内容等事件回调监听器
     */
    public void showImage(String imageUrl, NotificationDialogListener listener) {
        // A null or empty URL returns early, leaving the previous listener and image untouched.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        this.listener = listener;
        fillView(imageUrl);
    }

}
