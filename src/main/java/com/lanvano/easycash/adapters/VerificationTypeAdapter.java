/*
 * Lists the verification channels a user can pick, with each row's label, status and click rule
 * chosen by its notifyType. One CountDownTimer drives a shared resend countdown started by
 * startCountdown, lowering the count per tick and redrawing every row. While the count is
 * positive, rows other than PWD show a shadow with the remaining seconds and ignore taps. The
 * timer follows the RecyclerView's window attachment, being cancelled on detach and recreated from
 * the remaining count on reattach.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.lanvano.easycash.account.whatsapp.WaOtpHelper;
import com.lanvano.idnbaselib.model.VerificationItem;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.imageloaderlib.Imager;

import java.text.MessageFormat;
import java.util.List;

public class VerificationTypeAdapter extends RecyclerView.Adapter<VerificationTypeAdapter.ItemViewHolder> {

    private Context context;
    private List<VerificationItem> items;
    private OnItemClickListener<String> itemClickListener;
    private String phoneNumber;
    /**
     * Remaining count in seconds; the timer length is derived from it, and the tick handler is
     * what lowers it.
     */
    private int resendCountdown = 0;
    /**
     * At most one timer runs at a time, because refreshCountdown cancels any existing one before
     * starting another.
     */
    private CountDownTimer countDownTimer;
    /**
     * Tracks the host RecyclerView's window attachment, so the timer is stopped while the list is
     * off its window.
     */
    private final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            resumeCountdown();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            cancelCountdown();
        }
    };

    public VerificationTypeAdapter(Context context, List<VerificationItem> items, String phoneNumber) {
        this.context = context;
        this.items = items;
        this.phoneNumber = phoneNumber;
    }

    private void refreshCountdown() {
        if (resendCountdown>0) {
            cancelCountdown();
            // Length comes from the current count: 30 left gives 30000 ms with 1000 ms ticks.
            // Cancelling first matters, since two live timers would both decrement
            // resendCountdown.
            countDownTimer = new CountDownTimer(resendCountdown * 1000L, 1000) {
                @Override
                public void onFinish() {
                    // Forces the count to zero on finish, so rows unlock even if the ticks fell
                    // short of the starting count.
                    countDownTimer = null;
                    resendCountdown = 0;
                    notifyDataSetChanged();
                }

                @Override
                public void onTick(long l) {
                    // Counts down by ticks rather than from millisUntilFinished, then redraws
                    // every row with the new number.
                    resendCountdown--;
                    notifyDataSetChanged();
                }
            }.start();
        } else {
            notifyDataSetChanged();
        }
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void resumeCountdown() {
        // Does nothing if a timer is already running or no time is left, so repeated attach events
        // cannot start a second timer.
        if (countDownTimer == null && resendCountdown > 0) {
            refreshCountdown();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(attachStateListener);
        // If the list is already on a window, no attach callback will come for that state, so the
        // countdown is resumed directly.
        if (recyclerView.isAttachedToWindow()) {
            resumeCountdown();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(attachStateListener);
        // Stops the timer when the adapter leaves the list; the count is kept, so a later attach
        // can resume from it.
        cancelCountdown();
    }

    public void startCountdown(int initResendCountdown) {
        // Replaces any running countdown: the value is stored and refreshCountdown restarts the
        // timer from it, or only redraws for 0 or less.
        this.resendCountdown = initResendCountdown;
        refreshCountdown();
    }

    @Override
    public int getItemCount() {
        // Falls back to 0 when CollectionUtils reports the list as empty.
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    public void setItemClickListener(OnItemClickListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.refreshView(position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.easycash_item_verification_type, parent, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_verification)
        TextView tvVerification;
        @BindView(R.id.iv_verification)
        ImageView ivVerification;
        @BindView(R.id.tv_not_installed)
        TextView tvNotInstalled;
        @BindView(R.id.tv_phone_number)
        TextView tvPhoneNumber;
        @BindView(R.id.v_shadow)
        View vShadow;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void refreshView(int position) {
            // notifyType picks both the label text and, through updateStatusByType, the shadow and
            // status line.
            String notifyType = items.get(position).notifyType;
            String iconUrl = items.get(position).iconUrl;
            switch (notifyType) {
                case "WHATSAPP":
                    tvVerification.setText(R.string.ec_use_whatsapp);
                    break;
                case "IP":
                    tvVerification.setText(R.string.easycash_quick_login);
                    break;
                case "IVR":
                    tvVerification.setText(R.string.ec_use_voice);
                    break;
                case "PWD":
                    tvVerification.setText(R.string.easycash_use_pwd);
                    break;
                case "SMS":
                    tvVerification.setText(R.string.ec_use_sms);
                    break;
            }
            updateStatusByType(notifyType);
            Imager.getInstance().loadIntoView(context, iconUrl, ivVerification);
            tvPhoneNumber.setText(phoneNumber);

            // The listener is replaced on each bind and captures this row's position and
            // notifyType. During a countdown only PWD taps get through, and only after the
            // rapid-click check.
            itemView.setOnClickListener(v -> {
                if (BaseUtils.isRapidClick500()) return;
                if (resendCountdown > 0 && !TextUtils.equals("PWD", notifyType)) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, notifyType);
                }
            });
        }

        /**
         * PWD rows are never shadowed, WHATSAPP adds an install check, and every other type,
         * including IP, IVR and SMS, shows only the countdown state.
         */
        private void updateStatusByType(String notifyType) {
            switch (notifyType) {
                case "WHATSAPP":
                    showWhatsAppStatus();
                    break;
                case "PWD":
                    vShadow.setVisibility(View.GONE);
                    tvNotInstalled.setVisibility(View.GONE);
                    break;
                default:
                    showResendCountdown();
            }
        }

        private void showResendCountdown() {
            if (resendCountdown > 0) {
                vShadow.setVisibility(View.VISIBLE);
                // The current count is the first MessageFormat argument of the resend text, so the
                // text updates with each tick's redraw.
                tvNotInstalled.setText(MessageFormat.format(context.getString(R.string.easycash_resend_after), resendCountdown));
                tvNotInstalled.setVisibility(View.VISIBLE);
            } else {
                vShadow.setVisibility(View.GONE);
                tvNotInstalled.setVisibility(View.GONE);
            }
        }

        private void showWhatsAppStatus() {
            if (resendCountdown > 0) {
                vShadow.setVisibility(View.VISIBLE);
                tvNotInstalled.setText(MessageFormat.format(context.getString(R.string.easycash_resend_after), resendCountdown));
                tvNotInstalled.setVisibility(View.VISIBLE);
            } else {
                vShadow.setVisibility(View.GONE);
                // Once the countdown is over, a missing WhatsApp only shows a note; the tap itself
                // is not blocked by it.
                if (WaOtpHelper.isWhatsAppInstalled(context)) {
                    tvNotInstalled.setVisibility(View.GONE);
                } else {
                    tvNotInstalled.setText(R.string.ec_not_installed);
                    tvNotInstalled.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
