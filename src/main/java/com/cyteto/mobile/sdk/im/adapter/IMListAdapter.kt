/*
 * Binds a list of IMInfo entries into RecyclerView rows, styles each row by its brand and forwards
 * taps to the supplied listener. onCreateViewHolder inflates an ImItemBinding and stores the
 * parent's context. onBindViewHolder later uses that context for colour lookups, so binding
 * depends on a holder having been created first. Each bind sets the click handler first, then the
 * brand-specific background, text and icon, and finally opacity and clickability from the item's
 * availability and the global configuration.
 */
package com.cyteto.mobile.sdk.im.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyteto.mobile.sdk.android.IPConfiguration
import com.cyteto.mobile.sdk.android.R
import com.cyteto.mobile.sdk.android.databinding.ImItemBinding
import com.cyteto.mobile.sdk.im.IMService
import com.cyteto.mobile.sdk.im.data.IMInfo
import com.cyteto.mobile.sdk.im.listener.OnIMItemClickListener

class IMListAdapter(
    private var imList: List<IMInfo>,
    onClick: OnIMItemClickListener
) : RecyclerView.Adapter<IMViewHolder>() {

    private var doOnClick: OnIMItemClickListener = onClick

    /**
     * Assigned in onCreateViewHolder; reading it in onBindViewHolder before any holder has been
     * created throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    /**
     * The tapped view is received, but only the item reaches the listener.
     */
    private fun handleItemClick(item: IMInfo, view: View) {
        doOnClick.onItemClick(item)
    }

    override fun getItemCount(): Int {
        return imList.size
    }

    override fun onBindViewHolder(holder: IMViewHolder, position: Int) {
        imList[position].also { item ->
            holder.binding.root.setOnClickListener { handleItemClick(item, it) }

            // The raw brand string is the default label, and the three known brands below replace
            // it with localized text. Any other brand keeps this text and leaves the background,
            // text colour and icon as the layout or an earlier bind left them.
            holder.binding.tvProvider.text = imList[position].brand

            // These are exact, case-sensitive string comparisons.
            if (item.brand == "whatsapp") {
                holder.binding.root.setBackgroundResource(R.drawable.im_bg_whatsapp_radius)
                holder.binding.tvProvider.text = IMService.Factory.locale.whatsappText
                holder.binding.tvProvider.setTextColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.white
                    )
                )
                holder.binding.ivProviderIcon.setImageResource(R.drawable.ic_whatsapp)
            } else if (item.brand == "viber") {
                holder.binding.root.setBackgroundResource(R.drawable.im_bg_viber_radius)
                holder.binding.tvProvider.text = IMService.Factory.locale.viberText
                holder.binding.tvProvider.setTextColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.white
                    )
                )
                holder.binding.ivProviderIcon.setImageResource(R.drawable.ic_viber)
            } else if (item.brand == "telegram") {
                holder.binding.root.setBackgroundResource(R.drawable.im_bg_telegram_radius)
                holder.binding.tvProvider.text = IMService.Factory.locale.telegramText
                holder.binding.tvProvider.setTextColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.white
                    )
                )
                holder.binding.ivProviderIcon.setImageResource(R.drawable.ic_telegram)
            }

            // Unavailable items are dimmed and not clickable when the configuration asks for it
            if (item.isAvailable() || !IPConfiguration.getInstance().analyticsEnabled) {
                holder.binding.root.alpha = 1f
                holder.binding.root.isClickable = true
            } else {
                holder.binding.root.alpha = 0.2f
                holder.binding.root.isClickable = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IMViewHolder {
        context = parent.context
        val binding = ImItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IMViewHolder(binding)
    }
}
