// Stand-in for the runtime's web view: a loaded page raises <name>_pagefinished(url).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

/**
 * Only <name>_pagefinished is raised here; the runtime's WebView also raises <name>_overrideurl.
 */
public class WebViewWrapper extends ViewWrapper<WebView> {
	@Override
	protected WebView create(Context context) {
		return new WebView(context);
	}

	@Override
	protected void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		object.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				ba.raiseEvent(view, eventName + "_pagefinished", url);
			}
		});
	}

	public void LoadUrl(String url) {
		object.loadUrl(url);
	}

	public String getUrl() {
		return object.getUrl();
	}

	public void Back() {
		object.goBack();
	}
}
