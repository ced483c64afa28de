/*
 * Value object wrapping AndroidClientDetails under client kind ANDROID_FIREBASE, with equality,
 * hashing and text based on that one field.
 */
package unnamed;

public final class FirebaseClientInfo extends ClientInfoBase {
    public final AndroidClientDetails androidClientInfo;

    public FirebaseClientInfo(AndroidClientDetails androidClientInfo) {
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (!(obj instanceof ClientInfoBase)) {
                return false;
            }

            ClientInfoBase otherClientInfo = (ClientInfoBase) obj;
            // Any other ClientInfoBase subtype is never equal, even with matching details.
            if (!(otherClientInfo instanceof FirebaseClientInfo)) {
                return false;
            }

            FirebaseClientInfo immutableObj = (FirebaseClientInfo) otherClientInfo;
            // androidClientInfo must not be null, since it is dereferenced here and in hashCode.
            if (!this.androidClientInfo.equals(immutableObj.androidClientInfo)) {
                return false;
            }
        }
        
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the details' hash with a fixed term from ClientKind.ANDROID_FIREBASE, so equal
        // objects hash equally.
        return this.androidClientInfo.hashCode() ^ (ClientKind.ANDROID_FIREBASE.hashCode() ^ 0xF4243) * 1000003;
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + ClientKind.ANDROID_FIREBASE + ", androidClientInfo=" + this.androidClientInfo + "}";
    }
}
