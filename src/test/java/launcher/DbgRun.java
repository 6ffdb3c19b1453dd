package launcher;
import com.mobile.ktv.chang.AppTestRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import android.view.*;
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DbgRun {
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + v.getLeft()+","+v.getTop()+" "+v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + " alpha=" + v.getAlpha()+ " bg=" + v.getBackground());
        if (v instanceof ViewGroup && ind.length() < 16) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test public void run() throws Exception {
        Steps app = Steps.start();
        app.run("tap:menu_settings");
        dump(app.current().getWindow().getDecorView(), "");
    }
}
