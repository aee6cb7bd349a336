/*
 * Shows one chapter of the list passed in the intent. position indexes chapters. show loads that
 * chapter's title and page and records its id. open is the only way the previous and next buttons
 * change position, and it checks range and chapter state first.
 */
package com.zennora.reader.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvoro.ads.library.utils.Database;
import com.zennora.reader.R;
import com.zennora.reader.bean.BeanJuanChapter;

import java.util.ArrayList;

/**
 * Reads a volume's chapters one at a time (the chapter's page in a WebView), from the one at
 * position; "上一章"/"下一章" move within the volume, not onto a chapter that must be bought first or
 * is not for sale. The chapter read is kept as "CurrentChapterId" + novel id.
 */
public class ReaderActivity extends Activity {
    /**
     * A null list in the intent becomes an empty list, so open and show only ever meet the range
     * checks, not a null list.
     */
    private ArrayList<BeanJuanChapter> chapters;
    private int position;
    private String id;

    /**
     * @param page where to start in the chapter (0: its beginning)
     */
    public static void start(Context context, int position, ArrayList<BeanJuanChapter> chapters, String id, int page, String name) {
        Intent intent = new Intent(context, ReaderActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("chapters", chapters);
        intent.putExtra("id", id);
        intent.putExtra("page", page);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);
        chapters = (ArrayList<BeanJuanChapter>) getIntent().getSerializableExtra("chapters");
        if (chapters == null) {
            chapters = new ArrayList<>();
        }
        id = getIntent().getStringExtra("id");
        findViewById(R.id.reader_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(position - 1);
            }
        });
        findViewById(R.id.reader_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(position + 1);
            }
        });
        // The starting chapter goes straight to show without open's state check, so the caller
        // decides whether it may be read.
        position = getIntent().getIntExtra("position", 0);
        show();
    }

    private void open(int target) {
        // With 3 chapters at position 2, "next" asks for 3. That is out of range, so a toast shows
        // and position stays 2.
        if (target < 0 || target >= chapters.size()) {
            Toast.makeText(this, target < 0 ? "已经是第一章" : "已经是最后一章", Toast.LENGTH_SHORT).show();
        } else if (chapters.get(target).getChapterState() != 1) {
            Toast.makeText(this, chapters.get(target).getChapterState() == 0 ? "禁售，无法阅读" : "本章需购买后阅读", Toast.LENGTH_SHORT).show();
        } else {
            position = target;
            show();
        }
    }

    private void show() {
        // Guards an out-of-range start position: nothing is shown and nothing is saved.
        if (position < 0 || position >= chapters.size()) {
            return;
        }
        BeanJuanChapter chapter = chapters.get(position);
        ((TextView) findViewById(R.id.reader_title)).setText(chapter.getName());
        // A chapter without an address leaves the previous page in the WebView, but its title and
        // id are still updated.
        if (chapter.getContentUrl() != null) {
            ((WebView) findViewById(R.id.reader_content)).loadUrl(chapter.getContentUrl());
        }
        // Saved on every show, including the first, so the stored id follows the last chapter
        // shown.
        Database.putString(this, "CurrentChapterId" + id, chapter.getId());
    }

    public void back(View view) {
        finish();
    }
}
