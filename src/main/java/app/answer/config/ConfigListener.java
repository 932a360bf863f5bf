package app.answer.config;

import com.valrera.android.xsbusi.module.WithdrawConfigBean;

/**
 * Answered with the withdraw config once it is loaded, or null when the load failed.
 */
public interface ConfigListener {
    /**
     * The argument may be null, so read its fields only after a null check.
     */
    void onConfigResult(WithdrawConfigBean config);
}
