/*
 * Callback that receives a clicked view, its position and a boolean state through stickerClick.
 */
package creative.photo.video.tool.calligraphy.Interface;

import android.view.View;

public interface ItemStickerClickListener {
    void stickerClick(View v, int position, boolean state);
}
