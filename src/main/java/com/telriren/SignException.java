/*
 * A checked exception that carries an int status code alongside its detail message.
 */
package com.telriren;

public final class SignException extends Exception {

    public final int status;

    public SignException(int status, String detail) {
        super(detail);
        this.status = status;
    }
}
