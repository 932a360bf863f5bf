package app.answer.config;

import com.valrera.android.xsbusi.module.WithdrawRecordList;

/**
 * Answered with the withdraw records, or on failure with a list that carries only code and msg.
 */
public interface RecordCallback {
    /**
     * Check code before reading records: a failed fetch sets only code and msg.
     */
    void onWithdrawRecordResult(WithdrawRecordList records);
}
