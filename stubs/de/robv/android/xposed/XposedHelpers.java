// Stand-in for the Xposed framework API, which no registry serves: just the members this project calls.
package de.robv.android.xposed;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class XposedHelpers {
    private static final Map<Object, Map<String, Object>> additionalFields = new WeakHashMap<>();

    private XposedHelpers() {
    }

    public static Class<?> findClassIfExists(String className, ClassLoader classLoader) {
        try {
            return Class.forName(className, false, classLoader);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /** The last element is the callback; the others are the method's exact parameter types. */
    public static XC_MethodHook.Unhook findAndHookMethod(String className, ClassLoader classLoader, String methodName,
                                                         Object... parameterTypesAndCallback) {
        int last = parameterTypesAndCallback.length - 1;
        Class<?>[] types = new Class<?>[last];
        for (int i = 0; i < last; i++) {
            // Unlike Xposed, which also accepts class-name strings as types, this stub casts each
            // entry to Class, so a String throws ClassCastException.
            types[i] = (Class<?>) parameterTypesAndCallback[i];
        }
        try {
            Method method = Class.forName(className, false, classLoader).getDeclaredMethod(methodName, types);
            return XposedBridge.hookMethod(method, (XC_MethodHook) parameterTypesAndCallback[last]);
        } catch (ClassNotFoundException e) {
            // Xposed throws its own XposedHelpers.ClassNotFoundError here, while this stub throws
            // NoClassDefFoundError.
            throw new NoClassDefFoundError(className);
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(className + '#' + methodName);
        }
    }

    public static Object callMethod(Object obj, String methodName, Object... args) {
        return call(findMethod(obj.getClass(), methodName, args), obj, args);
    }

    public static Object callStaticMethod(Class<?> clazz, String methodName, Object... args) {
        return call(findMethod(clazz, methodName, args), null, args);
    }

    public static Object newInstance(Class<?> clazz, Object... args) {
        for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
            if (matches(constructor.getParameterTypes(), args)) {
                return call(constructor, null, args);
            }
        }
        throw new NoSuchMethodError(clazz.getName() + "#<init>");
    }

    public static Object getObjectField(Object obj, String fieldName) {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalAccessError(e.getMessage());
            }
        }
        throw new NoSuchFieldError(fieldName);
    }

    public static Object setAdditionalInstanceField(Object obj, String key, Object value) {
        synchronized (additionalFields) {
            return additionalFields.computeIfAbsent(obj, o -> new HashMap<>()).put(key, value);
        }
    }

    public static Object getAdditionalInstanceField(Object obj, String key) {
        synchronized (additionalFields) {
            Map<String, Object> fields = additionalFields.get(obj);
            return fields == null ? null : fields.get(key);
        }
    }

    private static Method findMethod(Class<?> clazz, String methodName, Object[] args) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // This takes the first fitting method, subclass first, whereas Xposed's callMethod
                // picks the best match among all fitting candidates.
                if (!method.isBridge() && method.getName().equals(methodName) && matches(method.getParameterTypes(), args)) {
                    return method;
                }
            }
        }
        throw new NoSuchMethodError(clazz.getName() + '#' + methodName);
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            boolean fits = args[i] == null ? !types[i].isPrimitive()
                    : MethodType.methodType(types[i]).wrap().returnType().isInstance(args[i]);
            if (!fits) {
                return false;
            }
        }
        return true;
    }

    private static Object call(Executable executable, Object obj, Object[] args) {
        executable.setAccessible(true);
        try {
            return XposedBridge.invokeHooked(executable, obj, args);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new UndeclaredThrowableException(t);
        }
    }
}
