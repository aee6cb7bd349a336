/*
 * Shows the honor list: onCreate binds the back button and list view, then getHttp shows a
 * progress dialog and fetches the data on the io scheduler with results delivered on the main
 * thread. A status of -1 or a failed request shows a failure toast; any other status hands the
 * data list to the adapter, which is then set on the list view. Both callbacks dismiss the dialog.
 */
package com.torlevio.act;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.fendator.base.http.MyHttp;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.torlevio.ApiService;
import com.torlevio.R;
import com.torlevio.adapter.HonorAbapter;
import com.torlevio.bean.Beanglory;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 光荣榜
 */
public class ParkingHonorMainActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView mHonorlistview;

    private ImageView mmage_return;

    private HonorAbapter honorAbapter;

    List<String> mHonorListView = new ArrayList<>();

    /**
     * Data list from the last answer whose status was not -1.
     */
    List<Beanglory.DataBean> Glorydata;

    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_honor_main);
        inview();
    }

    private void inview(){
        honorAbapter = new HonorAbapter();
        mmage_return = (ImageView) findViewById(R.id.image_return);
        mHonorlistview = (ListView) findViewById(R.id.honor_listview);

        mmage_return.setOnClickListener(this);

        getHttp();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_return) {  //返回
            finish();
        }
    }

    public void getHttp(){
        // Runs before subscribing so dialog is non-null when either callback dismisses it.
        onSubmit();
        MyHttp.with(ApiService.class)
                .getfindthr()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Beanglory>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        Toast.makeText(ParkingHonorMainActivity.this,"光荣榜获取失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Beanglory bean) {
                        // Only -1 counts as failure; any other status, including other non-zero
                        // values, binds the data.
                        if(bean.getStatus()==-1){
                            Toast.makeText(ParkingHonorMainActivity.this,"光荣榜获取失败",Toast.LENGTH_SHORT).show();
                        }else {
                             Glorydata = bean.getData();
                            honorAbapter.setdata(Glorydata,ParkingHonorMainActivity.this);
                            mHonorlistview.setAdapter(honorAbapter);
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Creates the dialog on first use and reuses it; dim amount 0 keeps the background undarkened
     * and outside touches do not cancel it.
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
