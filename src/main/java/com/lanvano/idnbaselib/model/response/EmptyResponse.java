package com.lanvano.idnbaselib.model.response;

import androidx.annotation.Keep;

import com.lanvano.idnbaselib.model.IdnBaseResult;

/**
 * 空response
 */
@Keep
public class EmptyResponse extends IdnBaseResult {
}
