/*
 * Lists award entries from a register-award response, one row each with a text and an image loaded
 * from a URL. The adapter keeps the list it was given, not a copy. Each holder binds its views
 * through ButterKnife in its constructor. Because the holder is an inner class, it reads the
 * adapter's list and context when a row is bound.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.List;

public class MediaRegisterAuthAwardAdapter extends RecyclerView.Adapter<MediaRegisterAuthAwardAdapter.ItemViewHolder> {

    private Context context;
    /**
     * Changes the caller makes to this list are seen here, but rows redraw only after a notify
     * call.
     */
    private List<MediaRegisterAwardResponse.AuthAward> awards;

    public MediaRegisterAuthAwardAdapter(Context context, List<MediaRegisterAwardResponse.AuthAward> awards) {
        this.context = context;
        this.awards = awards;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // The holder looks up the award itself, so binding depends on the adapter's current list.
        holder.bindAward(position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.easycash_item_media_register_auth_award, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // When the list is empty or absent the count is zero, so no bind ever reads from it.
        return CollectionUtils.isEmpty(awards) ? 0 : awards.size();
    }

    /**
     * Non-static so that bindAward can reach the adapter's awards and context.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_award_icon)
        ImageView ivAwardIcon;
        @BindView(R.id.tv_award_content)
        TextView tvAwardContent;

        public ItemViewHolder(View parent) {
            super(parent);
            // Fills the two @BindView fields through the generated binding class, which throws if
            // either view is missing.
            ButterKnife.bind(this, parent);
        }

        private void bindAward(int position) {
            MediaRegisterAwardResponse.AuthAward awardItem = awards.get(position);
            tvAwardContent.setText(awardItem.iconInfo);
            // Glide loads the URL asynchronously and sets the image later. Starting a new load
            // into the same view replaces any earlier request, so a recycled row does not show a
            // stale image.
            Glide.with(context).load(awardItem.iconUrl).into(ivAwardIcon);
        }

    }

}
