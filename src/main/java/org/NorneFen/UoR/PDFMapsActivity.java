package org.NorneFen.UoR;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the PDF map of the site named in the "map" extra: town, whiteknights, londonroad or
 * greenlands. The addresses are the pdf_map_ strings.
 */
public class PDFMapsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String map = getIntent().getStringExtra("map");
        int address = getResources().getIdentifier("pdf_map_" + map, "string", getPackageName());

        WebView webView = new WebView(this);
        webView.setWebViewClient(new PlainWebViewClient());
        setContentView(webView);
        webView.loadUrl(getString(address));
    }
}
