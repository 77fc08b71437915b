/*
 * Image upload result holding a single string body, with the success check inherited unchanged.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class UploadImageResponse extends IdnBaseResult {

    public String body;
}
