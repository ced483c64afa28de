/*
 * Verifies a server certificate chain for OkHttp through Android's X509TrustManagerExtensions,
 * which returns the chain it trusted for the given hostname. A trust failure surfaces as
 * SSLPeerUnverifiedException carrying the original CertificateException as its cause, thrown
 * without a throws clause through sneakyThrow. Two cleaners are equal exactly when they wrap the
 * same trust manager instance; the extensions object plays no part in equality or hashing.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public final class CertificateChainCleaner extends okhttp3.internal.tls.CertificateChainCleaner {
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions extensions;

    public CertificateChainCleaner(X509TrustManager trustManager, X509TrustManagerExtensions extensions) {

        super();
        this.trustManager = trustManager;
        this.extensions = extensions;
    }

    @Override
    public final List clean(List chain, String hostname) {
        try {
            X509Certificate[] certsArray = (X509Certificate[]) chain.toArray(new X509Certificate[0]);
            try {
                // The auth type passed is always "RSA", whatever key type the chain uses; the list
                // the platform check returns replaces the input chain.
                List<X509Certificate> result = this.extensions
                    .checkServerTrusted(certsArray,
                        "RSA",
                        hostname
                    );
                return result;
            } catch (CertificateException e) {
                Throwable exception = (Throwable) (new SSLPeerUnverifiedException(e.getMessage()));
                // The message-only constructor leaves the cause unset, so initCause can attach the
                // CertificateException here.
                exception.initCause((Throwable) e);
                throw exception;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof CertificateChainCleaner && ((CertificateChainCleaner) other).trustManager == this.trustManager;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.trustManager);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
