/*
 * Stateless singleton FieldAccessor whose read returns Field.get on the target, so access checks
 * and IllegalAccessException come directly from Java reflection.
 */
package targeting2;

import java.lang.reflect.Field;

final class FieldValueReader2 implements FieldAccessor {
    private static final FieldValueReader2 instance = new FieldValueReader2();

    private FieldValueReader2() {
    }

    @Override
    public final Object read(Field field, Object target) throws IllegalAccessException {
        return field.get(target);
    }

    public static FieldAccessor getInstance() {
        return instance;
    }
}
