/*
 * Singleton FieldAccessor that reads a reflected field's value from a target via Field.get,
 * passing on IllegalAccessException when the field is not accessible.
 */
package targeting2;

import java.lang.reflect.Field;

final class FieldValueReader implements FieldAccessor {
	private static final FieldValueReader INSTANCE = new FieldValueReader();

	private FieldValueReader() {
	}

	@Override
	public final Object read(final Field field, final Object target)
			throws IllegalAccessException {
		return field.get(target);
	}

	public static FieldAccessor getInstance() {
		return INSTANCE;
	}
}
