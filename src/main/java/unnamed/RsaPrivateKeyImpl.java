/*
 * Holds the parts of an RSA private key in Chinese-remainder form as immutable fields, with each
 * number stored as an ObjectPool value and the matching public key kept alongside. Nothing here
 * checks or combines the values.
 */
package unnamed;

/**
 * An RSA private key in CRT form, checked by WidgetLoader.buildPrivateKey: the public key, the
 * primes p and q, the private exponent d, the prime exponents dP and dQ and the CRT coefficient.
 */
public final class RsaPrivateKeyImpl {
    /**
     * The public half, which carries the modulus n = p·q and the public exponent.
     */
    public final RsaPublicKeyImpl publicKey;
    public final ObjectPool primeP;
    public final ObjectPool primeQ;
    public final ObjectPool privateExponent;
    public final ObjectPool primeExponentP;
    public final ObjectPool primeExponentQ;
    public final ObjectPool crtCoefficient;

    /**
     * Stores each reference as given; no argument is copied or validated here.
     */
    public RsaPrivateKeyImpl(RsaPublicKeyImpl publicKey, ObjectPool primeP, ObjectPool primeQ, ObjectPool privateExponent,
                             ObjectPool primeExponentP, ObjectPool primeExponentQ, ObjectPool crtCoefficient) {
        this.publicKey = publicKey;
        this.primeP = primeP;
        this.primeQ = primeQ;
        this.privateExponent = privateExponent;
        this.primeExponentP = primeExponentP;
        this.primeExponentQ = primeExponentQ;
        this.crtCoefficient = crtCoefficient;
    }
}
