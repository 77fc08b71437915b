/*
 * Builds TLS settings that trust the certificates named by the caller and can add a client key
 * from a BKS raw resource. getSslParams hands off to buildSslParams, which turns each name into a
 * Certificate through CertificateWrap, stores them in an in-memory KeyStore and derives trust
 * managers from it. It then takes the first X509TrustManager and initializes a TLS SSLContext with
 * it and any client key managers. The socket factory and that trust manager come back together in
 * SSLParams. hostnameVerifier defers to the platform default verifier, and isCertificateTrusted
 * matches an android.net.http SslCertificate against the same named certificates.
 */
package com.lanvano.bananalibrary.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslCertificate;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.lanvano.bananalibrary.infrastructure.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsUtils {

    /**
     * Steps run in a fixed order: certificates load, trust managers are built from them, then
     * client key managers are read. A null context or a null or empty name array throws
     * IllegalArgumentException before any loading. If no name yields a certificate,
     * createTrustManagers returns null and this throws IllegalStateException. Checked
     * NoSuchAlgorithmException and KeyManagementException from the SSLContext step come back as
     * AssertionError, so they reach the caller unchecked.
     */
    private static SSLParams buildSslParams(Context context, String[] certificates, @RawRes int bks, String password) {

        if(context == null || certificates == null || certificates.length == 0) {
            throw new IllegalArgumentException("context and certificates can not be null");
        }

        try {
            Certificate[] certificatesObject = loadCertificates(context, certificates);
            TrustManager[] trustManagers = createTrustManagers(certificatesObject);
            KeyManager[] keyManagers = loadKeyManagers(context, bks, password);

            if(trustManagers != null) {
                return createSslParams(keyManagers, findX509TrustManager(trustManagers));
            } else {
                throw new IllegalStateException("trustManagers is null");
            }

        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A bks of 0 means no client keystore, and the result is null. Any load failure throws
     * IllegalStateException. When bks is non-zero, password must not be null, since it is used
     * both to open the store and to recover the key.
     */
    private static KeyManager[] loadKeyManagers(Context context, @RawRes int bks, String password) {
        if (bks == 0) {
            return null;
        }

        try {
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            // try-with-resources closes the raw resource stream once the store is loaded, also
            // when load throws.
            try (InputStream bksStream = context.getResources().openRawResource(bks)) {
                clientKeyStore.load(bksStream, password.toCharArray());
            }

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();

        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException | CertificateException | IOException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null for a null or empty array, and also when any step throws, since the exception
     * is only printed; buildSslParams turns that null into IllegalStateException. Null entries are
     * logged and skipped rather than stored.
     */
    private static TrustManager[] createTrustManagers(Certificate[] certificates) {
        if (certificates == null || certificates.length == 0) return null;
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initializes an empty store; setCertificateEntry fails on a store that was
            // never loaded.
            keyStore.load(null);

            int index = 0;
            for (Certificate certificate : certificates) {
                if(certificate == null) {
                    Logger.getInstance().log("certificates have null object");
                    continue;
                }
                // The counter advances only for stored certificates, so for {A, null, B} A gets
                // alias 0 and B gets alias 1, keeping aliases unique and gap-free.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificate);
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();

        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null only when context or names are null. Otherwise names are tried in order and any
     * name whose CertificateWrap yields null is dropped, so two names with one failing give an
     * array of length 1, and the array may be empty.
     */
    private static Certificate[] loadCertificates(Context context, String[] certificates) {
        if(context == null || certificates == null) return null;
        List<Certificate> certificateList = new ArrayList<>();
        for (String f : certificates) {
            CertificateWrap certificateWrap = new CertificateWrap(context, f);
            Certificate certificate = certificateWrap.loadCertificate();
            if(certificate != null) {
                certificateList.add(certificate);
            }
        }
        return certificateList.toArray(new Certificate[0]);
    }

    /**
     * Parses the stored bytes as X.509 and returns true at the first named certificate equal to
     * it; Certificate.equals compares encoded forms. Any exception during parsing or loading, and
     * no match, both give false, so false does not tell a mismatch from an error.
     */
    @Deprecated
    public static boolean isCertificateTrusted (Context context, String[] names, SslCertificate sslCertificate) {
        // saveState keeps the encoded certificate under the x509-certificate key; if it is absent
        // the method returns false without parsing.
        byte[] saveState = SslCertificate.saveState(sslCertificate).getByteArray("x509-certificate");

        if(saveState != null) {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                Certificate certificate = certificateFactory.generateCertificate(new ByteArrayInputStream(saveState));
                Certificate[] certs = loadCertificates(context, names);
                if(certificate != null && certs != null) {
                    for (Certificate cert : certs) {
                        if (certificate.equals(cert)) {
                            return true;
                        }
                    }
                }
            } catch (Exception ignore){}
        }
        return false;
    }

    /**
     * Returns the first X509TrustManager in array order, or null when none is present.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager tm : trustManagers) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        return null;
    }

    /**
     * Uses the default verifier of HttpsURLConnection read at call time, so replacing it with
     * setDefaultHostnameVerifier also changes this check.
     */
    private static boolean verifyHostname(String hostname, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }

    /**
     * A null SecureRandom makes init use its default source, and null keyManagers means no client
     * certificate is offered. The same trust manager instance goes into the context and into
     * params, so the returned pair matches.
     */
    private static SSLParams createSslParams(KeyManager[] keyManagers, X509TrustManager trustManager) throws NoSuchAlgorithmException, KeyManagementException {
        SSLParams params = new SSLParams();

        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);

        params.socketFactory = sslContext.getSocketFactory();

        params.trustManager = trustManager;

        return params;
    }

    /**
     * Each call returns a new lambda, yet all of them reach verifyHostname and so the default
     * verifier current at verification time.
     */
    public static HostnameVerifier hostnameVerifier() {
        return (hostname, sslSession) -> verifyHostname(hostname, sslSession);
    }

    private static class MyTrustManager implements X509TrustManager {

        private X509TrustManager primaryTrustManager;
        private X509TrustManager fallbackTrustManager;

        @Override
        @SuppressLint("TrustAllX509TrustManager")
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            //空实现
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                primaryTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                fallbackTrustManager.checkServerTrusted(chain, authType);
            }
        }


        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

    }

    private static class UnSafeTrustManager implements X509TrustManager{

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        }

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    private static class Tls12SocketFactory extends SSLSocketFactory {

        private static final String[] TLS_PROTOCOLS = { "TLSv1.1", "TLSv1.2" };

        SSLSocketFactory delegate;


        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return enableTls12(delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return enableTls12(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return enableTls12(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return enableTls12(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress host, int port, InetAddress localAddress, int localPort)
                throws IOException {
            return enableTls12(delegate.createSocket(host, port, localAddress, localPort));
        }

        private Socket enableTls12(Socket socket) {
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
            }
            return socket;
        }
    }

    /**
     * Plain result holder filled by createSslParams; socketFactory was built from trustManager, so
     * the two belong together.
     */
    public static class SSLParams {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * Argument order differs from buildSslParams, which takes certificates second. A bks of 0
     * skips the client keystore; failures surface as IllegalArgumentException,
     * IllegalStateException or AssertionError.
     */
    public static SSLParams getSslParams(@NonNull Context context, @RawRes int bks, String password, @NonNull String[] certificates) {
        return buildSslParams(context, certificates, bks, password);
    }

    /**
     * Always throws RuntimeException and never returns a value, despite its SSLParams return type.
     */
    public static SSLParams throwUnsupportedCall() {
        throw new RuntimeException("请勿在正式环境调用该方法");
    }
}
