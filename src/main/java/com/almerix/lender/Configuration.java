/*
 * Holds mutable static endpoint URLs and exposes certificate strings.
 */
package com.almerix.lender;

import com.lanvano.idnbaselib.certificate.EasyCashCertificate;

public class Configuration {
    public static String ecApiUrl = "https://test-ec-api.example";
    public static String lenderWebUrl = "https://test-lender.example";

    /**
     * Returns whatever EasyCashCertificate provides, unchanged.
     */
    public static String[] getCertificates() {
        return EasyCashCertificate.getCertificates();
    }

}
