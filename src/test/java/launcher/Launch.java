package launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (README "Start"): runs the app from its launcher activity under Robolectric,
 * against the local server replacement, doing the steps given in the system property "steps".
 */
public final class Launch {

    public static void main(String[] args) {
        // JUnitCore.runClasses prints nothing itself, so the traces are printed here; the exit
        // code tells the shell whether the run passed.
        Result result = JUnitCore.runClasses(LaunchRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
