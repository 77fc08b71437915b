/*
 * Response whose body lists the re-uploadable types. isSuccess also requires that list to have
 * entries, so a base success with an empty body still counts as failure.
 */
package com.lanvano.easycash.models.reupload;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.List;

public class ReUploadTypesResponse extends IdnBaseResult {
    public List<ReUploadTypeInfo> body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && !CollectionUtils.isEmpty(body);
    }
}
