/*
 * Loads whatever address Globals.privacyPolicy holds at create time into the WebView; a later
 * change to the field does not reload the page.
 */
package creative.photo.video.tool.calligraphy.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import creative.photo.video.tool.calligraphy.R;
import creative.photo.video.tool.calligraphy.global.Globals;

/**
 * Shows the privacy policy page that the app-list server named.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.webView);
        // Links on the page open here rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Globals.privacyPolicy);
    }
}
