/*
 * Key parameters holding a type URL and an output prefix kind. Only NO_PREFIX counts as having no
 * output prefix, and toString prints the type URL with the kind's label.
 */
package unnamed;

public final class OutputPrefixKey extends KeyParameters {
    public final String typeUrl;
    public final PrefixKind outputPrefixType;

    public OutputPrefixKey(String str, PrefixKind prefixKind) {
        this.typeUrl = str;
        this.outputPrefixType = prefixKind;
    }

    @Override
    public final boolean hasOutputPrefix() {
        return this.outputPrefixType != PrefixKind.NO_PREFIX;
    }

    @Override
    public final String toString() {
        String str = this.outputPrefixType.label;
        return StringConcat.join("(typeUrl=", this.typeUrl, ", outputPrefixType=", str, ")");
    }
}
