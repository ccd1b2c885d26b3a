/*
 * Output stream that drops every byte written to it, used by reports that write nowhere.
 */
package targeting2;

import java.io.OutputStream;

final class NullOutputStream extends OutputStream {

    @Override
    public final void write(int b) { /* no-op */ }
}
