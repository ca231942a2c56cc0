/*
 * Lists the pictures saved in the app's own folder on external storage and shows them in a grid
 * that the activity fills itself. onCreate sets up the full-screen layout and an ad, attaches an
 * empty MyWorkAdapter, then calls loadImages. loadImages builds the item list and hands it to that
 * adapter, so the adapter must be attached first. The ad view is paused and resumed with the
 * activity.
 */
package com.zalmera.haircoloring.mywork;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.AdRequest;
import app.editor.main.databinding.MyWorkBinding;
import app.mywork.MyWorkAdapter;
import app.mywork.WorkItem;

import com.zalmera.haircolorchanger.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyWorkActivity extends AppCompatActivity {
    /**
     * The list last handed to the adapter; loadImages replaces it on each call.
     */
    public ArrayList<WorkItem> images;

    public MyWorkBinding binding;

    public class Presenter {
        public Presenter(Context context) {
        }
    }

    /**
     * Files that BitmapFactory cannot decode are left out. A folder that is missing, empty or
     * unreadable gives an empty list and the toast.
     */
    public void loadImages() {
        ArrayList<WorkItem> workItems = new ArrayList<>();
        // The folder is Pictures/ plus the app_name string, under the external storage root.
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/Pictures/" + getResources().getString(R.string.app_name));
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                for (File imageFile : files) {
                    WorkItem workItem = new WorkItem();
                    workItem.path = imageFile.getAbsolutePath();
                    Bitmap decoded = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), new BitmapFactory.Options());
                    if (decoded == null) {
                        // not a decodable image
                        continue;
                    }
                    workItem.thumbnail = decoded;
                    // Each thumbnail is half the decoded size on both sides, e.g. a 1080x1920 file
                    // gives 540x960.
                    workItem.thumbnail = Bitmap.createScaledBitmap(decoded, decoded.getWidth() / 2, workItem.thumbnail.getHeight() / 2, true);
                    workItems.add(workItem);
                }
            }
        }
        // Reverses the order in which listFiles returned the files.
        Collections.reverse(workItems);
        this.images = workItems;
        // The cast assumes the adapter set in onCreate is still attached.
        MyWorkAdapter myWorkAdapter = (MyWorkAdapter) this.binding.recyclerView.getAdapter();
        myWorkAdapter.items = this.images;
        myWorkAdapter.notifyDataSetChanged();
        if (this.images.size() <= 0) {
            Toast.makeText(this, "No saved images!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.binding = DataBindingUtil.setContentView(this, R.layout.mywork_activity);
        this.binding.setPresenter(new Presenter(this));
        this.binding.adView.loadAd(new AdRequest.Builder().build());
        this.binding.recyclerView.setAdapter(new MyWorkAdapter(this));
        loadImages();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.binding.adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.binding.adView.resume();
    }
}
