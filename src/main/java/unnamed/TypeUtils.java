/*
 * Reduces any reflective Type to a Class by recursing until a plain Class is reached; unknown Type
 * kinds throw IllegalArgumentException.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

public class TypeUtils {

    /** The class behind a type: List for List&lt;String&gt;, the bound for a wildcard or variable. */
    public static Class<?> getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return getRawClass(((ParameterizedType) type).getRawType());
        }
        // A generic array maps to an array of its component's raw class: List<String>[] becomes
        // List[], and T[] with T bounded by Number becomes Number[].
        if (type instanceof GenericArrayType) {
            Class<?> component = getRawClass(((GenericArrayType) type).getGenericComponentType());
            return java.lang.reflect.Array.newInstance(component, 0).getClass();
        }
        // Only the first upper bound is used; ? super String has Object as its upper bound, so it
        // gives Object.
        if (type instanceof WildcardType) {
            return getRawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return getRawClass(((TypeVariable<?>) type).getBounds()[0]);
        }
        throw new IllegalArgumentException("Unsupported type: " + type);
    }
}
