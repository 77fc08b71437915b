/*
 * A mutable holder that pairs a name with a byte array. Both fields stay null until assigned.
 */
package com.telriren;

public class EncryptedPayload {
    public String name;
    public byte[] data;

    public EncryptedPayload() {
    }
}
