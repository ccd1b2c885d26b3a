package targeting2;

import java.lang.reflect.Field;

/**
 * Reads one field of an object, for reflective toString output.
 */
public interface FieldAccessor {
    /**
     * Throws IllegalAccessException when reflection may not read the field.
     */
    Object read(Field field, Object target) throws IllegalAccessException;
}
