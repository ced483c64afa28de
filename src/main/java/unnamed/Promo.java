/*
 * An immutable record of a promoted app's display name, package and web page. A null url makes
 * PromoLinks fall back to a store page built from pkg.
 */
package unnamed;

/** A promoted app shown in a native or banner place: its name, package and web page. */
public final class Promo {
    public final String name;
    public final String pkg;
    public final String url;

    public Promo(String name, String pkg, String url) {
        this.name = name;
        this.pkg = pkg;
        this.url = url;
    }
}
