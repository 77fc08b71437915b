/*
 * Serializable wrapper around a list of BannersBean entries. The list may be null.
 */
package com.lanvano.easycash.models.home;

import com.lanvano.idnbaselib.model.BannersBean;

import java.io.Serializable;
import java.util.List;

public class HomeBannerInfo implements Serializable {
    public List<BannersBean> data;
}
