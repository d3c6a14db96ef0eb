/*
 * A click handler that starts the given intent from the stored activity. The intent is fixed at
 * construction and reused on every click.
 */
package app.plugin.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Starts the settings app through its launch intent.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Intent intent;

    public SettingsClickListener(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(intent);
    }
}
