/*
 * Process-wide holder for the latest AuthOrderStepsResponse, shared by every caller of
 * getInstance. The value is null until set and is replaced, not merged, by each set call.
 */
package com.lanvano.easycash.utils;

import com.lanvano.easycash.models.auth.AuthOrderStepsResponse;

public class AuthResponseHolder {

    private AuthOrderStepsResponse authOrderStepsResponse;

    public static AuthResponseHolder getInstance(){
        return AuthResponseHolder.Holder.getHolderInstance();
    }

    public void setAuthOrderStepsResponse(AuthOrderStepsResponse authOrderStepsResponse) {
        this.authOrderStepsResponse = authOrderStepsResponse;
    }

    public AuthOrderStepsResponse getAuthOrderStepsResponse() {
        return authOrderStepsResponse;
    }

    private AuthResponseHolder(){

    }

    /**
     * Lazy-holder idiom: the JVM creates INSTANCE when Holder is first used, on the first
     * getInstance call, and class initialization guarantees it is created once.
     */
    private static class Holder{
        private final static AuthResponseHolder INSTANCE = new AuthResponseHolder();
        static AuthResponseHolder getHolderInstance(){
            return INSTANCE;
        }
    }
}
