/*
 * Serializable body of the check made after an order is created.
 */
package com.lanvano.easycash.models.loan;

import java.io.Serializable;

public class AfterCreateOrderCheck implements Serializable {
    public boolean showUserImmediateContact;
}
