package app.answer.config;

/**
 * The one setting that sends the URLs the code names to another server, keeping their paths: the
 * system property feichang.backend, e.g. "http://127.0.0.1:8080" for the backend stand-in
 * (stubs/standin). Absent, every URL keeps its host.
 */
public final class BackendHost {
    public static final String PROPERTY = "feichang.backend";

    private BackendHost() {
    }

    public static String resolve(String url) {
        String backend = System.getProperty(PROPERTY);
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        String path = pathStart < 0 ? "/" : url.substring(pathStart);
        // The property's trailing slashes are dropped so the path's own '/' is not doubled.
        return backend.replaceAll("/+$", "") + path;
    }
}
