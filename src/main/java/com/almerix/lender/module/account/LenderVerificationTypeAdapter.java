/*
 * Shows a list of verification methods as rows, each with a label, an icon loaded from a URL, the
 * phone number, and for one type a not-installed note. onCreateViewHolder inflates a row, and the
 * holder's constructor fills its view fields through ButterKnife. onBindViewHolder hands the
 * position to refreshView, which sets the row's content and its click handler. On a tap, the
 * registered listener receives the view, the position and the item's type string, and the click is
 * also reported to two tracking helpers.
 */
package com.almerix.lender.module.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.lanvano.idnbaselib.model.VerificationItem;
import com.lanvano.idnbaselib.utils.GeneralUtil;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class LenderVerificationTypeAdapter extends RecyclerView.Adapter<LenderVerificationTypeAdapter.ItemViewHolder> {

    private Context context;
    private List<VerificationItem> items;
    private OnItemClickListener<String> itemClickListener;
    private String phoneNumber;

    public LenderVerificationTypeAdapter(Context context, List<VerificationItem> items, String phoneNumber) {
        this.context = context;
        this.items = items;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public int getItemCount() {
        // The check guards items.size(), so a list that CollectionUtils treats as empty gives zero
        // rows without calling size on it.
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    public void setItemClickListener(OnItemClickListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.lender_item_verification_type, parent, false);

        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_verification)
        ImageView ivVerification;
        @BindView(R2.id.tv_verification)
        TextView tvVerification;
        @BindView(R2.id.tv_not_installed)
        TextView tvNotInstalled;
        @BindView(R2.id.tv_phone_number)
        TextView tvPhoneNumber;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The Unbinder that bind returns is not kept, so these bindings are never explicitly
            // cleared.
            ButterKnife.bind(this, itemView);
        }

        private void bindItem(int position) {
            refreshView(position);
        }

        private void refreshView(final int position) {
            // The type is used both to choose the label and as the value passed to the click
            // listener.
            String type = items.get(position).notifyType;
            String iconUrl = items.get(position).iconUrl;

            switch (type) {
                case "IVR":
                    tvVerification.setText(R.string.ec_use_voice);
                    tvNotInstalled.setVisibility(View.GONE);
                    break;
                case "WHATSAPP":
                    tvVerification.setText(R.string.ec_use_whatsapp);
                    // Only this type can show the not-installed note, and only when GeneralUtil
                    // reports that the named package is absent.
                    if (GeneralUtil.isAppInstalled(context, "com.lanvedor")) {
                        tvNotInstalled.setVisibility(View.GONE);
                    } else {
                        tvNotInstalled.setVisibility(View.VISIBLE);
                    }
                    break;
                case "SMS":
                    tvVerification.setText(R.string.ec_use_sms);
                    tvNotInstalled.setVisibility(View.GONE);
                    break;
            }
            // The icon and phone number are set for every item, whatever its type.
            Imager.getInstance().loadIntoView(context, iconUrl, ivVerification);
            tvPhoneNumber.setText(phoneNumber);

            // A new listener replaces the old one on every bind and captures this bind's position
            // and type. itemClickListener is read when the click happens, so a listener set after
            // binding still receives clicks. When no listener is set, only the tracking calls run.
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, type);
                }
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
