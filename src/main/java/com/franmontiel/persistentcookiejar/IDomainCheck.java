/*
 * Contract for checking whether an HttpUrl is allowed and listing allowed domains.
 */
package com.franmontiel.persistentcookiejar;

import java.util.Set;

import okhttp3.HttpUrl;

public interface IDomainCheck {
    boolean isAllowedUrl(HttpUrl httpUrl);

    Set<String> getAllowedDomains();
}
