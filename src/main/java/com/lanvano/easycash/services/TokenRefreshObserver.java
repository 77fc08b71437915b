/*
 * Observer for the unconditional token upload in FireBaseIDTokenManager. It passes the manager's
 * callback to IdnObserver, suppresses error toasts and does nothing on success, so unlike
 * uploadFireBaseToken it leaves currentToken unchanged.
 */
package com.lanvano.easycash.services;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.caldevio.android.bananalibrary.net.ICallBack;

class TokenRefreshObserver extends IdnObserver<IdnBaseResult> {
    final FireBaseIDTokenManager manager;

    TokenRefreshObserver(FireBaseIDTokenManager fireBaseIDTokenManager,ICallBack<IdnBaseResult> callBack) {
        super(callBack);
        manager = fireBaseIDTokenManager;
    }

    @Override
    protected boolean superShowErrorToast() {
        return false;
    }

    @Override
    public void onSuccess(IdnBaseResult loginResult) {

    }
}
