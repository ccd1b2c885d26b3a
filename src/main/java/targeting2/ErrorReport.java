/*
 * Writes one timestamped error entry, headed by tags, round and time, to a stream and then closes
 * it. The package-private no-argument form writes to a discarding stream, with round and time -1
 * and no tags.
 */
package targeting2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Set;

public final class ErrorReport {

    private final OutputStream stream;
    private final int round;
    private final long time;
    private final Set<String> tags;

    ErrorReport() {
        this.stream = new NullOutputStream();
        this.round = -1;
        this.time = -1L;
        this.tags = Collections.emptySet();
    }

    ErrorReport(OutputStream stream, int round, long time,
        Set<String> tags) {
        this.stream = stream;
        this.round = round;
        this.time = time;
        this.tags = tags;
    }

    /**
     * Single use: the stream is closed after the entry. Failures while writing, flushing or
     * closing are printed to standard output and not thrown; only the given exception is rethrown,
     * and only when propagate is true.
     */
    public final void record(final RuntimeException exception,
        final boolean propagate) {
        final PrintStream ps = createHeader();
        try {
            exception.printStackTrace(ps);
        } catch (Throwable thr) {
            thr.printStackTrace(System.out);
        }
        try {
            stream.flush();
        } catch (IOException ioe) {
            ioe.printStackTrace(System.out);
        }
        try {
            stream.close();
        } catch (IOException ioe) {
            ioe.printStackTrace(System.out);
        }
        if (propagate) {
            throw exception;
        }
    }

    private PrintStream createHeader() {
        // This PrintStream is never closed itself; record ends the output by closing the
        // underlying stream.
        final PrintStream ps = new PrintStream(stream);
        ps.print(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
            .format(Calendar.getInstance().getTime()));
        // Example: tags {a, b} in round 2 at tick 150 give the header " - [a, b] - 2 150" after
        // the timestamp.
        ps.printf(" - %s - %d %d\n", tags, round, time);
        return ps;
    }
}
