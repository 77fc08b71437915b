package com.lanvano.easycash.models.address;

import com.lanvano.easycash.models.LabelBean;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.List;

public class LabelBeanListResponse extends IdnBaseResult {
    public List<LabelBean> body;

    /**
     * Success also needs CollectionUtils.isEmpty(body) to return false, not just the base result.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && !CollectionUtils.isEmpty(body);
    }
}
