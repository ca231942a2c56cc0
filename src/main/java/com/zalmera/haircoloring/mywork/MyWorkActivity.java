package com.zalmera.haircoloring.mywork;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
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
    public ArrayList<WorkItem> images;

    public MyWorkBinding binding;

    public class ListenerStub {
        public ListenerStub(Context context) {
        }
    }

    /**
     * Lists Pictures/<app_name> on external storage and shows a half-size thumbnail for each file
     * that decodes as an image. A missing or empty folder leaves the list empty and shows the
     * toast.
     */
    public void loadImages() {
        ArrayList<WorkItem> arrayList = new ArrayList<>();
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/Pictures/" + getResources().getString(R.string.app_name));
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            // listFiles returns null when the directory cannot be read, so null is treated like an
            // empty folder.
            if (listFiles != null && listFiles.length > 0) {
                for (File imageFile : listFiles) {
                    WorkItem workItem = new WorkItem();
                    workItem.path = imageFile.getAbsolutePath();
                    Bitmap decodeFile = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), new BitmapFactory.Options());
                    if (decodeFile == null) {
                        // not a decodable image
                        continue;
                    }
                    workItem.thumbnail = decodeFile;
                    // Width and height are both halved, e.g. 1200x900 becomes 600x450. The height
                    // is read back from thumbnail, so the assignment above has to stay.
                    workItem.thumbnail = Bitmap.createScaledBitmap(decodeFile, decodeFile.getWidth() / 2, workItem.thumbnail.getHeight() / 2, true);
                    arrayList.add(workItem);
                }
            }
        }
        Collections.reverse(arrayList);
        this.images = arrayList;
        // The adapter must already be attached; onCreate sets it before calling this method.
        MyWorkAdapter myWorkAdapter = (MyWorkAdapter) this.binding.recyclerView.getAdapter();
        myWorkAdapter.items = this.images;
        myWorkAdapter.notifyDataSetChanged();
        if (this.images.size() <= 0) {
            Toast.makeText(this, "No saved images!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is FEATURE_NO_TITLE; window features have to be requested before content is
        // added.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        MyWorkBinding myWorkBinding = (MyWorkBinding) DataBindingUtil.setContentView(this, R.layout.mywork_activity);
        this.binding = myWorkBinding;
        myWorkBinding.setPresenter(new ListenerStub(this));
        AdRequest adRequest = new AdRequest.Builder().build();
        this.binding.adView.loadAd(adRequest);
        // This has to stay ahead of loadImages, which casts and fills this adapter.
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
