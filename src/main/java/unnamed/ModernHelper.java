package unnamed;

/** The platform helper used from API 28 on. */
public final class ModernHelper {
}
