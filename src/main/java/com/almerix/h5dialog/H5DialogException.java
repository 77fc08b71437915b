/*
 * An IllegalStateException carrying an integer code; H5Dialog raises codes 1, 2 and 3 through
 * handleError.
 */
package com.almerix.h5dialog;

public class H5DialogException extends IllegalStateException {

    private final int errorCode;

    public H5DialogException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
