/*
 * Reminder banner text, icon and colors, compared by value across all four fields.
 */
package com.lanvano.easycash.models.order;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

public class ReminderGuide implements Serializable {
    public String subTitle;
    public String iconUrl;
    public String bgColor;
    public String subTitleColor;

    /**
     * Objects.equals treats two nulls in a field as equal, and only an object of the exact same
     * class can match; hashCode hashes the same four fields.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || obj.getClass() != getClass()) return false;
        ReminderGuide reminderGuide = (ReminderGuide) obj;
        return Objects.equals(subTitle, reminderGuide.subTitle) &&
                Objects.equals(iconUrl, reminderGuide.iconUrl) &&
                Objects.equals(bgColor, reminderGuide.bgColor) &&
                Objects.equals(subTitleColor, reminderGuide.subTitleColor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(subTitle, iconUrl, bgColor, subTitleColor);
    }
}
