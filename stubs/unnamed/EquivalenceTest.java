package unnamed;

/** Stand-in for a bundled library's item equivalence (two items stand for the same thing). */
public interface EquivalenceTest {
    boolean areSameItems(Object obj, Object obj2);
}
