/*
 * Stand-in TLS for the backend stand-in (not a real certificate authority): the upload SDK reaches its
 * hosts over HTTPS only, so the stand-in also listens with TLS on a loopback port. A key pair and a
 * certificate for 127.0.0.1 are made once per process with the JDK's keytool, and this JVM's trust
 * store becomes its default one with that certificate added.
 */
package stub.backend;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.Executor;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class LoopbackTls {

    private static final char[] PASSWORD = "stand-in".toCharArray();

    private LoopbackTls() {
    }

    /** An HTTPS listener on a free loopback port, serving the handler, trusted by this JVM's clients. */
    static HttpsServer serve(HttpHandler handler, Executor executor) {
        try {
            File dir = Files.createTempDirectory("stand-in-tls").toFile();
            dir.deleteOnExit();
            File keys = new File(dir, "keys.p12");
            String host = InetAddress.getLoopbackAddress().getHostAddress();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "host", "-keyalg", "EC", "-dname", "CN=" + host, "-ext", "san=ip:" + host,
                    "-validity", "2", "-storetype", "PKCS12", "-keystore", keys.getPath(),
                    "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                    .redirectErrorStream(true).redirectOutput(new File(dir, "keytool.log")).start();
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool failed, see " + dir);
            }
            KeyStore keyStore = load("PKCS12", keys, PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);

            KeyStore trust = load(KeyStore.getDefaultType(),
                    new File(System.getProperty("java.home"), "lib/security/cacerts"), null);
            trust.setCertificateEntry("stand-in-host", keyStore.getCertificate("host"));
            File trustFile = new File(dir, "trust.p12");
            try (OutputStream out = new FileOutputStream(trustFile)) {
                trust.store(out, PASSWORD);
            }
            System.setProperty("javax.net.ssl.trustStoreType", KeyStore.getDefaultType());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
            System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
            for (File f : new File[]{keys, trustFile, new File(dir, "keytool.log")}) {
                f.deleteOnExit();
            }

            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(context));
            https.createContext("/", handler);
            https.setExecutor(executor);
            https.start();
            return https;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    private static KeyStore load(String type, File file, char[] password) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance(type);
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, password);
        }
        return store;
    }
}
