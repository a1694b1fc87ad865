/*
 * Lists colour swatches from an array of colour strings, outlines the one last passed to
 * selectColor, and reports taps by position through OnrvtextcolorItemClick. The selection lives
 * only here and the callback does not change it, so the caller must call selectColor to move the
 * outline.
 */
package creative.photo.video.tool.calligraphy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import creative.photo.video.tool.calligraphy.R;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {

    Context context;
    OnrvtextcolorItemClick objOnrvItemClick;
    String[] colorLists;
    /**
     * Null until selectColor runs; while it is null, every row gets the white frame.
     */
    private String selectedColor;

    public ColorAdapter(Context context, OnrvtextcolorItemClick objOnrvItemClick, String[] colorLists) {
        this.context = context;
        this.objOnrvItemClick = objOnrvItemClick;
        this.colorLists = colorLists;
    }

    @Override
    public int getItemCount() {
        return colorLists.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // entry must be a valid colour such as "#ff0000".
        holder.iv_textcoloritem.setBackgroundColor(Color.parseColor(colorLists[position]));

        // The match is exact, case-sensitive string equality: with "#ffffff" selected, an entry
        // "#FFFFFF" is not outlined, and duplicate entries are all outlined.
        if (selectedColor != null && selectedColor.equals(colorLists[position])) {
            holder.selectedcolor.setBackgroundColor(Color.parseColor("#df551f"));
        } else {
            holder.selectedcolor.setBackgroundColor(Color.WHITE);
        }

        // The listener keeps the position from this bind, so it stays correct only if the array is
        // not reordered without a rebind.
        holder.iv_textcoloritem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                objOnrvItemClick.OnTextColorItemClick(position);
            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.colors_items, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_textcoloritem;
        View selectedcolor;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_textcoloritem = itemView.findViewById(R.id.iv_textcolortitem);
            selectedcolor = itemView.findViewById(R.id.selectedcolor);

        }
    }


    /**
     * notifyDataSetChanged rebinds every row, which clears the old outline and draws the new one
     * in one pass.
     */
    public void selectColor(String color) {
        selectedColor = color;
        notifyDataSetChanged();
    }


    public interface OnrvtextcolorItemClick {
        void OnTextColorItemClick(int position);
    }
}
