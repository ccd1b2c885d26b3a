package targeting2;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;

import org.junit.Test;

import robocode.robotinterfaces.peer.IAdvancedRobotPeer;

public class ErrorLogTest {

    /** The report goes to "<second word of the robot's name>.error", its non-word characters made '_'. */
    @Test
    public void namesTheFileAfterTheVersionInTheRobotsName() {
        // The second word, "0.011d.163", has its dots made '_'.
        assertEquals("0_011d_163.error", fileFor("aaa.n.ScalarN 0.011d.163"));
        // No second word in the name gives "unknown.error".
        assertEquals("unknown.error", fileFor("aaa.n.ScalarN*"));
    }

    /** The file the log asks the robot's peer for when it opens a report. */
    private static String fileFor(String robotName) {
        String[] asked = new String[1];
        ErrorLog log = new ErrorLog();
        log.peer = (IAdvancedRobotPeer) Proxy.newProxyInstance(IAdvancedRobotPeer.class.getClassLoader(),
                new Class<?>[] {IAdvancedRobotPeer.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getName": return robotName;
                        case "getDataQuotaAvailable": return 200000L;
                        case "getDataFile": asked[0] = (String) args[0]; return new File(asked[0]);
                        // A proxy cannot return null for a primitive return type, so any other
                        // such peer call would throw here.
                        default: return null;
                    }
                });
        // Restored in finally, so a throwing openErrorLog still gives System.out back to the other
        // tests.
        PrintStream out = System.out;
        // Outside a battle Robocode's file stream cannot open, and the log prints why.
        System.setOut(new PrintStream(new ByteArrayOutputStream()));
        try {
            log.openErrorLog();
        } finally {
            System.setOut(out);
        }
        // Null if the log never asked the peer for a file.
        return asked[0];
    }
}
