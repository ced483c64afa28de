package unnamed;

/** Exception thrown when a string contains an unpaired surrogate. */
public final class UnpairedSurrogateException extends IllegalArgumentException {
  /**
   * index is the position of the unpaired surrogate and length is the string's length.
   */
  public UnpairedSurrogateException(int index, int length) {
    super(
        EffectType.formatIndexes(
            index, length, "Unpaired surrogate at index ", " of "));
  }
}
