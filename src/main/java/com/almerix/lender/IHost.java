/*
 * Operations the lender module needs from its host: clearing the session, updating the token,
 * supplying request headers and params, and opening the borrow launcher.
 */
package com.almerix.lender;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.HashMap;

public interface IHost {
    void clearSession();

    void updateUserToken(String userToken);

    HashMap<String, String> getHeaders();

    HashMap<String, Object> getParams();

    void goToBorrowLauncher(@NonNull Activity launchTar);

}
