/*
 * Marks an I/O wait cut short, as a final InterruptedIOException subtype.
 */
package com.megvii.inaidcard.ocr;

import java.io.InterruptedIOException;

public final class AbortIOException extends InterruptedIOException {
    private static final long serialVersionUID = -4816682903149535989L;
}
