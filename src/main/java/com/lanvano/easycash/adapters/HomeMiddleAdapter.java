/*
 * Displays icon-and-name entries in a RecyclerView, using one of two item layouts for the whole
 * adapter as chosen by the useNewLayout constructor flag. Each bind sets the name, starts the icon
 * load and reports the item to the visibility listener. It also installs a click handler that
 * forwards the tapped item and position to the click listener and then records the click for
 * tracking. Both listeners are optional.
 */
package com.lanvano.easycash.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.home.HomeMiddleData;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class HomeMiddleAdapter extends RecyclerView.Adapter<HomeMiddleAdapter.HomeMiddleViewHolder> {

    private List<HomeMiddleData> items;
    private EasyCashCommonActivity activity;
    private OnItemClickListener<HomeMiddleData> itemClickListener;
    private OnMiddleItemVisibleListener visibleListener;
    /**
     * Fixed at construction; every row uses the same layout, since onCreateViewHolder ignores
     * viewType.
     */
    private boolean useNewLayout;

    public HomeMiddleAdapter(EasyCashCommonActivity activity, List<HomeMiddleData> items, boolean useNewLayout) {
        this.activity = activity;
        this.items = items;
        this.useNewLayout = useNewLayout;
    }

    public void setItemClickListener(OnItemClickListener<HomeMiddleData> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setVisibleListener(OnMiddleItemVisibleListener visibleListener) {
        this.visibleListener = visibleListener;
    }

    @Override
    public int getItemCount() {
        if (CollectionUtils.isEmpty(items)) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HomeMiddleViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @NonNull
    @Override
    public HomeMiddleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts must contain iv_middle_icon and tv_middle_name, because the holder's view
        // lookups are required and fail otherwise.
        int layoutId = useNewLayout ? R.layout.easycash_item_home_middle_new : R.layout.easycash_item_home_middle;
        View view = LayoutInflater.from(activity).inflate(layoutId, parent, false);
        return new HomeMiddleViewHolder(view);

    }

    public interface OnMiddleItemVisibleListener {
        void onItemVisible(HomeMiddleData data, int position);
    }

    public class HomeMiddleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_middle_icon)
        ImageView ivMiddleIcon;
        @BindView(R.id.tv_middle_name)
        TextView tvMiddleName;

        public HomeMiddleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(HomeMiddleData homeMiddleData, final int position) {
            tvMiddleName.setText(homeMiddleData.name);
            Imager.getInstance().loadIntoView(activity, homeMiddleData.iconUrl, ivMiddleIcon);
            // Fired during bind, so it repeats on every rebind or recycle of the same position; a
            // listener set later reaches only rows bound after that.
            if (visibleListener != null) {
                visibleListener.onItemVisible(homeMiddleData, position);
            }
            // itemClickListener is read when the click happens, so a listener set after binding
            // still receives clicks, and tracking runs even when no listener is set.
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, homeMiddleData);
                }
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
