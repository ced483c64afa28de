/*
 * Stateless wrapper singleton. createPrimitive walks every keyset entry, gets a primitive for each
 * enabled one through the codec, and groups those primitives by the key's output prefix. A key
 * that is neither PrefixedKey nor AlternatePrefixedKey raises a GeneralSecurityException naming
 * its class and parameters. A prefix of any length but 0 or 5 bytes logs a warning and returns
 * null. It then gets the primary entry's primitive and returns a new WrappedPrimitive.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PrefixedKeysetBuilder implements KeysetPrimitiveWrapper {

    public static final PrefixedKeysetBuilder INSTANCE = new PrefixedKeysetBuilder();

    @Override
    public final Class getKeyClass() {
        return WrappedPrimitive.class;
    }

    @Override
    public final Class getPrimitiveClass() {
        return WrappedPrimitive.class;
    }

    @Override
    public final Object createPrimitive(
            KeysetView format,
            TaggedHelper codec
    ) throws GeneralSecurityException {
        KeysetEntry primaryEntry = format.getPrimary();
        HashMap<PrefixBytes, List> nodes = new HashMap();

        // Entries whose status is not ENABLED are skipped entirely: they add no primitive and are
        // not prefix-checked.
        for (int i = 0; i < ((List) format.entries).size(); ++i) {
            KeysetEntry entry = format.getEntry(i);
            if (entry.status == EntryStatus.ENABLED) {
                WrappedPrimitive primitive = (WrappedPrimitive) codec.getPrimitive(entry);
                KeyObject key = entry.key;

                PrefixBytes outputPrefix;
                if (key instanceof PrefixedKey) {
                    outputPrefix = ((PrefixedKey) key).getOutputPrefix();
                } else {
                    if (!(key instanceof AlternatePrefixedKey)) {
                        String name = key.getClass().getName();
                        String parameters = String.valueOf(key.getParameters());
                        // 59 is the combined length of the two fixed phrases in the message, so
                        // the builder is sized to hold the whole text.
                        int capacity = name.length() + 59 + parameters.length();
                        String message = StringHelper.appendAll(new StringBuilder(capacity),
                                "Cannot get output prefix for key of class ", name, " with parameters ", parameters);
                        throw new GeneralSecurityException(message);
                    }

                    outputPrefix = ((AlternatePrefixedKey) key).getOutputPrefix();
                }

                byte[] prefixData = outputPrefix.data;
                // One bad prefix aborts the whole call, not just that entry; for example, a 4-byte
                // prefix returns null even if every other entry is valid.
                if (prefixData.length != 0 && prefixData.length != 5) {
                    LogHelper.logWarning("PrefixMap only supports 0 and 5 byte prefixes");
                    return null;
                }

                // Entries sharing a prefix collect in one list in keyset order; putting back an
                // existing list leaves the map unchanged.
                List primitiveList = nodes.containsKey(outputPrefix)
                        ? (List) nodes.get(outputPrefix) : new ArrayList();
                nodes.put(outputPrefix, primitiveList);
                primitiveList.add(primitive);
            }
        }

        WrappedPrimitive primaryPrimitive = (WrappedPrimitive) codec.getPrimitive(primaryEntry);
        Object registryState = PrimitiveRegistry.sharedState;
        return new WrappedPrimitive();
    }

}
