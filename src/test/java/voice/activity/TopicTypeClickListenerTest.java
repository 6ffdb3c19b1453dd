/*
 * Checks that TopicTypeClickListener turns the tapped row of a KeywordAdapter of Followers into a
 * TopicInfo and starts KTVTopicListSong with it. The list is built by hand with one topic, and the
 * click is called directly at position 0. Robolectric's shadow records the started intent so its
 * extra can be read back.
 */
package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import voice.adapter.KeywordAdapter;
import voice.entity.Follower;
import voice.entity.TopicInfo;

@RunWith(com.mobile.ktv.chang.AppTestRunner.class)
public class TopicTypeClickListenerTest {

    @Test
    public void tappedTopicOpensItsSongList() throws Exception {
        KTVTopicType type = Robolectric.buildActivity(KTVTopicType.class).get();
        List<Follower> topics = new ArrayList<Follower>();
        topics.add(new Follower(new JSONObject("{\"id\":42,\"name\":\"Love songs\"}")));
        ListView list = new ListView(type);
        list.setAdapter(new KeywordAdapter(type, topics));
        // The row view passed in is null, so the listener has to read the tapped item from the
        // parent's adapter.
        new TopicTypeClickListener(type).onItemClick(list, null, 0, 0L);
        Intent intent = shadowOf(type).getNextStartedActivity();
        assertEquals(KTVTopicListSong.class.getName(), intent.getComponent().getClassName());
        // The Follower's id and name are expected in the TopicInfo as id and title, under the
        // topicinfo extra key.
        TopicInfo topic = (TopicInfo) intent.getSerializableExtra("topicinfo");
        assertEquals(42L, topic.id);
        assertEquals("Love songs", topic.title);
    }
}
