package com.caldevio.android.networklib.domain;

import com.franmontiel.persistentcookiejar.IDomainCheck;
import com.caldevio.android.networklib.domain.utils.DomainCheckUtil;

import okhttp3.HttpUrl;

/**
 * Every URL check is delegated to DomainCheckUtil.isHostInList.
 */
class DefaultDomainCheck implements IDomainCheck {
    @Override
    public boolean a(HttpUrl url) {
        return DomainCheckUtil.isHostInList(url);
    }
}
