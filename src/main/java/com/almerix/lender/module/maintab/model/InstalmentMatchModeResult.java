package com.almerix.lender.module.maintab.model;

import com.caldevio.android.browser.models.NoProguard;

import java.io.Serializable;

/**
 * Instalment match mode sent with the home data, plus whether paging is supported.
 */
@NoProguard
public class InstalmentMatchModeResult implements Serializable {

    public String instalmentMatchMode;
    public boolean supportPage;

    public boolean isNewMode() {
        // The constant comes first, so a null mode gives false instead of throwing.
        return "MANUAL_INSTALMENT_MATCH".equals(instalmentMatchMode);
    }
}
