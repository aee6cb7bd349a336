/*
 * Shows one novel's page. The title starts as the name passed in the intent; a background
 * ApiService query then replaces it, fills the cover and author, and saves the answer as JSON. The
 * answer is stored in the field novel, which the catalogue button hands to
 * NovelJuanChapterActivity together with the id, name and ForResult flag. The query's subscription
 * is kept so onDestroy can cancel it.
 */
package com.zennora.reader.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyImage;
import com.lanvoro.ads.library.utils.Database;
import com.zennora.reader.ApiService;
import com.zennora.reader.R;
import com.zennora.reader.bean.BeanNovel2;
import com.zennora.reader.view.MyImageView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A novel's page: name, cover and author from ApiService.QueryNovelInfo2 (kept in the Database
 * as "QueryNovelInfo3" + id for the catalogue); "目录" opens its volumes and chapters.
 */
public class NovelInfoActivity extends Activity {
    /**
     * Set only by show, so it stays null until the query answers; a catalogue tap before then
     * passes a null "novel" extra.
     */
    private BeanNovel2.DataBean novel;
    private Subscription subscription;
    private String id;
    /**
     * Starts as the intent's name, and show overwrites it with the server's node name when there
     * is one. The catalogue click reads it at tap time.
     */
    private String name;

    /**
     * @param parentId the channel the novel is listed in
     * @param forResult opened for a result (requestCode), handed on to the catalogue
     */
    public static void start(Activity act, String parentId, String id, String name, boolean forResult, int requestCode) {
        Intent intent = new Intent(act, NovelInfoActivity.class);
        intent.putExtra("parentId", parentId);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("ForResult", forResult);
        // forResult picks startActivityForResult with requestCode; otherwise requestCode is
        // ignored.
        if (forResult) {
            act.startActivityForResult(intent, requestCode);
        } else {
            act.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel_info);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.novel_info_title)).setText(name);
        findViewById(R.id.novel_info_catalog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NovelInfoActivity.this, NovelJuanChapterActivity.class);
                intent.putExtra("novel", novel);
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                // The flag is passed along, but the catalogue itself is opened with plain
                // startActivity either way.
                intent.putExtra("ForResult", getIntent().getBooleanExtra("ForResult", false));
                startActivity(intent);
            }
        });
        // The request runs on the io scheduler and the answer comes back on the main thread, so
        // show can touch views directly.
        subscription = MyHttp.with(ApiService.class).QueryNovelInfo2(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanNovel2>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the page keeps the intent's name and an empty cover and
                        // author, and nothing is saved.
                        Toast.makeText(NovelInfoActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BeanNovel2 bean) {
                        // Only a non-null answer with status 0 and data reaches show; any other
                        // answer is dropped without a message.
                        if (bean != null && bean.getStatus() == 0 && bean.getData() != null) {
                            show(bean.getData());
                        }
                    }
                });
    }

    private void show(BeanNovel2.DataBean data) {
        novel = data;
        if (data.getNodeName() != null) {
            name = data.getNodeName();
            ((TextView) findViewById(R.id.novel_info_title)).setText(name);
        }
        // With no attribute list the data is saved as it is, and the cover and author views stay
        // blank.
        if (data.getNodeAttr() == null) {
            Database.putString(this, "QueryNovelInfo3" + id, new Gson().toJson(data));
            return;
        }
        // Attributes are matched by field code; if a code repeats, its last value wins both in the
        // image field and in the views.
        for (BeanNovel2.NodeAttrBean attr : data.getNodeAttr()) {
            if ("coverurl".equals(attr.getFieldCode())) {
                data.setImage(attr.getAttributeValue());
                MyImage.load(this, attr.getAttributeValue(), (MyImageView) findViewById(R.id.novel_icon));
            } else if ("authorname".equals(attr.getFieldCode())) {
                ((TextView) findViewById(R.id.username)).setText(attr.getAttributeValue());
            }
        }
        // Saved after the loop so the JSON carries the image address the loop filled in.
        Database.putString(this, "QueryNovelInfo3" + id, new Gson().toJson(data));
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            // Stops the observer from calling back into a destroyed screen.
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void back(View view) {
        finish();
    }
}
