/*
 * Carries identity, address, NPWP and RDL fields in one flat body for the authentication step,
 * rather than split into identity and RDL parts as AuthInfoResponse does. Choice fields use
 * LabelBean, and expiryDate is a String here. Images are referred to by keys, with separate keys
 * for the identity image, a general image and the NPWP image.
 */
package com.almerix.lender.module.rdl.model;

import com.almerix.lender.module.LabelBean;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class AuthInfoStepResponse extends IdnBaseResult {
    public Body body;

    @NoProguard
    public class Body implements Serializable {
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
        public String province;//省份
        public String city;//城市
        public String district;//县区
        public String rtrw;
        public String village;//乡村
        public String street;//详细地址
        public String expiryDate;//到期日
        public String identityImageKey;//上传后告诉后台的key


        public String npwpNumber;//NPWP号码
        public String imageKey;
        public String npwpImageKey;
        /**
         * A primitive, so it stays false unless set.
         */
        public boolean familyCard;
        public LabelBean openRdlAccountReason;//开通rdl原因
        public String motherLastName;
        public String employerName;
        public String employerCity;
        public String employerAddress;
    }
}
