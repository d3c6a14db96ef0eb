package hook.reflect;

import android.content.Context;

import common.plugin.util.ext.Extensions;
import de.robv.android.xposed.XposedHelpers;
import ru.welbelix.customiuizer125plugin.XposedMod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ReflectUtils {

    /**
     * The field's value, looked up through the class and its superclasses, or null where there is
     * no such field.
     */
    public static Object getFieldValue(Object obj, String name) {
        try {
            return XposedHelpers.getObjectField(obj, name);
        } catch (NoSuchFieldError e) {
            return null;
        }
    }

    /**
     * The non-null values of the named fields.
     */
    public static List<Object> getFieldValues(Object obj, String... names) {
        List<Object> values = new ArrayList<>();
        for (String name : names) {
            Object value = getFieldValue(obj, name);
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }

    /**
     * The value's text, or def when the key is missing. Bit 2 of the mask stands for def left at
     * its default, null.
     */
    public static String getValue(HashMap<String, Object> values, String key, String def, int mask) {
        if ((mask & 2) != 0) {
            def = null;
        }
        Object value = values.get(key);
        return value != null ? value.toString() : def;
    }

    /**
     * The settings app's preference as an int, as Extensions.getInt reads it.
     */
    public static int getInt(Context context, String key, int def) {
        return Extensions.getInt(XposedMod.Companion.getPrefs(), key, def);
    }
}
