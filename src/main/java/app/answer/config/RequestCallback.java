/*
 * Reports request outcomes: onResponse also passes error detail, onError only the response.
 */
package app.answer.config;

public interface RequestCallback {
    void onResponse(Request<?> request, DigestUpdater response, ErrorDetail<?> error);

    void onError(Request<?> request, DigestUpdater response);
}
