/*
 * Subject that records the class name of the code that built it, which SubjectRegistry shows as
 * its name, and makes its handler list public.
 */
package targeting2;

import java.util.ArrayList;

public final class CallerSubject extends BaseSubject<BusListener, Subject<?, ?>> {

    // class name of the code that created this subject
    public final String source;
    public CallerSubject(Class<?> subjectClass) {
        super(subjectClass);
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length >= 2) {
            // trace[0] is this constructor, so trace[1] is the code that called it.
            source = trace[1].getClassName();
        } else {
            source = "";
        }
    }

    @Override
    public final ArrayList getHandlers() {
        return super.getHandlers();
    }
}
