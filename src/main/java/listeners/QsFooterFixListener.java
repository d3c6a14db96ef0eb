/*
 * Stores a checkbox's checked state under PREF_QS_FOOTER_FIX in the module preferences on every
 * change, with the stored activity as the context.
 */
package listeners;

import android.app.Activity;
import android.widget.CompoundButton;

import prefs.store.ModulePrefs;

public final class QsFooterFixListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;

    public QsFooterFixListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ModulePrefs.saveBoolean(activity, "PREF_QS_FOOTER_FIX", isChecked);
    }
}
