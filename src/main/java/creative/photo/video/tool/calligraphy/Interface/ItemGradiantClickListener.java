/*
 * Callback that receives a clicked view, its position and a boolean state through gradiant.
 */
package creative.photo.video.tool.calligraphy.Interface;

import android.view.View;

public interface ItemGradiantClickListener {
    void gradiant(View v, int position, boolean state);
}
