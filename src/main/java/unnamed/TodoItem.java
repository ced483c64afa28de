package unnamed;

public final class TodoItem {
}
