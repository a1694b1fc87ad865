/*
 * Callback that receives a clicked view, its position and a boolean state through changeFrame.
 */
package creative.photo.video.tool.calligraphy.Interface;

import android.view.View;

public interface ItemChangeFrameClickListener {
    void changeFrame(View v, int position, boolean state);
}
