/*
 * One shared instance, E, exists; the private constructor stops any other being made.
 */
package unnamed;

/** The Outcome with nothing in it: each withRoot of an Outcome ends here. */
public final class EmptyContext extends Outcome {
    public static final EmptyContext E = new EmptyContext();

    private EmptyContext() {
    }
}
