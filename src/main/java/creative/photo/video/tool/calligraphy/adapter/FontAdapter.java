/*
 * Previews each font asset by drawing one sample letter in it, picks the letter from
 * CalligraphyActivity.languageKeyboard, and reports taps by position through
 * OnrvtextfontItemClick. The selected font is set by selectFont and shown by colouring the row's
 * selectedfont view. The callback does not set it, so the caller must.
 */
package creative.photo.video.tool.calligraphy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import creative.photo.video.tool.calligraphy.R;
import creative.photo.video.tool.calligraphy.activity.CalligraphyActivity;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {

    Context context;
    OnrvtextfontItemClick objOnrvItemClick;
    /**
     * Asset paths passed to Typeface.createFromAsset, so each must name a font file under the
     * app's assets.
     */
    String[] fontlists;
    private String selectedFont;

    public FontAdapter(Context context, OnrvtextfontItemClick objOnrvItemClick, String[] fontlists) {
        this.context = context;
        this.objOnrvItemClick = objOnrvItemClick;
        this.fontlists = fontlists;
    }

    @Override
    public int getItemCount() {
        return fontlists.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A switch on a String calls its hashCode, so a null languageKeyboard throws
        // NullPointerException here; any value other than "gujarati" or "hindi" falls through to
        // the Latin "A".
        switch (CalligraphyActivity.languageKeyboard) {
            case "gujarati":
                holder.tv_textfontitems.setText("એ");
                // A new Typeface is loaded from assets on every bind, including each rebind that
                // selectFont triggers.
                holder.tv_textfontitems.setTypeface(Typeface.createFromAsset(context.getAssets(), fontlists[position]));
                break;
            case "hindi":
                holder.tv_textfontitems.setText("ए");
                holder.tv_textfontitems.setTypeface(Typeface.createFromAsset(context.getAssets(), fontlists[position]));
                break;
            default:
                holder.tv_textfontitems.setText("A");
                holder.tv_textfontitems.setTypeface(Typeface.createFromAsset(context.getAssets(), fontlists[position]));
                break;
        }

        // Exact string match against the asset path, so selectFont must receive the same string
        // that appears in fontlists.
        if (selectedFont != null && selectedFont.equals(fontlists[position])) {
            holder.selectedfont.setBackgroundColor(Color.parseColor("#df551f"));
        } else {
            holder.selectedfont.setBackgroundColor(Color.WHITE);
        }

        // The position is captured at bind time, as in the other list adapters here.
        holder.tv_textfontitems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                objOnrvItemClick.OnTextFontItemClick(position);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_items, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_textfontitems;
        View selectedfont;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_textfontitems = itemView.findViewById(R.id.tv_textfontitem);
            selectedfont = itemView.findViewById(R.id.selectedfont);

        }
    }

    /**
     * Stores the path and rebinds all rows so that only the matching ones are marked.
     */
    public void selectFont(String font) {
        selectedFont = font;
        notifyDataSetChanged();
    }


    public interface OnrvtextfontItemClick {
        void OnTextFontItemClick(int position);
    }

}
