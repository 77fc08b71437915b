/*
 * Response carrying a delete status string in its body; success also needs a body.
 */
package com.lanvano.idnbaselib.model.response;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class DeleteUserResponse extends IdnBaseResult {
    public Body body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    @NoProguard
    public class Body implements Serializable {
        /**
         * Holds the status as text; the StatusEnum below lists COMPLETE and PENDING but is not
         * tied to this field here.
         */
        public String deleteStatus;
    }

    @NoProguard
    public enum StatusEnum {
        COMPLETE,
        PENDING
    }
}
