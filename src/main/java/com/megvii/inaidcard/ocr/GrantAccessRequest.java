/*
 * POST form request for the grant-access call; the map passed in as header is what getParams
 * returns, so it supplies the request parameters.
 */
package com.megvii.inaidcard.ocr;

import java.util.Map;

final class GrantAccessRequest extends FormRequest {

    /**
     * 鉴权接口 HTTPS POST 构建
     */
    GrantAccessRequest(IdCardApi api, int method, String url, NetResponse.SuccessListener successListener,
                       NetResponse.ErrorListener errorListener, Map header) {
        // The method argument is not used; the literal 1 goes to the superclass instead.
        super(1, url, successListener, errorListener);
        this.headers = header;
        this.api = api;
    }


    private Map headers;
    private IdCardApi api;

    @Override
    protected final Map<String, String> getParams() throws NetworkAuthError {
        return this.headers;
    }
}
