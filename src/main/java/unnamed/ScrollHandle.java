/*
 * Has one method: scrollBy consumes part of a distance and returns the part it used.
 */
package unnamed;

/** What a fling scrolls: takes a distance, answers how much of it was used. */
public interface ScrollHandle {
    float scrollBy(float delta);
}
