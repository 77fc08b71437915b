package ai.advance.network.ssl;

import android.util.Base64;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Pins one connection to a public key: besides the usual certificate checks, some certificate of
 * the server's chain must have a public key whose SHA-256, base64-encoded, equals the pin.
 */
public final class CertPinning {

    private CertPinning() {
    }

    public static void applyPinning(HttpsURLConnection connection, String pin,
                                    TimingSSLSocketFactory.HandshakeListener listener) throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        X509TrustManager system = null;
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                system = (X509TrustManager) tm;
                break;
            }
        }
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{new PinningTrustManager(system, pin)}, null);
        connection.setSSLSocketFactory(new TimingSSLSocketFactory(context.getSocketFactory(), listener));
    }

    static String spkiSha256(X509Certificate certificate) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }

    private static final class PinningTrustManager implements X509TrustManager {
        private final X509TrustManager system;
        private final String pin;

        PinningTrustManager(X509TrustManager system, String pin) {
            this.system = system;
            this.pin = pin;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            system.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            system.checkServerTrusted(chain, authType);
            for (X509Certificate certificate : chain) {
                try {
                    if (pin.equals(spkiSha256(certificate))) {
                        return;
                    }
                } catch (Exception ignored) {
                }
            }
            throw new CertificateException("No certificate of the chain matches the pinned key");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return system.getAcceptedIssuers();
        }
    }
}
