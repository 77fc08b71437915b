/*
 * Response whose body carries a single living-address string.
 */
package com.lanvano.easycash.models.address;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class ContactInfoResponse extends IdnBaseResult {
    public Body body;
    public class Body {
        public String livingAddress;
    }
}
