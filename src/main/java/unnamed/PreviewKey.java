/*
 * Immutable composite key for one widget preview, built from identity, version, pixel size, grant
 * generation, an optional patch and an appearance. Two keys are equal when all seven fields match:
 * widgetId and patch through Strings.equal, and appearance by reference. hashCode folds the same
 * fields in the same order with multiplier 31.
 */
package unnamed;

public final class PreviewKey {
    public final String widgetId;
    public final int version;
    public final short widthPx;
    public final int heightPx;
    public final int grantGeneration;
    public final AppPatch patch;
    public final Appearance appearance;

    public PreviewKey(String widgetId, int version, int widthPx, int heightPx,
               int grantGeneration, AppPatch patch, Appearance appearance) {
        this.widgetId = widgetId;
        this.version = version;
        // The width is narrowed to short, so only its low 16 bits are kept and compared; e.g.
        // 65636 is stored as 100.
        this.widthPx = (short) widthPx;
        this.heightPx = heightPx;
        this.grantGeneration = grantGeneration;
        this.patch = patch;
        this.appearance = appearance;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o
                || (o instanceof PreviewKey
                && Strings.equal(widgetId, ((PreviewKey) o).widgetId)
                && version == ((PreviewKey) o).version
                && widthPx == ((PreviewKey) o).widthPx
                && heightPx == ((PreviewKey) o).heightPx
                && grantGeneration == ((PreviewKey) o).grantGeneration
                && Strings.equal(patch, ((PreviewKey) o).patch)
                && appearance == ((PreviewKey) o).appearance);
    }

    @Override
    public final int hashCode() {
        int result = widgetId.hashCode() * 31;
        result = HashUtil.mix(version, result, 31);
        result = HashUtil.mix(widthPx, result, 31);
        result = HashUtil.mix(heightPx, result, 31);
        result = HashUtil.mix(grantGeneration, result, 31);
        // A null patch contributes 0 to the hash.
        result = (result + (patch == null ? 0 : patch.hashCode())) * 31;
        return appearance.hashCode() + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("PreviewKey(widgetId=");
        builder.append(widgetId);
        builder.append(", version=");
        builder.append(version);
        builder.append(", widthPx=");
        StringUtil.appendPair(widthPx, heightPx, ", heightPx=", ", grantGeneration=", builder);
        return builder.append(grantGeneration).append(", patch=").append(patch)
                .append(", appearance=").append(appearance).append(")").toString();
    }
}
