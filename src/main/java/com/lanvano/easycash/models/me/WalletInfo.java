/*
 * Serializable holder for the wallet amount as text, its page url and its display text.
 */
package com.lanvano.easycash.models.me;

import java.io.Serializable;

public class WalletInfo implements Serializable {
    public String walletAmount;
    public String walletUrl;
    public String walletText;
}
