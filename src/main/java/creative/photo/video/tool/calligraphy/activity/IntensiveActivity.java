/*
 * Shows the bitmap from CalligraphyActivity.finaleditedbitmap inside a vignette view and lets the
 * user tune the vignette with two seek bars. The Intensity and Feather tabs show one seek bar at a
 * time. Saving draws the whole frame layout, vignette included, into a new bitmap, writes it as a
 * PNG under the Calligraphy folder and records its path in Globals.url. On success a full-screen
 * progress dialog counts to 100% in about two seconds and then opens ShareActivity; on failure a
 * toast is shown. The interstitial helpers load a Facebook ad and show it only once it has loaded.
 */
package creative.photo.video.tool.calligraphy.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import creative.photo.video.tool.calligraphy.R;
import creative.photo.video.tool.calligraphy.global.Globals;
import creative.photo.video.tool.calligraphy.view.VignetteEffect.ImageViewVignette;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IntensiveActivity extends AppCompatActivity implements View.OnClickListener {
    private InterstitialAd interstitialAdFB;
    private LinearLayout llIntensity, llFeather, llColor;
    private FrameLayout fram;
    ImageViewVignette ivBackground;
    private ImageView iv_back, imgSave;
    private SeekBar sbFeather, sbIntensity;
    private ImageView imgIntensity, imgFeather, imgColor;
    /**
     * Static, so once this screen has been created the value stays true for the rest of the
     * process; nothing here resets it.
     */
    public static boolean flag = false;
    private Bitmap finaleditedbitmap;
    private InterstitialAd interstitialAd;
    /**
     * Progress counter for the save dialog, reset to 0 each time the dialog opens.
     */
    private int count;
    /**
     * Kept in a field so the runnable can refer to itself when it reposts or removes its
     * callbacks.
     */
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so both fullscreen steps come
        // before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_intensive);
        // init applies the seek bars' starting values to the vignette before the picture is set.
        init();
        // Reads the static bitmap filled by CalligraphyActivity, so that field must be set before
        // this screen starts.
        ivBackground.setImageBitmap(CalligraphyActivity.finaleditedbitmap);
        flag = true;
    }


    private void init() {
        llIntensity = findViewById(R.id.llIntensity);
        llFeather = findViewById(R.id.llFeather);
        llColor = findViewById(R.id.llColor);
        ivBackground = findViewById(R.id.ivBackground);
        iv_back = findViewById(R.id.iv_back);
        imgSave = findViewById(R.id.imgSave);
        fram = findViewById(R.id.fram);
        sbFeather = findViewById(R.id.sbFeather);
        sbIntensity = findViewById(R.id.sbIntensity);
        imgIntensity = findViewById(R.id.imgIntensity);
        imgFeather = findViewById(R.id.imgFeather);
        imgColor = findViewById(R.id.imgColor);

        sbIntensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Intensity takes the raw progress value unchanged.
                ivBackground.setVignetteIntensity(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbFeather.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Feather is scaled to a fraction, so progress 50 becomes 0.5f and progress 100
                // becomes 1.0f.
                ivBackground.setVignetteFeather(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        llIntensity.setOnClickListener(this);
        llFeather.setOnClickListener(this);
        llColor.setOnClickListener(this);

        iv_back.setOnClickListener(this);
        imgSave.setOnClickListener(this);

        SetVignette();

    }

    private void SetVignette() {
        // The picture opens with the vignette that the seek bars show.
        ivBackground.setVignetteIntensity(sbIntensity.getProgress());
        ivBackground.setVignetteFeather(sbFeather.getProgress() / 100f);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSave:
                create_Save_Image();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.llIntensity:
                // Each tab swaps the icons to mark itself as pressed, resets the color icon and
                // shows only its own seek bar.
                imgIntensity.setImageDrawable(getResources().getDrawable(R.drawable.intensity_press));
                imgFeather.setImageDrawable(getResources().getDrawable(R.drawable.feather));
                imgColor.setImageDrawable(getResources().getDrawable(R.drawable.bg_color));
                sbFeather.setVisibility(View.GONE);
                sbIntensity.setVisibility(View.VISIBLE);
                break;
            case R.id.llFeather:
                imgIntensity.setImageDrawable(getResources().getDrawable(R.drawable.intensity));
                imgFeather.setImageDrawable(getResources().getDrawable(R.drawable.feather_press));
                imgColor.setImageDrawable(getResources().getDrawable(R.drawable.bg_color));
                sbFeather.setVisibility(View.VISIBLE);
                sbIntensity.setVisibility(View.GONE);
                break;
            case R.id.llColor:
                break;
        }
    }

    private void create_Save_Image() {
        // The frame is captured as it looks on screen, so the vignette is baked into the saved
        // image.
        finaleditedbitmap = getMainFrameBitmap(fram);
        if (saveImage(finaleditedbitmap)) {
            ShowSaveDialog(IntensiveActivity.this);
        } else {
            Toast.makeText(this, R.string.unsaved_picture, Toast.LENGTH_SHORT).show();
        }
    }

    private Bitmap getMainFrameBitmap(FrameLayout mainFrameLayout) {

        // The frame must be laid out first, because a width or height of zero makes createBitmap
        // throw. ARGB_8888 uses four bytes per pixel, so a 1080 by 1080 frame takes about 4.7 MB.
        Bitmap bitmap = Bitmap.createBitmap(mainFrameLayout.getWidth(),
                mainFrameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        mainFrameLayout.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void ShowSaveDialog(final Context context) {
        // Clears the shared languageKeyboard value in CalligraphyActivity before the dialog
        // appears.
        CalligraphyActivity.languageKeyboard = "";
        // The dialog uses a full-screen translucent theme and is not cancelable, so back presses
        // and outside taps cannot dismiss the countdown.
        final Dialog dialog = new Dialog(context,
                android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.save_dailog);
        dialog.setCancelable(false);

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);

        // Restarting at 0 lets a second save run the full countdown again.
        count = 0;
        final ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        final TextView txtProgress = dialog.findViewById(R.id.txtxprogress);

        final Handler handler = new Handler();

        runnable = new Runnable() {
            @Override
            public void run() {
                // At 100 the last step shows 100%, stops reposting, dismisses the dialog and opens
                // ShareActivity. Below 100 it shows the current value, increments it and reposts
                // after 20 ms. Values 0 to 100 take 101 runs with 100 delays of 20 ms, so the
                // dialog stays for about two seconds.
                if (count == 100) {
                    handler.removeCallbacks(runnable);
                    txtProgress.setText(count + "%");
                    progressBar.setProgress(count++);
                    dialog.dismiss();
                    startActivity(new Intent(IntensiveActivity.this, ShareActivity.class));
                } else {
                    txtProgress.setText(count + "%");
                    progressBar.setProgress(count++);
                    handler.postDelayed(runnable, 20);
                }
            }
        };
        // The first step runs as soon as the main loop picks it up, showing 0%.
        handler.postDelayed(runnable, 0);

        dialog.show();

    }

    private void loadFBInterstitialAd() {
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_inter));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The next ad is loaded after one is closed, so a later show call has one ready.
                interstitialAdFB.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        // Does nothing until an ad has finished loading.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    /**
     * Writes to the Calligraphy folder on external storage as yyyyMMdd_HHmmss.png. Two saves
     * within the same second write to the same file. Returns whether the file was written.
     */
    private boolean saveImage(Bitmap finalBitmap) {
        File extStorageDirectory = Environment.getExternalStorageDirectory();

        File myDir = new File(extStorageDirectory.getAbsolutePath() + "/Calligraphy");
        // If the folder cannot be made, opening the stream below throws and the method returns
        // false.
        myDir.mkdirs();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date now = new Date();
        String fileName = formatter.format(now) + ".png";
        File myFile = new File(myDir, fileName);

        String imageUrl = "file://" + extStorageDirectory.getAbsolutePath() + "/Calligraphy/" + fileName;
        Globals.url = extStorageDirectory.getAbsolutePath() + "/Calligraphy/" + fileName;

        // Try-with-resources closes the stream on every exit path, including the early return when
        // compress fails.
        try (FileOutputStream out = new FileOutputStream(myFile)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            if (!finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
                return false;
            out.flush();
            out.close();
            // Both the scanner connection and the broadcast announce the new file to the media
            // store so that it appears in galleries.
            MediaScannerConnection.scanFile(IntensiveActivity.this, new String[]{myFile.getPath()},
                    new String[]{"image/png"}, null);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.parse(imageUrl);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any I/O or scan error counts as not saved, which makes create_Save_Image show the
            // unsaved toast.
            return false;
        }
    }

}
