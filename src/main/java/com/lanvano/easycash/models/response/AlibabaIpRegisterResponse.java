/*
 * Response carrying a verification URL with session and transaction IDs from an IP registration
 * call; no extra success check is applied to the body.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;

public class AlibabaIpRegisterResponse extends IdnBaseResult {
    public Body body;

    public class Body implements Serializable {
        public String verifyUrl;
        public String sessionId;
        public String transId;
    }
}
