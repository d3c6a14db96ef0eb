/*
 * Builds, once in the static initializer, a shared map over the eight Java primitive classes with
 * each key mapped to itself; instance is a stateless singleton.
 */
package hook.base;

import androidx.collection.ArrayMap;

import java.util.Map;

public final class PrimitiveTypes {

    public static final PrimitiveTypes instance = new PrimitiveTypes();
    
    /**
     * The capacity of 8 matches the eight entries added below, so the map never has to grow.
     */
    public static final Map<Class<?>, Class<?>> primitiveTypes = new ArrayMap<>(8);

    static {
        primitiveTypes.put(Boolean.TYPE, Boolean.TYPE);
        primitiveTypes.put(Character.TYPE, Character.TYPE);
        primitiveTypes.put(Byte.TYPE, Byte.TYPE);
        primitiveTypes.put(Short.TYPE, Short.TYPE);
        primitiveTypes.put(Integer.TYPE, Integer.TYPE);
        primitiveTypes.put(Long.TYPE, Long.TYPE);
        primitiveTypes.put(Float.TYPE, Float.TYPE);
        primitiveTypes.put(Double.TYPE, Double.TYPE);
    }
}
