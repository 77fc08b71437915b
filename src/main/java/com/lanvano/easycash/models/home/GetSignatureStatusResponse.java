/*
 * Result wrapper whose body carries one signature status string.
 */
package com.lanvano.easycash.models.home;

import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;

public class GetSignatureStatusResponse extends IdnBaseResult {
    public GetSignatureStatusBody body;

    @Override
    public boolean isSuccess(){
        // Success also needs a non-null body, so body.status can be read directly after a true
        // result.
        return super.isSuccess() && body != null;
    }

    public class GetSignatureStatusBody implements Serializable{
        public String status;
    }
}
