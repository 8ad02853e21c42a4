/*
 * Loads each requested URL in the same WebView and returns true, so links open there and not in
 * another app.
 */
package org.NorneFen.UoR;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PlainWebViewClient extends WebViewClient {
	
		@Override
		public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
	    	webview.loadUrl(url);
	        return true; 
	    }
}
