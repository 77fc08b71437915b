/*
 * Callback interface with a single method that receives an integer response status.
 */
package com.lanvano.easycash.models;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public interface CertificateInfoVerityListener {
    void onVerity(int responseStatus);
}
