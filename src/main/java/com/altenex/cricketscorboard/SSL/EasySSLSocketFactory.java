/*
 * Supplies TLS sockets to the Apache HTTP client from one lazily built SSLContext. It turns on
 * HTTPS host-name checking on every socket it creates, whether fresh or layered over an existing
 * connection. connectSocket then binds, connects and applies the client's timeouts.
 */
package com.altenex.cricketscorboard.SSL;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

/**
 * Socket factory for https that checks the server's certificate against the trusted authorities
 * and its name against the host. AQuery uses it for the https scheme only.
 */
public class EasySSLSocketFactory implements LayeredSocketFactory {

    private SSLContext sslContext;

    private SSLContext getSSLContext() throws IOException {
        // The context is built on first use and reused for every later socket.
        if (sslContext == null) {
            try {
                sslContext = SSLContext.getInstance("TLS");
                // Passing null key managers, trust managers and random source makes the context
                // use the platform's defaults for each.
                sslContext.init(null, null, null);
            } catch (GeneralSecurityException e) {
                // The security error is wrapped because the socket methods can only declare
                // IOException.
                throw new IOException(e);
            }
        }
        return sslContext;
    }

    /** Has the handshake check that the certificate names the host. */
    private static Socket verifyHost(Socket socket) {
        // Both createSocket methods pass their result here. The cast holds because an SSLContext's
        // socket factory makes SSLSocket instances.
        SSLParameters parameters = ((SSLSocket) socket).getSSLParameters();
        parameters.setEndpointIdentificationAlgorithm("HTTPS");
        ((SSLSocket) socket).setSSLParameters(parameters);
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return verifyHost(getSSLContext().getSocketFactory().createSocket());
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return verifyHost(getSSLContext().getSocketFactory().createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort,
                                HttpParams params) throws IOException {
        SSLSocket sslsock = (SSLSocket) (sock != null ? sock : createSocket());
        // The socket binds only when a local address or a positive port is asked for. A negative
        // port is raised to 0, which means any free port.
        if (localAddress != null || localPort > 0) {
            sslsock.bind(new InetSocketAddress(localAddress, Math.max(localPort, 0)));
        }
        // Both the connect timeout and the read timeout come from the client's HttpParams, and 0
        // there means wait without limit.
        sslsock.connect(new InetSocketAddress(host, port), HttpConnectionParams.getConnectionTimeout(params));
        sslsock.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
        return sslsock;
    }

    @Override
    public boolean isSecure(Socket sock) {
        return true;
    }
}
