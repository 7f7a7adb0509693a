/*
 * Reads every image path from the media store into a grid and, when one is tapped, returns that
 * path as the activity result and closes. The list is filled once in onCreate, and the click
 * handler reads the same list the adapter was given.
 */
package com.example.a14409.countdownday.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.ui.adapter.MyAdapter;
import com.example.a14409.countdownday.utils.ConstantCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Album picker: the device's images, newest first; a tap returns the image's path.
 */
public class ImageSelectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        List<String> paths = new ArrayList<>();
        // Only the DATA column is requested, so each row's path is at column 0; DATE_ADDED DESC
        // puts the newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The query may return null, in which case the grid stays empty; the cursor is closed once
        // the paths are copied.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        GridView grid = findViewById(R.id.image_grid);
        // MyAdapter loads dirPath + "/" + item; the items are absolute paths, so dirPath is empty.
        grid.setAdapter(new MyAdapter(this, paths, R.layout.view_cameragrid_item, ""));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The chosen path travels under ConstantCode.IMAGE_RESULE_STRING with result code
            // IMAGE_RESULE_CODE; the caller must read both names.
            setResult(ConstantCode.IMAGE_RESULE_CODE, new Intent().putExtra(ConstantCode.IMAGE_RESULE_STRING, paths.get(position)));
            finish();
        });
    }
}
