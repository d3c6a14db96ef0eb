/*
 * Saves a checkbox's checked state under PREF_CLOCK_TEXT_SIZE in the module preferences whenever
 * it changes, with the stored activity as the context.
 */
package app.plugin.core;

import android.app.Activity;
import android.widget.CompoundButton;

import prefs.store.ModulePrefs;

public final class ClockFontIncreaseListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;

    public ClockFontIncreaseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ModulePrefs.saveBoolean(activity, "PREF_CLOCK_TEXT_SIZE", isChecked);
    }
}
