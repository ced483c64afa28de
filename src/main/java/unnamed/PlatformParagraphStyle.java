/*
 * Immutable pair of paragraph options, includeFontPadding and emojiSupportMatch, with value
 * equality, hashing and a readable string. DEFAULT holds the same values as the no-argument
 * constructor.
 */
package unnamed;

public final class PlatformParagraphStyle {
    public static final PlatformParagraphStyle DEFAULT = new PlatformParagraphStyle(0, false);

    public final boolean includeFontPadding;
    public final int emojiSupportMatch;

    /**
     * The parameter order puts emojiSupportMatch first, the reverse of the field declaration
     * order.
     */
    public PlatformParagraphStyle(int emojiSupportMatch, boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
        this.emojiSupportMatch = emojiSupportMatch;
    }

    public PlatformParagraphStyle() {
        this.includeFontPadding = false;
        this.emojiSupportMatch = 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlatformParagraphStyle)) {
            return false;
        }
        PlatformParagraphStyle paraStyle = (PlatformParagraphStyle) other;

        if (this.includeFontPadding != paraStyle.includeFontPadding) {
            return false;
        }
        return this.emojiSupportMatch == paraStyle.emojiSupportMatch;
    }

    @Override
    public final int hashCode() {
        int initialHash = Boolean.hashCode(this.includeFontPadding);
        // For example, false and 0 give Boolean.hashCode(false) = 1237, times 31, plus 0, which is
        // 38347.
        return Integer.hashCode(this.emojiSupportMatch) + (initialHash * 31);
    }

    @Override
    public final String toString() {
        // The int is shown through EmojiMatchNames.describe rather than as a raw number.
        String emojiDesc = EmojiMatchNames.describe(this.emojiSupportMatch);
        StringBuilder builder = new StringBuilder("PlatformParagraphStyle(includeFontPadding=");
        builder.append(this.includeFontPadding);
        builder.append(", emojiSupportMatch=");
        builder.append(emojiDesc);
        builder.append(")");
        return builder.toString();
    }
}
