package com.telriren;

public final class ShellClassNotFoundException extends ClassNotFoundException {

    /**
     * Keeps the original ClassNotFoundException as the cause, so its stack trace survives.
     */
    public ShellClassNotFoundException(String detailMessage, ClassNotFoundException cause) {
        super(detailMessage, cause);
    }
}
