package com.lanvano.easycash;

/**
 * Server status codes the verification screens branch on.
 */
public class Constants {
    /**
     * The password or verification code was wrong; the input is cleared and the tip shown.
     */
    public static final int requestCodeFirst = 9027;

    /**
     * The verification failed and its remaining attempts are used up.
     */
    public static final int requestCodeSecond = 9029;
}
