/*
 * Holds two TKB display strings with preset defaults and an internal list that stays null until it
 * is set.
 */
package com.lanvano.idnbaselib.model;

import java.io.Serializable;
import java.util.List;

public class CashLoanTkbConfig implements Serializable {

    public String externalTKBNumString = "100,00%";
    public String externalString = "TKB90=100%";
    public List<String> internalList;

}
