/*
 * A single method that receives an Outcome and returns nothing.
 */
package unnamed;

/** Takes an Outcome (a value or a failure). */
public interface ResultSetter {
    void set(Outcome outcome);
}
