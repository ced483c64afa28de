/*
 * Stores a regex source and its java.util.regex flags so they can be serialized; on
 * deserialization readResolve replaces the holder with a Kotlin Regex compiled from those two
 * values.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;
import java.util.regex.Pattern;
import kotlin.text.Regex;

public final class SerializedPattern implements Serializable {
  private static final long serialVersionUID = 0;
  public final String pattern;
  public final int flags;

  public SerializedPattern(String pattern, int flags) {
    this.pattern = pattern;
    this.flags = flags;
  }

  @SuppressWarnings("unused")
  private final Object readResolve() {
    return new Regex(Objects.requireNonNull(Pattern.compile(pattern, flags)));
  }
}
