/*
 * Source-retained string constants that name the entry point opening a bank flow: my account,
 * auth, or back bind.
 */
package com.lanvano.easycash.models.bank;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 入口来源
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BankSource {
    String MY_ACCOUNT = "MY_ACCOUNT";
    String AUTH = "AUTH";
    String BACK_BIND = "BACK_BIND";
}
