/*
 * Response wrapping a component web bean as its body, using the default success handling.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.ComponentWebBean;
import com.lanvano.idnbaselib.model.IdnBaseResult;

public class MarketPointResponse extends IdnBaseResult{
    public ComponentWebBean body;
}
