/*
 * Wraps an IAuthCallBack so each auth-step dispatch is timed in Sentry. Construction starts an
 * "AuthDispatchStep" transaction tagged with the previous activity name, and onStart opens a
 * "RequestApi" child span before delegating. finishApiRequestSpan tags and closes that span, and
 * onComplete closes the transaction with OK before delegating. The wrapped callback runs after the
 * tracing work in both delegating methods.
 */
package com.lanvano.easycash.utils;

import com.lanvano.easycash.AuthUtils;

import io.sentry.ISpan;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.io.Serializable;

public class AuthCallBackWithStats implements AuthUtils.IAuthCallBack,Serializable {

    ITransaction authStepDispatchTransaction;
    ISpan apiRequestSpan;


    private AuthUtils.IAuthCallBack originalCallback;

    public AuthCallBackWithStats(AuthUtils.IAuthCallBack originalCallback,String preActName) {
        this.originalCallback = originalCallback;
        authStepDispatchTransaction = Sentry.startTransaction("AuthDispatchStep", "AuthDispatchStep");
        authStepDispatchTransaction.setTag("preActName",preActName);
    }

    @Override
    public void onComplete() {
        if(authStepDispatchTransaction!=null) {
            authStepDispatchTransaction.finish(SpanStatus.OK);
        }

        originalCallback.onComplete();
    }

    /**
     * Before onStart the span is null, so only the transaction gets the nextStep tag. isSuccess is
     * stored as the string "true" or "false".
     */
    public void finishApiRequestSpan(String nextStep,boolean isRequestSuccess){
        if(apiRequestSpan!=null){
            apiRequestSpan.setTag("nextStep",nextStep);
            apiRequestSpan.setTag("isSuccess",String.valueOf(isRequestSuccess));
            apiRequestSpan.finish();
        }

        if(authStepDispatchTransaction!=null) {
            authStepDispatchTransaction.setTag("nextStep",nextStep);
        }
    }

    public void setTransactionTag(String name,String tag){
        if(authStepDispatchTransaction!=null) {
            authStepDispatchTransaction.setTag(name,tag);
        }
    }

    /**
     * Each call replaces apiRequestSpan, and only the latest span can be finished by
     * finishApiRequestSpan.
     */
    public void startApiRequestSpan(){
        apiRequestSpan = authStepDispatchTransaction.startChild("RequestApi", "RequestApi");
    }


    @Override
    public void onStart() {
        startApiRequestSpan();
        originalCallback.onStart();
    }
}
