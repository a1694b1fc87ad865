/*
 * Shows gradient drawables in a RecyclerView, marks the row at
 * CalligraphyActivity.selectedGradient with a light grey background, and forwards taps to an
 * ItemGradiantClickListener. The shared index is read on each bind but never written here. After
 * it changes, the adapter must be notified for the mark to move.
 */
package creative.photo.video.tool.calligraphy.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import creative.photo.video.tool.calligraphy.Interface.ItemGradiantClickListener;
import creative.photo.video.tool.calligraphy.R;
import creative.photo.video.tool.calligraphy.activity.CalligraphyActivity;

public class GradientAdapter extends RecyclerView.Adapter<GradientAdapter.ViewHolder> {

    /**
     * Replaced on each onCreateViewHolder; the click handler sends this latest row rather than the
     * tapped one.
     */
    View view;
    ViewHolder viewHolder;
    int[] gradients;
    ItemGradiantClickListener itemGradiantClickListener;

    public GradientAdapter(int[] gradients, ItemGradiantClickListener itemGradiantClickListener) {
        this.gradients = gradients;
        this.itemGradiantClickListener = itemGradiantClickListener;
    }

    @Override
    public int getItemCount() {
        return gradients.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Cleared before the check because a recycled row may still carry the grey from the item
        // it showed before.
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);

        // Example: with gradients={g0,g1}, position 1 shows g1, and it turns grey only when
        // selectedGradient is 1.
        holder.ivItemFrame.setImageResource(gradients[position]);

        if (CalligraphyActivity.selectedGradient == position) {
            holder.itemView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gradiyant, parent, false);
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
            // getAdapterPosition() can return RecyclerView.NO_POSITION (-1) if the row was removed
            // before the tap is handled.
            ll_ItemFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // passes the adapter's most recently inflated view, not this holder's view
                    itemGradiantClickListener.gradiant(GradientAdapter.this.view, getAdapterPosition(), false);
                }
            });
        }
    }
}
