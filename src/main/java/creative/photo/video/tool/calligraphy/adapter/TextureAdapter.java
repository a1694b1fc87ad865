/*
 * Shows texture drawables from an int array of resource ids and reports the tapped row's position,
 * not its resource id, through OnrvtexttextureItemClick. The receiver maps the position back to a
 * texture itself.
 */
package creative.photo.video.tool.calligraphy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import creative.photo.video.tool.calligraphy.R;

public class TextureAdapter extends RecyclerView.Adapter<TextureAdapter.ViewHolder> {

    Context context;
    OnrvtexttextureItemClick objOnrvItemClick;
    /**
     * Indexed directly by position, so getItemCount equals its length and an empty array shows no
     * rows.
     */
    int[] textureLists;
    private int selectedTexture;

    public TextureAdapter(Context context, OnrvtexttextureItemClick objOnrvItemClick, int[] textureLists) {
        this.context = context;
        this.objOnrvItemClick = objOnrvItemClick;
        this.textureLists = textureLists;
    }

    @Override
    public int getItemCount() {
        return textureLists.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.imgTextureItem.setImageResource(textureLists[position]);

        // The position comes from this bind, so it stays right only while the array keeps its
        // order.
        holder.imgTextureItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                objOnrvItemClick.OnTextTextureItemClick(position);
            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.texture_item, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgTextureItem;

        public ViewHolder(View itemView) {
            super(itemView);
            imgTextureItem = itemView.findViewById(R.id.imgTextureItem);
        }
    }

    /**
     * Stores the value and rebinds every row through notifyDataSetChanged.
     */
    public void selectTexture(int texture) {
        selectedTexture = texture;
        notifyDataSetChanged();
    }


    /**
     * Receives the index into textureLists of the tapped row.
     */
    public interface OnrvtexttextureItemClick {
        void OnTextTextureItemClick(int position);
    }
}
