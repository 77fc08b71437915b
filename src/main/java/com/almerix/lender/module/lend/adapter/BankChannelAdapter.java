/*
 * Shows a list of bank channels for one fixed amount, each row opening like an accordion into a
 * detail panel with the account number and a list of payment modes whose descriptions render as
 * markdown. Opening works at two levels: expandedPosition keeps at most one row open across the
 * list, and each account's expandModIndex keeps at most one mode open inside its panel. A row's
 * detail panel is inflated from a ViewStub only on first expansion and then reused when the holder
 * is recycled. Rows and panels share the adapter's context, amount, inflater and a single markdown
 * style sheet.
 */
package com.almerix.lender.module.lend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.tiagohm.markdownview.MarkdownView;
import br.tiagohm.markdownview.css.InternalStyleSheet;
import br.tiagohm.markdownview.css.styles.Github;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.lend.model.FinVirtualAccountResponse;
import com.almerix.lender.module.utils.YqdUtils;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.ViewUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class BankChannelAdapter extends RecyclerView.Adapter<BankChannelAdapter.ChannelViewHolder> {

    private final Context context;
    /**
     * Parsed as a BigDecimal each time a detail panel is built, so a value that is not a number
     * throws there.
     */
    private final String amount;
    private List<FinVirtualAccountResponse.Account> accounts = new ArrayList<>();
    /**
     * One sheet shared by every mode row's markdown view.
     */
    private InternalStyleSheet styleSheet = new Github();
    /**
     * Used to reach the holder of the previously open row so it can be collapsed in place.
     */
    private RecyclerView recyclerView;
    private LayoutInflater inflater;
    /**
     * Adapter position of the single open row; -1 means none is open.
     */
    private int expandedPosition = -1;

    public BankChannelAdapter(Context context, String amount, RecyclerView recyclerView) {
        this.context = context;
        this.amount = amount;
        this.recyclerView = recyclerView;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The list is copied into the adapter's own list, and the first row is marked open; with an
     * empty list no row matches position 0, so nothing opens.
     */
    public void setAccounts(List<FinVirtualAccountResponse.Account> accounts) {
        this.accounts.clear();
        this.accounts.addAll(accounts);
        expandedPosition = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        holder.bindData(accounts.get(position), position);
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View inflate = inflater.inflate(R.layout.lender_layout_recharge_item, parent, false);
        return new ChannelViewHolder(inflate);
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_bank_name)
        TextView tvBankName;
        @BindView(R2.id.iv_bank_logo)
        ImageView ivBankLogo;
        @BindView(R2.id.vs_detail)
        ViewStub vsDetail;
        @BindView(R2.id.cl_top_info)
        ConstraintLayout clTopInfo;
        @BindView(R2.id.iv_arrow_right)
        ImageView ivArrowRight;

        /**
         * Null until this holder's row is first expanded, then reused for every account the holder
         * later shows.
         */
        BankChannelDetailViewHolder detailHolder;

        private boolean detailLoaded; // 是否已经填充好数据

        public ChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * ViewStub.inflate removes the stub from its parent, so a second call would fail; the null
         * check makes inflation happen once per holder.
         */
        private void inflateDetail(FinVirtualAccountResponse.Account account) {
            if (detailHolder == null) {
                View view = vsDetail.inflate();
                detailHolder = new BankChannelDetailViewHolder(view);
            }
            if (!detailLoaded) {
                detailLoaded = true;
                detailHolder.bind(account, getAdapterPosition());
            }
        }

        private boolean isExpanded(int position) {
            return position == expandedPosition;
        }

        /**
         * detailLoaded is reset on each bind so that a recycled holder refills its panel with the
         * new account when it opens; closed rows leave the panel hidden and unfilled.
         */
        private void bindData(FinVirtualAccountResponse.Account item, int position) {
            Imager.getInstance().loadIntoView(context, item.logoUrl, ivBankLogo);
            tvBankName.setText(item.channelName);
            detailLoaded = false;

            if (isExpanded(position)) {
                // A rotation of 90 marks the arrow as open and 0 as closed, matching the
                // animations in the click handler.
                ivArrowRight.setRotation(90);
                inflateDetail(item);
                detailHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                ivArrowRight.setRotation(0);
                if (detailHolder != null) {
                    detailHolder.itemView.setVisibility(View.GONE);
                }
            }

            // The listener compares against the position captured at bind time, not against
            // getAdapterPosition.
            clTopInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                @NonDataTrack
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // An open row was expanded through inflateDetail, either while binding or on
                    // an earlier click, so detailHolder is set here.
                    if (isExpanded(position)) {
                        expandedPosition = -1;
                        ivArrowRight.animate().rotation(0);
                        ViewUtil.collapseView(detailHolder.itemView);
                    } else {
                        // Example: row 2 is open and row 5 is tapped. expandedPosition becomes 5;
                        // if row 2's holder is on screen it animates closed, otherwise
                        // notifyItemChanged(2) rebinds it closed when it returns.
                        int oldExpanded = expandedPosition;
                        expandedPosition = position;
                        if (oldExpanded >= 0) {
                            ChannelViewHolder holder = (ChannelViewHolder) recyclerView.findViewHolderForAdapterPosition(oldExpanded);
                            if (holder != null) {
                                holder.ivArrowRight.animate().rotation(0);
                                ViewUtil.collapseView(holder.detailHolder.itemView);
                            } else {
                                notifyItemChanged(oldExpanded);
                            }
                        }
                        ivArrowRight.animate().rotation(90);
                        // Inflates and fills the panel before expandView, because on a first open
                        // the panel does not yet exist.
                        inflateDetail(item);
                        ViewUtil.expandView(detailHolder.itemView);

                        // Sends an analytics event tagged with the channel name, only when a row
                        // opens.
                        MobclickAgent.onEvent(context, "lender_htl_channels_click", item.channelName);
                    }
                    AutoTrackHelper.trackRecyclerViewItemOnClick(v, getAdapterPosition(), item);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * A plain holder object rather than a RecyclerView.ViewHolder; it wraps the view inflated from
     * the row's stub.
     */
    public class BankChannelDetailViewHolder {
        @BindView(R2.id.tv_amount)
        TextView tvAmount;
        @BindView(R2.id.tv_bank_number)
        TextView tvBankNumber;
        @BindView(R2.id.tv_bank_number_copy)
        TextView tvBankNumberCopy;
        @BindView(R2.id.ll_channel_modes)
        LinearLayout llChannelModes;

        /**
         * Holder of the mode row that is open in this panel, or null when none is.
         */
        private BankChannelDetailModeViewHolder expandedModeHolder;

        @NonNull
        final View itemView;

        public BankChannelDetailViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            // Set once at construction, since the amount is the same for every account this panel
            // may show.
            tvAmount.setText(MessageFormat.format(context.getString(R.string.lender_rp_money),
                    EcFormatUtil.formatAmountWhole(new BigDecimal(amount))));
        }

        /**
         * Example: "1234567890" becomes "1234 5678 90"; an empty or null number gives "".
         */
        private String formatAccountNumber(String accountNumber) {
            if (TextUtils.isEmpty(accountNumber)) {
                return "";
            }
            return accountNumber.replaceAll("(.{4})", "$1 ");
        }

        private void bindAccountNumber(FinVirtualAccountResponse.Account account, final int position) {
            final String accountNumber = account.accountNumber;
            // The panel is reused across accounts, so the views hidden here are made visible again
            // further down when a later account has a number.
            if (TextUtils.isEmpty(accountNumber)) {
                tvBankNumber.setVisibility(View.GONE);
                tvBankNumberCopy.setVisibility(View.GONE);
                return;
            }

            final String formattedNumber = formatAccountNumber(accountNumber);
            tvBankNumber.setText(formattedNumber);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                @NonDataTrack
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Copies the raw number, not the spaced form shown on screen.
                    YqdUtils.copyTextWithToast(context, accountNumber);
                    AutoTrackHelper.trackRecyclerViewItemOnClick(v, position, formattedNumber);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            tvBankNumber.setOnClickListener(onClickListener);
            tvBankNumberCopy.setOnClickListener(onClickListener);

            tvBankNumber.setVisibility(View.VISIBLE);
            tvBankNumberCopy.setVisibility(View.VISIBLE);
        }

        private void bindModes(final FinVirtualAccountResponse.Account account, final int position) {
            // Clears rows left from the account this panel showed before, along with its open-mode
            // reference.
            llChannelModes.removeAllViews();
            expandedModeHolder = null;
            if (CollectionUtils.isEmpty(account.modes)) {
                return;
            }
            for (int i = 0; i < account.modes.size(); i++) {
                final FinVirtualAccountResponse.Mode mode = account.modes.get(i);
                View view;
                // If the main mode layout throws while inflating, the row falls back to the sample
                // layout.
                try {
                    view = LayoutInflater.from(context).inflate(R.layout.lender_layout_bank_channel_mode, llChannelModes, false);
                } catch (Exception e) {
                    view = LayoutInflater.from(context).inflate(R.layout.lender_layout_bank_channel_mode_sample, llChannelModes, false);
                }
                final BankChannelDetailModeViewHolder holder = new BankChannelDetailModeViewHolder(view);
                holder.tvChannelModeName.setText(mode.mode);
                // Final copy of the loop index so the click lambda can capture it.
                final int expandModIndex = i;
                // The open mode index lives on the account model, so it survives rebinding; on
                // bind the text renders at once rather than being posted.
                if (i == account.expandModIndex) {
                    expandedModeHolder = holder;
                    holder.expand(mode.desc, false);
                }
                // Without a markdown view the row cannot open, so its arrow is hidden.
                if (holder.mkdvContent == null) {
                    holder.ivArrowRight.setVisibility(View.GONE);
                }
                holder.flChannelModeName.setOnClickListener(v -> {
                    // Clicks that BaseUtils.isRapidClick500 rejects, and clicks on rows with no
                    // markdown view, are only tracked and change nothing.
                    if (BaseUtils.isRapidClick500() || holder.mkdvContent == null) {
                        AutoTrackHelper.trackViewOnClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Tapping the open mode closes it and clears the stored index to -1.
                    if (account.expandModIndex == expandModIndex) {
                        expandedModeHolder.collapse();
                        expandedModeHolder = null;
                        account.expandModIndex = -1;
                    } else {
                        BankChannelDetailModeViewHolder lastHolder = expandedModeHolder;
                        if (lastHolder != null) {
                            lastHolder.collapse();
                        }
                        account.expandModIndex = expandModIndex;
                        expandedModeHolder = holder;
                        // The render is posted instead of run at once only when another mode was
                        // just closed.
                        holder.expand(mode.desc, lastHolder != null);
                    }
                    AutoTrackHelper.trackRecyclerViewItemOnClick(v, position, mode);
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                llChannelModes.addView(view);
            }
        }

        /**
         * Fills the account number first, then rebuilds the mode rows.
         */
        public void bind(FinVirtualAccountResponse.Account account, int position) {
            bindAccountNumber(account, position);
            bindModes(account, position);
        }
    }

    /**
     * Holds one mode row: a clickable name with an arrow and, when the layout has it, a markdown
     * view for the description.
     */
    public class BankChannelDetailModeViewHolder {
        @BindView(R2.id.fl_bank_channel_mode_name)
        FrameLayout flChannelModeName;
        @BindView(R2.id.tv_bank_channel_mode_name)
        TextView tvChannelModeName;
        @BindView(R2.id.iv_arrow_right)
        ImageView ivArrowRight;
        @Nullable
        @BindView(R2.id.mkdv_content)
        MarkdownView mkdvContent;

        @NonNull
        final View itemView;

        /**
         * True once the markdown view has been set up, so the setup runs at most once per holder.
         */
        private boolean rendered = false;
        /**
         * The last markdown text loaded, so reopening with the same text only shows the view
         * again.
         */
        private String description;
        /**
         * The most recent render task, removed on each expand and collapse so a posted render
         * cannot run after the row changes state.
         */
        private Runnable pendingRender;

        public BankChannelDetailModeViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * The body and ol rules are added to the adapter-wide sheet, so each holder that sets up
         * adds them to that same sheet.
         */
        private void initMarkdown() {
            if (rendered) {
                return;
            }
            if (mkdvContent != null) {
                rendered = true;
                mkdvContent.addStyleSheet(styleSheet);
                mkdvContent.setBackgroundColor(Color.TRANSPARENT);
                mkdvContent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                styleSheet.addRule("body",
                        "line-height: 1.3", "padding: 0px 15px 5px 15px",
                        "color:#999999", "background-color:rgba(0, 0, 0, 0)"
                        , "font-size:12px");
                styleSheet.addRule("ol",
                        "line-height: 1.3", "padding: 0px",
                        "color:#999999", "background-color:rgba(0, 0, 0, 0)"
                        , "font-size:12px");
            }
        }

        /**
         * Records the text before loading, which later lets expand skip loadMarkdown for the same
         * content.
         */
        private void renderDescription(String content) {
            description = content;
            mkdvContent.loadMarkdown(content);
            mkdvContent.setVisibility(View.VISIBLE);
        }

        public void expand(String content, boolean delayRender) {
            if (mkdvContent == null) {
                return;
            }
            initMarkdown();
            // Cancels a render still queued from an earlier expand before deciding whether to
            // render again.
            mkdvContent.removeCallbacks(pendingRender);
            ivArrowRight.animate().rotation(90);
            // TextUtils.equals treats two nulls as equal, so a null description the first time
            // counts as already rendered.
            if (!TextUtils.equals(content, description)) {
                pendingRender = () -> renderDescription(content);
                if (delayRender) {
                    // Posting runs the render on a later pass of the view's message queue.
                    mkdvContent.post(pendingRender);
                } else {
                    pendingRender.run();
                }
            } else {
                mkdvContent.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Hides the description without clearing it, so reopening the same mode skips reloading
         * the markdown.
         */
        public void collapse() {
            if (mkdvContent == null) {
                return;
            }
            mkdvContent.removeCallbacks(pendingRender);
            ivArrowRight.animate().rotation(0);
            mkdvContent.setVisibility(View.GONE);
        }
    }
}
