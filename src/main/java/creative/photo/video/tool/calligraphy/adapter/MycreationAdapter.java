/*
 * Shows saved images from a list of file paths, each with its size in kilobytes and share and
 * delete buttons, and sends every tap to one OnrvgalleyItemClick with the bound position. The
 * adapter only reads imagePaths; the receiver does the sharing or deleting. After the receiver
 * changes the list, it must notify the adapter so that positions and rows line up again.
 */
package creative.photo.video.tool.calligraphy.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import creative.photo.video.tool.calligraphy.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MycreationAdapter extends RecyclerView.Adapter<MycreationAdapter.ViewHolder> {

    private static LayoutInflater inflater;
    ArrayList<String> imagegallary = new ArrayList<>();
    Context context;
    SparseBooleanArray mSparseBooleanArray;
    MediaMetadataRetriever metaRetriever;
    View vi;
    /**
     * The same list the caller holds; getItemCount and every bind read it live, so changes show up
     * only after a notify call.
     */
    ArrayList<String> imagePaths;
    OnrvgalleyItemClick objOnrvItemClick;
    private Activity activity;
    private int imageSize;

    public MycreationAdapter(Context context, OnrvgalleyItemClick objOnrvItemClick, ArrayList<String> imagePaths) {
        this.context = context;
        this.objOnrvItemClick = objOnrvItemClick;
        this.imagePaths = imagePaths;
        mSparseBooleanArray = new SparseBooleanArray(imagegallary.size());
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Each path is turned into a Uri, and the ImageView decodes it on the UI thread during
        // binding.
        holder.iv_creationimage.setImageURI(Uri.parse(imagePaths.get(position)));

        // All three listeners capture this bind's position; deleting a row without rebinding the
        // rows after it would leave those rows reporting their old indices.
        holder.iv_creationimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                objOnrvItemClick.OnGalleyImageItemClick(position);
            }
        });
        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                objOnrvItemClick.OnGalleyShareItemClick(position);
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                objOnrvItemClick.OnGalleyDeleteItemClick(position);
            }
        });



        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileName = timeFormat.format(new Date()) + ".png";

        holder.name = "Calligraphy" + " " + fileName;


        // File.length() returns 0 for a missing file, so such a row shows "0 KB".
        File imageFile = new File(imagePaths.get(position));
        // Integer division truncates: 1500 bytes gives 1 KB, and any file under 1024 bytes gives 0
        // KB.
        long sizeKb = imageFile.length() / 1024;
        holder.img_size.setText(sizeKb + " KB");

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycreation_items, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Every callback receives the adapter position; the receiver looks up the path itself.
     */
    public interface OnrvgalleyItemClick {
        void OnGalleyImageItemClick(int position);

        void OnGalleyShareItemClick(int position);

        void OnGalleyDeleteItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_creationimage, imgShare, imgDelete;
        String name;
        TextView img_size;
        int size;
        String size1;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_creationimage = itemView.findViewById(R.id.iv_creationimage);
            imgShare = itemView.findViewById(R.id.imgShare);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            img_size = itemView.findViewById(R.id.img_size);
        }
    }
}
