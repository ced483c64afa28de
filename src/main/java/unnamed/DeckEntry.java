/*
 * A mutable pair that DeckPanel fills from JSON and writes back; the first line of its text labels
 * the deck's row.
 */
package unnamed;

/** One deck of the cards tool: its id and its text, a card per line. */
public final class DeckEntry {
    public long id;
    public String text;
}
