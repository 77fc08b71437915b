/*
 * A request to delete an account: the mobile number, the chosen reasons and a free-text note.
 */
package com.lanvano.idnbaselib.model;

import java.io.Serializable;
import java.util.List;

public class DeleteAccountRequest implements Serializable {

    public List<String> reasons;
    public String mobileNumber;
    public String note;

    public DeleteAccountRequest(String mobileNumber, List<String> deleteSelectedList, String note) {
        // The selected reasons list is stored by reference, not copied; the constructor's
        // parameter order differs from the field order.
        this.reasons = deleteSelectedList;
        this.mobileNumber = mobileNumber;
        this.note = note;

    }

}
