/*
 * Renders chat messages into a TextView as styled text. A message without break points is
 * emoji-parsed and set as the whole text. Otherwise the trimmed text is cut at its break points.
 * Each segment may start with index tags that pick a colour, a text size, a click span or an image
 * from the ChatWords lists; the segment is then wrapped in spans, emoji-parsed and appended.
 * appendEmojiText separately appends one image span of 45 by 45.
 */
package room.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import app.image.EmojiParser;
import room.model.ChatWords;
import room.model.ContentInfo;
import voice.global.LogUtils;
import voice.util.ToolUtil;

public final class RichTextHelper {
	/**
	 * Used to resolve drawable resources and handed to EmojiParser.
	 */
	private Context context;

	/**
	 * 初始化
	 * 
	 * @param context
	 *            上下文
	 */
	public RichTextHelper(Context context) {
		this.context = context;
	}

	/**
	 * 将接受到的消息按标记解析后显示
	 * 
	 * @param chatWords
	 *            接受到文字内容
	 */
	public void setRichText(TextView contentTV, ChatWords chatWords) {
		// Without break points the text replaces the view's content; an empty text leaves the view
		// as it was.
		if (!chatWords.hasBreakPoints) {
			if (!TextUtils.isEmpty(chatWords.text)) {
				contentTV.setText(EmojiParser.parse(context, chatWords.text, 0)); // 解析表情
			}
		} else {
			// Break points are applied to this trimmed string, so they must be offsets into it.
			String oriText = chatWords.text.toString().trim();
			String realText = null; // 真实需要显示的内容

			// Text before the first break point carries no tags and is appended plain; a first
			// break point of 0 skips it. This branch only appends, so it adds to whatever the view
			// already shows.
			int breakIndex = chatWords.breakPoints.get(0);
			if (breakIndex > 0) {
				realText = oriText.substring(0, breakIndex);
				contentTV.append(EmojiParser.parse(context, realText, 0));
			}

			// These hold one segment's style. They are reset at the end of each pass so a tag
			// never carries over to the next segment.
			int color = 0;
			int textSize = 0;
			int imageID = 0;
			Bitmap bitmap = null;
			String imageString = null;
			Drawable defaultDrawable = null;
			AbsoluteSizeSpan sizeSpan = null;
			ForegroundColorSpan colorSpan = null;
			ClickableSpan clickSpan = null;

			// Needed so the ClickableSpans from click tags receive touches.
			contentTV.setMovementMethod(LinkMovementMethod.getInstance());
			// 判断后交替出现
			for (int i = 0; i < chatWords.breakPoints.size(); i++) {
				int index = chatWords.breakPoints.get(i);
				// On the last pass breakIndex still holds the value read for this index, so the
				// test below fails and the segment runs to the end. Example: break points 3 and 10
				// in a 15-character text give segments 3 to 10 and 10 to 15.
				if (i < chatWords.breakPoints.size() - 1) {
					// 最后一个断点沿用上一次的结束位置
					breakIndex = chatWords.breakPoints.get(i + 1);
				}
				if (breakIndex > index) {
					realText = oriText.substring(index, breakIndex);
				} else {
					// 最后一个
					realText = oriText.substring(index);
				}

				// 读取标记内容
				// step 1 解析颜色
				if (chatWords.hasColors && !chatWords.colors.isEmpty()) {
					// 读取颜色
					if (realText.startsWith("<color index=")) {
						// Tags are only recognised at the current start of the segment and in the
						// fixed order color, size, click, image, imageStr, imagebmp. A tag written
						// out of this order is never checked and stays in the text.
						int endIndex = realText.indexOf(">");
						if (endIndex > 0) {
							// The index is read between an offset from ChatWords.TEXT_SIZE_NORMAL
							// and the '>' position. Only a digits-only index inside the colour
							// list takes effect and strips the tag; otherwise the tag text stays
							// in the segment.
							String keyStr = realText.substring(
									ChatWords.TEXT_SIZE_NORMAL, endIndex
											- ChatWords.BREAK_STEP + 1).trim();
							if (!TextUtils.isEmpty(keyStr)
									&& TextUtils.isDigitsOnly(keyStr)) {
								int index2 = Integer.valueOf(keyStr);

								if (chatWords.colors.size() > index2) {
									color = chatWords.colors.get(index2);
									realText = realText.substring(endIndex + 1); // 去除标记
								}
							}
						}
					}
				}
				// step 2 读取字体大小
				if (chatWords.hasSizes && !chatWords.sizes.isEmpty()) {
					// 读取字体大小
					if (realText.startsWith("<size index=")) {
						// Adding 1 turns a missing '>' into 0, which fails the check below, and
						// makes the strip cut just past the '>'.
						int endIndex = realText.indexOf(">") + 1;
						if (endIndex > 0) {
							String keyStr = realText.substring(
									ChatWords.TEXT_SIZE_SMALL, endIndex
											- ChatWords.BREAK_STEP).trim();
							if (!TextUtils.isEmpty(keyStr)
									&& TextUtils.isDigitsOnly(keyStr)) {
								int index2 = Integer.valueOf(keyStr);

								if (chatWords.sizes.size() > index2) {
									textSize = chatWords.sizes.get(index2);
									realText = realText.substring(endIndex); // 去除标记
								}
							}
						}
					}
				}
				// step 3 读取文本监听器
				if (chatWords.hasListeners && !chatWords.listeners.isEmpty()) {
					// 读取点击监听器
					if (realText.startsWith("<click index=")) {
						int endIndex = realText.indexOf(">") + 1;
						if (endIndex > 0) {
							String keyStr = realText.substring(
									ChatWords.TEXT_SIZE_LARGE, endIndex
											- ChatWords.BREAK_STEP).trim();
							if (!TextUtils.isEmpty(keyStr)
									&& TextUtils.isDigitsOnly(keyStr)) {
								int index2 = Integer.valueOf(keyStr);

								if (chatWords.listeners.size() > index2) {
									clickSpan = chatWords.listeners.get(index2);
									realText = realText.substring(endIndex); // 去除标记
								}
							}
						}
					}
				}

				// step 4 读取动态的资源图片
				if (chatWords.hasImages && !chatWords.images.isEmpty()) {
					// 读取图片
					if (realText.startsWith("<image index=")) {
						// Unlike the tags above, the three image tags are not stripped. The tag
						// text stays in the segment, and the ImageSpan below draws over it.
						int endIndex = realText.indexOf(">") + 1;
						if (endIndex > 0) {
							imageID = 0;
							String keyStr = realText.substring(
									ChatWords.TEXT_SIZE_XLARGE, endIndex
											- ChatWords.BREAK_STEP).trim();
							if (!TextUtils.isEmpty(keyStr)
									&& TextUtils.isDigitsOnly(keyStr)) {
								int index2 = Integer.valueOf(keyStr);

								if (chatWords.images.size() > index2) {
									imageID = chatWords.images.get(index2);
								}
							}
						}
					}
				}

				// step 5 解析SD读取的资源图片
				if (chatWords.hasImageStrings
						&& !chatWords.imageStrings.isEmpty()) {
					// 读取图片
					if (realText.startsWith("<imageStr index=")) {
						// The imageStr index picks a path string that EmojiParser.loadBitmap reads
						// further down.
						int endIndex = realText.indexOf(">") + 1;
						if (endIndex > 0) {
							imageString = null;
							String keyStr = realText.substring(
									ChatWords.IMAGE_SIZE_WIDTH, endIndex
											- ChatWords.BREAK_STEP).trim();
							if (!TextUtils.isEmpty(keyStr)
									&& TextUtils.isDigitsOnly(keyStr)) {
								int index2 = Integer.valueOf(keyStr);

								if (chatWords.imageStrings.size() > index2) {
									imageString = chatWords.imageStrings
											.get(index2);
								}
							}
						}
					}
				}

				// step 6 解析位图
				if (chatWords.hasBitmaps && !chatWords.bitmaps.isEmpty()) {
					// 读取图片
					if (realText.startsWith("<imagebmp index=")) {
						int endIndex = realText.indexOf(">") + 1;
						if (endIndex > 0) {
							bitmap = null;
							String keyStr = realText.substring(
									ChatWords.IMAGE_SIZE_HEIGHT, endIndex
											- ChatWords.BREAK_STEP).trim();
							if (!TextUtils.isEmpty(keyStr)
									&& TextUtils.isDigitsOnly(keyStr)) {
								int index2 = Integer.valueOf(keyStr);

								if (chatWords.bitmaps.size() > index2) {
									bitmap = chatWords.bitmaps.get(index2);
								}
							}
						}
					}
				}

				// Every span below covers the whole segment, including any image tag text left in
				// it.
				SpannableString ss = new SpannableString(realText);
				int realLength = realText.length();
				// A size of 0 means no size tag was found; the true flag makes the value dip
				// units.
				if (textSize != 0) {
					sizeSpan = new AbsoluteSizeSpan(textSize, true);
					ss.setSpan(sizeSpan, 0, realLength,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// A resource image wins over an imageStr image for the same segment because of the
				// else-if. A bitmap tag is handled separately and can add a second ImageSpan.
				if (imageID != 0) {
					// 添加图片样式
					Drawable d = context.getResources().getDrawable(
							imageID); // 取得图片
					// On large Meizu screens with chatWords.dirty set, the image is forced to 100
					// by 100. Elsewhere an image over 60 on either side becomes 60 by 60 without
					// keeping its ratio, so 80 by 40 becomes 60 by 60, while 50 by 40 keeps its
					// own size.
					if (ToolUtil.isMeizu && ToolUtil.isLargeScreen
							&& chatWords.dirty) {
						d.setBounds(0, 0, 100, 100);// 设置图片的宽高
					} else {
						if (d.getIntrinsicWidth() > 60
								|| d.getIntrinsicHeight() > 60) {
							d.setBounds(0, 0, 60, 60);
						} else {
							d.setBounds(0, 0, d.getIntrinsicWidth(),
									d.getIntrinsicHeight());
						}
					}
					LogUtils.logVerbose("TextHelper",
							"资源文件 drawable===" + d.getIntrinsicWidth()
									+ ", Height:"
									+ d.getIntrinsicHeight());
					ss.setSpan(new ImageSpan(d), 0, realLength,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if (!TextUtils.isEmpty(imageString)) {
					// A path that fails to load adds no span, so the segment shows its tag text.
					Bitmap bmp2 = EmojiParser.loadBitmap(imageString); // 读取图片
					if (bmp2 != null) {
						Drawable d2 = new BitmapDrawable(bmp2);
						if (ToolUtil.isMeizu && ToolUtil.isLargeScreen
								&& chatWords.dirty) {
							d2.setBounds(0, 0, 100, 100);
						} else {
							d2.setBounds(0, 0, 60, 60);// 设置图片的宽高
						}
						LogUtils.logDebug("TextHelper",
								"sd读取 drawable===" + d2.getIntrinsicWidth()
										+ ", Height:"
										+ d2.getIntrinsicHeight());

						ss.setSpan(new ImageSpan(d2), 0, realLength,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				// This size rule ignores chatWords.dirty: large Meizu screens always get 100 by
				// 100, others 60 by 60.
				if (bitmap != null) {
					defaultDrawable = new BitmapDrawable(bitmap);
					if (ToolUtil.isMeizu && ToolUtil.isLargeScreen) {
						defaultDrawable.setBounds(0, 0, 100, 100);
					} else {
						defaultDrawable.setBounds(0, 0, 60, 60);// 设置图片的宽高
					}

					ss.setSpan(new ImageSpan(defaultDrawable), 0,
							realLength,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if (clickSpan != null) {
					// set listener
					ss.setSpan(clickSpan, 0, realLength,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// A colour value of 0 counts as no colour tag, so fully transparent black cannot
				// be chosen.
				if (color != 0) {
					colorSpan = new ForegroundColorSpan(color);
					ss.setSpan(colorSpan, 0, realLength,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// A segment left empty after its tags were stripped is not appended.
				if (!TextUtils.isEmpty(ss)) {
					contentTV.append(EmojiParser.parse(context, ss, 0));
				}

				// 重置
				realText = null;
				color = 0;
				textSize = 0;
				imageID = 0;
				imageString = null;
				bitmap = null;
				clickSpan = null;
				defaultDrawable = null;
			}
		}
	}

	/**
	 * Appends one 45 by 45 image spanning animationInfo.description. A positive type is used
	 * directly as a drawable resource ID; otherwise extra followed by tag is loaded as a bitmap
	 * path. When neither applies, or the bitmap does not load, nothing is appended.
	 */
	public void appendEmojiText(TextView contentTV, ContentInfo animationInfo) {
		SpannableString spannable = null;
		if(animationInfo.type > 0){
			spannable = new SpannableString(animationInfo.description);
			Drawable d = context.getResources().getDrawable(
					animationInfo.type); // 取得图片
			d.setBounds(0, 0, 45, 45);// 设置图片的宽高
			spannable.setSpan(new ImageSpan(d), 0, animationInfo.description.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else if(!TextUtils.isEmpty(animationInfo.tag)){
			Bitmap bmp2 = EmojiParser.loadBitmap(animationInfo.extra + animationInfo.tag); // 读取图片
			if (bmp2 != null) {
				spannable = new SpannableString(animationInfo.description);
				Drawable d2 = new BitmapDrawable(bmp2);
				d2.setBounds(0, 0, 45, 45);// 设置图片的宽高
				spannable.setSpan(new ImageSpan(d2), 0, animationInfo.description.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		if(spannable != null){
			contentTV.append(spannable);
		}
	}
}
