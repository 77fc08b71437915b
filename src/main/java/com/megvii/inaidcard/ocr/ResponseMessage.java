package com.megvii.inaidcard.ocr;

/**
 * A response made of a status line, headers and an optional body.
 */
public interface ResponseMessage extends HeaderSource {

    /**
     * Obtains the status line of this response.
     *
     * @return the status line
     */
    StatusLine getStatusLine();


    /**
     * Obtains the body entity of this message, if any.
     *
     * @return the body entity, or <code>null</code> if not yet set
     */
    ContentSource getEntity();

}
