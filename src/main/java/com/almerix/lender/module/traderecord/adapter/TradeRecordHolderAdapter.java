/*
 * Renders each TradeRecord as a card in the trade record list. The adapter claims TradeRecord
 * items, inflates the row layout and creates a holder. On each refresh the holder fills in the
 * date, name, amount, status badge and expected completion time. It shows the detail arrow and the
 * agreement link only when they apply, and it hooks click listeners that report to the two
 * callbacks passed to the constructor. Both click handlers ignore taps that
 * BaseUtils.isRapidClick500 treats as rapid repeats, and they record each accepted click with
 * AutoTrackHelper.
 */
package com.almerix.lender.module.traderecord.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.traderecord.model.TradeRecord;
import com.almerix.lender.module.traderecord.model.TransactionStatus;
import com.almerix.lender.module.traderecord.model.TransactionType;
import com.almerix.lender.widget.commonrecycleview.CommonViewHolder;
import com.almerix.lender.widget.commonrecycleview.HolderAdapter;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.text.MessageFormat;

/**
 * 交易记录列表adapter
 */
public class TradeRecordHolderAdapter extends HolderAdapter<TradeRecord> {

    /**
     * Either callback may be null: each click handler checks before calling, so a screen that does
     * not need one of the events can pass null.
     */
    private CheckAgreementCallback checkAgreementCallback;
    private OnClickItemListener onClickItemListener;

    public interface CheckAgreementCallback {
        /**
         * Receives the record's businessId and its signAgreementUrl, not its agreementPath field.
         */
        void onAgreementCheck(String businessId, String agreementPath);
    }

    public interface OnClickItemListener {
        /**
         * Receives the adapter position captured when the row was last refreshed.
         */
        void onItemClick(int position);
    }

    public TradeRecordHolderAdapter(LenderCommonActivity context, CheckAgreementCallback checkAgreementCallback,
                                    OnClickItemListener onClickItemListener) {
        super(context);
        this.checkAgreementCallback = checkAgreementCallback;
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public int getViewType() {
        // Distinct from the 100 used by the empty-state adapter.
        return 3;
    }

    @Override
    public boolean isForData(Object data) {
        return data instanceof TradeRecord;
    }

    @Override
    public CommonViewHolder<TradeRecord> createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.lender_layout_trade_record_item, parent, false);
        return new TradeRecordViewHolder(view);
    }

    class TradeRecordViewHolder extends CommonViewHolder<TradeRecord> {
        @BindView(R2.id.tv_type)
        TextView tvType;

        @BindView(R2.id.tv_amount)
        TextView tvAmount;

        @BindView(R2.id.tv_date)
        TextView tvDate;

        @BindView(R2.id.tv_status)
        TextView tvStatus;

        @BindView(R2.id.tv_check_agreement)
        TextView tvCheckAgreement;

        @BindView(R2.id.rl_item_view)
        RelativeLayout rlItemView;

        @BindView(R2.id.cv_trade_item)
        CardView cvTradeItem;

        @BindView(R2.id.tv_expected_success_time)
        TextView tvExpectedSuccessTime;

        @BindView(R2.id.iv_arrow_right)
        ImageView ivArrowRight;

        public TradeRecordViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void refreshView(final int position, final TradeRecord data) {
            // Only timeCreated is displayed; time and timeFinished are not read here.
            tvDate.setText(EcFormatUtil.formatDateTime(data.timeCreated));
            tvType.setText(data.name);

            // The arrow appears only for completed records whose type has detail. For example, a
            // COMPLETE WITHDRAW shows it, but a pending WITHDRAW or a COMPLETE EARNING does not.
            ivArrowRight.setVisibility(isDetailAvailable(data.status, data.type) ? View.VISIBLE : View.GONE);

            tvAmount.setText(data.displayAmount);

            // Hidden for a null or empty agreement URL, so the link appears only when there is
            // something to open.
            tvCheckAgreement.setVisibility(TextUtils.isEmpty(data.signAgreementUrl) ? View.GONE : View.VISIBLE);

            bindStatus(data);

            bindExpectedTime(data);

            // Listeners are set again on each refresh because the holder is reused for other rows;
            // each closure captures the data and position of that refresh.
            tvCheckAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                @NonDataTrack
                public void onClick(View view) {
                    if (BaseUtils.isRapidClick500()) {
                        return;
                    }
                    if (checkAgreementCallback != null) {
                        checkAgreementCallback.onAgreementCheck(data.businessId, data.signAgreementUrl);
                    }
                    AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, data);
                }
            });

            cvTradeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @NonDataTrack
                public void onClick(View view) {
                    if (BaseUtils.isRapidClick500()) {
                        return;
                    }

                    if (onClickItemListener != null) {
                        onClickItemListener.onItemClick(position);
                    }
                    AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, data);
                }
            });
        }

        /**
         * Shows the expected completion line only when expectCompleteTime is non-empty. The string
         * holds a millisecond timestamp, which is parsed with Long.valueOf; the formatted date
         * then fills the first placeholder of the localized template through MessageFormat.
         */
        private void bindExpectedTime(TradeRecord data) {
            if (!TextUtils.isEmpty(data.expectCompleteTime)) {
                tvExpectedSuccessTime.setVisibility(View.VISIBLE);
                String format = EcFormatUtil.formatDateFromMillis(Long.valueOf(data.expectCompleteTime));
                String text = MessageFormat.format(context.getString(R.string.lender_withdraw_expected_succeed_time), format);
                tvExpectedSuccessTime.setText(text);
            } else {
                tvExpectedSuccessTime.setVisibility(View.GONE);
            }
        }

        private void bindStatus(TradeRecord data) {
            // Zero stands for no resource. Statuses without a case, such as UNKNOWN, get an empty
            // label, and setBackgroundResource(0) removes any background left over from the row's
            // previous use.
            int strRsc = 0;
            int bgRsc = 0;
            // fromName maps a null or unrecognized status string to UNKNOWN, so this switch never
            // receives null.
            switch (TransactionStatus.fromName(data.status)) {
                case INIT:
                    strRsc = R.string.lender_pending;
                    bgRsc = R.drawable.shape_lender_yellow_r_8;
                    break;
                case LOCKING:
                    strRsc = R.string.lender_locking;
                    bgRsc = R.drawable.shape_lender_yellow_r_8;
                    break;
                case FAILED:
                    strRsc = R.string.lender_failed;
                    bgRsc = R.drawable.lender_shape_blue_gray_r_8;
                    break;
                case COMPLETE:
                    strRsc = R.string.lender_trade_succeed;
                    bgRsc = R.drawable.base_shape_base_green_r_8;
                    break;
                default:
                    break;
            }
            tvStatus.setText(strRsc == 0 ? "" : context.getString(strRsc));
            tvStatus.setBackgroundResource(bgRsc);
        }

        /**
         * Both strings are parsed to enums whose fromName falls back to UNKNOWN, and UNKNOWN has
         * no detail, so unknown input yields false.
         */
        private boolean isDetailAvailable(String status, String type) {
            TransactionStatus statusEnum = TransactionStatus.fromName(status);
            TransactionType typeEnum = TransactionType.fromName(type);
            return statusEnum == TransactionStatus.COMPLETE && typeEnum.isHasDetail();
        }
    }
}
