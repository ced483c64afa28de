/*
 * Builds a plugin module from an app context and utilities; implementations may throw six
 * reflection exceptions.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

public interface PluginLoader {

    PluginModule createModule(Context appContext, PluginUtils iUtils) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException;
}
