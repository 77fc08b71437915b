/*
 * Result wrapper that counts as successful only when the base check passes and the body map is
 * non-null and non-empty.
 */
package com.lanvano.easycash.models;

import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.util.HashMap;

public class CashAppAuthSwitchConfig extends IdnBaseResult {
    public HashMap<String, String> body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null && !body.isEmpty();
    }
}
