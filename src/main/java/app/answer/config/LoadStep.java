package app.answer.config;

import androidx.annotation.NonNull;

/**
 * One way of decoding data into a resource and transcoding it. Fails by throwing
 * {@link LoadException} or by returning null.
 */
public interface LoadStep<Data, ResourceType, Transcode> {
    /**
     * Callers must handle both kinds of failure: a thrown LoadException and a null result.
     */
    LoadResult<Transcode> decode(DataSource<Data> dataSource, int width, int height,
                                 @NonNull LoadOptions options, LoadCallback<ResourceType> callback)
            throws LoadException;

    /** Told about the resource a step decodes. */
    interface LoadCallback<ResourceType> {
    }
}
