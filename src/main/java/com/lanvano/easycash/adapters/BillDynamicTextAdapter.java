/*
 * Renders a bill's loan instalments as rows, each with a logo, a stack of styled text lines and a
 * divider joining it to the next row. onBindViewHolder skips null entries and hands the rest to
 * NormalViewHolder.bindItem. bindItem sets the divider, loads the logo with Glide and rebuilds one
 * TextView per text line. applyTextStyle then picks the size, colour and font for each line from
 * its type name.
 */
package com.lanvano.easycash.adapters;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.EasyCashBillDynamicTextType;
import com.lanvano.easycash.models.order.BillFeeDetailInfo;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;

import java.util.List;

public class BillDynamicTextAdapter extends RecyclerView.Adapter<BillDynamicTextAdapter.NormalViewHolder> {
    private List<BillFeeDetailInfo.LoanInstalmentInfo> instalments;
    private EasyCashCommonActivity activity;


    public BillDynamicTextAdapter(EasyCashCommonActivity activity, List<BillFeeDetailInfo.LoanInstalmentInfo> instalments) {
        this.activity = activity;
        this.instalments = instalments;
    }

    @Override
    public void onBindViewHolder(NormalViewHolder holder, final int position) {
        // For a null instalment nothing is reset before returning, so the holder keeps whatever it
        // last showed.
        if (instalments.get(position) == null) {
            return;
        }

        holder.bindItem(instalments.get(position), position);
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.easycash_item_bill_detail_dynamic_text_normal, parent, false);
        return new NormalViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (instalments == null) {
            return 0;
        }

        return instalments.size();
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cl_dynamic_text)
        ConstraintLayout clDynamicText;

        @BindView(R.id.iv_logo)
        ImageView ivLogo;

        @BindView(R.id.ll_text)
        LinearLayout linearLayout;

        @BindView(R.id.line)
        View line;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(BillFeeDetailInfo.LoanInstalmentInfo info, int position) {
            //最后一行 不显示坚线
            if (position == instalments.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            // 角标
            Glide.with(activity).load(info.getLogoUrl()).into(ivLogo);

            // rich text
            linearLayout.removeAllViews();
            if (info.getTextLineList() == null) {
                return;
            }

            for (BillFeeDetailInfo.LoanInstalmentInfo.TextLine textLine : info.getTextLineList()) {
                // Each text line becomes its own wrap-content TextView with up to 99 wrapped lines
                // and a 2 dp left padding that ScreenUtils converts to pixels.
                TextView item = new TextView(itemView.getContext());
                item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                item.setText(textLine.getContent());
                item.setMaxLines(99);
                item.setPadding(ScreenUtils.dpToPx(2),0,0,0);

                applyTextStyle(item, textLine);

                linearLayout.addView(item);
            }

            // Requests a redraw of the row container once all text views are added.
            clDynamicText.postInvalidate();
        }

        public void applyTextStyle(TextView tv, BillFeeDetailInfo.LoanInstalmentInfo.TextLine textLine) {
            // Both fonts are loaded on every call, one call per text line, whichever one the type
            // needs.
            Typeface typeface = ResourcesCompat.getFont(activity, R.font.poppins_regular);
            Typeface typefaceSemibold = ResourcesCompat.getFont(activity, R.font.poppins_semi_bold);

            // BLACK_TIP gets fontsize20, base black and semibold. GRAY_TIP gets fontsize20, light
            // black and regular. Any other constant falls to the default of fontsize24, dark black
            // and regular.
            EasyCashBillDynamicTextType type = EasyCashBillDynamicTextType.fromName(textLine.getType());

            switch (type) {
                case BLACK_TIP:
                    // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to
                    // avoid scaling it a second time.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize20));
                    tv.setTextColor(activity.getResources().getColor(R.color.c_base_black));
                    tv.setTypeface(typefaceSemibold);
                    break;
                case GRAY_TIP:
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize20));
                    tv.setTextColor(activity.getResources().getColor(R.color.c_base_light_black));
                    tv.setTypeface(typeface);
                    break;
                default:
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.fontsize24));
                    tv.setTextColor(activity.getResources().getColor(R.color.c_base_dark_black));
                    tv.setTypeface(typeface);
                    break;
            }
        }
    }
}
