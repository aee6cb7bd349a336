/*
 * Gathers the images of every folder the picker loads into one list, shows them in a grid, and on
 * a tap hands the tapped image back through pick(). The grid adapter and the click listener both
 * index the same list, so a tapped position always names the image drawn there. The list is filled
 * once in onCreate and never changed afterwards. The result list holds exactly one item.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsanix.R;
import com.torsanix.bean.ImageFolder;
import com.torsanix.bean.ImageItem;
import com.torsanix.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;

/**
 * The album: every image of the device, newest first. A tap picks the image (cropped when the
 * picker asks for it) and returns it to the caller under ImagePicker.EXTRA_RESULT_ITEMS.
 */
public class AlbumActivity extends BaseActivity {

    /**
     * Filled before the adapter is set, so getCount and the click positions see the same entries
     * from the start.
     */
    private final ArrayList<ImageItem> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        findViewById(R.id.album_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        for (ImageFolder folder : ImagePicker.getInstance().loadFolders(this)) {
            images.addAll(folder.images);
        }
        TextView empty = findViewById(R.id.album_empty);
        // The empty notice shows only when no folder gave any image.
        empty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        GridView grid = findViewById(R.id.album_grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled ImageView is reused; scale type and layout are set again on every
                // call, so a reused view keeps the same look.
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(AlbumActivity.this);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The row height of 240 is in raw pixels, not dp.
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
                Glide.with(AlbumActivity.this).load(images.get(position).path).into(view);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(images.get(position));
            }
        });
    }

    private void pick(ImageItem item) {
        ImagePicker picker = ImagePicker.getInstance();
        // When cropping is asked for, the crop goes under the cache directory's "crop" file; a
        // null result keeps the original image, so a failed crop still returns the picked picture.
        if (picker.isCrop()) {
            ImageItem cropped = picker.crop(item, new File(getCacheDir(), "crop"));
            if (cropped != null) item = cropped;
        }
        ArrayList<ImageItem> result = new ArrayList<>();
        result.add(item);
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, result);
        // The result code is RESULT_CODE_ITEMS, not RESULT_OK, so the caller must check for that
        // code.
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }
}
