/*
 * Feeds a list or grid of app entries, each an icon loaded by Glide and a name, using one of three
 * row layouts chosen from the isExit and isFirstList flags. Rows are reused through the
 * convertView tag, so child views are looked up once per inflated row and only refilled after
 * that.
 */
package creative.photo.video.tool.calligraphy.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import creative.photo.video.tool.calligraphy.R;
import creative.photo.video.tool.calligraphy.modal.AppList;

import java.util.ArrayList;

public class SplashAppListAdapter extends BaseAdapter {

    private static LayoutInflater inflater;
    ArrayList<AppList> appLists = new ArrayList<>();
    SparseBooleanArray mSparseBooleanArray;
    /**
     * Both flags are fixed at construction, so every row of one adapter uses the same layout and a
     * reused convertView always matches it.
     */
    boolean isFirstList;
    boolean isExit;
    private Activity activity;

    public SplashAppListAdapter(Activity activity, ArrayList<AppList> appList, boolean isFirstList, boolean isExit) {
        this.appLists = appList;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSparseBooleanArray = new SparseBooleanArray(appList.size());
        this.isFirstList = isFirstList;
        this.isExit = isExit;
    }


    @Override
    public int getCount() {
        return appLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself, boxed, not the AppList at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // isExit wins: when it is true, the exit layout is used whatever isFirstList says;
            // otherwise isFirstList true picks splash_list_item1 and false picks splash_list_item.
            if (!isExit) {
                if (isFirstList) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.splash_list_item1, parent, false);
                } else {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.splash_list_item, parent, false);
                }
            } else {
                convertView = LayoutInflater.from(activity).inflate(R.layout.exit_list_item, parent, false);
            }

            // All three layouts must contain ivApp, txtName and card_view, because the same
            // lookups run for each of them.
            holder = new ViewHolder();
            holder.appIcon = convertView.findViewById(R.id.ivApp);
            holder.appName = convertView.findViewById(R.id.txtName);
            holder.cardView = convertView.findViewById(R.id.card_view);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.appName.setText(appLists.get(position).getAppName());

        // Selecting the TextView is what lets a name with marquee ellipsizing scroll.
        holder.appName.setSelected(true);

        // Glide shows the launcher icon until the image loads, centre-crops the image and fades it
        // in; a recycled row's ImageView receives the new request.
        Glide.with(activity)
                .load(appLists.get(position).getAppImage())
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .crossFade()
                .into(holder.appIcon);

        // Clips the icon to the view's outline, so a rounded background also rounds the image.
        holder.appIcon.setClipToOutline(true);
        System.gc();
        return convertView;
    }

    static class ViewHolder {
        ImageView appIcon;
        TextView appName;
        LinearLayout cardView;
    }
}
