/*
 * Shows a row of frame drawables in a RecyclerView, highlights the one whose index matches
 * CalligraphyActivity.selectedFrameChange, and reports taps to an ItemChangeFrameClickListener.
 * The adapter reads that shared index but never changes it. Whatever code updates it must also
 * notify the adapter, or the highlight will not move.
 */
package creative.photo.video.tool.calligraphy.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import creative.photo.video.tool.calligraphy.Interface.ItemChangeFrameClickListener;
import creative.photo.video.tool.calligraphy.R;
import creative.photo.video.tool.calligraphy.activity.CalligraphyActivity;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ViewHolder> {

    /**
     * Overwritten on every onCreateViewHolder, so it holds only the latest inflated row, and that
     * row is what the click handler passes on.
     */
    View view;
    ViewHolder viewHolder;
    int[] frames;
    ItemChangeFrameClickListener itemChangeFrameClickListener;

    public BackgroundAdapter(int[] frames, ItemChangeFrameClickListener itemChangeFrameClickListener) {
        this.frames = frames;
        this.itemChangeFrameClickListener = itemChangeFrameClickListener;
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Reset first because recycled rows keep their old background; without this reset, a
        // previously highlighted row would stay grey after scrolling.
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);

        // frames holds drawable resource ids, and position indexes straight into it: with
        // frames={a,b,c}, position 2 shows c.
        holder.ivItemFrame.setImageResource(frames[position]);
        if (CalligraphyActivity.selectedFrameChange == position) {
            holder.itemView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivItemFrame;
        LinearLayout ll_ItemFrame;

        public ViewHolder(View view) {
            super(view);
            ivItemFrame = view.findViewById(R.id.ivItemFrame);
            ll_ItemFrame = view.findViewById(R.id.ll_ItemFrame);
            // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) if the holder is no
            // longer bound when the tap is handled, so the listener may receive -1.
            ll_ItemFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // passes the adapter's most recently inflated view, not this holder's view
                    itemChangeFrameClickListener.changeFrame(BackgroundAdapter.this.view, getAdapterPosition(), false);
                }
            });
        }
    }
}
