/*
 * Runs one of two actions by kind: 0 builds an empty ClassLoader subclass with Object's loader as
 * parent; any other value opens the ICU config properties resource.
 */
package unnamed;

import java.security.PrivilegedAction;

public final class ResourceAction implements PrivilegedAction {
    public final int kind;

    public ResourceAction(int i) {
        this.kind = i;
    }

    @Override
    public final Object run() {
        switch (this.kind) {
            case 0:
                return new ClassLoader(Object.class.getClassLoader()) {};
            default:
                return CoroutineBuilders.class.getResourceAsStream("/com/ibm/icu/ICUConfig.properties");
        }
    }
}
