/*
 * Handler that applies server replies to the views of the box information screen. Each message
 * first hides the loading view. A box-details reply fills the name, introduction, experience
 * progress, room id, level name, type label, avatar and up to five tags from ShowBoxInformation's
 * fields, then continues to the ranking text below the switch. A box-user reply only sets the
 * nickname and returns early. Any other code is logged as an error through NetUtils. Exceptions
 * from any step are caught and logged, so views after the failing step keep their previous
 * content.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.almefen.model.BoxInfo;
import com.almefen.network.NetUtils;
import app.image.ImageManager;
import room.model.BoxUserInfo;
import voice.global.LogUtils;
import voice.util.BaoHelper;

final class BoxInfoHandler extends Handler {
	final ShowBoxInformation information;

	BoxInfoHandler(ShowBoxInformation information) {
		super();
		this.information = information;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		try {
			int what = msg.what;
			// The loading view is hidden for every message code, error codes included, before any
			// branch runs.
			if (information.loadingView.getVisibility() == View.VISIBLE) {
			    information.loadingView.setVisibility(View.GONE);
			}

			switch (what) {

				case 20125:
					// With no object, the boxInfo stored earlier is reused. If none was stored
					// yet, the dereferences below throw and the catch logs it.
					if (msg.obj != null) {
						information.boxInfo = (BoxInfo) msg.obj;
						LogUtils.logInfo("ShowBoxInformation", "boxInfo-->" + information.boxInfo);
					}
					if (!TextUtils.isEmpty(information.boxInfo.roomName)) {

						information.nameText.setText(BaoHelper.parseEmoji(information.boxInfo.roomName, information));
					}
					if (!TextUtils.isEmpty(information.boxInfo.roomIntroduce)) {

						information.introText.setText(BaoHelper.parseEmoji(information.boxInfo.roomIntroduce, information));
					}

					// 设置宝里的经验和升级提示
					// 显示进度

					double curExp = information.boxInfo.experience
							- information.boxInfo.roomLevelCurExp;
					// Progress is measured within the current level. With experience 150, level
					// start 100 and next level 300, curExp is 50, totalExp is 200, percent is
					// 0.25, and the bar shows 25 of 100.
					double totalExp = information.boxInfo.roomLevelNextExp
							- information.boxInfo.roomLevelCurExp;
		
					double percent = curExp / totalExp;

					information.progressBar.setMax(100);
					information.progressBar.setProgress((int) (percent * 100));
					// 显示跟下一级的等级差
					int level = information.boxInfo.roomLevelNextExp
							- information.boxInfo.experience;

					// The value shown is the experience still missing, e.g. 300 - 150 = 150 in the
					// example above.
					information.levelHintText.setText("距离下一等级还差" + level + "经验");

					information.roomIdText.setText(""
							+ information.boxInfo.roomId);// 房间号

					information.roomLevelNameText.setText(""
							+ information.boxInfo.roomLevelName);

					// Only roomType 0 to 3 get a label; any other value leaves the previous text
					// in place.
					if (information.boxInfo.roomType == 0) {
						information.roomTypeText.setText("迷你包");
					} else if (information.boxInfo.roomType == 1) {
						information.roomTypeText.setText("小包");
					} else if (information.boxInfo.roomType == 2) {
						information.roomTypeText.setText("中包");
					} else if (information.boxInfo.roomType == 3) {
						information.roomTypeText.setText("大包");
					}
					// 头像
					if (!TextUtils.isEmpty(information.boxInfo.roomPhoto)) {
						// The avatar is reloaded only when a photo URL is present, with
						// default_avatar as the placeholder.
						ImageManager.getInstance(information).displayImageWithPlaceholder(information.avatarImage,
								information.boxInfo.roomPhoto,
								5, R.drawable.default_avatar);
					}
					String tags = information.boxInfo.roomTag;// 包房资料标签

					// An empty tag string hides the first tag view and breaks out of the switch,
					// so the ranking block below still runs.
					if (tags.length() <= 0) {
						information.tagView1.setVisibility(View.GONE);
						break;
					}
					// Tags are comma separated and fill tagView1 to tagView5 in order. Each filled
					// view makes the next one visible, and the first missing index hides its view.
					// For "a,b", views 1 and 2 get text, view 3 is hidden, and views 4 and 5 keep
					// their earlier visibility.
					String[] tag = tags.split(",");
					if (tag.length > 0 && tag[0] != null) {
						information.tagView1.setText(tag[0]);
						information.tagView1
								.setBackgroundResource(R.drawable.button_active);
						information.tagView2.setVisibility(View.VISIBLE);

						if (tag.length > 1 && tag[1] != null) {
							information.tagView2.setText(tag[1]);
							information.tagView2
									.setBackgroundResource(R.drawable.button_active);
							information.tagView3.setVisibility(View.VISIBLE);

							if (tag.length > 2 && tag[2] != null) {
								information.tagView3.setText(tag[2]);
								information.tagView3
										.setBackgroundResource(R.drawable.button_active);
								information.tagView4.setVisibility(View.VISIBLE);

								if (tag.length > 3 && tag[3] != null) {
									information.tagView4.setText(tag[3]);
									information.tagView4
											.setBackgroundResource(R.drawable.button_active);
									information.tagView5.setVisibility(View.VISIBLE);

									if (tag.length > 4 && tag[4] != null) {
										information.tagView5.setText(tag[4]);
										information.tagView5
												.setBackgroundResource(R.drawable.button_active);
									} else {
										information.tagView5.setVisibility(View.GONE);
									}

								} else {
									information.tagView4.setVisibility(View.GONE);
								}
							} else {
								information.tagView3.setVisibility(View.GONE);
							}
						} else {
							information.tagView2.setVisibility(View.GONE);
						}

					}

					break;

				// Only the nickname is updated here. Returning skips the ranking block, which
				// reads msg.obj as a BoxInfo.
				case 20167:
					if (msg.obj != null) {
						information.boxUserInfo = (BoxUserInfo) msg.obj;

						LogUtils.logInfo("ShowBoxInformation", "boxUserInfo-->" + information.boxUserInfo);

						if (information.boxUserInfo != null) {
							if (!TextUtils.isEmpty(information.boxUserInfo.nickname)) {
								information.nickNameText.setText(BaoHelper.parseEmoji(information.boxUserInfo.nickname, information));
							}
						}
					}

					return;

				// This code does no view work in the switch and goes straight to the ranking
				// block, which casts msg.obj to BoxInfo when it is present.
				case 20221:
					break;

				default:

					// Unknown codes are turned into a readable message by NetUtils and return
					// before the ranking block.
					LogUtils.logError(information.logTag, "error---" + NetUtils.getErrorMessage(information, what));

					return;

			}

			// 设置包厢排名
			if (msg.obj != null) {
				// For the box-details code this stores the same object again; for the other code
				// that reaches here, it replaces boxInfo.
				information.boxInfo = (BoxInfo) msg.obj;

			}
			// ranking is either a plain integer or a number with a trailing W or w, scaled by
			// 10000. "1.5W" parses to 1.5 and ends as "15000名外"; "12" or a single digit such as
			// "7" gives "第12名" or "第7名". Non-numeric text throws NumberFormatException, which the
			// catch logs.
			if (information.boxInfo.ranking.length() >= 2) {
				if (information.boxInfo.ranking.substring(information.boxInfo.ranking.length() - 1).equals("W")
						|| information.boxInfo.ranking.substring(information.boxInfo.ranking.length() - 1).equals("w")) {
					float ww = (Float.parseFloat(information.boxInfo.ranking.substring(0, information.boxInfo.ranking.length() - 1)));
					
					if(ww>=1.0f) {
					    information.rankText.setText(information.boxInfo.ranking+"名外");
					}
					information.rankText.setText((int)(ww * 10000)+"名外");
				} else {
					information.rankText.setText("第"
							+ Integer.parseInt(information.boxInfo.ranking)
							+ "名");
				}

			} else {
				information.rankText.setText("第"
						+ Integer.parseInt(information.boxInfo.ranking) + "名");
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	
	}
}
