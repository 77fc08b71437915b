/*
 * Receives the IMInfo of the item the user clicked.
 */
package com.cyteto.mobile.sdk.im.listener

import com.cyteto.mobile.sdk.im.data.IMInfo

interface OnIMItemClickListener {
    fun onItemClick(item: IMInfo)
}
