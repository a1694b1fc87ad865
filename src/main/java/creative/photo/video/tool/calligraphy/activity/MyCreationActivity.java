/*
 * Lists the PNG files in the Calligraphy folder at the external storage root in a two-column grid,
 * newest first by last-modified time. creations holds their absolute paths and is the same list
 * MycreationAdapter shows, so item callbacks index it directly. Opening passes the path through
 * Globals.url to ShareActivity, and sharing reuses ShareActivity.shareImage. Deleting removes the
 * path from the list and the file from disk, then refreshes the grid and the empty message.
 */
package creative.photo.video.tool.calligraphy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import creative.photo.video.tool.calligraphy.R;
import creative.photo.video.tool.calligraphy.adapter.MycreationAdapter;
import creative.photo.video.tool.calligraphy.global.Globals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The pictures saved in the Calligraphy folder, newest first, to open, share or delete.
 */
public class MyCreationActivity extends AppCompatActivity implements MycreationAdapter.OnrvgalleyItemClick {

    /**
     * The adapter was given this same list object, so removing from it and notifying keeps the two
     * aligned.
     */
    private final ArrayList<String> creations = new ArrayList<>();
    private MycreationAdapter adapter;
    private View txtNoCreation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        txtNoCreation = findViewById(R.id.txtNoCreation);

        File[] files = new File(Environment.getExternalStorageDirectory(), "Calligraphy").listFiles();
        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty and the empty message shows.
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Comparing b before a gives descending times, so the newest file comes first.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                // Only .png names are kept; the sort ran over all files, so the filtered paths
                // keep its order.
                if (file.getName().endsWith(".png")) {
                    creations.add(file.getAbsolutePath());
                }
            }
        }
        RecyclerView rvCreation = findViewById(R.id.rvCreation);
        rvCreation.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new MycreationAdapter(this, this, creations);
        rvCreation.setAdapter(adapter);
        txtNoCreation.setVisibility(creations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void OnGalleyImageItemClick(int position) {
        Globals.url = creations.get(position);
        startActivity(new Intent(this, ShareActivity.class));
    }

    @Override
    public void OnGalleyShareItemClick(int position) {
        ShareActivity.shareImage(this, creations.get(position));
    }

    @Override
    public void OnGalleyDeleteItemClick(int position) {
        // remove returns the path it took out, so the list entry and its file go together.
        new File(creations.remove(position)).delete();
        adapter.notifyDataSetChanged();
        txtNoCreation.setVisibility(creations.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
