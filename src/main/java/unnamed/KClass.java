/*
 * Wraps a Java Class and derives Kotlin-style names, instance checks, equality and hashing from it
 * without full reflection. computeQualifiedName and computeSimpleName both return null for
 * anonymous classes, and both consult ClassReferenceCompanion name mappings before falling back to
 * the Java names. A static table, built once when the class loads, maps 23 function-interface
 * classes to their positions in a fixed list, and isInstanceOf checks it before the plain
 * isInstance test. equals and hashCode both go through ViewCompatHelper.getKotlinClass, so the two
 * stay consistent.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public final class KClass implements KClass2, ReflectionSupport {

    public static final ClassReferenceCompanion Companion = new ClassReferenceCompanion();

    public final Class<?> jClass;

    /**
     * Filled by the static block: each class in its list maps to its zero-based position, from 0
     * for DismissCallback to 22 for Function14.
     */
    public static final Map primitiveIndices;

    public KClass(Class<?> jClass) {
        // The getClass call makes a null jClass fail here with NullPointerException rather than
        // later.
        jClass.getClass();
        this.jClass = jClass;
    }

    @Override
    public final Class<?> getJavaClass() {
        return jClass;
    }

    /**
     * Returns null for anonymous and local classes. A primitive array gets the component's mapped
     * name plus "Array" when the mapper knows that component, so int[] becomes
     * mapQualifiedName("int") + "Array". Any other array gives "kotlin.Array". A plain class gets
     * its mapped name, or else its canonical name.
     */
    public final String computeQualifiedName() {
        Companion.getClass();
        Class jClass = this.jClass;
        if (!jClass.isAnonymousClass() && !jClass.isLocalClass()) {
            if (jClass.isArray()) {
                Class<?> componentType = jClass.getComponentType();
                String mapped;
                if (componentType.isPrimitive()) {
                    mapped = ClassReferenceCompanion.mapQualifiedName(componentType.getName());
                    return mapped != null ? mapped + "Array" : "kotlin.Array";
                } else {
                    return "kotlin.Array";
                }
            } else {
                String mapped = ClassReferenceCompanion.mapQualifiedName(jClass.getName());
                return mapped == null ? jClass.getCanonicalName() : mapped;
            }
        } else {
            return null;
        }
    }

    /**
     * Anonymous classes give null. Arrays and plain classes follow the same mapping as
     * computeQualifiedName, but with "Array" and getSimpleName in place of the qualified forms.
     */
    public final String computeSimpleName() {
        Companion.getClass();
        Class jClass = this.jClass;
        if (jClass.isAnonymousClass()) {
            return null;
        } else if (!jClass.isLocalClass()) {
            if (jClass.isArray()) {
                Class<?> componentType = jClass.getComponentType();
                String mapped;
                if (componentType.isPrimitive()) {
                    mapped = ClassReferenceCompanion.mapSimpleName(componentType.getName());
                    return mapped != null ? mapped + "Array" : "Array";
                } else {
                    return "Array";
                }
            } else {
                String mapped = ClassReferenceCompanion.mapSimpleName(jClass.getName());
                return mapped == null ? jClass.getSimpleName() : mapped;
            }
        } else {
            String simpleName = jClass.getSimpleName();
            // For a local class the enclosing method's or constructor's name plus "$" is passed to
            // removePrefix, with simpleName as the third argument.
            Method enclosingMethod = jClass.getEnclosingMethod();
            if (enclosingMethod != null) {
                String methodName = enclosingMethod.getName() + "$";
                return StringUtils.removePrefix(simpleName, methodName, simpleName);
            } else {
                Constructor enclosingConstructor = jClass.getEnclosingConstructor();
                if (enclosingConstructor != null) {
                    String constructorName = enclosingConstructor.getName() + "$";
                    return StringUtils.removePrefix(simpleName, constructorName, simpleName);
                } else {
                    // With no enclosing method or constructor, the name after the first '$' is
                    // kept, so "Outer$Inner" gives "Inner". A name without '$' is returned whole.
                    int indexOf$default = StringUtils.indexOfChar(simpleName, '$', 0, false, 6);
                    if (indexOf$default == -1) {
                        return simpleName;
                    }
                    return simpleName.substring(indexOf$default + 1, simpleName.length());
                }
            }
        }
    }

    /**
     * A class found in primitiveIndices is tested by FlowUtils.equalsInt with its table index. Any
     * other class is tested with isInstance, and a primitive class is first passed through
     * Reflection.unwrap and getKotlinClass.
     */
    public final boolean isInstanceOf(Object instance) {
        Companion.getClass();
        Class jClass = this.jClass;
        Number number = (Integer) primitiveIndices.get(jClass);
        boolean isInstance;
        if (number != null) {
            isInstance = FlowUtils.equalsInt(number.intValue(), instance);
        } else {
            Class kClass = jClass.isPrimitive() ? ViewCompatHelper.getKotlinClass(Reflection.unwrap(jClass)) : jClass;
            isInstance = kClass.isInstance(instance);
        }
        return isInstance;
    }

    @Override
    public final boolean equals(Object other) {
        // Any other type, null included, is unequal. Two KClass objects are equal when
        // getKotlinClass gives equal results for both, and hashCode uses that same value.
        return other instanceof KClass && ViewCompatHelper.getKotlinClass(this).equals(ViewCompatHelper.getKotlinClass((KClass2) other));
    }

    @Override
    public final int hashCode() {
        return ViewCompatHelper.getKotlinClass(this).hashCode();
    }

    @Override
    public final String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }

    static {
        // The order of this list fixes each class's index, so reordering it changes every value
        // isInstanceOf passes to equalsInt.
        Iterable iterable = CollectionThrowsKt.asList(new Class[]{DismissCallback.class, Function.class, SuspendFunction.class, SuspendFunction3.class, SuspendFunction4.class, SuspendFunction5.class, SuspendFunction6.class, SuspendFunction7.class, SuspendFunction8.class, SuspendFunction9.class, Function2.class, Function3.class, Function4.class, Function5.class, Function6.class, Function7.class, Function8.class, Function9.class, Function10.class, Function11.class, Function12.class, Function13.class, Function14.class});
        ArrayList list = new ArrayList<>(IterableUtil.sizeOrDefault(iterable, 10));
        int index = 0;
        for (Object element : iterable) {
            int nextIndex = index + 1;
            // The index is only negative after int overflow, and throwIndexOverflow is called
            // before the throw below is reached.
            if (index < 0) {
                CollectionThrowsKt.throwIndexOverflow();
                throw null;
            }
            list.add(new ResultPair((Class) element, index));
            index = nextIndex;
        }

        primitiveIndices = MapsUtil.toMap(list);
    }
}
