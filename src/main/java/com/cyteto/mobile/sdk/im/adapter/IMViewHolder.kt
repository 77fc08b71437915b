/*
 * Holds the inflated item binding so the adapter can reach row views directly.
 */
package com.cyteto.mobile.sdk.im.adapter

import androidx.recyclerview.widget.RecyclerView
import com.cyteto.mobile.sdk.android.databinding.ImItemBinding

class IMViewHolder(val binding: ImItemBinding) : RecyclerView.ViewHolder(binding.root)
