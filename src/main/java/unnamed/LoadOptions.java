/*
 * Set of load options that also serves as a digest key. updateDigest feeds each stored option's
 * key and value into a MessageDigest, and equality and hashing follow the backing map. getOption
 * falls back to the option's default value when the option is not set.
 */
package unnamed;

import java.security.MessageDigest;

public final class LoadOptions implements DigestKey {
    public final OptionMap values = new OptionMap(0);

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // Entries are visited by index, so the digest depends on the map's order; each option's
        // coder decides how its value is written.
        int i = 0;
        while (true) {
            IndexedArrayMap optionMap = this.values;
            if (i < optionMap.size) {
                LoadOption optionAt = (LoadOption) optionMap.keyAt(i);
                Object value = this.values.valueAt(i);
                OptionCoder coder = optionAt.coder;
                byte[] keyBytes = optionAt.keyBytes;
                // The key's encoded bytes are cached on the option the first time, so later
                // digests skip the encoding.
                if (keyBytes == null) {
                    keyBytes = optionAt.key.getBytes(DigestKey.CHARSET);
                    optionAt.keyBytes = keyBytes;
                }
                coder.update(keyBytes, value, messageDigest);
                i++;
            } else {
                return;
            }
        }
    }

    public final Object getOption(LoadOption option) {
        IndexedArrayMap optionMap = this.values;
        // containsKey is checked instead of testing get for null, so an option stored with a null
        // value returns null rather than its default.
        return optionMap.containsKey(option) ? optionMap.get(option) : option.defaultValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LoadOptions) {
            return this.values.equals(((LoadOptions) obj).values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + "}";
    }
}
