package app.answer.config;

import android.content.Context;

/**
 * SdkFacade's store. init keeps the context; the config string is the one kept in the store's
 * preferences file (PrefsWriter can write it), and the store is enabled once it has a context.
 */
public class ConfigStore {
    static final String PREFS_NAME = "sdk_config";
    static final String KEY_CONFIG = "config";
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Empty until init has run or while no config is stored.
     */
    public String getConfig() {
        // Empty both before init and when nothing is stored; isEnabled tells the two apart.
        return context == null ? "" : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CONFIG, "");
    }

    public boolean isEnabled() {
        return context != null;
    }
}
