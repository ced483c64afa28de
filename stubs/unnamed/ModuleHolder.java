package unnamed;

/** Stand-in for a dependency-injection provider of Play services that holds its module. */
public final class ModuleHolder {
    public final Object module;

    public ModuleHolder(Object module) {
        this.module = module;
    }
}
