/*
 * Shows the attachment named by the "url" extra. A "type" of exactly "PDF" goes to an external
 * viewer and this activity closes at once; any other type, or none, loads the URL in an in-app
 * WebView.
 */
package com.cyrilia.appidays.autosystem.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrilia.appidays.autosystem.R;

public class WebViewActivity extends UtilActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Un PDF va al visualizzatore del dispositivo: la WebView non lo mostra
		if ("PDF".equals(getIntent().getStringExtra("type"))) {
			Intent pdf = new Intent(Intent.ACTION_VIEW);
			pdf.setDataAndType(Uri.parse(getIntent().getStringExtra("url")), "application/pdf");
			startActivity(pdf);
			// finish() and return come before setContentView, so the PDF case never inflates the
			// layout.
			finish();
			return;
		}
		setContentView(R.layout.activity_webview);

		//Mostro l'allegato ricevuto nell'intent
		WebView web = (WebView) findViewById(R.id.webview);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing links
		// to a browser.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(getIntent().getStringExtra("url"));
	}
}
