package unnamed;

/** A factory FactoryProvider makes. */
public abstract class ProductFactory {
}
