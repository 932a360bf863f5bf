package app.answer.config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process-wide items ItemLoader reads; an entry added here shows in every later load.
 */
public final class ItemsSource {
    /**
     * Copy-on-write, so adds from any thread can run while getItems copies, and a copy never sees
     * a half-done add.
     */
    private static final List<ItemEntry> entries = new CopyOnWriteArrayList<>();

    private ItemsSource() {
    }

    public static void add(ItemEntry entry) {
        entries.add(entry);
    }

    /**
     * A copy, so a list already handed out does not change after later adds.
     */
    public static List<ItemEntry> getItems() {
        return new ArrayList<>(entries);
    }

    public static class ItemEntry {
    }
}
