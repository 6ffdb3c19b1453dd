// Host part, for tests and the start command only: Robolectric's SurfaceView hands out no canvas,
// so what the app draws on a surface (the recording screen's lyrics) never shows. Here each
// SurfaceView's surface is a bitmap of the view's size, locked as a device locks its buffer, and the
// view shows that bitmap where the device would show the surface.
package host;

import java.util.concurrent.locks.ReentrantLock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class DrawnSurfaceView extends ShadowSurfaceView {
    private final ReentrantLock lock = new ReentrantLock();
    private final SurfaceHolder holder = new Surface();
    private Bitmap bitmap;

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Implementation
    protected void dispatchDraw(Canvas canvas) {
        lock.lock();
        try {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
        } finally {
            lock.unlock();
        }
    }

    private final class Surface extends FakeSurfaceHolder {
        @Override
        public Canvas lockCanvas() {
            int width = realView.getWidth();
            int height = realView.getHeight();
            if (width <= 0 || height <= 0) {
                return null;
            }
            lock.lock();
            if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(bitmap);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            Canvas canvas = lockCanvas();
            if (canvas != null && dirty != null && !dirty.isEmpty()) {
                canvas.clipRect(dirty);
            }
            return canvas;
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
            realView.postInvalidate();
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, realView.getWidth(), realView.getHeight());
        }
    }
}
