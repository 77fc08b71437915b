/*
 * Displays a list of EasyCashDynamicTextInfo rows in a RecyclerView. getItemViewType maps each
 * row's type name to one of five view-type codes, onCreateViewHolder turns that code into one of
 * four holder classes, and onBindViewHolder dispatches to the holder's bind method by class. Tip
 * and divider rows share one layout and holder, which then tells them apart by the row's type. The
 * adapter shares its context, row list and optional Callback with the inner holders, which read
 * them at bind and click time. Tip-link rows report through the callback when shown and when their
 * URL is clicked.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.EasyCashDynamicTextInfo;
import com.lanvano.easycash.models.EasyCashDynamicTextType;
import com.lanvano.idnbaselib.widget.FloatBubbleView;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class DynamicTextAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The list reference passed in is kept, not a copy, so changes the caller makes show up only
     * after it notifies the adapter. A null list counts as empty.
     */
    private List<EasyCashDynamicTextInfo> infos;
    /**
     * Optional: every use checks for null first, so rows still bind and clicks still get tracked
     * when no callback is set.
     */
    private Callback callback;

    /**
     * The view-type codes produced by getItemViewType and consumed by onCreateViewHolder. TYPE_TIP
     * and TYPE_LINE both lead to the same layout and TipViewHolder.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_TIP = 1;
    private static final int TYPE_LINE = 2;
    private static final int TYPE_TIP_LINK = 3;
    private static final int TYPE_RIGHT_NORMAL_YELLOW = 4;

    /**
     * A source-retained annotation that lets lint check that a view-type argument is one of these
     * five codes.
     */
    @IntDef(value = {
            TYPE_NORMAL,
            TYPE_TIP,
            TYPE_LINE,
            TYPE_TIP_LINK,
            TYPE_RIGHT_NORMAL_YELLOW
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

    public DynamicTextAdapter(Context context, List<EasyCashDynamicTextInfo> infos) {
        this.context = context;
        this.infos = infos;
    }

    /**
     * Click handlers read this field when they fire, not when they are created. A callback set
     * after rows are bound still receives their clicks.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so nothing else reads infos in that case.
        return infos == null ? 0 : infos.size();
    }

    @ViewType
    @Override
    public int getItemViewType(int position) {
        // The row's type string is converted with fromName. Only four constants get their own
        // code; the six listed below and any other constant fall through to TYPE_NORMAL.
        switch (EasyCashDynamicTextType.fromName(infos.get(position).type)) {
            case TIP:
                return TYPE_TIP;
            case DIVIDE_LINE:
                return TYPE_LINE;
            case TIP_LINK:
                return TYPE_TIP_LINK;
            case RIGHT_NORMAL_YELLOW:
                return TYPE_RIGHT_NORMAL_YELLOW;
            case BOLD_BOLD:
            case BOLD_NORMAL:
            case BOLD_NORMAL_RIGHT:
            case HIGH_LIGHT:
            case SMALL_NORMAL:
            case PROMPT:
            default:
                return TYPE_NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than view type. A divider row arrives as a
        // TipViewHolder, and bindTip separates it from a tip by the row's own type.
        EasyCashDynamicTextInfo info = infos.get(position);
        if (holder instanceof NormalViewHolder) {
            ((NormalViewHolder) holder).bindData(info);
        } else if (holder instanceof TipViewHolder) {
            ((TipViewHolder) holder).bindTip(info, position);
        } else if (holder instanceof TipLinkViewHolder) {
            ((TipLinkViewHolder) holder).bindTipLink(info, position);
        } else if (holder instanceof RightNormalYellowHolder) {
            ((RightNormalYellowHolder) holder).bindData(info);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, @ViewType int viewType) {
        View view;

        // Every case returns, so the code after the switch runs only for a value outside the five
        // codes. That path still produces a normal row instead of failing.
        switch (viewType) {
            case TYPE_NORMAL:
                // Inflating against parent without attaching gives the view the RecyclerView's
                // layout params while leaving it to the RecyclerView to add the view itself.
                view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_text_normal, parent, false);
                return new NormalViewHolder(view);

            case TYPE_TIP:
            case TYPE_LINE:
                view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_text_tip, parent, false);
                return new TipViewHolder(view);
            case TYPE_TIP_LINK:
                view = LayoutInflater.from(context).inflate(R.layout.easycash_item_tip_link, parent, false);
                return new TipLinkViewHolder(view);
            case TYPE_RIGHT_NORMAL_YELLOW:
                view = LayoutInflater.from(context).inflate(R.layout.easycash_item_right_normal_yellow, parent, false);
                return new RightNormalYellowHolder(view);
        }

        view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_text_normal, parent, false);
        return new NormalViewHolder(view);
    }

    /**
     * Shows title and content only and applies no styling in code, so its appearance comes
     * entirely from its layout.
     */
    class RightNormalYellowHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public RightNormalYellowHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields through the matching _ViewBinding class. The
            // fields are non-null only after this call, so bind methods rely on it having run.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(EasyCashDynamicTextInfo info) {
            tvTitle.setText(info.title);
            tvContent.setText(info.content);
        }

    }


    class TipLinkViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_tip_link)
        LinearLayout clTipLink;
        @BindView(R.id.tv_tip_link)
        TextView tvTipLink;

        public TipLinkViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindTipLink(EasyCashDynamicTextInfo info, int position) {
            // This fires on every bind, not once per item. A row scrolled away and back, or
            // rebound after a data change, reports being shown again.
            if (callback != null) {
                callback.onTipLinkShown();
            }
            tvTipLink.setText(info.title);
            // Each bind installs a fresh listener that captures this row's info, replacing the
            // previous one. A recycled holder therefore opens the URL of the row it currently
            // shows.
            clTipLink.setOnClickListener(v -> {
                // When BaseUtils.isRapidClick500 reports a rapid repeat, the click is dropped but
                // is still passed to both tracking helpers before returning. Both exits of the
                // listener are tracked.
                if (BaseUtils.isRapidClick500()){
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // An empty or null url, or no callback, leaves only the tracking below.
                // TextUtils.isEmpty treats null as empty, so a null url is safe here.
                if (!TextUtils.isEmpty(info.url) && callback != null) {
                    callback.onUrlClick(info.url);
                }
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });


        }
    }

    class TipViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.view_divider_line)
        View viewDividerLine;

        public TipViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindTip(EasyCashDynamicTextInfo info, int position) {
            // Divider rows show only the divider line; tip rows show the divider and the text.
            // Only TIP and DIVIDE_LINE rows get this holder, so one branch always runs and resets
            // both views.
            if (EasyCashDynamicTextType.fromName(info.type) == EasyCashDynamicTextType.DIVIDE_LINE) {
                viewDividerLine.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
            } else if (EasyCashDynamicTextType.fromName(info.type) == EasyCashDynamicTextType.TIP) {
                viewDividerLine.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(info.content);
            }
            // This check runs after the branches so that it overrides them for the last row. For
            // example, with 5 rows the divider at position 4 is hidden even on a TIP row. A
            // recycled holder bound to an earlier position gets its divider back from the
            // branches.
            if (position == infos.size() - 1) {
                viewDividerLine.setVisibility(View.GONE);
            }
        }
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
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

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(EasyCashDynamicTextInfo info) {
            tvTitle.setText(info.title);
            tvContent.setText(info.content);
            // Without overlay text the icon is hidden. Any listener left from an earlier bind
            // stays attached but cannot fire on a gone view.
            if (TextUtils.isEmpty(info.overlayContent)) {
                ivTips.setVisibility(View.GONE);
            } else {
                ivTips.setVisibility(View.VISIBLE);
                ivTips.setOnClickListener(v -> {
                    if (BaseUtils.isRapidClick500()){
                        AutoTrackHelper.trackViewOnClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // A new bubble is created on every click. Its anchor point is tvTitle's
                    // top-left corner in screen coordinates, which are measured from the screen
                    // top and so include the status bar. The status bar height is passed negated
                    // with them: a title at y=300 with a 60-px bar passes 300 and -60.
                    FloatBubbleView bubbleView = new FloatBubbleView(context);
                    int[] position = new int[2];
                    tvTitle.getLocationOnScreen(position);

                    int x = position[0];
                    int y = position[1];
                    int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
                    bubbleView.showText(info.overlayContent, ivTips, x, y, 0, -statusBarHeight);
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            // Bubble text appears on the left only for BOLD_NORMAL and on the right only for
            // BOLD_NORMAL_RIGHT. Every other type hides both, even when bubble text exists. Each
            // branch sets both views, so no visibility carries over from a recycled row.
            if (TextUtils.isEmpty(info.bubbleContent)) {
                tvBubbleContent.setVisibility(View.GONE);
                tvBubbleContentRight.setVisibility(View.GONE);
            } else if (EasyCashDynamicTextType.fromName(info.type) == EasyCashDynamicTextType.BOLD_NORMAL) {
                tvBubbleContentRight.setVisibility(View.GONE);
                tvBubbleContent.setVisibility(View.VISIBLE);
                tvBubbleContent.setText(info.bubbleContent);
            } else if (EasyCashDynamicTextType.fromName(info.type) == EasyCashDynamicTextType.BOLD_NORMAL_RIGHT) {
                tvBubbleContent.setVisibility(View.GONE);
                tvBubbleContentRight.setVisibility(View.VISIBLE);
                tvBubbleContentRight.setText(info.bubbleContent);
            } else {
                tvBubbleContent.setVisibility(View.GONE);
                tvBubbleContentRight.setVisibility(View.GONE);
            }

            // The strike flag is OR-ed into the existing paint flags and never removed. That is
            // harmless because this view only ever shows struck-through text.
            if (TextUtils.isEmpty(info.lineShowsContent)) {
                tvContentStrikeThrough.setVisibility(View.GONE);
            } else {
                tvContentStrikeThrough.setVisibility(View.VISIBLE);
                tvContentStrikeThrough.setText(info.lineShowsContent);
                tvContentStrikeThrough.setPaintFlags(tvContentStrikeThrough.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Each branch sets size, colour and typeface on both views, because a recycled holder
            // may still carry a previous row's style. Sizes come from getDimensionPixelSize in
            // pixels, so COMPLEX_UNIT_PX stops a second density scaling.
            switch (EasyCashDynamicTextType.fromName(info.type)) {
                // Plain black title with bold content; both bubble-bearing types share this style.
                case BOLD_NORMAL:
                case BOLD_NORMAL_RIGHT:
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    tvTitle.setTextColor(context.getResources().getColor(R.color.c_base_black));
                    // The typeface is set on the Paint directly instead of through
                    // TextView.setTypeface. That does not by itself redraw the view, hence the
                    // postInvalidate after it.
                    tvTitle.getPaint().setTypeface(Typeface.DEFAULT);
                    tvTitle.postInvalidate();
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    tvContent.setTextColor(context.getResources().getColor(R.color.c_base_black));
                    tvContent.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                    tvContent.postInvalidate();
                    break;
                // Both title and content are bold and black.
                case BOLD_BOLD:
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    tvTitle.setTextColor(context.getResources().getColor(R.color.c_base_black));
                    tvTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                    tvTitle.postInvalidate();
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    tvContent.setTextColor(context.getResources().getColor(R.color.c_base_black));
                    tvContent.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                    tvContent.postInvalidate();
                    break;
                // Uses the smaller fontsize24 dimension and the light-black colour for both views,
                // with no bold.
                case SMALL_NORMAL:
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.fontsize24));
                    tvTitle.setTextColor(context.getResources().getColor(R.color.c_base_light_black));
                    tvTitle.getPaint().setTypeface(Typeface.DEFAULT);
                    tvTitle.postInvalidate();
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.fontsize24));
                    tvContent.setTextColor(context.getResources().getColor(R.color.c_base_light_black));
                    tvContent.getPaint().setTypeface(Typeface.DEFAULT);
                    tvContent.postInvalidate();
                    break;
                // The title stays plain black, and only the content turns green.
                case PROMPT:
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    tvTitle.setTextColor(context.getResources().getColor(R.color.c_base_black));
                    tvTitle.getPaint().setTypeface(Typeface.DEFAULT);
                    tvTitle.postInvalidate();
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    tvContent.setTextColor(context.getResources().getColor(R.color.c_base_green));
                    tvContent.getPaint().setTypeface(Typeface.DEFAULT);
                    tvContent.postInvalidate();
                    break;
                // Both title and content are green, at the normal size and weight.
                case HIGH_LIGHT:
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    tvTitle.setTextColor(context.getResources().getColor(R.color.c_base_green));
                    tvTitle.getPaint().setTypeface(Typeface.DEFAULT);
                    tvTitle.postInvalidate();
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    tvContent.setTextColor(context.getResources().getColor(R.color.c_base_green));
                    tvContent.getPaint().setTypeface(Typeface.DEFAULT);
                    tvContent.postInvalidate();
                    break;
                // Reached by HIGH-level types with no style of their own that still land in this
                // holder. Applies plain black at the normal size to both views.
                default:
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    tvTitle.setTextColor(context.getResources().getColor(R.color.c_base_black));
                    tvTitle.getPaint().setTypeface(Typeface.DEFAULT);
                    tvTitle.postInvalidate();
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    tvContent.setTextColor(context.getResources().getColor(R.color.c_base_black));
                    tvContent.getPaint().setTypeface(Typeface.DEFAULT);
                    tvContent.postInvalidate();
                    break;
            }
        }
    }

    /**
     * Implemented by the adapter's host. onTipLinkShown runs on every tip-link bind; onUrlClick
     * runs only for a non-empty url on a click that is not a rapid repeat.
     */
    public interface Callback {
        void onUrlClick(String url);

        void onTipLinkShown();
    }
}
