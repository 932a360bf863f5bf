package app.answer.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the JSON key of a field for ConfigDescriber. In a class with such fields, only they are
 * parsed.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonField {
    /**
     * Runtime retention is needed because ConfigDescriber can only read this by reflection.
     */
    String value();
}
