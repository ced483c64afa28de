/*
 * Creates instances through a reflectively obtained static method, passing the class and a stored
 * constructor id.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveUnsafeAllocator extends InstanceCreator {
    public final int constructorId;
    public final Method method;

    public ReflectiveUnsafeAllocator(int constructorId, Method method) {
        this.method = method;
        this.constructorId = constructorId;
    }

    @Override
    public final Object newInstance(Class cls) throws IllegalAccessException, InvocationTargetException {
        // A non-null result describes why the class cannot be instantiated. In that case the
        // problem is reported and null is returned instead of invoking the method.
        String problem = TypeUtil.checkInstantiable(cls);
        if (problem == null) {
            // The method is invoked statically with the null receiver and the arguments (cls,
            // constructorId).
            return this.method.invoke(null, new Object[]{cls, Integer.valueOf(this.constructorId)});
        }
        Logger3.report("UnsafeAllocator is used for non-instantiable type: ".concat(String.valueOf(problem)));
        return null;
    }
}
