/*
 * Runs a data source through an ordered list of decode steps and returns the first non-null
 * result. If no step succeeds, it throws a LoadException that carries the LoadExceptions collected
 * along the way. load borrows a throwable list from the shared pool and hands it to
 * decodeResource, which gathers per-step failures. load then returns the list to the pool in a
 * finally block, whether decoding succeeded or threw.
 */
package app.answer.config;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DecodePath<Data, ResourceType, Transcode> {
    private final Class<Data> dataClass;
    private final String failureMessage;
    /**
     * Steps are tried in list order; the constructor stores the list as passed through
     * ListUtils.checkNotEmpty.
     */
    private final List<? extends LoadStep<Data, ResourceType, Transcode>> decodePaths;
    private final Pools.Pool<List<Throwable>> listPool;

    public DecodePath(Class<Data> dataClass, Class<ResourceType> resourceTypeClass,
                      Class<Transcode> transcodeClass,
                      List<LoadStep<Data, ResourceType, Transcode>> decodePaths,
                      Pools.Pool<List<Throwable>> listPool) {
        this.dataClass = dataClass;
        this.listPool = listPool;
        this.decodePaths = ListUtils.checkNotEmpty(decodePaths);

        // Built once here and reused by every failure; for example, classes named A, B and C give
        // "Failed LoadPath{A->B->C}".
        failureMessage = "Failed LoadPath{" + dataClass.getSimpleName() + "->"
                + resourceTypeClass.getSimpleName() + "->"
                + transcodeClass.getSimpleName() + "}";
    }


    public LoadResult<Transcode> load(DataSource<Data> dataSource, @NonNull LoadOptions options,
                                      int width,
                                      int height, LoadStep.LoadCallback<ResourceType> decodeCallback)
            throws LoadException {
        // The release in finally returns this list to the pool on the throwing path as well as on
        // success.
        List<Throwable> throwables = ListUtils.checkNotNull(listPool.acquire());
        try {
            return decodeResource(dataSource, options, width, height, decodeCallback, throwables);
        } finally {
            listPool.release(throwables);
        }
    }

    private LoadResult<Transcode> decodeResource(DataSource<Data> dataSource,
                                                 @NonNull LoadOptions options, int width, int height,
                                                 LoadStep.LoadCallback<ResourceType> decodeCallback,
                                                 List<Throwable> throwables) throws LoadException {
        LoadResult<Transcode> result = null;
        // A step that throws LoadException is recorded and the next step is tried, while other
        // exceptions from decode leave the loop at once. A step that returns null without throwing
        // is skipped and leaves no record.
        for (int i = 0, size = decodePaths.size(); i < size; i++) {
            LoadStep<Data, ResourceType, Transcode> path = decodePaths.get(i);
            try {
                result = path.decode(dataSource, width, height, options, decodeCallback);
            } catch (LoadException e) {
                throwables.add(e);
            }
            // Stops at the first non-null result, so later steps never run.
            if (result != null) {
                break;
            }
        }

        if (result == null) {
            // Copies the list because the original goes back to the pool in load's finally. For
            // example, with two steps that both throw, the exception holds two causes.
            throw new LoadException(failureMessage, new ArrayList<>(throwables));
        }

        return result;
    }

    public Class<Data> getDataClass() {
        return dataClass;
    }

    @Override
    public String toString() {
        return "LoadPath{" +
                "decodePaths=" + Arrays.toString(decodePaths.toArray()) +
                '}';
    }
}
