package unnamed;

/** Stand-in for the data transport event store's Function: work on its open database. */
public interface DatabaseFunction {
    Object apply(Object database);
}
