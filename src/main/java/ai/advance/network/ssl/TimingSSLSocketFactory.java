package ai.advance.network.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps a socket factory and completes each TLS handshake itself, reporting how long it took.
 */
public class TimingSSLSocketFactory extends SSLSocketFactory {

    /**
     * Gets the handshake time in ms.
     */
    public interface HandshakeListener {
        void onHandshake(int costMs);
    }

    private final SSLSocketFactory delegate;
    private final HandshakeListener listener;

    public TimingSSLSocketFactory(SSLSocketFactory delegate, HandshakeListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    private Socket timed(Socket socket) throws IOException {
        if (socket instanceof SSLSocket) {
            long start = System.currentTimeMillis();
            ((SSLSocket) socket).startHandshake();
            if (listener != null) {
                listener.onHandshake((int) (System.currentTimeMillis() - start));
            }
        }
        return socket;
    }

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
        return timed(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return timed(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return timed(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return timed(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return timed(delegate.createSocket(address, port, localAddress, localPort));
    }
}
