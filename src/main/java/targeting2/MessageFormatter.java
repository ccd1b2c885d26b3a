/*
 * Replaces each "{}" in a format with the next argument and rejects any other use of '{'. Boxed
 * doubles and float and double arrays go through one shared root-locale number format without
 * grouping. Other primitive arrays and object arrays use Arrays.toString, and any other value uses
 * its toString.
 */
package targeting2;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.StringJoiner;

public final class MessageFormatter {

    private static final NumberFormat numberFormat;

    static {
        numberFormat = NumberFormat.getInstance(Locale.ROOT);
        // Without grouping, 12345.5 prints as "12345.5", not "12,345.5"; the default instance also
        // keeps at most three fraction digits, so 0.12345 prints as "0.123".
        numberFormat.setGroupingUsed(false);
    }

    public static String formatMessage(CharSequence messageFormat, Object... arguments) {
        final StringBuilder messageBuilder = new StringBuilder();
        // The loop stops before the last character so that charAt(i + 1) stays in range; an empty
        // format gives -1 and skips the loop.
        final int lastIndex = messageFormat.length() - 1;
        int i = 0, j = 0, argIndex = 0;
        while (i < lastIndex) {
            if (messageFormat.charAt(i) == '{') {
                if (messageFormat.charAt(i + 1) == '}') {
                    // j marks the start of the literal text not yet copied.
                    messageBuilder.append(messageFormat, j, i);
                    // Too few arguments throw an exception; arguments left over after the last
                    // placeholder are ignored.
                    if (argIndex < arguments.length) {
                        messageBuilder.append(anyAsString(arguments[argIndex++]));
                        j = i += 2;
                    } else throw new IllegalArgumentException("Insufficient arguments");
                } else {
                    throw new IllegalArgumentException("Invalid format"); // not "{" followed by "}"
                }
            } else {
                i++;
            }
        }
        // Any character left over is checked here, and a final lone '{' is rejected. Example:
        // "a{}" ends with i = 3 and nothing left to copy, while "a{}b" ends with i = 3 and copies
        // "b".
        if (i < messageFormat.length()) {
            if (messageFormat.charAt(i) == '{') throw new IllegalArgumentException("Invalid format");
            messageBuilder.append(messageFormat, j, messageFormat.length());
        }
        return messageBuilder.toString();
    }

    private static String anyAsString(Object object) {
        // Only a boxed Double uses the number format; Float and the other boxed numbers fall
        // through to toString.
        return object == null ? "null" :
                object instanceof Double ? numberFormat.format(((Double) object).doubleValue()) :
                object instanceof boolean[] ? Arrays.toString((boolean[]) object) :
                object instanceof byte[] ? Arrays.toString((byte[]) object) :
                object instanceof char[] ? Arrays.toString((char[]) object) :
                object instanceof short[] ? Arrays.toString((short[]) object) :
                object instanceof int[] ? Arrays.toString((int[]) object) :
                object instanceof long[] ? Arrays.toString((long[]) object) :
                object instanceof float[] ? formatFloats((float[]) object) :
                object instanceof double[] ? formatDoubles((double[]) object) :
                object instanceof Object[] ? Arrays.toString((Object[]) object) :
                Objects.toString(object);
    }

    private static String formatFloats(final float[] array) {
        final StringJoiner joiner = new StringJoiner(", ", "[", "]");
        for (float f : array) {
            joiner.add(numberFormat.format(f));
        }
        return joiner.toString();
    }

    private static String formatDoubles(final double[] array) {
        final StringJoiner joiner = new StringJoiner(", ", "[", "]");
        for (double d : array) {
            joiner.add(numberFormat.format(d));
        }
        return joiner.toString();
    }
}
