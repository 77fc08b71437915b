/*
 * Settings for one bank: its code and name, support and exclusion lists, and the debit and credit
 * card BIN lists.
 */
package com.lanvano.idnbaselib.model;

import java.util.List;

public class BankConfig {

    public String bankCode;

    public String bankName;

    public List<String> supportList;

    public List<String> excludeList;

    public List<String> debitCardBins;

    public List<String> creditCardBins;

}
