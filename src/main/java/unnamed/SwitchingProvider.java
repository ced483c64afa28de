/*
 * Builds one of two component types on each get() call, chosen by the variant that the constructor
 * sets. Variant 0 yields an InputComponent and variant 1 an OutputComponent. Both read two values
 * straight from InstanceDependency fields and resolve two more through Dependency.get().
 */
package unnamed;

import java.util.Map;

public final class SwitchingProvider implements ComponentProvider {
    public final Dependency fourthProvider;
    public final InstanceDependency firstProvider;
    public final InstanceDependency thirdProvider;
    public final Dependency secondProvider;
    public final byte variant;

    public SwitchingProvider(InstanceDependency first, InstanceDependency third, InstanceDependency second, DependencyFactory fourth) {
        variant = 0;
        firstProvider = first;
        thirdProvider = third;
        secondProvider = second;
        fourthProvider = fourth;
    }

    /**
     * Here the third argument goes into secondProvider and the second into thirdProvider, so in
     * get() the factory is resolved and the instance supplies the Map.
     */
    public SwitchingProvider(InstanceDependency first, DependencyFactory third, InstanceDependency second, DependencyFactory fourth) {
        variant = 1;
        firstProvider = first;
        secondProvider = third;
        thirdProvider = second;
        fourthProvider = fourth;
    }

    @Override
    public final Object get() {
        byte v = variant;
        Dependency resolver = fourthProvider;
        InstanceDependency secondSupplier = thirdProvider;
        Dependency resolver2 = secondProvider;
        InstanceDependency firstSupplier = firstProvider;
        // Any variant other than 0 takes the output branch, and a new component is constructed on
        // every call.
        switch (v) {
            case 0: {
                BaseContext first = (BaseContext) firstSupplier.instance;
                Map second = (Map) secondSupplier.instance;
                InputSource third = (InputSource) resolver2.get();
                BackgroundTasks fourth = (BackgroundTasks) resolver.get();
                return new InputComponent(first, second, third, fourth);
            }
            default: {
                BaseContext first = (BaseContext) firstSupplier.instance;
                OutputSource second = (OutputSource) resolver2.get();
                Map third = (Map) secondSupplier.instance;
                BackgroundTasks fourth = (BackgroundTasks) resolver.get();
                return new OutputComponent(first, second, third, fourth);
            }
        }
    }
}
