/*
 * A stateless singleton that reads a reflected field's value from an object; GameParams.toString
 * uses it to render its fields.
 */
package targeting2;

import java.lang.reflect.Field;

final class FieldReader implements FieldAccessor {

  private static final FieldReader INSTANCE = new FieldReader();

  private FieldReader() {
  }

  @Override
  public final Object read(Field field, Object target) throws IllegalAccessException {
    return field.get(target);
  }

  public static FieldAccessor getInstance() {
    return INSTANCE;
  }

}
