/*
 * Exposes withdraw records as LiveData that reloads from the repository each time refreshTrigger
 * gets a value; switchMap moves to the repository's new LiveData and stops following the previous
 * one.
 */
package app.answer.config;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.valrera.android.xsbusi.module.WithdrawRecord;

import java.util.List;

public class WithdrawViewModel extends ViewModel {

    /**
     * Any set or post, null included, starts a reload; records emits nothing until this is first
     * set.
     */
    public MutableLiveData<Void> refreshTrigger = new MutableLiveData<>();

    private WithdrawRepository repository =  new WithdrawRepository();

    public LiveData<List<WithdrawRecord>> records =
            Transformations.switchMap(refreshTrigger, v -> loadRecords(v));

    private LiveData loadRecords(Void v) {
        return repository.getRecords();
    }

}
