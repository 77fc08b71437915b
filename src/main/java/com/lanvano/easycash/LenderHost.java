package com.lanvano.easycash;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.almerix.lender.IHost;
import com.lanvano.easycash.activity.launch.EasyCashLaunchActivity;
import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.utils.HeaderCacheHelper;
import com.lanvano.easycash.utils.HeaderInfoHelper;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import java.util.HashMap;

/**
 * What the borrower app hands the lender part (LenderApp.setHost): the lender's cookie jar passes
 * its token changes to the borrower session, its requests copy the borrower's cached headers, and
 * "back to borrowing" opens the borrower launcher.
 */
public class LenderHost implements IHost {

    private final IUserSession<UserGlobal> userSession;

    public LenderHost(@NonNull IUserSession<UserGlobal> userSession) {
        this.userSession = userSession;
    }

    /**
     * The lender's token changed or was cleared: the borrower session logs out, as the borrower's
     * cookie jar does for the lender the other way round.
     */
    @Override
    public void clearSession() {
        userSession.logout();
    }

    @Override
    public void updateUserToken(String userToken) {
        userSession.updateUserToken(userToken);
    }

    /**
     * The borrower's cached request headers (build, black box, channel, device token, environment
     * info); the lender copies the non-empty ones it uses.
     */
    @Override
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = HeaderCacheHelper.getInstance().getCacheHeader();
        // Nothing cached (the cache is off or not built yet): built fresh, as the borrower's own
        // requests do then.
        if (headers == null) {
            EasyCashApplication app = EasyCashApplication.getInstance();
            headers = HeaderInfoHelper.buildHeaderInfo(app, app.getAppGlobal(), false, true);
        }
        return new HashMap<>(headers);
    }

    /**
     * The borrower adds no parameters of its own to the lender's registration.
     */
    @Override
    public HashMap<String, Object> getParams() {
        return new HashMap<>();
    }

    /**
     * Records the borrower side as the chosen one, so the launcher goes on to the borrower app
     * (and closes the lender screens).
     */
    @Override
    public void goToBorrowLauncher(@NonNull Activity launchTar) {
        SharedPreferenceUtils.saveString(launchTar, "lastSdkType", SdkType.IDN_YQD.name());
        launchTar.startActivity(new Intent(launchTar, EasyCashLaunchActivity.class));
    }
}
