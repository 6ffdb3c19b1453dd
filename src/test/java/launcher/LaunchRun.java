package launcher;

import com.mobile.ktv.chang.AppTestRunner;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's run: the app from its launcher activity, doing the steps given in the
 * system property "steps" (see {@link Steps}); after each step it prints what shows and writes
 * target/launch-N.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchRun {

    @Test
    public void run() throws Exception {
        Steps app = Steps.start();
        app.pictures = new File("target");
        // Without a "steps" property only the start is reported; NATIVE graphics mode gives each
        // step's picture real pixels.
        app.run(System.getProperty("steps", ""));
    }
}
