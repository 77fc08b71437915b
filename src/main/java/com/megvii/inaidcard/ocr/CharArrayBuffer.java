/*
 * Growable char array that MessageFormatter uses to assemble text. append grows the array on
 * demand, and toString copies out only the filled part.
 */
package com.megvii.inaidcard.ocr;

import java.io.Serializable;

public final class CharArrayBuffer implements Serializable {

    private static final long serialVersionUID = -6208952725094867135L;

    private char[] buffer;

    private int length;


    public CharArrayBuffer(final int capacity) {
        super();
        LicenseManager.checkNotNegative(capacity, "Buffer capacity");
        this.buffer = new char[capacity];
    }

    /**
     * Takes the larger of double the array size and newlen, so a zero-capacity buffer still grows.
     * For example, 4 slots holding 3 chars plus "abc" gives max(8, 6) = 8.
     */
    private void expandBuffer(final int newlen) {
        final char[] newBuffer = new char[Math.max(this.buffer.length << 1, newlen)];
        System.arraycopy(this.buffer, 0, newBuffer, 0, this.length);
        this.buffer = newBuffer;
    }


    public final void append(final String str) {
        String s = str;
        // A null string is stored as the four characters "null".
        if (s == null) {
            s = "null";
        }
        final int strlen = s.length();
        final int newlen = this.length + strlen;
        if (newlen > this.buffer.length) {
            expandBuffer(newlen);
        }
        s.getChars(0, strlen, this.buffer, this.length);
        this.length = newlen;
    }


    @Override
    public final String toString() {
        return new String(this.buffer, 0, this.length);
    }

    public final void append(final char ch) {
        final int newlen = this.length + 1;
        if (newlen > this.buffer.length) {
            expandBuffer(newlen);
        }
        this.buffer[this.length] = ch;
        this.length = newlen;
    }

    public final void clear() {
        this.length = 0;
    }

    /**
     * required counts extra chars beyond the current length, not a total size; values of zero or
     * less do nothing.
     */
    public final void ensureCapacity(int required) {
        if (required > 0 && required > this.buffer.length - this.length) {
            expandBuffer(this.length + required);
        }
    }


}
