/*
 * Holds the user's basic identity data and RDL supplementary data as read back from the server,
 * split into IdentityInfo and RDLInfo under body. Choice-type fields such as marital status or
 * income are LabelBean values, while address parts and names are plain strings.
 */
package com.almerix.lender.module.rdl.model;

import com.almerix.lender.module.LabelBean;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

/**
 * RDL用户基本信息+补充信息
 */
@NoProguard
public class AuthInfoResponse extends IdnBaseResult {

    /**
     * May be null; this class does not override isSuccess to check it, so callers must test body
     * before reading identityInfo or rdlInfo.
     */
    public Body body;

    @NoProguard
    public class Body implements Serializable {
        public IdentityInfo identityInfo;
        public RDLInfo rdlInfo;
    }


    @NoProguard
    public class IdentityInfo implements Serializable {
        public String name;//姓名
        public String identityNumber;//ID
        public String birthPlace;
        public String email;//邮箱
        public LabelBean marryStatus;// 婚姻状况
        public LabelBean industry;// 行业
        public LabelBean profession;//职业
        public LabelBean religion;//宗教信仰
        public LabelBean monthlyIncome;//月收入
        public LabelBean sourceOfFund;// 资金来源
        public LabelBean workExperience;//工作经历
        public LabelBean education;//教育
        /**
         * Held as a long here, unlike the String expiryDate in AuthInfoStepResponse.
         */
        public long expiryDate;//到期日
        public String province;//省份
        public String city;//城市
        public String district;//县区
        public String rtrw;
        public String village;//乡村
        public String street;//详细地址
        /**
         * Comes with ktpImageUrl below: a key for the stored KTP image and a URL to display it.
         */
        public String ktpImageKey;
        public String ktpImageUrl;
    }

    @NoProguard
    public class RDLInfo implements Serializable {
        public String npwpNumber;//NPWP号码
        public LabelBean openRdlAccountReason;//开通rdl原因
        public String motherLastName;
        public String employerName;
        public String employerCity;
        public String employerAddress;
    }
}
