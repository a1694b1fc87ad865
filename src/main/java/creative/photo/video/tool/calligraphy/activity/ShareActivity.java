/*
 * Decodes the file at Globals.url into the preview and wires the share button to shareImage, which
 * other screens also call. Below the preview, the apps in Globals.shareAppList are shown in a
 * TwoWayGridView, and a tap opens that entry's URL with ACTION_VIEW. With an empty list the row is
 * hidden and no tap listener is set.
 */
package creative.photo.video.tool.calligraphy.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import creative.photo.video.tool.calligraphy.R;
import creative.photo.video.tool.calligraphy.adapter.SplashAppListAdapter;
import creative.photo.video.tool.calligraphy.global.Globals;
import creative.photo.video.tool.calligraphy.horizontalgridview.TwoWayAdapterView;
import creative.photo.video.tool.calligraphy.horizontalgridview.TwoWayGridView;

import java.io.File;

/**
 * Shows the picture saved at Globals.url, shares it, and lists the share apps that SplashActivity
 * fetched.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        ImageView ivSavedImage = findViewById(R.id.ivSavedImage);
        // decodeFile returns null for a missing or unreadable file, which leaves the preview
        // empty.
        ivSavedImage.setImageBitmap(BitmapFactory.decodeFile(Globals.url));
        findViewById(R.id.txtShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage(ShareActivity.this, Globals.url);
            }
        });

        TwoWayGridView rvShareList = findViewById(R.id.rvShareList);
        // Returning here skips the adapter and the listener; nothing else follows in onCreate.
        if (Globals.shareAppList.isEmpty()) {
            rvShareList.setVisibility(View.GONE);
            return;
        }
        rvShareList.setAdapter(new SplashAppListAdapter(this, Globals.shareAppList, false, false));
        rvShareList.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position indexes the same list given to the adapter, so each tap maps to
                    // the entry drawn.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.shareAppList.get(position).getAppUrl())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ShareActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Offers the PNG at path to other apps through the system chooser.
     */
    public static void shareImage(Activity activity, String path) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        // The stream is a file: URI built from the path as given.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share)));
    }
}
