package com.daltato.mcpeaioml;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Shows one image full screen. Extra "URL" = "skin" shows the PNG bytes of extra "bitmap";
 * any other "URL" is an image address, loaded off the UI thread.
 */
public class ViewImage extends Activity {

	ImageView image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(image);
		String url = getIntent().getStringExtra("URL");
		if (url.equals("skin")) {
			byte[] bytes = getIntent().getByteArrayExtra("bitmap");
			image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		} else {
			new DownloadImageTask().execute(url);
		}
	}

	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

		protected Bitmap doInBackground(String... urls) {
			try {
				InputStream in = new java.net.URL(urls[0]).openStream();
				return BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				e.printStackTrace();
				return BitmapFactory.decodeResource(getResources(), R.drawable.notfound);
			}
		}

		protected void onPostExecute(Bitmap result) {
			image.setImageBitmap(result);
		}
	}
}
