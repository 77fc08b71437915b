/*
 * Describes an empty-list placeholder as a drawable id and a string id, both fixed when the item
 * is built.
 */
package com.almerix.lender.widget.viewitem;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.almerix.lender.R;

public class NoRecordItem {

    @DrawableRes
    public final int iconRes;

    @StringRes
    public final int textRes;

    /**
     * Uses the module's default no-records icon and text.
     */
    public NoRecordItem() {
        this(R.drawable.lender_no_records, R.string.lender_no_records);
    }

    public NoRecordItem(@DrawableRes int iconRes, @StringRes int textRes) {
        this.iconRes = iconRes;
        this.textRes = textRes;
    }
}
