/*
 * Keeps payload elements in the order they were added and returns them as an array.
 */
package app.answer.config;

import java.util.ArrayList;
import java.util.List;

public class VectorCollector implements Collector {
    private final List<Payload> elements = new ArrayList<>();

    @Override
    public void add(Payload element) {
        elements.add(element);
    }

    @Override
    public Payload[] toArray() {
        // With nothing added, the result is an empty array.
        return elements.toArray(new Payload[0]);
    }
}
