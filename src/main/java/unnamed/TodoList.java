package unnamed;

public final class TodoList {
}
