/*
 * Drives KTVSingerType's handler directly with list messages and checks which of the list, the
 * loading layout and the empty text are visible afterwards. setUp builds the activity and gives it
 * three fresh views, so each test starts with the empty text hidden. deliver then hands a message
 * straight to handleMessage without going through the looper, so its effects can be checked on the
 * next line.
 */
package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import voice.entity.Follower;

@RunWith(com.mobile.ktv.chang.AppTestRunner.class)
public class SingerTypeHandlerTest {
    private KTVSingerType type;

    @Before
    public void setUp() {
        // get() returns the activity without running its lifecycle, so the view fields the handler
        // touches are assigned here instead of being inflated.
        type = Robolectric.buildActivity(KTVSingerType.class).get();
        type.loadingLayout = new RelativeLayout(type);
        type.typeListView = new ListView(type);
        type.emptyTextView = new TextView(type);
        type.emptyTextView.setVisibility(View.GONE);
    }

    /**
     * The tests send arg1 as 0 with names and as 1 with an empty list. The list travels as
     * msg.obj.
     */
    private void deliver(int arg1, List list) {
        Message msg = Message.obtain(type.handler, 20084, arg1, 0, list);
        type.handler.handleMessage(msg);
    }

    @Test
    public void namesFillTheList() throws Exception {
        List<Follower> names = new ArrayList<Follower>();
        names.add(new Follower(new JSONObject("{\"id\":7,\"name\":\"A\"}")));
        deliver(0, names);
        assertNotNull(type.typeListView.getAdapter());
        assertEquals(View.GONE, type.loadingLayout.getVisibility());
    }

    @Test
    public void emptyServerReplyShowsTheEmptyView() {
        deliver(1, new ArrayList<Follower>());
        assertEquals(View.VISIBLE, type.emptyTextView.getVisibility());
        assertEquals(View.GONE, type.typeListView.getVisibility());
    }

    @Test
    public void emptyReplyKeepsNamesAlreadyShown() throws Exception {
        List<Follower> names = new ArrayList<Follower>();
        names.add(new Follower(new JSONObject("{\"id\":7,\"name\":\"A\"}")));
        deliver(0, names);
        // The empty reply comes after names were shown and the empty text must stay hidden, so an
        // empty list alone does not bring up the empty view.
        deliver(1, new ArrayList<Follower>());
        assertEquals(View.GONE, type.emptyTextView.getVisibility());
    }
}
