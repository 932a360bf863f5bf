/*
 * Holds the build's fixed settings as compile-time constants: debug and logging off, a release
 * build type with an empty flavor, a version code and name, and a security module name that the
 * deprecated legacy field repeats.
 */
package app.answer.config;

public final class AppBuildInfo {

    /**
     * 是否开启 Debug
     */
    public static final boolean DEBUG = false;

    public static final boolean LOG_ENABLED = false;

    public static final String SECURITY_MODULE = "net.security.device";

    public static final int VERSION_CODE = 10025;
    public static final String VERSION_NAME = "1.0.2.5";

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 变种名
     */
    public static final String FLAVOR = "";

    /**
     * Not recommended, recommended {@link #SECURITY_MODULE}
     * @see #SECURITY_MODULE
     */
    @Deprecated
    public static final String SECURITY_MODULE_LEGACY = "net.security.device";
}
