/*
 * Renders status lines and headers as text in CharArrayBuffer objects, used by the toString
 * methods of BasicStatusLine and BasicNameValue. Each format call sizes a fresh buffer from the
 * lengths of the parts, then appends the pieces in order.
 */
package com.megvii.inaidcard.ocr;

import com.megvii.lv5.ProtocolVersion;

public final class MessageFormatter {

    public final static MessageFormatter INSTANCE;

    static {
        new MessageFormatter();
        INSTANCE = new MessageFormatter();
    }


    public MessageFormatter() {
        super();
    }


    /**
     * Clears and reuses a given buffer, or makes a new 64-char one. Both format methods pass null,
     * so they always get a new buffer.
     */
    private static CharArrayBuffer obtainBuffer(CharArrayBuffer buffer) {
        if (buffer != null)
            buffer.clear();
        else
            buffer = new CharArrayBuffer(64);
        return buffer;
    }


    /**
     * Only an estimate: versions with multi-digit numbers exceed it, and append then grows the
     * buffer.
     */
    private static int protocolVersionLength(ProtocolVersion version) {
        // room for "HTTP/1.1"
        return version.protocol.length() + 4;
    }


    public final CharArrayBuffer formatStatusLine(CharArrayBuffer buffer,
                                                  StatusLine statline) {
        LicenseManager.checkNotNull(statline, "Status line");

        // a fresh buffer is always used; the passed one is ignored
        buffer = obtainBuffer(null);

        // Five covers two spaces and a three-digit code; for example, HTTP/1.1, 200 and "OK" give
        // 8 + 5 + 2 = 15, the length of "HTTP/1.1 200 OK".
        int len = protocolVersionLength(statline.getProtocolVersion()) + 5;

        final String reason = statline.getReasonPhrase();
        if (reason != null)
            len += reason.length();
        buffer.ensureCapacity(len);

        formatProtocolVersion(buffer, statline.getProtocolVersion());
        buffer.append(' ');
        buffer.append(Integer.toString(statline.getStatusCode()));
        buffer.append(' ');
        if (reason != null) {
            buffer.append(reason);
        }

        return buffer;
    }


    private void formatProtocolVersion(CharArrayBuffer buffer,
                                       ProtocolVersion version) {
        LicenseManager.checkNotNull(version, "Protocol version");
        buffer.ensureCapacity(protocolVersionLength(version));
        buffer.append(version.protocol);
        buffer.append('/');
        buffer.append(Integer.toString(version.major));
        buffer.append('.');
        buffer.append(Integer.toString(version.minor));
    } // formatProtocolVersion


    public final CharArrayBuffer formatHeader(CharArrayBuffer buffer,
                                              NameValue header) {
        LicenseManager.checkNotNull(header, "Header");

        // a fresh buffer is always used; the passed one is ignored
        buffer = obtainBuffer(null);

        String name = header.getName();
        String value = header.getValue();
        // Two covers the colon and the space; for example, name "Accept" with value "x" gives 6 +
        // 2 + 1 = 9 characters, "Accept: x".
        int len = name.length() + 2;
        if (value != null) {
            len += value.length();
        }
        buffer.ensureCapacity(len);

        buffer.append(name);
        buffer.append(": "); //$NON-NLS-1$
        if (value != null) {
            buffer.append(value);
        }


        return buffer;
    }
}
