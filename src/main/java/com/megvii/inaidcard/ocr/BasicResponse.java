/*
 * Response message holding a status line, inherited headers and an optional body source. The
 * constructor splits the status line into its version, code and reason. getStatusLine returns the
 * stored line or rebuilds one from those parts, and toString joins the status line, header list
 * and entity.
 */
package com.megvii.inaidcard.ocr;

import com.megvii.lv5.ProtocolVersion;

import java.util.Locale;

public final class BasicResponse
        extends AbstractMessage
        implements ResponseMessage {

    /**
     * The status line, rebuilt from its parts when missing.
     */
    private StatusLine statusLine;

    /**
     * Parts of the status line.
     */
    private ProtocolVersion protocolVersion;
    private int statusCode;
    private String reasonPhrase;


    private final FieldSink fieldSink;


    private Locale locale;


    /**
     * Creates a response from a status line.
     *
     * @param statusLine the status line of this response
     */
    public BasicResponse(StatusLine statusLine) {
        super();
        // The three parts copied here are what getStatusLine rebuilds from if statusLine is ever
        // null.
        this.statusLine = LicenseManager.checkNotNull(statusLine, "Status line");
        this.protocolVersion = statusLine.getProtocolVersion();
        this.statusCode = statusLine.getStatusCode();
        this.reasonPhrase = statusLine.getReasonPhrase();
        this.fieldSink = null;
        this.locale = null;
    }


    public final void setEntity(ContentSource entity) {
        this.entity = entity;
    }


    @Override
    public final StatusLine getStatusLine() {
        if (this.statusLine == null) {
            final ProtocolVersion protocolVersion = this.protocolVersion;
            // A missing version falls back to HTTP/1.1, so code 200 and reason "OK" give "HTTP/1.1
            // 200 OK".
            if (protocolVersion == null)
                this.statusLine = new BasicStatusLine(HttpVersion.HTTP_1_1, this.statusCode, this.reasonPhrase);
            else
                this.statusLine = new BasicStatusLine(protocolVersion, this.statusCode, this.reasonPhrase);
        }

        return this.statusLine;
    }


    @Override
    public final ContentSource getEntity() {
        return this.entity;
    }

    private ContentSource entity;

    @Override
    public final String toString() {

        // Headers print in ArrayList form, so one header yields "HTTP/1.1 200 OK [Name: v]"; the
        // entity part is added only when one is set.
        final StringBuilder sb = new StringBuilder();
        sb.append(getStatusLine());
        sb.append(' ');
        sb.append(headers);

        if (this.entity != null) {
            sb.append(' ');
            sb.append(this.entity);
        }

        return sb.toString();
    }

}
