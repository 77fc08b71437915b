/*
 * Feeds a ViewPager2 with banner images and makes two or more banners look endless by reporting a
 * huge item count and folding each adapter position back onto the list with a modulo. setBanners
 * copies the caller's list into the adapter's own list and refreshes. onBindViewHolder maps a
 * position to a banner, loads its image and wires the click, which goes to the optional listener
 * and then to the Sensors Data click tracker.
 */
package com.lanvano.idnbaselib.widget.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.idnbaselib.R;
import com.lanvano.idnbaselib.model.BannersBean;
import com.lanvano.idnbaselib.utils.GeneralUtil;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.idnbaselib.widget.RoundImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends RecyclerView.Adapter<BannerPagerAdapter.ImageHolder> {
    private final Context context;
    /**
     * Owned list of banners; setBanners replaces its contents, so later adds or removes on the
     * caller's list do not reach the adapter.
     */
    private final List<BannersBean> banners = new ArrayList<>();
    private OnItemClickListener<BannersBean> itemClickListener;

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners.clear();
        this.banners.addAll(banners);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 0 or 1 banner the real size is returned, so a single banner cannot be swiped; with
        // 2 or more, Integer.MAX_VALUE (2147483647) pages let the pager scroll either way
        // practically without end.
        return banners.size() <= 1 ? banners.size() : Integer.MAX_VALUE;
    }

    public void setItemClickListener(@Nullable OnItemClickListener<BannersBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        // Folds the virtual position onto a real banner: with 3 banners, position 1073741824 gives
        // index 1. No zero check is needed because an empty list reports 0 items, so nothing is
        // bound.
        final int index = position % banners.size();
        final BannersBean banner = banners.get(index);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @NonDataTrack
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The listener field is read at click time, so a listener set after binding still
                // gets clicks; it receives the folded index, not the adapter position.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, index, banner);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        if (GeneralUtil.canLoadImage(context)) {
            Imager.getInstance()
                    .loadIntoView(context, banner.imageUrl, holder.imageView,
                            imerRequest -> imerRequest
                                    .crossFade()
                                    .placeholder(R.drawable.base_banner_default));
        } else {
            holder.imageView.setImageResource(R.drawable.base_banner_default);
        }
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.base_layout_banner_item, parent, false);
        return new ImageHolder(view);
    }

    static class ImageHolder extends RecyclerView.ViewHolder {

        public final RoundImageView imageView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (RoundImageView) itemView.findViewById(R.id.iv_banner_item);
        }
    }
}
