/*
 * Process-wide singleton cache of API responses, keyed by API path and emptied whenever the login
 * state processor emits. prefetchInitCopyWriting fills the entry for the init copy-writing
 * endpoint when the bank-config pre-request flag is on. Callers read it back with get, choosing
 * the type themselves.
 */
package com.lanvano.easycash.utils;

import com.lanvano.easycash.authentication.models.BindCardInitCopyWritingResponse;
import com.lanvano.easycash.core.BaseCore;
import com.lanvano.idnbaselib.EmptyCallBack;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.caldevio.android.bananalibrary.net.IResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RequestCacheManager extends BaseCore {
    private static final String API_GET_INIT_COPY_WRITING = "api/idn/cashloan/getInitCopyWriting";

    private Map<String, IResponse> cache;
    private static RequestCacheManager instance;

    private RequestCacheManager() {
        // A synchronized map, so network callbacks and readers on different threads can use it
        // together.
        cache = Collections.synchronizedMap(new HashMap<String, IResponse>());
        // Every emission clears the cache, whatever its value, so no response outlives a login
        // change.
        getLoginStateProcessor().subscribe(aBoolean -> clear());
    }

    public static synchronized RequestCacheManager getInstance() {
        if (instance == null) {
            instance = new RequestCacheManager();
        }
        return instance;
    }

    public void put(String api, IResponse response) {
        cache.put(api, response);
    }

    public void clear() {
        cache.clear();
    }

    /**
     * Unchecked cast: asking for the wrong type fails with ClassCastException at the caller's
     * assignment, not here. An absent key gives null.
     */
    public <T extends IResponse> T get(String api) {
        T response = null;
        IResponse r = cache.get(api);
        if (r != null) {
            response = (T) r;
        }
        return response;
    }

    public void prefetchInitCopyWriting() {
        if (getUserSession2().getEcConfig().isPreRequestBankConfig) {
            // Nothing is cached on error and no error toast is shown, so a failed prefetch leaves
            // the previous entry, if any, in place.
            getApiHelper2().getApi().getInitCopyWriting().subscribe(new IdnObserver<BindCardInitCopyWritingResponse>(new EmptyCallBack<>(null)) {

                @Override
                protected void onError(Throwable throwable, BindCardInitCopyWritingResponse initCopyWritingResponse) {
                    super.onError(throwable, initCopyWritingResponse);
                }

                @Override
                public void onSuccess(BindCardInitCopyWritingResponse response) {
                    put(API_GET_INIT_COPY_WRITING, response);
                }

                @Override
                protected boolean superShowErrorToast() {
                    return false;
                }
            });
        }
    }
}
