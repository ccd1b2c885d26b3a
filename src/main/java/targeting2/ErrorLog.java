/*
 * Opens per-robot error reports in the robot's data directory, and makes room first when the data
 * quota is low. Until peer is assigned, each call returns a report that discards its output. On
 * the first successful pass, random data files are deleted until the freed bytes plus the
 * available quota reach 25000, and the object remembers whether that was needed. Every failure,
 * whether from quota or I/O, ends in a discarding report rather than an exception.
 */
package targeting2;

import java.io.File;
import java.util.LinkedHashSet;

import robocode.RobocodeFileOutputStream;
import robocode.robotinterfaces.peer.IAdvancedRobotPeer;

public final class ErrorLog {

    /**
     * Set once a call gets past the cleanup stage, so later calls skip it; a failed cleanup
     * returns before this is set, so the next call tries again.
     */
    private boolean quotaChecked = false;
    /**
     * True only after a cleanup reached 25000, which lowers the quota needed to open a report from
     * 12500 to 2500.
     */
    private boolean quotaCleared = false;

    public IAdvancedRobotPeer peer;
    public final LinkedHashSet<String> tags = new LinkedHashSet<>();

    ErrorLog() { /* package-private no-op */ }

    /*
     * Create an error report appending to a ".error" file in the data
     * directory, named after the robot; random data files are deleted
     * first if the quota is low. On failure the report discards its output.
     */
    public final ErrorReport openErrorLog() {
        if (peer == null) {
            System.out.println("Not inited");
            return new ErrorReport();
        }
        try {
            long quotaAvailable = peer.getDataQuotaAvailable();

            if (!quotaChecked) {
                final File dataDir = peer.getDataDirectory();
                if (quotaAvailable < 25000L) {
                    // available quota plus the bytes freed so far
                    long quotaAfterCleanup = quotaAvailable;
                    do {
                        final File[] files = dataDir.listFiles();
                        if (files == null || files.length <= 0) {
                            break;
                        }
                        // Math.random() is below 1, so the scaled index already lies in range; the
                        // min also caps it at the last file.
                        final File targetFile = files[Math.min((int) (Math.random() * files.length), files.length - 1)];
                        if (targetFile == null) {
                            break;
                        }
                        final long fileLength = targetFile.length();
                        // The length is read before deleting, because the file's length can no
                        // longer be read once it is gone.
                        if (targetFile.delete()) {
                            quotaAfterCleanup += fileLength;
                        } else {
                            // A file that cannot be deleted stops the cleanup, which then reports
                            // failure unless enough bytes were already freed.
                            break;
                        }
                    } while (quotaAfterCleanup < 25000L);

                    if (quotaAfterCleanup >= 25000L) {
                        quotaCleared = true;
                        System.out.println("QUOTA CLEARED");
                    } else {
                        System.out.println("unable to ensure quota");
                        return new ErrorReport();
                    }
                }
            }

            quotaChecked = true;

            // Example: with 3000 bytes available, a report opens only if this object cleared quota
            // earlier; without a cleanup, at least 12500 bytes are needed.
            if (quotaCleared && quotaAvailable >= 2500L
                || !quotaCleared && quotaAvailable >= 12500L) {

                final IAdvancedRobotPeer robotPeer = peer;
                final String[] nameEntries = robotPeer.getName().split("\\s");
                // Only a name that splits into exactly two parts on single whitespace uses its
                // second part; non-word characters then become underscores, so "a b.c" gives the
                // file "b_c.error".
                final String mainName = nameEntries.length == 2 ? nameEntries[1] : "unknown";

                final File dataFile = robotPeer.
                        getDataFile(mainName.replaceAll("\\W", "_") + ".error");

                // Append mode, so successive reports add to the same file.
                final RobocodeFileOutputStream reportOutputStream =
                        new RobocodeFileOutputStream(dataFile.getPath(), true);

                // The live tags set is handed over, so each header shows the tags present when the
                // report is written.
                return new ErrorReport(reportOutputStream, peer.getRoundNum(), peer.getTime(), tags);
            } else {
                System.out.println("quota still insufficient");
                return new ErrorReport();
            }
        } catch (Throwable thr) {
            thr.printStackTrace(System.out);
            return new ErrorReport();
        }
    }
}
