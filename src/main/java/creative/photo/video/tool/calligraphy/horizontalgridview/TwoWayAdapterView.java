/*
 * Base for the horizontal grid. It keeps a second, typed click listener next to AdapterView's own
 * and routes performItemClick to it when set. Subclasses detect taps themselves and call
 * performItemClick with the child, its position and the adapter's id.
 */
package creative.photo.video.tool.calligraphy.horizontalgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * AdapterView with its own item click callback, which hands the listener a TwoWayAdapterView.
 * Subclasses report taps through performItemClick.
 */
public abstract class TwoWayAdapterView<T extends Adapter> extends AdapterView<T> {

    /**
     * Called when an item of the view is tapped. The id is the adapter's getItemId(position).
     */
    public interface OnItemClickListener {
        void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
    }

    /**
     * When set, this listener takes precedence, and the inherited AdapterView listener is never
     * called.
     */
    private OnItemClickListener mTwoWayItemClickListener;

    public TwoWayAdapterView(Context context) {
        super(context);
    }

    public TwoWayAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoWayAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overload beside AdapterView's own setter. Passing null removes the listener, but the
     * argument must then be cast to pick this overload.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mTwoWayItemClickListener = listener;
    }

    /**
     * Sends a tap to this class's listener, or to AdapterView's listener when none is set.
     * Returns true only if a listener was called.
     */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (mTwoWayItemClickListener == null) {
            return super.performItemClick(view, position, id);
        }
        // Plays the click sound here, since the inherited path that would play it is skipped.
        playSoundEffect(SoundEffectConstants.CLICK);
        mTwoWayItemClickListener.onItemClick(this, view, position, id);
        return true;
    }
}
