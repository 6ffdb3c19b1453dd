/*
 * Calls finish() on the Recommend activity passed to the constructor; the clicked view is ignored.
 */
package voice.activity;

import android.view.View;

// 推荐页面（WebView）的返回按钮点击监听器
// 点击返回按钮后关闭推荐页面
final class RecommendBackClickListener implements View.OnClickListener
{
	final Recommend recommend;

	RecommendBackClickListener(Recommend recommendActivity)
	{
		recommend = recommendActivity;
	}

	@Override
	public final void onClick(View view)
	{
		recommend.finish();
	}
}
