// Host part, for tests and the start command only: Robolectric's own TabHost shadow puts each tab's
// indicator over the whole TabHost and never hides a tab's content, so the live room's tabs covered
// its chat. This shadow and its tab spec's replace them and shadow no method: TabHost, TabWidget and their tabs run as
// on a device.
package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
