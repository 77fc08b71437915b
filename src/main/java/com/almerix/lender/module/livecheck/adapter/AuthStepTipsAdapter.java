/*
 * Shows auth step tips in a RecyclerView, each row an icon and a text with a line view above and
 * below. onBindViewHolder fills the row from its AuthStepTipsInfo and hides the top line on the
 * first row and the bottom line on the last.
 */
package com.almerix.lender.module.livecheck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.module.livecheck.model.AuthStepTipsInfo;

import java.util.ArrayList;

public class AuthStepTipsAdapter extends RecyclerView.Adapter<AuthStepTipsAdapter.NormalViewHolder> {
    private Context context;
    private ArrayList<AuthStepTipsInfo> tipsInfos;

    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_line_top)
        View vLineTop;
        @BindView(R.id.view_line_bottom)
        View viewLineBottom;

        @BindView(R.id.iv_icon)
        ImageView ivIcon;

        @BindView(R.id.tv_content)
        TextView tvContent;

        public NormalViewHolder(View view) {
            super(view);
            // Fills the annotated fields through the generated NormalViewHolder binding.
            ButterKnife.bind(this, view);
        }

        public void hideBottomLine() {
            viewLineBottom.setVisibility(View.INVISIBLE);
        }

        public void hideTopLine() {
            vLineTop.setVisibility(View.INVISIBLE);
        }

        public void bindData(AuthStepTipsInfo authStepTipsInfo) {
            // step is used as a drawable resource id, and tips as the row text.
            ivIcon.setImageResource(authStepTipsInfo.step);
            tvContent.setText(authStepTipsInfo.tips);
        }
    }

    public AuthStepTipsAdapter(Context context, ArrayList<AuthStepTipsInfo> tipsInfos) {
        this.context = context;
        this.tipsInfos = tipsInfos;
    }

    @Override
    public void onBindViewHolder(NormalViewHolder holder, int position) {
        holder.bindData(tipsInfos.get(position));
        // Holders are recycled, so both lines are first reset to visible; otherwise a row could
        // keep a line hidden for an earlier first or last position.
        holder.vLineTop.setVisibility(View.VISIBLE);
        holder.viewLineBottom.setVisibility(View.VISIBLE);

        if (position == 0) {
            holder.hideTopLine();
        }

        // With a single item, position 0 is both first and last, so both lines end up hidden.
        if (position == getItemCount() - 1) {
            holder.hideBottomLine();
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_lender_idcard_scan_date, parent, false);
        return new NormalViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so nothing is bound.
        if (tipsInfos == null) {
            return 0;
        }
        return tipsInfos.size();
    }
}
