/*
 * Result of uploading bind card info; the body is a plain boolean.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class UploadBindCardInfoResponse extends IdnBaseResult {
    public boolean body;
}
