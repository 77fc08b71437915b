package com.lanvano.idnbaselib.certificate;

/**
 * The server certificates the app pins, each a "*.crt" asset name or a PEM text (see
 * CertificateWrap). The app ships none, so the list is empty: no connection or page is trusted
 * through a bundled certificate.
 */
public class EasyCashCertificate {

    private static final String[] CERTIFICATES = new String[0];

    public static String[] getCertificates() {
        return CERTIFICATES.clone();
    }
}
