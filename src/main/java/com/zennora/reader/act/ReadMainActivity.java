/*
 * Lists the novels under the intent's nodeId. A single GETRead call fills both novels and the
 * adapter's name list in the same order. A tap uses its list position to look up the novel and
 * opens NovelInfoActivity, with nodeId as the parent channel.
 */
package com.zennora.reader.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.fendator.base.http.MyHttp;
import com.zennora.reader.ApiService;
import com.zennora.reader.R;
import com.zennora.reader.bean.ReadLeiRongBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The reader's home: the novels under the reader node (extra nodeId); a tap opens the novel.
 */
public class ReadMainActivity extends Activity {
    /**
     * Kept parallel to the adapter's strings: index i here is row i on screen, which onItemClick
     * relies on.
     */
    private final List<ReadLeiRongBean.DataBean> novels = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String nodeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_main);
        nodeId = getIntent().getStringExtra("nodeId");
        ListView list = (ListView) findViewById(R.id.read_main_list);
        // The adapter starts empty; rows appear only once the request answers.
        list.setAdapter(adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>()));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReadLeiRongBean.DataBean novel = novels.get(position);
                // Opened as a plain start, so the request code 0 is not used.
                NovelInfoActivity.start(ReadMainActivity.this, nodeId, novel.getNodeId(), novel.getNodeName(), false, 0);
            }
        });
        // The remaining arguments are fixed and are passed as they stand.
        MyHttp.with(ApiService.class).GETRead(nodeId, true, "", "1", "20", "2.1.1").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReadLeiRongBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows a toast; the rows already shown stay as they were.
                        Toast.makeText(ReadMainActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ReadLeiRongBean bean) {
                        // An answer without status 0, or with a missing inner list, leaves the
                        // current rows untouched.
                        if (bean != null && bean.getStatus() == 0 && bean.getData() != null && bean.getData().getData() != null) {
                            // Both lists are cleared and refilled together to keep their positions
                            // matching.
                            novels.clear();
                            novels.addAll(bean.getData().getData());
                            adapter.clear();
                            for (ReadLeiRongBean.DataBean novel : novels) {
                                adapter.add(novel.getNodeName());
                            }
                        }
                    }
                });
    }

    public void back(View view) {
        finish();
    }
}
