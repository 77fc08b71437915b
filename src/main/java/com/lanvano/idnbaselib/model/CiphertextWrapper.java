/*
 * Pairs a ciphertext with the initialization vector needed to decrypt it; both are raw byte
 * arrays.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class CiphertextWrapper implements Serializable {
    public byte[] initializationVector; // iv
    public byte[] ciphertext;           // 加密内容
}
