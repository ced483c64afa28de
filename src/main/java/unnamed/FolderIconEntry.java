/*
 * Value object for one choice in the folder icon picker; every field except tag is fixed at
 * construction.
 */
package unnamed;

/**
 * One picture of the folder icon picker: its drawable resource, tint (0: none), its position in
 * the folder_imgs arrays and its name there; tag is left for the picker.
 */
public final class FolderIconEntry {
    public final int iconRes;
    public final int tint;
    public final int position;
    public final String name;
    public Object tag;

    public FolderIconEntry(int iconRes, int tint, int position, String name, Object tag) {
        this.iconRes = iconRes;
        this.tint = tint;
        this.position = position;
        this.name = name;
        this.tag = tag;
    }
}
