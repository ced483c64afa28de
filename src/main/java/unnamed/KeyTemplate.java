/*
 * Describes a key by its type URL and output prefix type; a key counts as prefixed unless its
 * prefix type is NONE, and toString shows both fields, using the prefix type's label.
 */
package unnamed;

public final class KeyTemplate extends KeyParameters {
    public final String typeUrl;
    public final OutputPrefixType outputPrefixType;

    public KeyTemplate(String str, OutputPrefixType outputPrefixType) {
        this.typeUrl = str;
        this.outputPrefixType = outputPrefixType;
    }

    @Override
    public final boolean hasPrefix() {
        return this.outputPrefixType != OutputPrefixType.NONE;
    }

    @Override
    public final String toString() {
        String str = this.outputPrefixType.label;
        return LabelUtils.join("(typeUrl=", this.typeUrl, ", outputPrefixType=", str, ")");
    }
}
