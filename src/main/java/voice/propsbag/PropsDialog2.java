/*
 * Shows one received prop in a centred dialog with its cleaned name prefixed by 获得, its detail
 * text and an image. showProps fills the views, loads props_bigimage and shows the dialog.
 * loadImage first looks for a cached file named by the MD5 of the URL under the photo storage
 * path, and otherwise starts a download task. When that task reports to PropsDialogHandler2 with
 * code 60002, loadImage runs again with the prop's props_image URL.
 */
package voice.propsbag;

import com.mobile.ktv.chang.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.image.EmojiParser;
import app.image.ImageUrlDownloadTask;
import com.almefen.network.NetUtils;
import voice.entity.Prop;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

public final class PropsDialog2 extends Dialog {

	private ImageView closeView;

	private TextView nameView;

	private TextView detailView;

	private ImageView imageView;

	Prop props;

	/**
	 * Message code given to the download task; PropsDialogHandler2 matches the same literal 60002
	 * to reload the image.
	 */
	private final int imageWhat = 60002;
	
	Handler handler = new PropsDialogHandler2(this);

	public final void showProps(Prop props_) {
		if (props_ != null) {
			this.props = props_;
			loadImage(props.props_bigimage);
			String propsName = NetUtils.cleanText(props_.props_name);
			if (!TextUtils.isEmpty(propsName)) {
				StringBuffer sb = new StringBuffer("获得" + propsName);
				// Prop type 4 adds the 印章 suffix after the name.
				if (props_.props_propstype == 4) {
					sb.append("印章");
				}
				nameView.setText(sb);
			}
			String detail = NetUtils.cleanText(props_.props_detail);
			detailView.setText(detail == null ? "" : detail);
			this.show();
		}
	}

	public PropsDialog2(Context context) {
		super(context, R.style.Dialog);
		setContentView(R.layout.props_loved_msg);
		Window window = getWindow(); // 得到对话框
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
		this.setCanceledOnTouchOutside(true);
		nameView = (TextView) findViewById(R.id.props_name);
		detailView = (TextView) findViewById(R.id.props_detail);
		imageView = (ImageView) findViewById(R.id.props_image);
		closeView = (ImageView) findViewById(R.id.close_btn);
		closeView.setOnClickListener(new PropsDialogDismissListener(this));
	}

	/**
	 * 加载图片，本地无缓存时先下载
	 */
	void loadImage(String url) {
		// A null URL skips both the cache and the download and goes straight to the failure
		// placeholder.
		if (url != null) {
			url = NetUtils.cleanText(url);
			String name = ToolUtil.md5(url);
			String cachePath = EmojiParser.getStoragePath(getContext(), "/photo/");
			// The cache file name is the MD5 of the cleaned URL, so the same URL always maps to
			// the same file.
			File file = new File(cachePath + name);
			if (file.exists()) {
				Bitmap temp = EmojiParser.loadBitmap(cachePath + name);
				if (temp != null) {
					try {
						// The bitmap is scaled to 124 by 93 pixels; on success the method returns
						// before the placeholder below is set.
						Bitmap scaled = Bitmap.createScaledBitmap(temp, 124,
								93, true);
						imageView.setImageBitmap(scaled);
						return;
					} catch (java.lang.OutOfMemoryError oom) {
						// Running out of memory while scaling shows a toast, and the method then
						// falls through to a fresh download.
						ToastUtil.showDefaultToast(getContext());
					}
				}
			}
			List<String> urls = new ArrayList<String>();
			urls.add(url);
			if (!urls.isEmpty())
				new ImageUrlDownloadTask(handler, urls, EmojiParser.getStoragePath(getContext(), "/photo/"),
						imageWhat, false).execute();
		}
		// Reached whenever no cached bitmap was shown, including while a download is pending; the
		// handler's later loadImage call replaces it if a cached file then exists.
		imageView.setImageResource(R.drawable.load_fail_preview);
	}

}
