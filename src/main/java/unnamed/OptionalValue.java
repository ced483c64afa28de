package unnamed;

/** A value that may be absent (AbsentValue) or present (PresentValue). */
public interface OptionalValue {
}
