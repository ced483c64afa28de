/*
 * Pairs an RSA modulus with a nested holder for the public exponent. Both are immutable fields set
 * once by the constructors.
 */
package unnamed;

import java.math.BigInteger;

/** An RSA public key: its modulus and, in its parameters, the public exponent. */
public final class RsaPublicKeyImpl {
    public final Parameters exponentHolder;
    public final BigInteger modulus;

    public RsaPublicKeyImpl(Parameters exponentHolder, BigInteger modulus) {
        this.exponentHolder = exponentHolder;
        this.modulus = modulus;
    }

    /**
     * Wraps the public exponent e, so callers reach it as exponentHolder.publicExponent.
     */
    public static final class Parameters {
        public final BigInteger publicExponent;

        public Parameters(BigInteger publicExponent) {
            this.publicExponent = publicExponent;
        }
    }
}
