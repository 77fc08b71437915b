/*
 * Response telling whether the mobile number can be changed, read from body.canModify.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class ModifyMobileNumberResponse extends IdnBaseResult {

    public Body body;

    public class Body {
        public boolean canModify;
    }
}
