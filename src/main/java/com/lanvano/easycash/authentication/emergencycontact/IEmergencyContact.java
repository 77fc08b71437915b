/*
 * Declares read access to an emergency contact's name and phone number, both non-null.
 */
package com.lanvano.easycash.authentication.emergencycontact;

import androidx.annotation.NonNull;

public interface IEmergencyContact {

    @NonNull
    String getContactName();

    @NonNull
    String getPhoneNumber();
}
