/*
 * Lets the user pick tags from a grid loaded in batches and submit them for the item named by the
 * pid extra. onCreate reads pid, then inview wires the views, shows the loading dialog and loads
 * batch 0 through getHttp. The "change batch" text raises mPage and loads the next batch. Submit
 * joins the adapter's selected ids into selectedTagIds and posts them with pid in getHttp2, which
 * on success returns result code 6 and closes. One CustomProgressDialog is created in onSubmit and
 * dismissed by the error and next callbacks, so onSubmit must run before any response arrives.
 */
package com.torlevio.act;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.http.MyHttp;
import com.fendator.base.view.MyFullGridView;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.torlevio.ApiService;
import com.torlevio.R;
import com.torlevio.adapter.ParkinglItemEvaluationGradviewAdapter;
import com.torlevio.bean.BeanFind;
import com.torlevio.bean.SaveBean;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ParkingLabelActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = ParkingLabelActivity.class.getSimpleName();
    private ImageView image_return;
    private MyFullGridView mLoabelGridView;
    private TextView submit;
    private ParkinglItemEvaluationGradviewAdapter mParkinglItemEvaluationGradviewAdapter;
    private TextView mloabel_textView;
    private List<BeanFind.DataBean.ContentBean> mDatecontent;
    CustomProgressDialog dialog;
    private String tid;
    private String pid;
    /**
     * Index of the tag batch on screen. Clicks raise it before loading, and failures lower it
     * again without going below 0, so a failed batch is asked for again on the next click.
     */
    int mPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_label);
        pid = getIntent().getStringExtra("pid");
        inview();
    }

    private void inview() {
        image_return = (ImageView) findViewById(R.id.image_return);
        mLoabelGridView = (MyFullGridView) findViewById(R.id.loabel_gridview);
        submit = (TextView) findViewById(R.id.submit);
        mloabel_textView = (TextView) findViewById(R.id.loabel_textView);
        image_return.setOnClickListener(this);
        mloabel_textView.setOnClickListener(this);
        submit.setOnClickListener(this);
        mParkinglItemEvaluationGradviewAdapter = new ParkinglItemEvaluationGradviewAdapter(this);
        mLoabelGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tag id from the list last stored by getHttp; mDatecontent is set only
                // once a response with content arrives.
                tid = mDatecontent.get(position).getTid();
                mParkinglItemEvaluationGradviewAdapter.setSeclection(position);
                mParkinglItemEvaluationGradviewAdapter.notifyDataSetChanged();

            }
        });

        // Shows the dialog before the first load, so the getHttp callbacks find dialog already set
        // when they dismiss it.
        onSubmit();
        getHttp(mPage);


    }

    /**
     * Comma-joined ids built in onClick and read by getHttp2; it is reset to empty before each
     * build.
     */
    String selectedTagIds = "";

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_return) {
            finish();
        } else if (id == R.id.loabel_textView) {
            //换一批标签
            mPage++;
            getHttp(mPage);
        } else if (id == R.id.submit) {
            List<String> select = mParkinglItemEvaluationGradviewAdapter.getSelect();
            if (select != null && select.size() != 0) {
                onSubmit();
                selectedTagIds = "";
                // Joins the ids with commas and no trailing comma: the selection "3","7","9" gives
                // "3,7,9", and a single "3" gives "3".
                for (int i = 0; i < select.size(); i++) {
                    if (i == select.size() - 1) {
                        selectedTagIds += select.get(i);

                    } else {
                        selectedTagIds += select.get(i) + ",";
                    }

                }
                getHttp2();
            } else {
                // With nothing selected, no request is made and only a prompt is shown.
                Toast.makeText(this, "请选择标签", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 标签
     */
    public void getHttp(int mpage) {
        // Asks for batch mpage, passing 30 as the last argument and fixed values for the rest.
        Observable<BeanFind> gettaglibraryfind = MyHttp.with(ApiService.class).gettaglibraryfind("", "", "", true, mpage, 30);
        gettaglibraryfind.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanFind>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the click's increment so the same batch is requested next time;
                        // batch 0 stays at 0.
                        if (mPage != 0) {
                            mPage--;
                        }
                        Toast.makeText(ParkingLabelActivity.this, "网络获取失败......", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(BeanFind bean) {
                        if (bean.getStatus() == 0) {
                            if (bean.getData().getContent() != null) {
                                dialog.dismiss();
                                // Replaces the grid's data with the new batch instead of adding to
                                // it, and sets the adapter again on each success.
                                mDatecontent = bean.getData().getContent();
                                mLoabelGridView.setAdapter(mParkinglItemEvaluationGradviewAdapter);
                                mParkinglItemEvaluationGradviewAdapter.setdata(mDatecontent);
                            } else {
                                if (mPage != 0) {
                                    mPage--;
                                }
                                // A batch with no content sends mPage back to 0, so the next click
                                // loads batch 1 and the cycle starts over.
                                mPage = 0;
                            }
                        }
                        dialog.dismiss();
                    }
                });

    }

    /**
     * 提交评论
     */
    public void getHttp2() {
        // Posts pid together with the joined id string, for example "3,7,9".
        Observable<SaveBean> getlablecountsave = MyHttp.with(ApiService.class).getlablecountsave(pid, selectedTagIds);
        getlablecountsave.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SaveBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ParkingLabelActivity.this, "网络获取失败......", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(SaveBean bean) {
                        if (bean.getStatus() == 0) {
                            dialog.dismiss();
                            Toast.makeText(ParkingLabelActivity.this, bean.getData(), Toast.LENGTH_SHORT).show();
                            // Result code 6 tells the caller the tags were saved; the server's
                            // data string is shown first as a toast.
                            setResult(6);
                            finish();

                        } else {
                            Toast.makeText(ParkingLabelActivity.this, "网络获取失败......", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Creates the dialog only on first use and shows it again on each call. A dim amount of 0
     * leaves the screen behind it undimmed, and a touch outside the dialog does not close it while
     * a request runs.
     */
    private void onSubmit() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }

        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
