/*
 * Immutable status line made of a protocol version, a numeric code and a reason phrase, formatted
 * by MessageFormatter.
 */
package com.megvii.inaidcard.ocr;

import com.megvii.lv5.ProtocolVersion;

import java.io.Serializable;

public final class BasicStatusLine implements StatusLine, Cloneable, Serializable {

    private static final long serialVersionUID = -2443303766890459269L;


    private final ProtocolVersion protocolVersion;


    private final int statusCode;


    private final String reasonPhrase;


    /**
     * The version and code pass LicenseManager checks before they are stored. The reason is not
     * checked, and a null one leaves the text ending after the code and a space.
     */
    public BasicStatusLine(ProtocolVersion version, int statusCode, String reasonPhrase) {
        super();
        this.protocolVersion = LicenseManager.checkNotNull(version, "Version");
        this.statusCode = LicenseManager.checkNotNegative(statusCode, "Status code");
        this.reasonPhrase = reasonPhrase;
    }


    @Override
    public final int getStatusCode() {
        return this.statusCode;
    }


    @Override
    public final ProtocolVersion getProtocolVersion() {
        return this.protocolVersion;
    }


    @Override
    public final String getReasonPhrase() {
        return this.reasonPhrase;
    }


    /**
     * Object.clone gives a shallow copy; every field is final, so the copy reads the same values.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public final String toString() {
        return MessageFormatter.INSTANCE.formatStatusLine(null, this).toString();
    }

}
