/*
 * Feeds DecodePath a list of steps that log their names and then either throw, return null or
 * return a result. The tests check four things: steps run in order and stop at the first non-null
 * result; a step's LoadException is collected and the search goes on; the borrowed throwable list
 * goes back to the pool; a path with no steps is refused with IllegalArgumentException.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import androidx.core.util.Pools;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DecodePathTest {
    private final List<String> tried = new ArrayList<>();

    private LoadStep<String, String, String> step(String name, LoadResult<String> result) {
        return (source, width, height, options, callback) -> {
            tried.add(name);
            // A step throws only when it has no result and its name starts with "throw"; any other
            // step returns its result, which may be null.
            if (result == null && name.startsWith("throw")) {
                throw new LoadException(name, Collections.emptyList());
            }
            return result;
        };
    }

    private static Pools.Pool<List<Throwable>> pool() {
        Pools.Pool<List<Throwable>> pool = new Pools.SimplePool<>(1);
        // The pool holds exactly one list, so acquire afterwards returns non-null only if the path
        // released the list it took.
        pool.release(new ArrayList<>());
        return pool;
    }

    private LoadResult<String> load(List<LoadStep<String, String, String>> steps,
                                    Pools.Pool<List<Throwable>> pool) throws LoadException {
        return new DecodePath<>(String.class, String.class, String.class, steps, pool)
                .load(null, new LoadOptions(), 1, 1, null);
    }

    @Test
    public void stepsAreTriedInOrderUntilOneGivesAResult() throws LoadException {
        LoadResult<String> found = () -> "found";
        Pools.Pool<List<Throwable>> pool = pool();
        assertSame(found, load(Arrays.asList(step("throw", null), step("null", null),
                step("found", found), step("late", () -> "late")), pool));
        assertEquals(Arrays.asList("throw", "null", "found"), tried);
        assertNotNull(pool.acquire());
    }

    @Test
    public void whenNoStepSucceedsTheErrorCarriesEveryCause() {
        LoadException e = assertThrows(LoadException.class, () -> load(
                Arrays.asList(step("throw1", null), step("null", null), step("throw2", null)),
                pool()));
        assertEquals("Failed LoadPath{String->String->String}", e.getMessage());
        // There are two causes, not three, because a step that returns null adds no cause.
        assertEquals(2, e.getCauses().size());
        assertEquals("throw1", e.getCauses().get(0).getMessage());
        assertEquals("throw2", e.getCauses().get(1).getMessage());

        assertThrows(IllegalArgumentException.class,
                () -> load(Collections.emptyList(), pool()));
    }
}
