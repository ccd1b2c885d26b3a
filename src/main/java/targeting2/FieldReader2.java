/*
 * Stateless singleton FieldAccessor that reads a field reflectively; ImmutableMotionSnapshot's
 * toString passes it to ArrayUtil.fieldsToString.
 */
package targeting2;

import java.lang.reflect.Field;

final class FieldReader2 implements FieldAccessor {
    private static final FieldReader2 INSTANCE = new FieldReader2();

    private FieldReader2() {}

    /**
     * An inaccessible field makes Field.get throw IllegalAccessException.
     */
    @Override public final Object read(Field field, Object target) throws IllegalAccessException {
        return field.get(target);
    }

    public static FieldAccessor instance() { return INSTANCE; }
}
