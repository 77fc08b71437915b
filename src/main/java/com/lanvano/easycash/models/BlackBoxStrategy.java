/*
 * Configuration holding a version flag, a timeout that defaults to 500 and a default list of API
 * paths. The paths cover login and registration, KTP and identity upload, credit application, bank
 * account, order creation and liveness endpoints.
 */
package com.lanvano.easycash.models;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NoProguard
public class BlackBoxStrategy {

    public boolean newVersion = true;

    public long timeout = 500;

    /**
     * Copying Arrays.asList into an ArrayList makes the list resizable; the fixed-size view on its
     * own would reject add and remove.
     */
    public List<String> whitePathList = new ArrayList<>(
            Arrays.asList( "api/user/cyteto/registerOrLogin",
                    "api/user/jiguang/registerOrLogin","api/v2/user/union/registerOrLogin","api/v2/user/union/login",
                    "api/loan/ktp/upload",
                    "api/loan/uploadIdentityInfoV3",
                    "api/loan/submitCreditsApplication","api/v3/cashloan/addBankAccountWithIdNumber",
                    "api/idn/cashloan/addBankAccount","api/loan/submitSupplementRiskV2","api/v2/cashloan/createOrder","api/loan/v3/uploadLivingInfo",
                    "api/loan/v6/uploadLivingInfo","api/secure/verify/livingInfoForAdvance","api/secure/faceComparison"
                    ,"api/secure/verify/livingInfoForAdvance/withRecordAndLimit","api/secure/livenessDetection")
    );



}
