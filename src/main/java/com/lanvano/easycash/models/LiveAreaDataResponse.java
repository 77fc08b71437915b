/*
 * Area list response that counts as a success only when the base result succeeds and body holds at
 * least one label.
 */
package com.lanvano.easycash.models;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.List;

public class LiveAreaDataResponse extends IdnBaseResult {

    public List<LabelBean> body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && !CollectionUtils.isEmpty(body);
    }
}
