/*
 * Verification entry configuration: body carries a show flag, a dialog URL and verification items.
 * With no isSuccess override, body may be null after a base success.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.VerificationItem;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class VerificationDialogResponse extends IdnBaseResult {
    
    public Body body;

    /**
     * Prefer isShowEntry over reading showEntry directly, since only the method also rejects an
     * empty item list.
     */
    public static class Body implements Serializable {

        public boolean showEntry;
        public String dialogUrl;
        public List<VerificationItem> verificationList;

        /**
         * Shown only when showEntry is true and CollectionUtils.isEmpty(verificationList) is false;
         * dialogUrl is not checked.
         */
        public boolean isShowEntry(){
            return showEntry && !CollectionUtils.isEmpty(verificationList);
        }
    }
}
