/*
 * Checks that the reject-all filter refuses a source, and that a filter made by the reject-all
 * factory does too, even when given null arguments.
 */
package app.answer.config;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class FiltersTest {

    @Test
    public void rejectAllFilterAndFactoryRefuseEverySource() {
        Filter<String> filter = Filters.getRejectAllFilter();
        assertFalse(filter.test("source", null));
        FilterFactory<String> factory = Filters.getRejectAllFactory();
        assertFalse(factory.create(null, true).test(new Object(), null));
    }
}
