/*
 * Lists repayment bank channels as expandable rows. bindCard fills each header from a
 * RepayCardDisplayData item. When isExpand is set, it inflates the row's ViewStub into a detail
 * area that holds the account number, an optional copy action and markdown descriptions of the
 * repay modes, one tab per mode; otherwise it hides that area. Header clicks reach the listener
 * only for usable cards, and clicks and tab selections are also logged to analytics. The detail
 * views are inflated once per holder and reused, so each bind resets their visibility, text and
 * tabs.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import br.tiagohm.markdownview.MarkdownView;
import br.tiagohm.markdownview.css.InternalStyleSheet;
import br.tiagohm.markdownview.css.styles.Github;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.easycash.R;
import com.lanvano.easycash.models.RepayBankCard;
import com.lanvano.easycash.models.RepayCardDisplayData;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.MarkdownHyperlinkUtil;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepayBankCardListAdapter extends RecyclerView.Adapter<RepayBankCardListAdapter.BankCardViewHolder> {
    private Context context;
    private List<RepayCardDisplayData> cards;
    /**
     * One stylesheet for the whole adapter, shared by every holder's MarkdownView; setupMarkdown
     * adds its rules.
     */
    private InternalStyleSheet styleSheet = new Github();
    private OnItemClickListener<RepayCardDisplayData> itemClickListener;

    public RepayBankCardListAdapter(Context context, List<RepayCardDisplayData> cards) {
        this.context = context;
        this.cards = cards;
    }

    public void setItemClickListener(OnItemClickListener<RepayCardDisplayData> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(BankCardViewHolder holder, int position) {
        holder.bindCard(position);
    }

    @Override
    public BankCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).
                inflate(R.layout.layout_repay_bank_card_item, parent, false);
        return new BankCardViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    public class BankCardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_repay_bank_card_item)
        LinearLayout llRepayBankCardItem;
        @BindView(R.id.iv_bankcard_logo)
        ImageView ivBankcardLogo;
        @BindView(R.id.tv_bank_name)
        TextView tvBankName;
        @BindView(R.id.tv_use_denied)
        TextView tvUseDenied;
        @BindView(R.id.iv_arrow_right)
        ImageView ivArrowRight;
        @BindView(R.id.viewStub)
        ViewStub viewStub;

        /**
         * These detail fields stay null until inflateStub runs on this holder's first expanded
         * bind.
         */
        TextView bankCardNumberView;
        TextView copyNumberView;
        /**
         * Null when the inflated detail layout has no mkdv_content view; setDetailVisible then
         * toggles collapsedView instead of the stub.
         */
        @Nullable
        MarkdownView mkdvContent;
        @Nullable
        TabLayout tabLayout;
        /**
         * Set only when the simple layout replaced the stub, and then the view that
         * setDetailVisible shows or hides.
         */
        View collapsedView;

        private BankCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Styles the markdown view and sends link taps to MarkdownHyperlinkUtil instead of letting
         * the WebView open them.
         */
        private void setupMarkdown() {
            mkdvContent.addStyleSheet(styleSheet);
            // The row background shows behind the rendered text.
            mkdvContent.setBackgroundColor(Color.TRANSPARENT);
            mkdvContent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            // Grey text on a transparent body, so the row background shows through along with the
            // transparent view background set above.
            styleSheet.addRule("body", "line-height: 1.6", "padding: 10px 0 5px",
                    "color:#999999", "background-color:rgba(0, 0, 0, 0)",
                    "font-weight:300");
            styleSheet.addRule("a", "color:#3FCA58", "font-weight:500",
                    "-webkit-tap-highlight-color:rgba(0,0,0,0)");
            styleSheet.addRule(".guide", "margin-right:8px");
            styleSheet.addRule("ol", "padding:0");
            styleSheet.addRule(".container", "padding-left:0");
            // Links with the hyperlink-button class look like white buttons at nearly full width,
            // and the :active rule greys them while pressed.
            styleSheet.addRule(".hyperlink-button", "color:#003333", "font-weight:500",
                    "text-decoration:none", "background-color:#ffffff", "width:94%",
                    "display:block", "padding:8px", "font-size:14px", "border-radius:3px");
            styleSheet.addRule(".hyperlink-button", "-webkit-tap-highlight-color:rgba(0,0,0,0)");
            styleSheet.addRule(".hyperlink-button:active", "background-color:#f0f0f0");
            mkdvContent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true stops the WebView's own navigation; empty URLs fall back to
                    // default handling.
                    if (!TextUtils.isEmpty(url)) {
                        MarkdownHyperlinkUtil.handleMarkdownLink(url, context);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        }

        /**
         * Runs on every expanded bind, but builds the detail only on the first. Both inflation
         * paths take the stub out of its parent, so a null getParent() means the detail already
         * exists.
         */
        private void inflateStub() {
            if (viewStub.getParent() != null) {
                View detailView = null;
                // If the stub fails to inflate, the simple layout is inflated and placed at the
                // stub's index with full width, so the row's child order is kept. collapsedView
                // records it for setDetailVisible.
                try {
                    detailView = viewStub.inflate();
                } catch (Exception e) {
                    ViewGroup parent = (ViewGroup) viewStub.getParent();
                    detailView = LayoutInflater.from(context).inflate(R.layout.layout_repay_bank_card_item_simple, parent, false);
                    collapsedView = detailView;
                    int index = parent.indexOfChild(viewStub);
                    parent.removeViewInLayout(viewStub);
                    parent.addView(detailView, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                // Looked up on the returned detail view rather than on itemView, so the ids
                // resolve in whichever layout was used.
                bankCardNumberView = detailView.findViewById(R.id.tv_bankcard_number);
                copyNumberView = detailView.findViewById(R.id.tv_copy_bankcard_number);
                mkdvContent = detailView.findViewById(R.id.mkdv_content);
                tabLayout = detailView.findViewById(R.id.tab_Layout);
                if (mkdvContent != null) {
                    setupMarkdown();
                    // The listener is added once here rather than in bindModes, so rebinding the
                    // holder does not stack listeners.
                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            ThirdPartEventUtils.logClickEvent(context, EasycashUmengEvent.REPAY_BANK_CARD_MODE_TAB_CLICK);
                            // Reads the adapter position when the tab is selected, so the modes
                            // come from the card this holder shows now, not the one it showed when
                            // the listener was added.
                            final int position = getAdapterPosition();
                            showModeDesc(tab.getPosition(), cards.get(position).repayBankCard);

                            AutoTrackHelper.trackTabLayoutOnClick(tab);
                            SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    });
                }
            }

            // Reached on every call, so a detail hidden by an earlier collapsed bind becomes
            // visible again.
            setDetailVisible(true);
        }

        private void showModeDesc(int index, RepayBankCard repayBankCard) {
            if (mkdvContent != null) {
                // Tab positions line up with modes indices because tabs are added in list order
                // from 0. An empty description clears the previous text.
                String desc = repayBankCard.modes.get(index).desc;
                if (!TextUtils.isEmpty(desc)) {
                    mkdvContent.loadMarkdown(desc);
                } else {
                    mkdvContent.loadMarkdown("");
                }
            }
        }

        /**
         * inflateStub must come first, because the other two calls use the views it looks up.
         */
        private void bindExpanded(RepayBankCard card) {
            inflateStub();
            bindAccountNumber(card);
            bindModes(card);
        }


        private void bindAccountNumber(RepayBankCard card) {
            if (!TextUtils.isEmpty(card.accountNumber)) {
                String number = EcFormatUtil.groupFourDigits(card.accountNumber);
                bankCardNumberView.setText(number);
                bankCardNumberView.setVisibility(View.VISIBLE);
                // The copy action shows only when canCopy is set. Its listener is replaced on each
                // bind, so it acts on the card bound last.
                copyNumberView.setVisibility(card.canCopy ? View.VISIBLE : View.GONE);
                copyNumberView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // Tracks the tap with the card's channel and usability, then copies the
                        // raw accountNumber, not the grouped text shown in the view.
                        ThirdPartEventUtils.onSensorEvent(context, SensorTrackEvent.EC_REPAYMENT_PAGE_BANK_CONTENT_CLICK, buildCardParams(card));
                        YqdUtils.copyToClipboard(context, card.accountNumber);
                        ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.REPAY_BANK_CARD_NUMBER_COPY, new JsonParamsBuilder().forKey("channelType").withValue(card.channelType).toJsonString());
                        AutoTrackHelper.trackViewOnClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // Both views are hidden so a recycled holder does not keep the previous card's
                // number.
                bankCardNumberView.setVisibility(View.GONE);
                copyNumberView.setVisibility(View.GONE);
            }
        }

        private void bindModes(RepayBankCard card) {
            if (mkdvContent == null || tabLayout == null) {
                return;
            }
            // Tabs are cleared before the empty check, so a card without modes never shows tabs
            // left over from an earlier card.
            tabLayout.removeAllTabs();

            if (CollectionUtils.isEmpty(card.modes)) {
                mkdvContent.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                return;
            }

            mkdvContent.setVisibility(View.VISIBLE);

            addModeTabs(card);
        }

        private void addModeTabs(RepayBankCard card) {
            if (tabLayout == null) {
                return;
            }
            // A single mode with no name needs no tab, so the tab bar is hidden and mode 0's
            // description loads directly.
            if (card.modes.size() == 1 && TextUtils.isEmpty(card.modes.get(0).mode)) {
                tabLayout.setVisibility(View.GONE);
                showModeDesc(0, card);
                return;
            }
            // Adding the first tab to the emptied TabLayout selects it, which fires onTabSelected
            // and loads mode 0's description.
            tabLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < card.modes.size(); i++) {
                // A null mode name stops the loop; tabs added for earlier indices stay.
                if (card.modes.get(i).mode == null) {
                    return;
                }
                tabLayout.addTab(tabLayout.newTab().setText(card.modes.get(i).mode));
            }
        }


        /**
         * A null card gives an empty map. Appending "" turns channelType, even a null one, into a
         * string.
         */
        private Map<String, String> buildCardParams(RepayBankCard card) {
            Map<String, String> params = new HashMap<>();
            if (card == null) {
                return params;
            }
            params.put("item_name", card.channelType + "");
            params.put("can_be_used", card.canBeUsed ? "1" : "0");
            return params;
        }

        /**
         * Binds the header of every row, then expands or collapses the detail. The click listener
         * captures position as passed by onBindViewHolder.
         */
        private void bindCard(final int position) {
            final RepayCardDisplayData data = cards.get(position);
            final RepayBankCard card = data.repayBankCard;
            tvBankName.setText(card.channelName);
            llRepayBankCardItem.setOnClickListener(new View.OnClickListener() {
                @NonDataTrack
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // The bank-click event is sent for every tap, but the click log and the
                    // listener call happen only for usable cards.
                    ThirdPartEventUtils.onSensorEvent(context, SensorTrackEvent.EC_REPAYMENT_PAGE_BANK_CLICK, buildCardParams(card));
                    if (card.canBeUsed) {
                        ThirdPartEventUtils.logClickEvent(context, EasycashUmengEvent.REPAY_BANK_CARD_CLICK);
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, position, data);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Usable cards show the arrow; unusable ones show their tag in tvUseDenied instead.
            // Both branches set both views because holders are recycled.
            if (card.canBeUsed) {
                ivArrowRight.setVisibility(View.VISIBLE);
                tvUseDenied.setVisibility(View.GONE);
            } else {
                tvUseDenied.setVisibility(View.VISIBLE);
                ivArrowRight.setVisibility(View.GONE);
                tvUseDenied.setText(card.tag);
            }
            Imager.getInstance().loadIntoView(context, card.logoUrl, ivBankcardLogo);
            // The arrow rotates to 90 degrees when expanded and back to 0 when collapsed.
            if (data.isExpand) {
                ivArrowRight.animate().rotation(90);
                bindExpanded(data.repayBankCard);
            } else {
                ivArrowRight.animate().rotation(0);
                setDetailVisible(false);
            }
        }

        /**
         * After inflation, ViewStub.setVisibility passes the change on to the inflated view, so
         * toggling the stub shows or hides the detail. Before inflation it is only called with
         * false, which keeps the stub gone without inflating it.
         */
        private void setDetailVisible(boolean visibility) {
            if (mkdvContent == null) {
                if (collapsedView != null) {
                    collapsedView.setVisibility(visibility ? View.VISIBLE : View.GONE);
                }
                return;
            }
            viewStub.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

}
