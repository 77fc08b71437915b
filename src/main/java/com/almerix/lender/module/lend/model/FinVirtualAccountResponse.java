/*
 * Describes payment accounts: each account has display details and a list of usage modes, and the
 * body adds banners and bank card information. Success only needs a body, so any list inside may
 * be null.
 */
package com.almerix.lender.module.lend.model;

import com.almerix.lender.module.profile.model.BankInfo;
import com.lanvano.idnbaselib.model.BannersBean;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NoProguard
public class FinVirtualAccountResponse extends IdnBaseResult {

    public FinVirtualAccountResponse.Body body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }


    @NoProguard
    public static class Account implements Serializable {
        public String logoUrl;//支付方式图片
        public String channelType;//支付渠道类型
        public String channelName;//支付渠道名称
        public String vaName;//账户名称
        public String accountNumber;//账户号码
        public ArrayList<Mode> modes;//使用方式介绍
        /**
         * A value from 0 to modes.size() - 1 picks the one mode to show expanded.
         */
        public int expandModIndex = -1;//展开的使用方式下标，默认 -1 不展开
    }

    /**
     * One usage method: a mode label and its description text.
     */
    @NoProguard
    public static class Mode implements Serializable {
        public String mode;
        public String desc;
    }

    @NoProguard
    public static class Body implements Serializable {
        /**
         * Typed as ArrayList, a Serializable type, whereas banners is typed only as List.
         */
        public ArrayList<FinVirtualAccountResponse.Account> accountResponses;
        public List<BannersBean> banners;

        /**
         * 银行卡信息
         */
        public BankInfo bankInfo;
    }
}
