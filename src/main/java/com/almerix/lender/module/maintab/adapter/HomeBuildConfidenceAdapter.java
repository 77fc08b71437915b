/*
 * Feeds a RecyclerView with banner items, one image per row. Each row inflates the same item
 * layout and binds its image view. Binding loads the banner image with a placeholder, fit-center
 * scaling and rounded corners. A tap on a row logs a click event and opens the banner's redirect
 * link in the web page activity when it has one. It also reports the click to two tracking
 * helpers, while taps inside the rapid-click window are dropped. The adapter keeps the list it is
 * given rather than its own copy.
 */
package com.almerix.lender.module.maintab.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.almerix.lender.R;
import com.almerix.lender.module.webpage.LenderWebViewActivity;
import com.lanvano.idnbaselib.model.BannersBean;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.RoundImageView;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.imageloaderlib.GlideRoundTransform;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.util.List;

public class HomeBuildConfidenceAdapter extends RecyclerView.Adapter<HomeBuildConfidenceAdapter.InnerViewHolder> {
    private Context context;
    private List<BannersBean> banners;


    public HomeBuildConfidenceAdapter(Context context, List<BannersBean> buildConfidenceList) {
        this.context = context;
        banners = buildConfidenceList;
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with a null list.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public void onBindViewHolder(@NonNull InnerViewHolder holder, int position) {
        // RecyclerView passes a position below getItemCount, so the get stays in range.
        holder.bindBanner(banners.get(position));
    }

    @NonNull
    @Override
    public InnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself. The parent is still
        // passed so the layout params of the item root take effect.
        View v = LayoutInflater.from(context).inflate(R.layout.lender_item_home_build_confidence_item, parent, false);
        return new InnerViewHolder(v);
    }


    class InnerViewHolder extends RecyclerView.ViewHolder {

        @BindView(5041)
        RoundImageView ivBuildConfidence;

        public InnerViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills ivBuildConfidence through the matching ViewBinding class. This must run before
            // bindBanner uses the view.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Given to the image loader as a callback that decorates its request. It cross-fades the
         * image in, shows the default drawable until loading ends, then scales to fit and rounds
         * the corners with the given values.
         */
        private DrawableRequestBuilder applyGlideOptions(DrawableRequestBuilder builder) {
            return builder.crossFade()
                    .placeholder(R.drawable.lender_build_confidence_default)
                    .bitmapTransform(new FitCenter(context),
                            new GlideRoundTransform(context, 5, 0));
        }

        public void bindBanner(BannersBean item) {
            // Loads with the outer adapter's context; the request options come from
            // applyGlideOptions.
            Imager.getInstance().loadIntoView(HomeBuildConfidenceAdapter.this.context, item.imageUrl, ivBuildConfidence, this::applyGlideOptions);

            // A new listener replaces the old one each time the holder is rebound, so a click
            // always acts on the item bound last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @NonDataTrack
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // ignore repeated clicks in quick succession
                    if (BaseUtils.isRapidClick500()) {
                        // Even a dropped click is reported to the auto-track helper before
                        // returning, so that helper sees every tap.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    ThirdPartEventUtils.logClickEvent(context, "lender_home_safeplatform_clickpic");
                    // A null or empty redirect link skips navigation, but the click events are
                    // still logged.
                    if (!TextUtils.isEmpty(item.redirectUrl)) {
                        LenderWebViewActivity.startWebActivity(context, item.redirectUrl);
                    }
                    // getAdapterPosition gives the row's position at click time, which can differ
                    // from the position it was bound at after the list changes.
                    AutoTrackHelper.trackRecyclerViewItemOnClick(v, InnerViewHolder.this.getAdapterPosition(), item);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
