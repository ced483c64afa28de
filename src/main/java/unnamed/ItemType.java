/*
 * Holds just the kind number; nothing here checks its range.
 */
package unnamed;

/** A menu item kind, by number (18: MenuHelper's default). */
public final class ItemType {
    public final byte kind;

    public ItemType(byte kind) {
        this.kind = kind;
    }
}
