/*
 * Holds a guide card's three views, looked up once in the constructor so that each bind in the
 * adapter reads fields instead of searching the view tree.
 */
package com.almerix.lender.module.maintab.viewholder.noviceguide;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.widget.RoundImageView;

class ImageHolder extends RecyclerView.ViewHolder {
    public final RoundImageView bgImage;
    public final TextView msgText;
    public final TextView actionText;

    public ImageHolder(@NonNull View itemView) {
        super(itemView);
        bgImage = itemView.findViewById(R.id.iv_bg);
        msgText = itemView.findViewById(R.id.tv_msg);
        actionText = itemView.findViewById(R.id.tv_action);
    }
}
