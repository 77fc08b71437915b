/*
 * Watches a card-number field and reports the bank whose card BIN prefixes the typed digits. After
 * a single-character insertion that leaves 3 to 8 digits once whitespace is stripped, configs are
 * scanned in list order, debit bins before credit bins within each config, and the first match is
 * reported; a miss reports nulls. A deletion that leaves exactly 4 digits reports empty strings.
 * Nothing is reported unless both the listener and the config list are non-null.
 */
package com.lanvano.idnbaselib.widget.editTextBridge;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanvano.idnbaselib.model.BankConfig;

import java.util.List;

/**
 *
 * 根据bin识别卡关联的银行
 */

public class RecognizeBankTextWatcher implements TextWatcher {
    private List<BankConfig> bankConfigs;
    private OnBankRecognizeListener bankRecognizeListener;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        String bankNoInput = text.toString().replaceAll("\\s","");
        if (bankRecognizeListener != null && bankConfigs != null) {
            final int inputLength = bankNoInput.length();
            // count is the number of inserted characters, so pastes and multi-character
            // replacements are skipped; for example, "4111 22" strips to 6 digits and is checked.
            if(count == 1 && inputLength >= 3 && inputLength <= 8) {
                for (BankConfig config: bankConfigs) {
                    for (String bankCode : config.debitCardBins) {
                        if (bankNoInput.startsWith(bankCode)) {
                            bankRecognizeListener.onBankRecognized(config.bankName, config.bankCode,"借记卡");
                            return;
                        }
                    }
                    for (String bankCode : config.creditCardBins) {
                        if (bankNoInput.startsWith(bankCode)) {
                            bankRecognizeListener.onBankRecognized(config.bankName, config.bankCode,"信用卡");
                            return;
                        }
                    }
                }

                bankRecognizeListener.onBankRecognized(null, null,null);
                return;
            }
            // These empty strings are distinct from the nulls sent on a failed match.
            if(count == 0 && bankNoInput.length() == 4) {
                bankRecognizeListener.onBankRecognized("", "","");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    public interface OnBankRecognizeListener {
        void onBankRecognized(String bankName, String bankCode,String cardType);
    }
}
