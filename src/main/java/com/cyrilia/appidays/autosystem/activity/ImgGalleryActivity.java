/*
 * Builds a horizontally scrolling gallery from the image list of the content currently selected in
 * Globalsvars. Each image is downloaded on its own AsyncTask. On the UI thread the resulting
 * bitmap is wrapped in an ImageView the size of the display and appended to a shared container, so
 * images appear in the order their downloads complete. A configuration change resizes every
 * ImageView in the container to the new display size. Loading tries a "&X=460" URL first and falls
 * back to a "?X=460" form.
 */
package com.cyrilia.appidays.autosystem.activity;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.MapBuilder;
import com.cyrilia.appidays.autosystem.Appidays;
import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.appidays.autosystem.pojo.Contenuto;
import com.cyrilia.appidays.autosystem.pojo.Image;
import com.cyrilia.customView.CustomHorizontalScrollView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ImgGalleryActivity extends UtilActivity {

	private String utente;
	private String cognome;
	private String nome;
	private SharedPreferences pref;
	private String PREFERENZE;
	private LinearLayout linearLayout;
	LinearLayout container;
	private CustomHorizontalScrollView horizontalScrollView;
	OrientationEventListener orientationListener;

	//array immagine
	ArrayList<Image> arrimag = null; 

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//istanzio shared preference
		getSharedPreferences(PREFERENZE, MODE_PRIVATE);

		// arrimag is null on a new instance, so this block builds the gallery once per instance.
		if (arrimag == null){
			setContentView(R.layout.imggallery);
			
			int width = getWindowManager().getDefaultDisplay().getWidth();
			int height = getWindowManager().getDefaultDisplay().getHeight();

			horizontalScrollView = new CustomHorizontalScrollView(this);
			linearLayout = (LinearLayout) findViewById(R.id.lyimageview);

			linearLayout.addView(horizontalScrollView);

			container = new LinearLayout(this); 

			// The container is sized to the display at creation time; only its ImageView children
			// are resized later.
			container.setLayoutParams(new LinearLayout.LayoutParams(width, height));  
			Contenuto cont = Globalsvars.getContenutoselezionato();
			arrimag = cont.getListaImage();
			for (int i = 0; i<arrimag.size();++i){
				// The suffix assumes the URL already has a query string. For a bare path like
				// ".../a.jpg", the first request goes to ".../a.jpg&X=460" and LoadImage then
				// retries ".../a.jpg?X=460".
				new DownloadTask().execute(arrimag.get(i).getUrl().concat("&X=460"));
			}

			// onPostExecute runs on the UI thread only after onCreate returns, so the container is
			// attached here before any downloaded image is added to it.
			horizontalScrollView.addView(container);
		}
	}

	@Override
	protected  void onStart() {
		super.onStart();

		// Send an app view hit to Analytics
		Appidays.getGaTracker().send(MapBuilder.createAppView().build());

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		int childcount = container.getChildCount();
		// Non-ImageView children are left alone; each ImageView gets the current display width and
		// height.
		for (int i = 0; i < childcount; i++) {
			if(container.getChildAt(i) instanceof ImageView){
				ImageView img = (ImageView)container.getChildAt(i);
				img.setLayoutParams(new LinearLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(),getWindowManager().getDefaultDisplay().getHeight()));
			}
		}
	}

	/**
	 * Must run on the UI thread; it is only called from DownloadTask.onPostExecute.
	 */
	private void aggiungiimg(Bitmap btm){

		ImageView imgv = new ImageView(this);
		imgv.setImageBitmap(btm);
		imgv.setLayoutParams(new ViewGroup.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(),getWindowManager().getDefaultDisplay().getHeight()));  
		imgv.setScaleType(ImageView.ScaleType.FIT_CENTER); 
		imgv.setAdjustViewBounds(false);
		Log.v("inserisci img", "img");
		container.addView(imgv); 
	}

	/**
	 * Each instance handles one URL and keeps its bitmap in the field bm. doInBackground returns a
	 * placeholder object that onPostExecute ignores, and bm is read directly instead.
	 */
	private class DownloadTask extends AsyncTask <Object, Void, Object

	> {
		Bitmap bm;
		String url_immagine;
		@Override
		protected Object

		doInBackground(Object... args)

		{
			Log.i("MyApp", "Background thread starting");

			url_immagine = (String) args[0];

			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			// A sample size of 1 decodes the image at full resolution.
			bmOptions.inSampleSize = 1;
			bm = LoadImage(url_immagine, bmOptions);
			return new Object(

			);

		}

		@Override

		protected void onPostExecute(Object result)

		{
			// an image that could not be downloaded adds no empty page
			if (bm != null)
				aggiungiimg(bm);
		}

	}

	/**
	 * Makes up to two attempts. First it reads the given URL through OpenHttpConnection. If that
	 * yields no bitmap, it rewrites "&X=460" to "?X=460" and decodes a second response. It returns
	 * null if both attempts fail or an IOException is thrown.
	 */
	private Bitmap LoadImage(String URL, BitmapFactory.Options options)

	{
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = OpenHttpConnection(URL);
			// The stream is null when the response was not 200 or the connection failed, so only
			// the fallback request runs.
			if (in != null){
				bitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
			}
			if (bitmap == null){
				URL link = new URL(URL.replace("&X=460", "?X=460"));
				HttpURLConnection connection = (HttpURLConnection) link.openConnection();
				connection.setDoInput(true);
				connection.connect();
				InputStream input = connection.getInputStream();
				bitmap = BitmapFactory.decodeStream(input);
				input.close();
				connection.disconnect();
			}

		} catch (IOException e1) {
		}
		return bitmap;
	}
	/**
	 * Returns a stream only for an HTTP 200 response. Other status codes, or exceptions during the
	 * cast or connect, give null. A malformed URL or a failing openConnection throws to the
	 * caller.
	 */
	private InputStream OpenHttpConnection(String strURL)

			throws IOException{
		InputStream inputStream = null;
		URL url = new URL(strURL);
		URLConnection conn = url.openConnection();

		try{
			HttpURLConnection httpConn = (HttpURLConnection)conn;
			httpConn.setRequestMethod("GET");
			httpConn.connect();

			if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK){
				inputStream = httpConn.getInputStream();
			}
		}
		catch (Exception ex)

		{
		}
		return inputStream;
	}


}
