/*
 * Privy signature account details for a single contract. adapter() converts them into the
 * list-based MultipleSignInfo shape.
 */
package com.lanvano.idnbaselib.model.sign;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NoProguard
public class PrivyInfo implements Serializable {
    public String copyWriting;
    public String linkUrl;
    public boolean hasSignatureAccount;
    public String privyId;
    public String registerUrl;
    public String forgetUrl;
    public String loginUrl;
    public String email;
    public String magicLink;
    public int timeInterval;
    public int maxTimeInterval;
    public PrivyInfoSignStatus status;

    public PrivyInfo() {
    }

    /**
     * Builds a new MultipleSignInfo on each call, copying the account, link and timing fields;
     * email is not carried over.
     */
    public MultipleSignInfo adapter() {
        MultipleSignInfo multipleSignInfo = new MultipleSignInfo();
        multipleSignInfo.copyWriting = this.copyWriting;
        multipleSignInfo.linkUrl = this.linkUrl;
        multipleSignInfo.hasSignatureAccount = this.hasSignatureAccount;
        multipleSignInfo.privyId = this.privyId;
        multipleSignInfo.registerUrl = this.registerUrl;
        multipleSignInfo.forgetUrl = this.forgetUrl;
        multipleSignInfo.loginUrl = this.loginUrl;
        multipleSignInfo.timeInterval = this.timeInterval;
        multipleSignInfo.maxTimeInterval = this.maxTimeInterval;
        // Wraps the single contract status in a one-element list so list-based code such as
        // getNextSign works unchanged. The entry's relatedId stays 0.
        List<SignStatusInfo> signStatusInfoList = new ArrayList<>();
        SignStatusInfo signStatusInfo = new SignStatusInfo();
        signStatusInfo.status = this.status;
        signStatusInfo.magicLink = this.magicLink;
        signStatusInfoList.add(signStatusInfo);
        multipleSignInfo.signStatusInfoList = signStatusInfoList;
        return multipleSignInfo;
    }


}
