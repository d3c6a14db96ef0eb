package common.plugin.util.ext;

import java.util.HashMap;

import hook.base.BooleanPrefSupplier;
import hook.base.IntPrefSupplier;
import kotlin.jvm.functions.Function0;

public final class Extensions {

    /**
     * The function's result, or null when it throws.
     */
    public static Object invokeSafely(Function0<?> block) {
        try {
            return block.invoke();
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * The preference as a boolean, else def. Bit 2 of the mask stands for def left at its default,
     * false.
     */
    public static boolean getBoolean$default(HashMap<String, Object> values, String key, boolean def, int mask) {
        if ((mask & 2) != 0) {
            def = false;
        }
        Object value = invokeSafely(new BooleanPrefSupplier(values, key));
        return value != null ? (Boolean) value : def;
    }

    /**
     * The preference as an int, else def, also when its text is not a number.
     */
    public static int getInt(HashMap<String, Object> values, String key, int def) {
        Object value = invokeSafely(new IntPrefSupplier(values, key));
        return value != null ? (Integer) value : def;
    }
}
