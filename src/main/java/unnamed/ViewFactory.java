package unnamed;

public final class ViewFactory {
}
