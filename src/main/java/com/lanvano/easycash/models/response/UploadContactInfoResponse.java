/*
 * Contact upload result; the primitive boolean body defaults to false when unset.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class UploadContactInfoResponse extends IdnBaseResult {

    public boolean body;
}
