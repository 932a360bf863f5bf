package app.answer.config;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valrera.android.xsbusi.module.WithdrawRecord;
import com.valrera.android.xsbusi.module.WithdrawRecordList;

import java.util.List;

/**
 * The withdraw records, as the WithdrawManager fetches them (newest first, statuses normalised);
 * a failed fetch gives null.
 */
public class WithdrawRepository {
    public LiveData<List<WithdrawRecord>> getRecords() {
        // Each call starts its own fetch and returns a new LiveData.
        final MutableLiveData<List<WithdrawRecord>> records = new MutableLiveData<>();
        ServiceLocator.get(WithdrawManager.class).fetchRecords(0, new RecordCallback() {
            @Override
            public void onWithdrawRecordResult(WithdrawRecordList list) {
                // setValue must run on the main thread, so this callback has to arrive there.
                records.setValue(list.data);
            }
        });
        return records;
    }
}
