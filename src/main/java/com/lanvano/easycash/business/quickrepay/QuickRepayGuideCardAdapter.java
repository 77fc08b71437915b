/*
 * RecyclerView adapter that shows one card per DirectDebitBankInfo, each with a logo, a bank label
 * and an add button. The single style given to the constructor is read by every InnerViewHolder as
 * it is created, so all rows of one adapter share one look: background, button colours, bottom
 * margin and label text style. onBindViewHolder fills in the text and logo, then installs a button
 * handler. That handler ignores a click when BaseUtils.isRapidClick500() reports one and otherwise
 * passes the row position and its bank info to the listener given to setOnItemClickListener.
 */
package com.lanvano.easycash.business.quickrepay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.response.DirectDebitBankInfo;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class QuickRepayGuideCardAdapter extends RecyclerView.Adapter<QuickRepayGuideCardAdapter.InnerViewHolder> {
    /**
     * Source-retained int constants for the four supported styles; used as an annotation on the
     * constructor parameter, it lets lint flag other ints and has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface STYLE {
        int BANKCARD_GUIDE = 0;
        int AUTO_REPAY = 1;
        int REPAY_REDIRECT = 2;
        int AUTO_REPAY_AGREEMENT_TYPE_1 = 3;
    }

    private Context context;
    private List<DirectDebitBankInfo> bankInfos;
    private OnItemClickListener<DirectDebitBankInfo> itemClickListener;
    /**
     * Package-visible and read only in the inner holder's constructor, so changing it after
     * holders exist restyles only holders created afterward.
     */
    int style;

    public QuickRepayGuideCardAdapter(Context context, List<DirectDebitBankInfo> accounts, @STYLE int style) {
        this.context = context;
        this.bankInfos = accounts;
        this.style = style;
    }

    public void setOnItemClickListener(OnItemClickListener<DirectDebitBankInfo> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives, and
        // onBindViewHolder is not called for it.
        if (bankInfos == null) {
            return 0;
        }
        return bankInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull InnerViewHolder holder, int position) {
        DirectDebitBankInfo info = bankInfos.get(position);
        holder.tvName.setText(info.bankLabel);
        Imager.getInstance().loadIntoView(context, info.logoUrl, holder.ivBankcardLogo);
        // A new handler replaces the previous one on every bind, so a recycled holder never keeps
        // the handler from its earlier row.
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @NonDataTrack
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A click judged too soon after the last one does nothing here, but the tracking
                // call below still runs for it.
                if (BaseUtils.isRapidClick500()) {
                    // 禁止频繁跳转
                } else {
                    if (itemClickListener != null) {
                        // The item is read from the list at click time using the position captured
                        // at bind time, so the row must still be at that index when the user taps.
                        itemClickListener.onItemClick(v, position, bankInfos.get(position));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public InnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.easycash_item_quick_repay_card, parent, false);
        return new InnerViewHolder(view);
    }

    /**
     * Declared as a non-static inner class so its constructor can read the adapter's style and
     * context.
     */
    public class InnerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bankcard_logo)
        ImageView ivBankcardLogo;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.btn_add)
        Button btnAdd;
        @BindView(R.id.ll_account)
        LinearLayout llAccount;

        public InnerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The cast requires ll_account's params to be RecyclerView.LayoutParams, which is the
            // case when ll_account is the root of the inflated row. In each case the same object
            // is edited and then set back so that the new bottom margin takes effect.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) llAccount.getLayoutParams();
            // Styling is done once per holder, not per bind, because it depends only on the
            // adapter-wide style; a value outside the four constants matches no case and leaves
            // the layout's own look.
            switch (style) {
                case STYLE.BANKCARD_GUIDE:{
                    llAccount.setBackground(ContextCompat.getDrawable(context,R.drawable.easycash_shape_eeffe5_to_f9f9f9_r8));
                    btnAdd.setBackground(ContextCompat.getDrawable(context, R.drawable.easycash_shape_btn_base_green_half_circle));
                    btnAdd.setTextColor(ContextCompat.getColor(context, R.color.c_3fca58));
                    layoutParams.bottomMargin = ScreenUtils.dpToPxWithContext(context,10);
                    llAccount.setLayoutParams(layoutParams);
                    tvName.setTextAppearance(context,R.style.ec_text_h6_black);
                    break;
                }
                case STYLE.AUTO_REPAY:{
                    llAccount.setBackground(ContextCompat.getDrawable(context, R.drawable.base_shape_c_bg_gray_r_8));
                    btnAdd.setBackground(ContextCompat.getDrawable(context, R.drawable.base_selector_half_circle_card_btn));
                    btnAdd.setTextColor(ContextCompat.getColor(context, R.color.white));
                    layoutParams.bottomMargin = ScreenUtils.dpToPxWithContext(context,15);
                    llAccount.setLayoutParams(layoutParams);
                    tvName.setTextAppearance(context,R.style.ec_text_h6_black);
                    break;
                }
                case STYLE.REPAY_REDIRECT:{
                    // No background and a zero bottom margin, so rows in this style sit directly
                    // against each other.
                    llAccount.setBackground(null);
                    btnAdd.setBackground(ContextCompat.getDrawable(context, R.drawable.base_selector_half_circle_card_btn));
                    btnAdd.setTextColor(ContextCompat.getColor(context, R.color.white));
                    layoutParams.bottomMargin = 0;
                    llAccount.setLayoutParams(layoutParams);
                    tvName.setTextAppearance(context,R.style.ec_text_h6_black);
                    break;
                }
                case STYLE.AUTO_REPAY_AGREEMENT_TYPE_1:{
                    llAccount.setBackground(ContextCompat.getDrawable(context, R.drawable.easycash_shape_rectangle_r8_ecfaef));
                    btnAdd.setBackground(ContextCompat.getDrawable(context, R.drawable.base_selector_half_circle_card_btn));
                    btnAdd.setTextColor(ContextCompat.getColor(context, R.color.white));
                    layoutParams.bottomMargin = ScreenUtils.dpToPxWithContext(context,4);
                    llAccount.setLayoutParams(layoutParams);
                    // Only this style uses a different label text appearance, with a 4 dp gap,
                    // against 10, 15 and 0 dp for the others.
                    tvName.setTextAppearance(context,R.style.ec_text_body_dark_black);
                    break;
                }
            }
        }
    }
}
