package unnamed;

public final class ButtonFactory {
}
