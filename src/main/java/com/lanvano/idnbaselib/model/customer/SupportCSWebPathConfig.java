/*
 * Keeps a list of URL path prefixes and tells whether a given URL begins with any of them.
 * createDefault seeds two such prefixes, and matchesPath tests a URL against the list.
 */
package com.lanvano.idnbaselib.model.customer;

import android.text.TextUtils;

import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SupportCSWebPathConfig implements Serializable {

    public List<String> pathList = new ArrayList<>();

    public static SupportCSWebPathConfig createDefault(){
        SupportCSWebPathConfig config = new SupportCSWebPathConfig();
        config.pathList.add("/webview/static-agreement/EASYCASH_TERMS_OF_USE");
        config.pathList.add("/webview/agreement-pdf");
        return config;
    }

    /**
     * Returns false when the list or the URL is empty. Otherwise it returns true on the first
     * prefix that matches. For example, "/webview/agreement-pdf?id=3" matches the second default
     * prefix.
     */
    public boolean matchesPath(String originalUrl) {
        if (CollectionUtils.isEmpty(pathList) || TextUtils.isEmpty(originalUrl)) {
            return false;
        }

        for (String supportPath : pathList) {
            if (originalUrl.startsWith(supportPath)) {
                return true;
            }
        }

        return false;
    }
}
