package voice.activity;

import android.support.v4.view.ViewPager;

//////////////////////////////////////////////////////////////////////////
// 个人页面 - 作品(0)/图片(1)/收藏(2)/信息(3) 的页面切换监听器
//
// 作用：当ViewPager的页面发生变化时，更新顶部Tab按钮的选中状态，
//       并加载对应页面的数据
public final class MySpacePageListener implements ViewPager.OnPageChangeListener
{
	// 父Activity引用，用于访问页面的Tab按钮、数据加载等功能
	final MySpace mySpace;

	// 构造方法，绑定父Activity
	public MySpacePageListener(MySpace space)
	{
		mySpace = space;
	}

	// 页面滚动状态改变回调，此处不需要处理
	// 参数 state: 当前的滚动状态
	@Override
	public final void onPageScrollStateChanged(int state)
	{
		// 滚动状态无需处理
	}

	// 页面滚动位置改变回调，此处不需要处理
	// 参数 position: 当前页面索引
	// 参数 positionOffset: 页面滚动的偏移量百分比（0.0-1.0）
	// 参数 positionOffsetPixels: 页面滚动的像素偏移量
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// 滚动过程中无需处理
	}

	// 页面选中回调，ViewPager切换到某个页面时触发
	// 参数 position: 选中页面的索引 (0=作品, 1=图片, 2=收藏, 3=信息)
	@Override
	public final void onPageSelected(int position)
	{
		// Page indices are 0=works, 1=photos, 2=favorites, 3=info; workPageIndex holds the
		// previous page so only that tab is deselected. Any other position changes no tab but is
		// still stored as workPageIndex.
		switch (position)
		{
		case 0:
			// 切换到作品页面
			mySpace.tabWorks.setSelected(true);                    // 作品Tab按钮设为选中状态
			// If the previous index equals the new one (0 here), no tab is deselected and the
			// works tab simply stays selected.
			if (mySpace.workPageIndex == 1)                        // 如果之前在图片页面
				mySpace.tabPhotos.setSelected(false);              // 取消图片Tab的选中状态
			else if (mySpace.workPageIndex == 2)                   // 如果之前在收藏页面
				mySpace.tabFavs.setSelected(false);                // 取消收藏Tab的选中状态
			else if (mySpace.workPageIndex == 3)                   // 如果之前在信息页面
				mySpace.tabInfo.setSelected(false);                // 取消信息Tab的选中状态
			// Both flags are passed as true on every switch to this page; their meaning is defined
			// in MySpace.
			MySpace.requestWorks(mySpace, true, true);                         // 加载作品数据
			break;
		case 1:
			// 切换到图片页面
			mySpace.tabPhotos.setSelected(true);                   // 图片Tab按钮设为选中状态
			if (mySpace.workPageIndex == 0)                        // 如果之前在作品页面
				mySpace.tabWorks.setSelected(false);               // 取消作品Tab的选中状态
			else if (mySpace.workPageIndex == 2)                   // 如果之前在收藏页面
				mySpace.tabFavs.setSelected(false);                // 取消收藏Tab的选中状态
			else if (mySpace.workPageIndex == 3)                   // 如果之前在信息页面
				mySpace.tabInfo.setSelected(false);                // 取消信息Tab的选中状态
			MySpace.loadPhotos(mySpace, true, true);                        // 加载图片数据
			break;
		case 2:
			// 切换到收藏页面
			mySpace.tabFavs.setSelected(true);                     // 收藏Tab按钮设为选中状态
			if (mySpace.workPageIndex == 0)                        // 如果之前在作品页面
				mySpace.tabWorks.setSelected(false);               // 取消作品Tab的选中状态
			else if (mySpace.workPageIndex == 1)                   // 如果之前在图片页面
				mySpace.tabPhotos.setSelected(false);              // 取消图片Tab的选中状态
			else if (mySpace.workPageIndex == 3)                   // 如果之前在信息页面
				mySpace.tabInfo.setSelected(false);                // 取消信息Tab的选中状态
			MySpace.loadFavs(mySpace, true, true);                     // 加载收藏数据
			break;
		case 3:
			// 切换到信息页面
			mySpace.tabInfo.setSelected(true);                     // 信息Tab按钮设为选中状态
			if (mySpace.workPageIndex == 0)                        // 如果之前在作品页面
				mySpace.tabWorks.setSelected(false);               // 取消作品Tab的选中状态
			else if (mySpace.workPageIndex == 1)                   // 如果之前在图片页面
				mySpace.tabPhotos.setSelected(false);              // 取消图片Tab的选中状态
			else if (mySpace.workPageIndex == 2)                   // 如果之前在收藏页面
				mySpace.tabFavs.setSelected(false);                // 取消收藏Tab的选中状态
			// The info page only updates tab state and starts no load.
			break;
		}

		// 更新当前页索引，用于下次切换时判断从哪个页面切走
		mySpace.workPageIndex = position;
	}
}
