package prefs.store;

/**
 * The type of the single preferences holder that ModulePrefs.getInstance hands out.
 */
public interface PrefsProvider {
}
