/*
 * Adapts TLS sockets to the Conscrypt provider when it is present. A static probe decides once, at
 * class load, whether Conscrypt can be used, and the socket methods act only on sockets Conscrypt
 * reports as its own. configureTls turns on session tickets and sets the ALPN protocol list, and
 * getSelectedProtocol reads the negotiated protocol back afterwards.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptTlsAdapter implements TlsSocketAdapter {

    public static final ConscryptProvider PROVIDER = new ConscryptProvider();
    public static final boolean CONSCRYPT_AVAILABLE;

    static {
        boolean available = false;
        try {
            // Probing a nested class by name without initializing it lets a missing Conscrypt
            // library show up as a caught error instead of failing the whole class load.
            Class.forName("org.conscrypt.Conscrypt$Version", false, ConscryptVersion.class.getClassLoader());
            if (Conscrypt.isAvailable() && ConscryptVersion.isSupportedVersion()) {
                available = true;
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            // Conscrypt is not on the classpath.
        }
        CONSCRYPT_AVAILABLE = available;
    }

    @Override
    public boolean isSupported() {
        return CONSCRYPT_AVAILABLE;
    }

    @Override
    public void configureTls(SSLSocket socket, String hostname, List list, TlsConfig config) {
        if (isConscrypt(socket)) {
            Conscrypt.setUseSessionTickets(socket, true);
            TlsPlatform platform = TlsPlatform.INSTANCE;
            // The list is converted by ProtocolUtils.toProtocolList before it is handed over as an
            // array.
            Conscrypt.setApplicationProtocols(socket, (String[]) ProtocolUtils.toProtocolList(list).toArray(new String[0]));
        }
    }

    @Override
    public boolean isConscrypt(SSLSocket socket) {
        return Conscrypt.isConscrypt(socket);
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        if (isConscrypt(socket)) {
            return Conscrypt.getApplicationProtocol(socket);
        }
        // Null here also means the socket is not a Conscrypt socket, not only that no protocol was
        // agreed.
        return null;
    }
}
