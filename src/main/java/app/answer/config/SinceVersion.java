/*
 * Runtime retention lets reflection read the version, and only type declarations may carry it.
 */
package app.answer.config;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The version a type first appeared in.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SinceVersion {
    /**
     * Required, since it has no default.
     */
    String version();
}
