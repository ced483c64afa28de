/*
 * Value key built from a package name and an internal flag, with the name passed to Checks.notNull
 * at construction. Equality depends on those two fields, since the other terms in equals compare
 * constants with themselves. hashCode combines the same two fields with a fixed package string, a
 * null and a fixed integer, so keys that are equal also hash alike. toString returns the package
 * name.
 */
package unnamed;

import java.util.Arrays;

public final class ServiceBindingKey {

    public final String packageName;
    public final boolean isInternal;

    public ServiceBindingKey(String packageName, boolean isInternal) {
        Checks.notNull(packageName);
        this.packageName = packageName;
        Checks.notNull("com.google.android.gms");
        this.isInternal = isInternal;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ServiceBindingKey) {
                ServiceBindingKey other = (ServiceBindingKey) obj;
                if (ToastUtils.equal(this.packageName, other.packageName) && ToastUtils.equal("com.google.android.gms", "com.google.android.gms") && ToastUtils.equal(null, null) && this.isInternal == other.isInternal) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        Object[] values = new Object[5];
        Integer flags = 4225;
        Boolean internal = this.isInternal;
        values[0] = this.packageName;
        values[1] = "com.google.android.gms";
        values[2] = null;
        values[3] = flags;
        values[4] = internal;
        return Arrays.hashCode(values);
    }

    @Override
    public final String toString() {
        String name = this.packageName;
        if (name == null) {
            Checks.notNull(null);
            throw null;
        }
        return name;
    }
}
