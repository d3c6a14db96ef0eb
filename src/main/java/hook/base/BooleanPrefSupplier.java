/*
 * Looks up a preference string by key in a shared map only when invoke runs, and turns it into a
 * Boolean. It returns null when no value is found.
 */
package hook.base;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import hook.reflect.ReflectUtils;

public final class BooleanPrefSupplier extends Lambda<Object> implements Function0<Object> {

    public final String key;
    public final HashMap<String, Object> values;

    public BooleanPrefSupplier(HashMap<String, Object> values, String key) {
        super(0);
        this.values = values;
        this.key = key;
    }

    @Override
    public Object invoke() {
		final String val = ReflectUtils.getValue(this.values, this.key, null, 2);
		if (val != null) {
			// parseBoolean gives true only for "true" in any letter case; any other text gives
			// false.
			return Boolean.parseBoolean(val);
		}
		return null;
    }
}
