/*
 * Membership detail with an optional banner and a raw status string that the nested enum maps to a
 * fixed set of states.
 */
package com.lanvano.easycash.models.me;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class RightMemberDetail implements Serializable {
    public BannerDetail bannerDetail;
    public String rightMemberStatus;

    /**
     * Non-static inner class, so each instance is bound to an enclosing RightMemberDetail.
     */
    @Keep
    public class BannerDetail implements Serializable {
        public String content;
        public String boldContent;
        public String buttonContent;
        public String redirectUrl;

        /**
         * Only content and redirectUrl are required; boldContent and buttonContent may be empty.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(content)
                    && !TextUtils.isEmpty(redirectUrl);
        }

    }

    /**
     * right_member_status
     */
    public enum RightMemberStatus {

        /**
         * invalid
         */
        INVALID,
        /**
         * valid
         */
        VALID,
        /**
         * init
         */
        INIT,
        /**
         * unknown
         */
        UNKNOWN;

        /**
         * Exact, case-sensitive match on the constant name: "VALID" returns VALID, while "valid"
         * or null returns UNKNOWN.
         */
        public static RightMemberStatus fromName(String name) {
            for (RightMemberStatus item : values()) {
                if (item.name().equals(name)) {
                    return item;
                }
            }

            return UNKNOWN;
        }
    }

    /**
     * Returns false when there is no banner, otherwise the banner's own validity check.
     */
    public boolean isBannerDetailValid(){
        return bannerDetail!=null && bannerDetail.isValid();
    }

}
