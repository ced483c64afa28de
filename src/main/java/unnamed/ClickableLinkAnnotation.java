/*
 * Immutable link annotation holding a tag string and an optional style, with value-based equality,
 * hashing and a string form.
 */
package unnamed;

public final class ClickableLinkAnnotation extends TextLinkAnnotation {
    public final String tag;
    public final LinkStyleSpec linkStyle;

    public ClickableLinkAnnotation(String url, LinkStyleSpec styleApplier) {
        this.tag = url;
        this.linkStyle = styleApplier;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClickableLinkAnnotation)) {
            return false;
        }

        ClickableLinkAnnotation linkBlob = (ClickableLinkAnnotation) other;
        // tag is dereferenced here and in hashCode, so it must not be null, while hashCode treats
        // a null linkStyle as 0.
        if (!this.tag.equals(linkBlob.tag)) {
            return false;
        }
        if (!ToastUtils.objectsEqual(this.linkStyle, linkBlob.linkStyle)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Computes (tag hash * 31 + style hash) * 31, with a null style contributing 0.
        int totalHash = this.tag.hashCode() * 31;
        LinkStyleSpec renderer = this.linkStyle;
        totalHash += renderer != null ? renderer.hashCode() : 0;
        totalHash *= 31;

        return totalHash;
    }

    @Override
    public final String toString() {
        // Only the tag appears in the text; the style is left out.
        return HashHelper.concat("LinkAnnotation.Clickable(tag=", this.tag, ")");
    }
}
