/*
 * Value object for a signal with a name, code and numeric address, giving field-by-field equality,
 * a hash over all three and a readable string.
 */
package unnamed;

public final class SignalInfo extends SignalBase {
    public final String name;
    public final String code;
    public final long address;

    /**
     * Arguments map id to address and description to code.
     */
    public SignalInfo(long id, String name, String description) {
        this.name = name;
        this.code = description;
        this.address = id;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        
        if (!(other instanceof SignalBase)) {
            return false;
        }
        
        SignalInfo signal = (SignalInfo) (SignalBase) other;
        // name and code must not be null, since both are dereferenced here and in hashCode.
        if (!this.name.equals(signal.name)) {
            return false;
        }
        if (!this.code.equals(signal.code)) {
            return false;
        }
        if (this.address != signal.address) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = (this.name.hashCode() ^ 0xF4243) * 1000003;
        hash ^= this.code.hashCode();
        hash *= 1000003;
        long idHash = this.address;
        // Folds the 64-bit address into 32 bits by XOR of its halves. For example, 0x100000002
        // gives 1 ^ 2 = 3.
        return (int) (idHash >>> 32 ^ idHash) ^ hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Signal{name=");
        sb.append(this.name);
        sb.append(", code=");
        sb.append(this.code);
        sb.append(", address=");
        return HashHelper.appendAndBuild(this.address, "}", sb);
    }
}
