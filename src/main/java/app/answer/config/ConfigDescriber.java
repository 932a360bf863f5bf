package app.answer.config;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.List;

/**
 * JSON of the beans (gson). A field annotated with JsonField goes under the key it names; a class
 * that names any field so has only those fields parsed.
 */
public final class ConfigDescriber {
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field field) {
                    JsonField name = field.getAnnotation(JsonField.class);
                    // An annotated field goes under its JSON name for both reading and writing;
                    // any other field keeps its Java name.
                    return name != null ? name.value() : field.getName();
                }
            })
            .addDeserializationExclusionStrategy(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes field) {
                    // Only reading is filtered: toJson still writes every field, annotated or not.
                    return field.getAnnotation(JsonField.class) == null && namesFields(field.getDeclaringClass());
                }

                @Override
                public boolean shouldSkipClass(Class<?> type) {
                    return false;
                }
            })
            .create();

    private ConfigDescriber() {
    }

    private static boolean namesFields(Class<?> type) {
        // Only the declaring class's own fields count, so annotations in a subclass do not filter
        // its superclass's fields.
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(JsonField.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The object's class and JSON, for logs.
     */
    public static String describe(Object value) {
        // The simple name and the JSON run together with no separator, e.g. Foo{"a":1}.
        return value == null ? "null" : value.getClass().getSimpleName() + toJson(value);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /**
     * Null for empty text; throws JsonSyntaxException for text that is not the type's JSON.
     */
    public static <T> T parse(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> List<T> parseList(String json, Class<T> type) {
        // The parameterized type keeps the element type, so the items come back as T, not as maps.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}
