/*
 * Response model whose body holds string fields named as titles, labels and reminders for a bank
 * section and an e-wallet section, plus a list of per-wallet entries. isSuccess() passes only when
 * the base result succeeds and the body is present.
 */
package com.lanvano.easycash.authentication.models;

import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;
import java.util.List;

public class BindCardInitCopyWritingResponse extends IdnBaseResult {
    public BankCardInitCopyWriting body;

    @Override
    public boolean isSuccess() {
        // A null body counts as failure even when the base result reports success, so callers that
        // check isSuccess() first can read body without a null check.
        return super.isSuccess() && body!=null;
    }

    public class BankCardInitCopyWriting implements Serializable {
        public String bankTitleText;
        public String bankTypeText;
        public String bankNameText;
        public String bankAccountText;
        public String bankTypeReminder;
        public String bankAddColourReminder;
        public String ewalletTitleText;
        public String ewalletTypeText;
        public String ewalletNameText;
        public String ewalletAccountText;
        public String bankTitleReminder;
        public String ewalletTitleReminder;
        public String ewalletTypeReminder;
        public String ewalletAddColourReminder;

        /**
         * Each entry pairs a wallet name with its own reminder strings and two URLs.
         */
        public List<EwalletInfo> ewalletInfoList;

        public class EwalletInfo implements Serializable {
            public String ewalletName;
            public String ewalletReminder;
            public String ewalletAddColourReminder;
            public String upgradeUrl;
            public String explainUrl;
        }

    }
}
