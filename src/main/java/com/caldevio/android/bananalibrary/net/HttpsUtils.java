/*
 * Builds the TLS pieces an HTTPS client needs: an SSLParams pair of SSLSocketFactory and
 * X509TrustManager, a hostname verifier, and a check of a WebView SslCertificate against bundled
 * certificates. The main path runs from newSslParamsInstance into getSslSocketFactory. That method
 * loads certificates by name through CertificateWrap and puts them in an in-memory KeyStore to get
 * trust managers. It can also read a client BKS keystore into key managers, then picks the first
 * X509TrustManager and hands both to makeSslParams to build an SSLContext. Nothing is cached
 * between calls; each call builds new objects.
 */
package com.caldevio.android.bananalibrary.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslCertificate;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.caldevio.android.bananalibrary.BananaCore;
import com.caldevio.android.bananalibrary.infrastructure.Logger;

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

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * https和ssl证书配置
 */
public class HttpsUtils {

    private static class Tls12SocketFactory extends SSLSocketFactory {
        private static final String[] TLS_VERSIONS = new String[]{"TLSv1.1", "TLSv1.2"};

        SSLSocketFactory delegate;

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        private Socket enableTls12Protocols(Socket socket) {
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).setEnabledProtocols(TLS_VERSIONS);
            }
            return socket;
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return enableTls12Protocols(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
            return enableTls12Protocols(delegate.createSocket(host, port, localAddress, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return enableTls12Protocols(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return enableTls12Protocols(delegate.createSocket(address, port, localAddress, localPort));
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return enableTls12Protocols(delegate.createSocket(s, host, port, autoClose));
        }
    }

    /**
     * Scans in array order and returns the first element that is an X509TrustManager, or null when
     * none is. The array itself must not be null, since the loop dereferences it.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager t : trustManagers) {
            if (t instanceof X509TrustManager) {
                return (X509TrustManager) t;
            }
        }
        return null;
    }


    /**
     * 加载证书文件列表
     *
     * @param context
     * @param certificates
     * @return
     */
    private static Certificate[] loadCertificates(Context context, String[] certificates) {
        // A null context or name array gives null rather than an empty array. createTrustManagers
        // treats null and empty alike, both ending in a null result.
        if (context == null || certificates == null) {
            return null;
        }
        ArrayList<Certificate> listCertificate = new ArrayList<>();
        // Each name is loaded through its own CertificateWrap, and names that produce no
        // certificate are dropped. The result can therefore be shorter than the input: three names
        // with one failing give a two-element array.
        for (String certificate : certificates) {
            CertificateWrap wrap = new CertificateWrap(context, certificate);
            Certificate cert = wrap.loadCertificate();
            if (null != cert) {
                listCertificate.add(cert);
            }
        }
        return listCertificate.toArray(new Certificate[0]);
    }


    /**
     * https验证<br/>
     * 使用方法：
     * <pre>
     *     builder.hostnameVerifier(getHostnameVerifier());
     * </pre>
     *
     * @return
     */
    public static HostnameVerifier getHostnameVerifier() {
        // Delegates to HttpsURLConnection's platform default verifier, fetched afresh on each
        // verification rather than captured once. The hostname is therefore checked against the
        // certificate the session presented.
        HostnameVerifier hostnameVerifier = (hostname, session) -> {
            //验证主机名和服务器验证方案是否匹配
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        };
        return hostnameVerifier;
    }


    /**
     * Holds the socket factory together with the trust manager that was passed into the SSLContext
     * it came from; makeSslParams fills both fields.
     */
    public static class SSLParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * 忽略证书
     *
     * @return
     */
    public static SSLParams getUnsafeSslParams() {
        if (!BananaCore.enabled) {
            throw new RuntimeException("请勿在正式环境调用该方法");
        }
        SSLParams sslParams = null;
        try {
            sslParams = makeSslParams(null, new UnSafeTrustManager());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            throw new AssertionError(e);
        }
        return sslParams;
    }


    /**
     * 创建tls（https）验证组件，{@link X509TrustManager}
     *
     * @param certificates 证书列表，跳过其中的null
     * @return
     */

    private static TrustManager[] createTrustManagers(Certificate[] certificates) {
        // 验证证书是否有效
        TrustManager[] trustManagers = null;
        // A null or empty array skips the store and returns null, which getSslSocketFactory turns
        // into an IllegalStateException.
        if (certificates != null && certificates.length != 0) {
            try {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // A null parameter initialises an empty store. Without this call,
                // setCertificateEntry would throw KeyStoreException because the store is not
                // loaded.
                keyStore.load(null);
                // Aliases come from a counter that advances only for non-null entries, so [a,
                // null, b] stores a as "0" and b as "1". Distinct aliases keep later certificates
                // from replacing earlier ones.
                int index = 0;
                for (Certificate item : certificates) {
                    if (item == null) {
                        Logger.getInstance().log("certificates have null object");
                    } else {
                        keyStore.setCertificateEntry(Integer.toString(index++), item);
                    }
                }

                // The factory is initialised with this store alone, so the resulting trust
                // managers accept chains anchored at the bundled certificates, not at the system
                // roots.
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                trustManagers = trustManagerFactory.getTrustManagers();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return trustManagers;
        } else {
            return null;
        }
    }


    /**
     * 创建检查器组
     *
     * @param context
     * @param certificates
     * @param bksFile
     * @param password
     * @return
     */
    private static SSLParams getSslSocketFactory(Context context, String[] certificates, @RawRes int bksFile, String password) {
        // Rejecting a null context or an empty or null name list here means loadCertificates
        // always receives non-null arguments on this path.
        if (context == null || certificates == null || certificates.length == 0) {
            throw new IllegalArgumentException("context and certificates can not be null");
        }
        SSLParams sslParams = null;
        try {
            // The trust-manager null check runs only after prepareKeyManager. If both the
            // certificates and the keystore fail, the keystore's IllegalStateException is the one
            // thrown.
            Certificate[] certArray = loadCertificates(context, certificates);
            TrustManager[] trustManagers = createTrustManagers(certArray);
            KeyManager[] keyManagers = prepareKeyManager(context, bksFile, password);
            if (trustManagers == null) {
                throw new IllegalStateException("trustManagers is null");
            }
            X509TrustManager trustManager = findX509TrustManager(trustManagers);
            sslParams = makeSslParams(keyManagers, trustManager);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            throw new AssertionError(e);
        }
        return sslParams;
    }


    /**
     * 验证服务器证书是否在本地指定列表
     *
     * @param context
     * @param certificates
     * @param sslCertificate
     * @return false未找到匹配的。
     */
    @Deprecated
    public static boolean isLocalCertificatesContainsSslCertificate(Context context, String[] certificates, SslCertificate sslCertificate) {
        // The platform SslCertificate is turned back into a java.security certificate by reading
        // the encoded bytes that saveState stores under "x509-certificate". When that entry is
        // absent, the method returns false.
        Bundle bundle = SslCertificate.saveState(sslCertificate);
        byte[] bytes = bundle.getByteArray("x509-certificate");
        if (bytes != null) {
            try {
                Certificate ca = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(bytes));
                Certificate[] certs = loadCertificates(context, certificates);
                if (ca != null && certs != null) {
                    // Matching uses Certificate.equals, which compares encoded forms. The server
                    // certificate must therefore be byte-identical to one of the bundled ones;
                    // sharing an issuer or a chain is not enough.
                    for (Certificate cert : certs) {
                        if (ca.equals(cert)) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                if (BananaCore.enabled) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    /**
     * make SSL socket factory
     *
     * @param keyManagers
     * @param trustManager
     * @return
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     */
    private static SSLParams makeSslParams(KeyManager[] keyManagers, X509TrustManager trustManager) throws NoSuchAlgorithmException, KeyManagementException {
        // A new "TLS" SSLContext is created per call, with the trust manager wrapped in a
        // one-element array. The null SecureRandom lets the provider pick its default source.
        SSLParams sslParams = new SSLParams();
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);

        sslParams.sslSocketFactory = (sslContext.getSocketFactory());
        sslParams.trustManager = (trustManager);

        return sslParams;
    }


    /**
     * 获取https/tls 证书组件
     *
     * @param context
     * @param bksFile
     * @param password
     * @param certificates 服务器端证书列表
     * @return
     */
    public static SSLParams newSslParamsInstance(@NonNull Context context
            , @RawRes int bksFile
            , String password
            , @NonNull String[] certificates
    ) {
        // Only reorders the arguments for getSslSocketFactory, which does the validation. Pass 0
        // as bksFile to build without a client keystore.
        return getSslSocketFactory(context, certificates, bksFile, password);
    }

    /**
     * to prepare certificate key manager if necessary<br/>
     * If local certification exist<br/>
     *
     * @param context
     * @param bksFile
     * @param password
     * @return
     */
    private static KeyManager[] prepareKeyManager(Context context, @RawRes int bksFile, String password) {
        KeyManager[] keyManagers = null;
        // Resource id 0 means no client keystore and returns null key managers. Any other id must
        // name a raw resource holding a BKS store, and password must then be non-null.
        if (bksFile != 0) {
            KeyStore keyStore;
            try (InputStream bksStream = context.getResources().openRawResource(bksFile)) {
                keyStore = KeyStore.getInstance("BKS");
                // The same password both opens the store and unlocks its private keys, so the
                // store and its key entries must share one password.
                keyStore.load(bksStream, password.toCharArray());
                KeyManagerFactory keyManagerFactory =
                        KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(keyStore, password.toCharArray());
                keyManagers = keyManagerFactory.getKeyManagers();
            } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException | CertificateException | IOException e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            }
        }
        return keyManagers;
    }

    /**
     * 服务端证书先走系统验证，失败后用自签名证书验证
     */
    private static class MyTrustManager implements X509TrustManager {
        private X509TrustManager defaultTrustManager;

        private X509TrustManager customTrustManager;

        private MyTrustManager(X509TrustManager customTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            defaultTrustManager = findX509TrustManager(trustManagerFactory.getTrustManagers());
            this.customTrustManager = customTrustManager;
        }

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                //系统验证
                defaultTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException ce) {
                //这里去验证自签名证书是否能通过
                customTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }


    /**
     * 不验证证书
     */
    private static class UnSafeTrustManager implements X509TrustManager {

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {

        }

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
