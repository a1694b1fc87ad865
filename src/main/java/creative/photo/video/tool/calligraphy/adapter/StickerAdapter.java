/*
 * Shows sticker drawables from a list of resource ids and hands the tapped sticker's resource id
 * straight to OnrvStickerItemClick, unlike the position-based adapters beside it. No selection is
 * tracked.
 */
package creative.photo.video.tool.calligraphy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import creative.photo.video.tool.calligraphy.R;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    Context context;
    OnrvStickerItemClick objOnrvItemClick;
    /**
     * Drawable resource ids; a null element throws NullPointerException when it is unboxed during
     * binding.
     */
    ArrayList<Integer> stickerLists;

    public StickerAdapter(Context context, OnrvStickerItemClick objOnrvItemClick, ArrayList<Integer> stickerLists) {
        this.context = context;
        this.objOnrvItemClick = objOnrvItemClick;
        this.stickerLists = stickerLists;
    }

    @Override
    public int getItemCount() {
        return stickerLists.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Example: with stickerLists=[s0,s1,s2], position 2 shows s2.
        holder.iv_bgitems.setImageResource(stickerLists.get(position));
        holder.iv_bgitems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is read at click time with the bound position. Changing stickerLists
                // without notifying can return the wrong id or throw IndexOutOfBoundsException.
                objOnrvItemClick.OnStickerItemClick(stickerLists.get(position));
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The sticker_item layout must contain iv_bgitem, or the holder's image view is null.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_item, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_bgitems;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_bgitems = itemView.findViewById(R.id.iv_bgitem);

        }
    }


    /**
     * The argument is the drawable resource id taken from stickerLists, not the row position.
     */
    public interface OnrvStickerItemClick {
        void OnStickerItemClick(int drawable);
    }


}
