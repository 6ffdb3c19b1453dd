/*
 * Click handler on Home that opens ChartContent with a serializable ActivityInfo stored under the
 * "rank" key, then records an analytics event.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import voice.entity.ActivityInfo;

final class HomeRankClickListener implements View.OnClickListener {
    final Home home;

    HomeRankClickListener(Home param1Home) {
        this.home = param1Home;
    }

    @Override
    public final void onClick(View paramView) {
        ActivityInfo activityInfo = new ActivityInfo();
        // The type 6 and subType 2 pair and the title travel with the intent. The same title
        // string also labels the analytics event below.
        activityInfo.type = 6;
        activityInfo.subType = 2;
        activityInfo.title = "欢唱等级榜";
        Intent intent = new Intent(this.home, ChartContent.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("rank", activityInfo);
        intent.putExtras(bundle);
        this.home.startActivity(intent);
        MobclickAgent.onEvent(this.home, "side_click", "欢唱等级榜");
    }
}
