package targeting2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** How the log lines fill their "{}": the round-end stats, the wall-hit lines and the gun switch. */
public class MessageFormatterTest {

    @Test
    public void fillsEachPlaceholderInOrderWithDoublesInPlainNotation() {
        // Doubles keep at most three decimals, whatever the machine's locale, with no grouping; NaN stays NaN.
        assertEquals(" raw 40.909% = 9/22", MessageFormatter.formatMessage(" raw {}% = {}/{}", 900.0 / 22, 9.0, 22.0));
        assertEquals(" raw NaN% = 0/0", MessageFormatter.formatMessage(" raw {}% = {}/{}", 0.0 / 0, 0.0, 0.0));
        // 12345.5 prints with no grouping separator.
        assertEquals("Total HitWall: 2, 12345.5", MessageFormatter.formatMessage("Total HitWall: {}, {}", 2, 12345.5));
        // Time as a long, a name, and a placeholder at the very start and end; arguments left over are ignored.
        assertEquals("46 hits wall. vel=-8, damage=3", MessageFormatter.formatMessage("{} hits wall. vel={}, damage={}",
                46L, -8.0, 3.0, "extra"));
        assertEquals("Switched to AS Gun (8.256)",
                MessageFormatter.formatMessage("Switched to {} Gun ({})", GunType.ASGun, 8.25631));
        // An Object[] passed alone is the argument list; a null argument prints as null; arrays print whole.
        assertEquals("Flattener: On", MessageFormatter.formatMessage("Flattener: {}", new Object[] {"On"}));
        assertEquals("null [0.5, 2]", MessageFormatter.formatMessage("{} {}", null, new double[] {0.5, 2}));
    }

    @Test
    public void rejectsTooFewArgumentsAndAStrayBrace() {
        // One argument is too few for two placeholders; a lone '{' inside or at the end is a stray
        // brace.
        for (String format : new String[] {"{} and {}", "a { b", "ends with {"}) {
            try {
                MessageFormatter.formatMessage(format, "one");
                // fail throws an AssertionError, which the catch below does not swallow.
                fail(format);
            } catch (IllegalArgumentException expected) {
                // Thrown for each.
            }
        }
    }
}
