/*
 * Exposes an item list that reloads each time trigger is set. switchMap asks ItemLoader.loadItems
 * for a fresh LiveData on every trigger value and stops observing the previous one.
 */
package app.answer.config;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class ItemsViewModel extends ViewModel {
    public MutableLiveData<Void> trigger = new MutableLiveData<>();

    private ItemLoader loader = new ItemLoader();

    public LiveData<List<ItemsSource.ItemEntry>> items= Transformations.switchMap(trigger, this::loadItems);

    private LiveData loadItems(Void aVoid) {
        return loader.loadItems();
    }
}
