/*
 * Back ID upload result with a plain string body and the inherited success check.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.NoProguard;
import com.lanvano.idnbaselib.model.IdnBaseResult;

@NoProguard
public class UploadBackIdCardResponse extends IdnBaseResult {
    public String body;
}
