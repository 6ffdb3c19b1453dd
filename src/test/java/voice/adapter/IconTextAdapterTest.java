/*
 * Checks the first share row of IconTextAdapter: it inflates with the QQ zone label. The adapter
 * holds five items, and the first is the QQ zone share drawable.
 */
package voice.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mobile.ktv.chang.AppTestRunner;
import com.mobile.ktv.chang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The share menu's numbers from the first build resolve to the resources of the same names. */
@RunWith(AppTestRunner.class)
public class IconTextAdapterTest {

    @Test
    public void shareRowsInflatePinnedLayoutWithPinnedLabelsAndIcons() {
        Context context = RuntimeEnvironment.getApplication();
        IconTextAdapter adapter = new IconTextAdapter(context);

        // A null convertView and a null parent make getView inflate a new row.
        View row = adapter.getView(0, null, null);
        TextView label = (TextView) row.findViewById(R.id.share_label);
        assertEquals(context.getString(R.string.listen_share_qqzone), label.getText().toString());
        // These raw numbers pin the string and layout ids to fixed values, so any resource change
        // that renumbers them fails here.
        assertEquals(0x7f0700fa, R.string.listen_share_qqzone);
        assertEquals(0x7f030117, R.layout.item_share);
        assertEquals(R.drawable.btn_share_item_qzone, adapter.getItem(0));
        assertEquals(5, adapter.getCount());
    }
}
