/*
 * Domain rule for the cookie jar. A URL is allowed only when DomainCheckUtil.isHostInList accepts
 * it, and the allowed-domain set is always empty.
 */
package com.caldevio.android.networklib.domain;

import com.franmontiel.persistentcookiejar.IDomainCheck;
import com.caldevio.android.networklib.domain.utils.DomainCheckUtil;

import java.util.Collections;
import java.util.Set;

import okhttp3.HttpUrl;

class DefaultDomainCheck implements IDomainCheck {
    @Override
    public boolean isAllowedUrl(HttpUrl url) {
        return DomainCheckUtil.isHostInList(url);
    }

    /**
     * Carries no cookie to other hosts.
     */
    @Override
    public Set<String> getAllowedDomains() {
        return Collections.emptySet();
    }
}
