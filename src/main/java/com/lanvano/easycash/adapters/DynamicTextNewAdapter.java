/*
 * Renders a list of EasyCashDynamicTextInfo rows in a RecyclerView and picks one of four row
 * layouts from each item's type string. getItemViewType passes the type through
 * EasyCashDynamicTextType.fromName to a DynamicTextViewType constant, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder hands the item to that holder's bind
 * method. Every styling type lands in the normal row, where a second switch on the same type sets
 * fonts, colors and padding. Taps on links and bubbles, and the binding of tip-link rows, are
 * reported through the optional Callback, and the activity supplies the context for inflation,
 * resources and the floating bubble.
 */
package com.lanvano.easycash.adapters;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.EasyCashDynamicTextInfo;
import com.lanvano.easycash.models.EasyCashDynamicTextType;
import com.lanvano.easycash.models.home.DynamicTextViewType;
import com.lanvano.idnbaselib.widget.FloatBubbleView;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class DynamicTextNewAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and never copied, so positions passed to the holders index straight into
     * this list, and TipViewHolder compares against items.size() to find the last row.
     */
    private List<EasyCashDynamicTextInfo> items;
    /**
     * Optional: every use checks it for null, so leaving it unset only drops URL clicks and
     * tip-shown notices.
     */
    private Callback callback;
    /**
     * Context for inflating rows, reading fonts, colors and dimensions, converting dp to px and
     * creating the FloatBubbleView.
     */
    private EasyCashCommonActivity activity;

    public DynamicTextNewAdapter(EasyCashCommonActivity activity, List<EasyCashDynamicTextInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Click handlers read this field when the tap happens, not when the row is bound, so a
     * callback set after binding still receives clicks; onTipShown is read at bind time.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing here.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    // View types are the DynamicTextViewType values.
    @Override
    public int getItemViewType(int position) {
        // Only the four types that need their own layout get their own view type; every styling
        // type, such as BOLD_BOLD or SMALL_GREEN, falls to TYPE_NORMAL and is styled later in
        // NormalViewHolder.bindItem.
        EasyCashDynamicTextType type = EasyCashDynamicTextType.fromName(items.get(position).type);
        switch (type) {
            case TIP_LINK:
                return DynamicTextViewType.TYPE_TIP_LINK;
            case TIP:
                return DynamicTextViewType.TYPE_TIP;
            case DIVIDE_LINE:
                return DynamicTextViewType.TYPE_DIVIDE_LINE;
            case RIGHT_NORMAL_YELLOW:
                return DynamicTextViewType.RIGHT_NORMAL_YELLOW;
            default:
                return DynamicTextViewType.TYPE_NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null entry is skipped without binding, so the holder keeps whatever it showed for its
        // previous item.
        if (items.get(position) != null) {
            EasyCashDynamicTextInfo easyCashDynamicTextInfo = items.get(position);
            // The holder's class, not the view type, picks the bind method, because TipViewHolder
            // serves both TIP and DIVIDE_LINE rows.
            if (holder instanceof NormalViewHolder) {
                ((NormalViewHolder)holder).bindItem(easyCashDynamicTextInfo);
            } else if (holder instanceof TipViewHolder){
                ((TipViewHolder)holder).bindContent(easyCashDynamicTextInfo, position);
            } else if (holder instanceof TipLinkViewHolder){
                ((TipLinkViewHolder)holder).bindLink(easyCashDynamicTextInfo, position);
            } else if (holder instanceof RightNormalYellowHolder){
                ((RightNormalYellowHolder)holder).bindTitleContent(easyCashDynamicTextInfo);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TIP and DIVIDE_LINE share one layout, and TipViewHolder.bindContent tells them apart by
        // reading the item's type again.
        if (viewType == DynamicTextViewType.TYPE_TIP || viewType == DynamicTextViewType.TYPE_DIVIDE_LINE) {
            // attachToRoot is false because the RecyclerView adds the row itself; passing the
            // parent still lets the layout's own layout params apply.
            View view = LayoutInflater.from(this.activity).inflate(R.layout.easycash_item_dynamic_text_tip_new, parent, false);
            return new TipViewHolder(view);
        } else if(viewType == DynamicTextViewType.TYPE_TIP_LINK){
            View view = LayoutInflater.from(this.activity).inflate(R.layout.easycash_item_tip_link_new, parent, false);
            return new TipLinkViewHolder(view);
        } else if(viewType == DynamicTextViewType.RIGHT_NORMAL_YELLOW){
            // Gets its own layout and holder, which set only the two texts and apply none of the
            // normal row's styling.
            View view = LayoutInflater.from(this.activity).inflate(R.layout.easycash_item_right_normal_yellow, parent, false);

            return new RightNormalYellowHolder(view);
        } else {
            // Any view type not matched above, TYPE_NORMAL included, gets the normal row, in line
            // with the default branch of getItemViewType.
            View view = LayoutInflater.from(this.activity).inflate(R.layout.easycash_item_dynamic_text_normal_new, parent, false);
            return new NormalViewHolder(view);
        }
    }


    /**
     * Row for TIP text and for DIVIDE_LINE separators, with a divider line under the text.
     */
    class TipViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView tvContent;

        @BindView(R.id.view_divider_line)
        View viewDividerLine;

        public TipViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding class; they stay null
            // until this call returns.
            ButterKnife.bind(this, itemView);
        }

        public void bindContent(EasyCashDynamicTextInfo easyCashDynamicTextInfo, int position) {
            // Both branches set both visibilities again, because a reused holder may have been
            // showing the other kind of row.
            if (EasyCashDynamicTextType.fromName(easyCashDynamicTextInfo.type) == EasyCashDynamicTextType.DIVIDE_LINE) {
                viewDividerLine.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
            } else if (EasyCashDynamicTextType.fromName(easyCashDynamicTextInfo.type) == EasyCashDynamicTextType.TIP) {
                viewDividerLine.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(easyCashDynamicTextInfo.content);
            }
            // Runs after the type branches so that it overrides them. With 3 items, position 2
            // equals size - 1 and the divider is hidden; for any other position the branch above
            // has already made it visible again.
            if (position == items.size() - 1) {
                viewDividerLine.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Row that shows the item's title as a tappable link to its url.
     */
    class TipLinkViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tip_link)
        TextView tvTipLink;

        public TipLinkViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindLink(EasyCashDynamicTextInfo easyCashDynamicTextInfo, int position){
            // Fires on every bind, not once per item, so scrolling a link row back into view
            // reports it again.
            if (callback != null) {
                callback.onTipShown();
            }
            tvTipLink.setText(easyCashDynamicTextInfo.title);
            // A new listener is set on each bind, so a tap always uses the item the row currently
            // shows.
            itemView.setOnClickListener(v -> {
                // When BaseUtils.isRapidClick500 reports a rapid repeat tap, the tap still goes to
                // both tracking helpers but the URL is not opened.
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // An empty or null url ends without a callback, but the tap is still tracked
                // below.
                if (!TextUtils.isEmpty(easyCashDynamicTextInfo.url)) {
                    if (callback != null) {
                        callback.onUrlClick(easyCashDynamicTextInfo.url);
                    }
                }
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Row with a title and content pair, plus an optional tag, tip icon, left and right bubbles
     * and struck-through text, all styled by the item's type.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cl_dynamic_text)
        ConstraintLayout clDynamicText;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_content)
        TextView tvContent;

        @BindView(R.id.tv_bubble_content)
        TextView tvBubbleContent;

        @BindView(R.id.tv_bubble_content_right)
        TextView tvBubbleContentRight;

        @BindView(R.id.tv_content_strike_through)
        TextView tvContentStrikeThrough;

        @BindView(R.id.iv_tips)
        ImageView ivTips;

        @BindView(R.id.tv_tag_content)
        TextView tvTagContent;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(EasyCashDynamicTextInfo easyCashDynamicTextInfo) {
            // Every optional view below is shown or hidden on each bind, depending on whether its
            // field is empty, because holders are reused across items.
            tvTitle.setText(easyCashDynamicTextInfo.title);
            tvContent.setText(easyCashDynamicTextInfo.content);
            if (TextUtils.isEmpty(easyCashDynamicTextInfo.tagContent)) {
                tvTagContent.setVisibility(View.GONE);
            } else {
                tvTagContent.setText(easyCashDynamicTextInfo.tagContent);
                tvTagContent.setVisibility(View.VISIBLE);
            }

            // The listener is attached only when there is overlay text; when there is none, the
            // icon is GONE, so a listener left from an earlier item cannot receive taps.
            if (TextUtils.isEmpty(easyCashDynamicTextInfo.overlayContent)) {
                ivTips.setVisibility(View.GONE);
            } else {
                ivTips.setVisibility(View.VISIBLE);
                ivTips.setOnClickListener(v -> {
                    if(BaseUtils.isRapidClick500()){
                        AutoTrackHelper.trackViewOnClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // A new bubble is made for each tap, anchored on the tip icon and placed from
                    // the screen coordinates of tvTitle. Screen coordinates include the status
                    // bar, so its height is passed as a negative y offset; for example, a title at
                    // screen y 300 with a 60 px status bar passes y 300 with offset -60.
                    FloatBubbleView baseFloatBubbleView = new FloatBubbleView(activity);
                    int[] location = new int[2];
                    tvTitle.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    int statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
                    baseFloatBubbleView.showText(easyCashDynamicTextInfo.overlayContent, ivTips, x, y, 0, -statusBarHeight);
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

            if (TextUtils.isEmpty(easyCashDynamicTextInfo.bubbleContent)) {
                tvBubbleContent.setVisibility(View.GONE);
            } else {
                tvBubbleContent.setVisibility(View.VISIBLE);
                tvBubbleContent.setText(easyCashDynamicTextInfo.bubbleContent);
            }

            if (TextUtils.isEmpty(easyCashDynamicTextInfo.rightBubbleContent)) {
                tvBubbleContentRight.setVisibility(View.GONE);
            } else {
                tvBubbleContentRight.setVisibility(View.VISIBLE);
                tvBubbleContentRight.setText(easyCashDynamicTextInfo.rightBubbleContent);
            }

            if (TextUtils.isEmpty(easyCashDynamicTextInfo.lineShowsContent)) {
                tvContentStrikeThrough.setVisibility(View.GONE);
            } else {
                tvContentStrikeThrough.setVisibility(View.VISIBLE);
                tvContentStrikeThrough.setText(easyCashDynamicTextInfo.lineShowsContent);
                // OR adds the strike-through flag and keeps the other paint flags; the empty
                // branch never removes it, but the view is hidden there.
                tvContentStrikeThrough.setPaintFlags(tvContentStrikeThrough.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

			// Only the left bubble gets the trailing arrow and the click; both are removed when
			// url is empty, so a reused row keeps no arrow and no handler pointing to an older
			// link.
			if (TextUtils.isEmpty(easyCashDynamicTextInfo.url)) {
				tvBubbleContent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				tvBubbleContent.setOnClickListener(null);
			} else {
				tvBubbleContent.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.base_ic_arrow_dedede), null);
				tvBubbleContent.setOnClickListener(v -> {
                    // Same rule as the link row: a rapid repeat tap is tracked but does not open
                    // the URL.
                    if (BaseUtils.isRapidClick500()) {
                        AutoTrackHelper.trackViewOnClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
					if (callback != null) {
						callback.onUrlClick(easyCashDynamicTextInfo.url);
					}
					AutoTrackHelper.trackViewOnClick(v);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				});
			}

            // Both fonts are loaded on every bind; each style branch below uses one of them per
            // text view.
            Typeface regular = ResourcesCompat.getFont(activity, R.font.poppins_regular);
            Typeface semiBold = ResourcesCompat.getFont(activity, R.font.poppins_semi_bold);

            // Every case sets size, color and typeface on both texts and sets the vertical
            // padding, so nothing from a previous item's style carries over. Sizes are fontsize28
            // or fontsize24, and padding is 2, 5 or 8 dp; for example, SMALL_NORMAL gives both
            // texts fontsize24, regular and light black, with 2 dp padding.
            EasyCashDynamicTextType easyCashDynamicTextType = EasyCashDynamicTextType.fromName(easyCashDynamicTextInfo.type);
            switch (easyCashDynamicTextType) {
                case BOLD_BOLD:
                    // The size is given in px because getDimensionPixelSize has already converted
                    // the dimension; the default sp unit would scale it again.
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    tvTitle.setTextColor(activity.getResources().getColor(R.color.c_base_dark_black));
                    tvTitle.setTypeface(semiBold);
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    tvContent.setTextColor(activity.getResources().getColor(R.color.c_base_dark_black));
                    tvContent.setTypeface(semiBold);
                    clDynamicText.setPadding(0, ScreenUtils.dpToPxWithContext(activity, 5), 0, ScreenUtils.dpToPxWithContext(activity, 5));
                    clDynamicText.postInvalidate();
                    break;
                // BOLD_NORMAL_RIGHT shares the styling of BOLD_NORMAL exactly: a regular
                // light-black title and semi-bold dark-black content.
                case BOLD_NORMAL_RIGHT:
                case BOLD_NORMAL:
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    tvTitle.setTextColor(activity.getResources().getColor(R.color.c_base_light_black));
                    tvTitle.setTypeface(regular);
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    tvContent.setTextColor(activity.getResources().getColor(R.color.c_base_dark_black));
                    tvContent.setTypeface(semiBold);
                    clDynamicText.setPadding(0, ScreenUtils.dpToPxWithContext(activity, 5), 0, ScreenUtils.dpToPxWithContext(activity, 5));
                    clDynamicText.postInvalidate();
                    break;
                case SMALL_NORMAL:
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize24));
                    tvTitle.setTextColor(activity.getResources().getColor(R.color.c_base_light_black));
                    tvTitle.setTypeface(regular);
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize24));
                    tvContent.setTextColor(activity.getResources().getColor(R.color.c_base_light_black));
                    tvContent.setTypeface(regular);
                    clDynamicText.setPadding(0, ScreenUtils.dpToPxWithContext(activity, 2), 0, ScreenUtils.dpToPxWithContext(activity, 2));
                    clDynamicText.postInvalidate();
                    break;
                case SMALL_BLACK:
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize24));
                    tvTitle.setTextColor(activity.getResources().getColor(R.color.c_base_light_black));
                    tvTitle.setTypeface(regular);
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize24));
                    tvContent.setTextColor(activity.getResources().getColor(R.color.c_base_dark_black));
                    tvContent.setTypeface(regular);
                    clDynamicText.setPadding(0, ScreenUtils.dpToPxWithContext(activity, 2), 0, ScreenUtils.dpToPxWithContext(activity, 2));
                    clDynamicText.postInvalidate();
                    break;
                case PROMPT:
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    tvTitle.setTextColor(activity.getResources().getColor(R.color.c_base_light_black));
                    tvTitle.setTypeface(regular);
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    tvContent.setTextColor(activity.getResources().getColor(R.color.c_base_green));
                    tvContent.setTypeface(regular);
                    clDynamicText.setPadding(0, ScreenUtils.dpToPxWithContext(activity, 5), 0, ScreenUtils.dpToPxWithContext(activity, 5));
                    clDynamicText.postInvalidate();
                    break;
                case HIGH_LIGHT:
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    tvTitle.setTextColor(activity.getResources().getColor(R.color.c_base_green));
                    tvTitle.setTypeface(regular);
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    tvContent.setTextColor(activity.getResources().getColor(R.color.c_base_green));
                    tvContent.setTypeface(regular);
                    clDynamicText.setPadding(0, ScreenUtils.dpToPxWithContext(activity, 5), 0, ScreenUtils.dpToPxWithContext(activity, 5));
                    clDynamicText.postInvalidate();
                    break;
                // The only style with 8 dp of vertical padding; its title is dark black but
                // regular, and only the content is semi-bold.
                case SMALL_BOLD_NORMAL_RIGHT:
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize24));
                    tvTitle.setTextColor(activity.getResources().getColor(R.color.c_base_dark_black));
                    tvTitle.setTypeface(regular);
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize24));
                    tvContent.setTextColor(activity.getResources().getColor(R.color.c_base_dark_black));
                    tvContent.setTypeface(semiBold);
                    clDynamicText.setPadding(0, ScreenUtils.dpToPxWithContext(activity, 8), 0, ScreenUtils.dpToPxWithContext(activity, 8));
                    clDynamicText.postInvalidate();
                    break;
                case SMALL_GREEN:
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize24));
                    tvTitle.setTextColor(activity.getResources().getColor(R.color.c_base_light_black));
                    tvTitle.setTypeface(regular);
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize24));
                    tvContent.setTextColor(activity.getResources().getColor(R.color.c_base_green));
                    tvContent.setTypeface(regular);
                    clDynamicText.setPadding(0, ScreenUtils.dpToPxWithContext(activity, 2), 0, ScreenUtils.dpToPxWithContext(activity, 2));
                    clDynamicText.postInvalidate();
                    break;
                case SMALL_BLACK_PADDING_5:
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize24));
                    tvTitle.setTextColor(activity.getResources().getColor(R.color.c_base_light_black));
                    tvTitle.setTypeface(regular);
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize24));
                    tvContent.setTextColor(activity.getResources().getColor(R.color.c_base_dark_black));
                    tvContent.setTypeface(regular);
                    clDynamicText.setPadding(0, ScreenUtils.dpToPxWithContext(activity, 5), 0, ScreenUtils.dpToPxWithContext(activity, 5));
                    clDynamicText.postInvalidate();
                    break;
                // NORMAL and every other type not listed above: fontsize28 regular text, a
                // light-black title, dark-black content and 5 dp padding.
                default:
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    tvTitle.setTextColor(activity.getResources().getColor(R.color.c_base_light_black));
                    tvTitle.setTypeface(regular);
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    tvContent.setTextColor(activity.getResources().getColor(R.color.c_base_dark_black));
                    tvContent.setTypeface(regular);
                    clDynamicText.setPadding(0, ScreenUtils.dpToPxWithContext(activity, 5), 0, ScreenUtils.dpToPxWithContext(activity, 5));
                    clDynamicText.postInvalidate();
            }
        }
    }

    /**
     * Row with only a title and content; its look comes from its own layout, since no fonts,
     * colors or padding are set here.
     */
    class RightNormalYellowHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_content)
        TextView tvContent;

        public RightNormalYellowHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindTitleContent(EasyCashDynamicTextInfo easyCashDynamicTextInfo) {
            tvTitle.setText(easyCashDynamicTextInfo.title);
            tvContent.setText(easyCashDynamicTextInfo.content);
        }
    }

    /**
     * onUrlClick is called from link rows and from left bubbles, each time only after a non-empty
     * check on url; onTipShown is called each time a link row is bound.
     */
    public interface Callback {
        void onUrlClick(String url);

        void onTipShown();
    }

}
