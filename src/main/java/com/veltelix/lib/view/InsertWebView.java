package com.veltelix.lib.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.veltelix.lib.R;

/**
 * A web page shown over the game as its own window; its close control removes that window.
 */
public class InsertWebView extends FrameLayout {

	public InsertWebView(final Activity activity, String url) {
		super(activity);
		LayoutInflater.from(activity).inflate(R.layout.bw_layout, this);
		((WebView) findViewById(R.id.web)).loadUrl(url);
		findViewById(R.id.imageButton1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
				manager.removeView(InsertWebView.this);
			}
		});
	}

}
