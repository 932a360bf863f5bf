package app.answer.config;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class ItemLoader {
    /**
     * Each call reads ItemsSource afresh and returns new LiveData holding what it found.
     */
    public LiveData<List<ItemsSource.ItemEntry>> loadItems() {
        // The LiveData gets its value once, here; later adds to ItemsSource never reach it.
        return new MutableLiveData<>(ItemsSource.getItems());
    }
}
