/*
 * Declares what a loan page offers to its collaborators. This covers calling JavaScript functions,
 * managing a loan verification dialog and its errors, switching to a native page by code, and
 * passing initial loan data to a JavaScript bridge callback.
 */
package com.lanvano.easycash.business.subhome.loan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lanvano.easycash.business.home.IHomeFragment;
import com.lanvano.easycash.models.OpenWebWithCallbackBean;
import com.lanvano.idnbaselib.model.IdnBaseResult;

public interface ILoanContract {

    /**
     * jsName must be non-null, while jsonObj may be null.
     */
    void callJsFunc(@NonNull String jsName, @Nullable String jsonObj);

    String spLastDisplayHomeMessageTimeKey();

    @NonNull
    String getCurrentPageType();

    void removeLoanVerifyDlg();

    /**
     * May return null, so callers have to check the result before using it.
     */
    @Nullable
    IHomeFragment getEasyBaseFrag();

    void showWidget();

    void showLoanVerifyDialog(String orderNo);

    void renderLoanVerifyDlgError(IdnBaseResult.Status status);

    void switchToNativeLoanPage(String pageCode);

    void getLoanInitData(CallBackFunction callBackFunction);

    void bridgeCallBackMethodName(OpenWebWithCallbackBean openWebPageRequest);
}
