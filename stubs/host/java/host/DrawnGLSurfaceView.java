// Host part, for tests and the start command only: a GLSurfaceView is a SurfaceView, so it gets the
// bitmap surface of DrawnSurfaceView (Robolectric's own GLSurfaceView shadow is no DrawnSurfaceView,
// and SurfaceView's getHolder is shadowed there). As in Robolectric's, pausing and resuming the view
// do nothing: there is no GL to render with, so the surface shows nothing drawn.
package host;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLSurfaceView.class)
public class DrawnGLSurfaceView extends DrawnSurfaceView {

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onResume() {
    }
}
