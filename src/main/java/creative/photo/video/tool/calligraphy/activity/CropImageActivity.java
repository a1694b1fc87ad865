/*
 * Lets the user crop and rotate the bitmap held in Globals.imageBitmap, and hands the result back
 * through that same static field. The caller must put a bitmap there before starting this screen.
 * On RESULT_OK the caller reads the cropped bitmap from the field. Leaving by back gives the
 * default canceled result and leaves the field as it was.
 */
package creative.photo.video.tool.calligraphy.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.CropImageView;

import creative.photo.video.tool.calligraphy.R;
import creative.photo.video.tool.calligraphy.global.Globals;

public class CropImageActivity extends AppCompatActivity implements View.OnClickListener {

    CropImageView cropImageView;
    ImageView imgRotateLeft, imgRotateRight, imgDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        cropImageView = findViewById(R.id.cropImageView);
        cropImageView.setImageBitmap(Globals.imageBitmap);

        // Free mode puts no fixed aspect ratio on the crop frame.
        cropImageView.setCropMode(CropImageView.CropMode.FREE);

        imgRotateLeft = findViewById(R.id.imgRotateLeft);
        imgRotateRight = findViewById(R.id.imgRotateRight);
        imgDone = findViewById(R.id.imgDone);

        imgRotateLeft.setOnClickListener(CropImageActivity.this);
        imgRotateRight.setOnClickListener(CropImageActivity.this);
        imgDone.setOnClickListener(CropImageActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgDone:
                // Overwrites the shared bitmap with the cropped area before finishing with
                // RESULT_OK, so the caller finds the new image in the same field it filled.
                Globals.imageBitmap = cropImageView.getCroppedBitmap();
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.imgRotateLeft:
                // ROTATE_M90D turns the picture 90 degrees one way and ROTATE_90D turns it back
                // the other way, so the two buttons undo each other.
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.imgRotateRight:
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
        }
    }
}
