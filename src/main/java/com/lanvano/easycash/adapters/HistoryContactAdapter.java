package com.lanvano.easycash.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.response.AddContactResponse;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.List;

/**
 * The contacts the user gave before, one row each with name, phone number and relationship.
 */
public class HistoryContactAdapter extends RecyclerView.Adapter<HistoryContactAdapter.HistoryContactViewHolder> {
    private final EasyCashCommonActivity activity;
    private final List<AddContactResponse.ContactInfo> contactInfos;

    public HistoryContactAdapter(EasyCashCommonActivity activity, List<AddContactResponse.ContactInfo> contactInfos) {
        this.activity = activity;
        this.contactInfos = contactInfos;
    }

    @NonNull
    @Override
    public HistoryContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryContactViewHolder(LayoutInflater.from(activity).inflate(R.layout.easycash_item_history_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryContactViewHolder holder, int position) {
        AddContactResponse.ContactInfo contactInfo = contactInfos.get(position);
        holder.tvName.setText(contactInfo.name);
        holder.tvPhoneNumber.setText(contactInfo.mobilePhoneNo);
        holder.tvRelation.setText(contactInfo.relationship);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(contactInfos) ? 0 : contactInfos.size();
    }

    static class HistoryContactViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvPhoneNumber;
        final TextView tvRelation;

        HistoryContactViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPhoneNumber = itemView.findViewById(R.id.tv_phone_number);
            tvRelation = itemView.findViewById(R.id.tv_content);
        }
    }
}
