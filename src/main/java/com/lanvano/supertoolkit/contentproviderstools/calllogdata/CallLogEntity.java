/*
 * Serializable call-log record of five public string fields with value-based equality. Two
 * entities are equal when every field matches, and a null field equals only null.
 */
package com.lanvano.supertoolkit.contentproviderstools.calllogdata;

import java.io.Serializable;

public class CallLogEntity implements Serializable {
    public String number;
    public String type;
    public String date;
    public String duration;
    public String accountName;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass is never equal to a plain
        // CallLogEntity.
        if (o == null || getClass() != o.getClass()) return false;

        CallLogEntity that = (CallLogEntity) o;

        if (number != null ? !number.equals(that.number) : that.number != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (date != null ? !date.equals(that.date) : that.date != null) return false;
        if (duration != null ? !duration.equals(that.duration) : that.duration != null)
            return false;
        return accountName != null ? accountName.equals(that.accountName) : that.accountName == null;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals, so equal entities hash alike. Null counts as 0
        // and each step multiplies by 31. E.g. with only number set to "a", the result is 97 ×
        // 31^4 = 89581537.
        int result = number != null ? number.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        result = 31 * result + (accountName != null ? accountName.hashCode() : 0);
        return result;
    }
}
