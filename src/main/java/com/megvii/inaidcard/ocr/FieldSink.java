package com.megvii.inaidcard.ocr;

/**
 * Receiver of a response's parsed fields. BasicResponse keeps a slot for one and leaves it null.
 */
public interface FieldSink {
}
