/*
 * Decodes a downsampled copy of the picture once in onCreate and keeps it in picture for the save
 * button. save reads the aspect and output extras again, cuts the largest centred crop of that
 * aspect, scales it and writes it as JPEG to the output uri. If decoding fails, the activity
 * finishes at once with RESULT_CANCELED. Missing extras default to an output of 300x300 and an
 * aspect of 1:1.
 */
package com.bramerel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.io.OutputStream;

import com.mobile.ktv.chang.R;
import voice.global.LogUtils;

/**
 * Crops the picture at the intent's data uri to the aspect aspectX:aspectY (the largest centred
 * part), scales it to outputX x outputY and writes it as JPEG to the "output" uri. Save returns
 * RESULT_OK, cancel RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {
	private Bitmap picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_cropimage);
		final Intent intent = getIntent();
		int outputX = intent.getIntExtra("outputX", 300);
		int outputY = intent.getIntExtra("outputY", 300);
		// The larger output side sets how far the picture may be downsampled.
		picture = loadPicture(intent.getData(), Math.max(outputX, outputY));
		if (picture == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		((ImageView) findViewById(R.id.crop_image)).setImageBitmap(picture);
		findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		findViewById(R.id.crop_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result intent carries no data; the caller reads the image from the output
				// uri it passed.
				setResult(save(intent) ? RESULT_OK : RESULT_CANCELED, new Intent());
				finish();
			}
		});
	}

	/** Decodes the picture at no more than about twice the output size. */
	private Bitmap loadPicture(Uri uri, int outputSize) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions into options, without decoding pixels.
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sample = 1;
			// The sample doubles while the short side, halved once more, still covers twice the
			// output size. For a 2400x1800 picture and a 300 output: 1800/2=900 ≥ 600 gives sample
			// 2, then 1800/4=450 < 600 stops, so it decodes at 1200x900.
			while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= outputSize * 2) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			LogUtils.logException(e);
			return null;
		}
	}

	private boolean save(Intent intent) {
		// Clamping to at least 1 keeps the divisions below from dividing by zero.
		int aspectX = Math.max(1, intent.getIntExtra("aspectX", 1));
		int aspectY = Math.max(1, intent.getIntExtra("aspectY", 1));
		int outputX = intent.getIntExtra("outputX", 300);
		int outputY = intent.getIntExtra("outputY", 300);
		int width = picture.getWidth();
		// Full width is tried first. For 1200x900 at 5:3 the height is 720 ≤ 900, so the crop is
		// 1200x720 at y 90. At 1:1 the height 1200 exceeds 900, so the crop becomes 900x900 at x
		// 150.
		int height = width * aspectY / aspectX;
		if (height > picture.getHeight()) {
			height = picture.getHeight();
			width = height * aspectX / aspectY;
		}
		Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
				(picture.getHeight() - height) / 2, width, height);
		// The crop is scaled to exactly outputX x outputY, so it is stretched when that ratio
		// differs from aspectX:aspectY.
		Bitmap scaled = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
		try {
			// Any failure opening or writing the output makes save return false, and the result
			// becomes RESULT_CANCELED.
			OutputStream out = getContentResolver().openOutputStream((Uri) intent.getParcelableExtra("output"));
			scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return true;
		} catch (Exception e) {
			LogUtils.logException(e);
			return false;
		}
	}
}
