/*
 * Checks that ItemsViewModel reloads its items from the shared ItemsSource each time its trigger
 * is set, so an item added between two triggers shows up in the second result.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemsViewModelTest {
    @Test
    public void eachTriggerLoadsTheItemsAgain() {
        ItemsViewModel model = new ItemsViewModel();
        List<Integer> sizes = new ArrayList<>();
        model.items.observeForever(items -> sizes.add(items.size()));
        int before = ItemsSource.getItems().size();
        model.trigger.setValue(null);
        ItemsSource.add(new ItemsSource.ItemEntry());
        model.trigger.setValue(null);
        // The sizes are measured against the count at the start, because ItemsSource is shared and
        // may already hold items.
        assertEquals(List.of(before, before + 1), sizes);
    }
}
