package unnamed;

/** Told when the animation scale changes. */
public interface Tracker {
    void setAnimationScale(float value);
}
