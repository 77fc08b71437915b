/*
 * Shows a list of coupon items in a RecyclerView, and a caller-supplied Delegate decides how each
 * row looks and behaves. onCreateViewHolder inflates the item layout. onBindViewHolder hands the
 * item to the holder's bind, which caches it, resets touch areas and pending tasks, then fills the
 * flag, name, status, select icon, amount, date and description in turn. Clicks on the status
 * label or select icon go to the delegate. The unfold arrow instead toggles the item's selected
 * flag and redraws only the description. Touch areas are enlarged through a composite touch
 * delegate whose rectangles are computed in posted runnables after layout.
 */
package com.almerix.lender.module.coupon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.tiagohm.markdownview.MarkdownView;
import br.tiagohm.markdownview.css.InternalStyleSheet;
import br.tiagohm.markdownview.css.styles.Github;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.module.coupon.viewitem.CouponItem;
import com.almerix.lender.widget.CenterImageSpan;
import com.lanvano.idnbaselib.widget.TouchDelegateComposite;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

    /**
     * Callbacks through which the adapter's owner controls a row: whether the status and select
     * controls show, the flag icon, the check state, and what status or select clicks do. Every
     * use is null-checked, so a null delegate leaves both controls invisible and the flag as set
     * in the layout.
     */
    public interface Delegate {
        boolean isCouponStatusVisible();

        @DrawableRes
        int getCouponFlagSrcId();

        void onCouponStatusClicked(CouponViewHolder holder, CouponItem couponItem);

        boolean isCouponSelectVisible();

        boolean isCouponSelected(CouponViewHolder holder, CouponItem couponItem);

        void onCouponSelectClicked(CouponViewHolder holder, CouponItem couponItem);
    }

    /**
     * This is a non-static inner class, so it reads the adapter's context and delegate directly.
     * One holder is reused for many items as the list scrolls, which is why bind resets its state
     * each time.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_flag)
        ImageView ivFlag;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_valid_due_date)
        TextView tvValidDueDate;
        @BindView(R.id.iv_unfold_desc)
        ImageView ivUnfoldDesc;
        @Nullable
        @BindView(R.id.mv_desc)
        MarkdownView mvDesc;
        @BindView(R.id.gp_desc)
        Group gpDesc;

        /**
         * The item last passed to bind. Clicks act on it, and the unfold toggle writes back into
         * it.
         */
        private CouponItem item;
        /**
         * Created on the first bind and reused after that. Its rectangles are cleared and added
         * again on every bind.
         */
        private TouchDelegateComposite touchDelegate;
        private Runnable updateSelectTouchAreaTask;
        private Runnable updateUnfoldTouchAreaTask;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setupMarkdown();
        }

        private void setupMarkdown() {
            if (mvDesc == null) {
                return;
            }
            // The rules below are added to the same stylesheet instance that was just attached to
            // the view.
            final InternalStyleSheet style = new Github();
            mvDesc.addStyleSheet(style);
            // A transparent view background matches the transparent body background set in the
            // rules below.
            mvDesc.setBackgroundColor(Color.TRANSPARENT);
            mvDesc.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            style.addRule("body",
                    "line-height: 16px",
                    "padding:0",
                    "margin:0",
                    "color:#999999",
                    "font-size:12px",
                    "background-color:rgba(0, 0, 0, 0)",
                    "font-weight:300");
            style.addRule("a",
                    "color:#00ffc6",
                    "font-weight:500",
                    "-webkit-tap-highlight-color:rgba(0,0,0,0)");
            style.addRule(".guide",
                    "margin-right:8px");
            style.addRule("ol",
                    "margin:0px 10px 0px 10px",
                    "padding:0");
            style.addRule("ul",
                    "margin:0px 10px 0px 10px",
                    "padding:0");
            style.addRule(".hyperlink-button",
                    "color:#003333",
                    "font-weight:500",
                    "text-decoration:none",
                    "background-color:#ffffff",
                    "width:94%",
                    "display:block",
                    "padding:8px",
                    "font-size:14px",
                    "border-radius:3px");
            // A second rule for the same selector adds the tap-highlight setting on top of the
            // first rule.
            style.addRule(".hyperlink-button",
                    "-webkit-tap-highlight-color:rgba(0,0,0,0)");
            style.addRule(".hyperlink-button:active",
                    "background-color:#f0f0f0");
        }

        private void bindTouchDelegates() {
            // The guard makes this a one-time setup per holder, so later binds reuse the same
            // composite and runnables.
            if (touchDelegate != null) {
                return;
            }
            touchDelegate = new TouchDelegateComposite(new ViewStub(getContext()));

            itemView.setTouchDelegate(touchDelegate);

            // The runnables are kept as fields so bind can cancel, with removeCallbacks, the exact
            // instances it posted earlier.
            updateSelectTouchAreaTask = () -> updateSelectTouchArea();
            updateUnfoldTouchAreaTask = () -> updateUnfoldTouchArea();
        }

        // The select icon takes touches across the item's full width, down to just above the unfold arrow.
        private void updateSelectTouchArea() {
            Rect delegateArea = new Rect();

            ivUnfoldDesc.getHitRect(delegateArea);

            int unfoldTouchSquare = Math.max(ivUnfoldDesc.getWidth(), ivUnfoldDesc.getHeight());
            int unfoldTouchSquareCenter = delegateArea.centerY();

            int unfoldTopOffset = getContext().getResources().getDimensionPixelSize(R.dimen.ds30);
            // Example: an arrow hit rect 24x24 with centerY 200, and ds30 resolving to 30 px,
            // gives bottom = 200 - 12 - 30 = 158. That is exactly where the arrow's enlarged area
            // starts (188 - 30), so the two areas meet without overlapping.
            int bottomBound = unfoldTouchSquareCenter - unfoldTouchSquare / 2 - unfoldTopOffset;

            delegateArea.left = 0;
            delegateArea.top = 0;
            delegateArea.right = itemView.getWidth();
            delegateArea.bottom = bottomBound;

            touchDelegate.addDelegate(ivSelect, delegateArea);
        }

        private void updateUnfoldTouchArea() {
            Rect delegateArea = new Rect();

            ivUnfoldDesc.getHitRect(delegateArea);

            int dp15 = getContext().getResources().getDimensionPixelSize(R.dimen.ds30);

            // Grows the arrow's hit rect by the ds30 size on every side. A 24x24 rect at (100,100)
            // with 30 px becomes (70,70)-(154,154).
            delegateArea.left -= dp15;
            delegateArea.top -= dp15;
            delegateArea.right += dp15;
            delegateArea.bottom += dp15;

            touchDelegate.addDelegate(ivUnfoldDesc, delegateArea);
        }

        private void bindContent() {
            tvContent.setTextColor(getContext()
                    .getResources()
                    .getColor(item.selectable ? R.color.c_base_black : R.color.c_base_light_black));

            // Only the first '|' is replaced by the divider drawable. In "10% | max 50" the
            // character at index 4 is drawn as a vertically centred divider, and the rest stays
            // text.
            int dividerIndex = item.amountText.indexOf("|");
            if (dividerIndex >= 0) {
                SpannableString spannableString = new SpannableString(item.amountText);
                Drawable d =
                        ContextCompat.getDrawable(getContext(), R.drawable.lender_shape_coupon_content_divider);
                // The drawable needs bounds before it goes into a span; without them it has no
                // size to draw at.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

                spannableString.setSpan(
                        new CenterImageSpan(d),
                        dividerIndex,
                        dividerIndex + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvContent.setText(spannableString);
            } else {
                tvContent.setText(item.amountText);
            }
        }

        private void bindDesc() {
            if (mvDesc == null) {
                // Without a markdown view there is nothing to unfold, so the arrow and the
                // description group are hidden and no arrow touch area is posted.
                ivUnfoldDesc.setVisibility(View.GONE);
                gpDesc.setVisibility(View.GONE);
                return;
            }
            // Here selected means expanded, so the down arrow and the visible group show the open
            // state.
            ivUnfoldDesc.setImageResource(
                    item.selected
                            ? R.drawable.base_ic_arrow_dedede_down
                            : R.drawable.base_ic_arrow_dedede
            );

            gpDesc.setVisibility(item.selected
                    ? View.VISIBLE
                    : View.GONE);

            // Posted so the hit rect is read after the arrow has been laid out with its new image.
            ivUnfoldDesc.post(updateUnfoldTouchAreaTask);
        }

        private void bindFlag() {
            if (getDelegate() != null) {
                ivFlag.setImageResource(getDelegate().getCouponFlagSrcId());
            }
            // Non-selectable coupons are dimmed to 40% opacity. The flag image itself changes only
            // when a delegate is present.
            ivFlag.setAlpha(
                    item.selectable ? 1f : 0.4f
            );
        }

        private void bindStatus() {
            if (getDelegate() != null && getDelegate().isCouponStatusVisible()) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setBackgroundResource(
                        item.selectable ? R.drawable.lender_shape_blue_r_8 : R.drawable.base_shape_mid_gray_r_8);
                tvStatus.setText(item.status.displayTextId);
                tvStatus.setOnClickListener(this);
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the row layout does not
                // shift between modes.
                tvStatus.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Public so callers holding the holder can refresh just the select icon. The check state
         * is read fresh from isCouponSelected, not from the item.
         */
        public void bindSelect() {
            if (getDelegate() != null && getDelegate().isCouponSelectVisible()) {
                ivSelect.setVisibility(View.VISIBLE);
                if (item.selectable) {
                    ivSelect.setImageResource(
                            getDelegate().isCouponSelected(this, item)
                                    ? R.drawable.lender_ic_checked_agreement
                                    : R.drawable.lender_ic_unchecked_agreement);
                    ivSelect.setOnClickListener(this);
                    // Only selectable items get a click listener and a posted enlarged area.
                    // Non-selectable items show the ring icon and have their listener removed.
                    ivSelect.post(updateSelectTouchAreaTask);
                } else {
                    ivSelect.setImageResource(R.drawable.base_ic_ring_blue_gray);
                    ivSelect.setOnClickListener(null);
                }
            } else {
                ivSelect.setVisibility(View.INVISIBLE);
            }
        }

        public void bind(CouponItem item) {
            this.item = item;

            ivUnfoldDesc.setOnClickListener(this);

            // Must run before the removeCallbacks and clearDelegates calls below, which need the
            // runnables and the composite it creates on first use.
            bindTouchDelegates();

            // A recycled holder may still have layout tasks queued for its previous item.
            // Cancelling them and clearing the delegates keeps stale rectangles from being added.
            ivSelect.removeCallbacks(updateSelectTouchAreaTask);
            ivUnfoldDesc.removeCallbacks(updateUnfoldTouchAreaTask);

            touchDelegate.clearDelegates();

            bindFlag();

            tvName.setTextColor(getContext()
                    .getResources()
                    .getColor(item.selectable ? R.color.c_base_black : R.color.c_base_light_black));
            tvName.setText(item.couponName);

            bindStatus();

            bindSelect();

            bindContent();

            tvValidDueDate.setTextColor(getContext()
                    .getResources()
                    .getColor(item.selectable ? R.color.c_base_black : R.color.c_base_light_black));
            tvValidDueDate.setText(item.validDateText);

            bindDesc();

            // An empty string is loaded when there is no description, so a recycled view does not
            // keep the previous coupon's text.
            if (!(TextUtils.isEmpty(item.description)) && mvDesc != null) {
                mvDesc.loadMarkdown(item.description);
            } else if (mvDesc != null) {
                mvDesc.loadMarkdown("");
            }
        }

        @NonDataTrack
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // When the rapid-click check trips, the click is still reported to the analytics
            // tracker but has no other effect.
            if (BaseUtils.isRapidClick500()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (v == tvStatus) {
                if (CouponAdapter.this.getDelegate() != null) {
                    getDelegate().onCouponStatusClicked(this, item);
                }
            } else if (v == ivSelect) {
                if (CouponAdapter.this.getDelegate() != null) {
                    getDelegate().onCouponSelectClicked(this, item);
                }
            } else if (v == ivUnfoldDesc) {
                // The toggle is stored on the item itself, so the expanded state survives
                // recycling and comes back on the next bind. Only the description part is redrawn.
                item.selected = !item.selected;
                bindDesc();
            }

            // Each accepted click, whichever view it came from, is reported along with the
            // holder's adapter position and item.
            AutoTrackHelper.trackRecyclerViewItemOnClick(v, getAdapterPosition(), item);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * The list is stored by reference, not copied. The delegate may be null, and every use of it
     * is guarded.
     */
    public CouponAdapter(Context context, List<CouponItem> items, Delegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a position.
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever viewType is. attachToRoot is false because
        // RecyclerView adds the view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.lender_item_coupon, parent, false);
        return new CouponViewHolder(v);
    }

    private Context getContext() {
        return context;
    }

    private Delegate getDelegate() {
        return delegate;
    }

    private Context context;
    private List<CouponItem> items;
    private CouponAdapter.Delegate delegate;
}
