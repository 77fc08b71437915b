/*
 * Holds the default check states for the registration protocol, promotion and bank protocol
 * options on the register page, with their content texts.
 */
package com.lanvano.idnbaselib.model;

import androidx.annotation.Keep;

@Keep
public class RegisterPageDefaultSelected {
    public boolean register_protocol;
    public boolean promotion;
    public boolean showBankProtocol;
    public boolean defaultBankProtocolChecked = false;
    public String bankProtocolContent;
    public String content;

}
