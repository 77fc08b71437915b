/*
 * Config role that is satisfied only while the user session reports a logged-in user; its single
 * instance comes from SingletonInstanceHolder.
 */
package com.lanvano.easycash.appconfig;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.idnbaselib.configmanager.IConfigRole;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;

public class ECBorrowLoginRole implements IConfigRole {

    private static final SingletonInstanceHolder<ECBorrowLoginRole>
            instanceHolder = new SingletonInstanceHolder<>(ECBorrowLoginRole::new);

    private ECBorrowLoginRole() {
    }

    public static ECBorrowLoginRole getInstance() {
        return instanceHolder.get();
    }

    @Override
    public boolean isSatisfied() {
        // Read on every call rather than cached, so it tracks login and logout.
        return EasyCashApplication.getInstance().getUserSession().isLoggedIn();
    }
}
