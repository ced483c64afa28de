/*
 * Holds the list it is given; the constructor does not copy it.
 */
package unnamed;

import java.util.List;

/** The five-letter words a word game draws its answer from. */
public final class WordBank {
    public final List<String> words;

    public WordBank(List<String> words) {
        this.words = words;
    }
}
