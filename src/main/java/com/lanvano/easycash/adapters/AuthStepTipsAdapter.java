/*
 * Shows a vertical list of steps, each row an icon and a line of text with connector lines above
 * and below. onCreateViewHolder inflates a row, and NormalViewHolder binds its views through
 * ButterKnife. onBindViewHolder fills the icon and text from the AuthStepTipsInfo at that
 * position. It then hides the top line on the first row and the bottom line on the last, so the
 * connectors run only between rows.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.AuthStepTipsInfo;

import java.util.ArrayList;

public class AuthStepTipsAdapter extends RecyclerView.Adapter<AuthStepTipsAdapter.NormalViewHolder> {
    private Context context;
    /**
     * The backing list is held by reference, and a null list counts as empty.
     */
    private ArrayList<AuthStepTipsInfo> items;

    public AuthStepTipsAdapter(Context context, ArrayList<AuthStepTipsInfo> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public void onBindViewHolder(NormalViewHolder holder, int position) {
        holder.bindInfo(items.get(position));
        // Both lines are reset to visible first because holders are recycled, and a holder that
        // was once first or last would otherwise keep its hidden line. With a single item,
        // position 0 is also the last, so both lines are hidden.
        holder.vLineTop.setVisibility(View.VISIBLE);
        holder.viewLineBottom.setVisibility(View.VISIBLE);
        if (position == 0) {
            holder.hideTopLine();
        }
        if (position == getItemCount() - 1) {
            holder.hideBottomLine();
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_idcard_scan_date, parent, false);
        return new NormalViewHolder(v);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_line_top)
        View vLineTop;

        @BindView(R.id.view_line_bottom)
        View viewLineBottom;

        @BindView(R.id.iv_icon)
        ImageView ivIcon;

        @BindView(R.id.tv_content)
        TextView tvContent;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void hideBottomLine() {
            viewLineBottom.setVisibility(View.INVISIBLE);
        }

        public void hideTopLine() {
            vLineTop.setVisibility(View.INVISIBLE);
        }

        public void bindInfo(AuthStepTipsInfo info) {
            ivIcon.setImageResource(info.iconId);
            tvContent.setText(info.content);
        }
    }
}
