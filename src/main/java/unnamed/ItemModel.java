package unnamed;

/** A model an ItemBinder shows. */
public interface ItemModel {
}
