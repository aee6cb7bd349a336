/*
 * Lists results from getfind for a location string read from ParkingPersonalActivity, ten per
 * page, in a pull-to-refresh ListView whose rows open ParkingDetailsActivity. onResume clears the
 * list and reloads page 0 each time the fragment comes back to the foreground, and onPause cancels
 * the running request and closes the dialog. Pulling down and pulling up share index and
 * mDatacontent with the callbacks in getHttp, as in Framg. Results come back on the main thread
 * and are appended, and a later page that fails or is empty moves index back.
 */
package com.torlevio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.http.MyHttp;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.torlevio.ApiService;
import com.torlevio.R;
import com.torlevio.act.ParkingDetailsActivity;
import com.torlevio.act.ParkingPersonalActivity;
import com.torlevio.adapter.SZFramentAdapet;
import com.torlevio.bean.BeanCollect;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SZFramg extends Fragment {

    private ListView list_frmage;
    private SZFramentAdapet framentAdapet;
    private CustomProgressDialog dialog;
    private PtrClassicFrameLayout pullView;
    private TextView textview;
    /**
     * Zero-based page last requested; onResume and onRefreshBegin set it to 0, and the callbacks
     * move it back when a later page brings nothing.
     */
    int index = 0;
    /**
     * All pages loaded since the last reset. Row clicks index into it by position, so it has to
     * stay in the same order the adapter shows.
     */
    private List<BeanCollect.DataBean.ContentBean> mDatacontent= new ArrayList<>();
    /**
     * Read once in inview and sent with every request, so a later change in the activity's value
     * is not picked up until the view is built again.
     */
    private String mlnglat;
    /**
     * Holds only the newest request, because getHttp overwrites it each time; onPause cancels that
     * one.
     */
    private Subscription mSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.frmag_list, null);
        inview( view );
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after the view is first created, so this is where the first load
        // happens, and each return to the screen shows a fresh page 0 instead of a duplicate.
        mDatacontent.clear();
        index = 0;
        getHttp( index );
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing stops the running request's callbacks, so no views or dialog are touched
        // while the fragment is paused.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void inview(View view) {
        mlnglat = ParkingPersonalActivity.mlnglat();
        list_frmage = (ListView) view.findViewById(R.id.list_frmage);
        pullView = (PtrClassicFrameLayout) view.findViewById(R.id.pull_view);
        textview = (TextView) view.findViewById(R.id.textview);
        framentAdapet = new SZFramentAdapet();

        list_frmage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            //Jump Parking Lot Details
                Intent intent = new Intent( getActivity(), ParkingDetailsActivity.class );
                // Position i is used directly as the index into mDatacontent, which relies on the
                // list having no header rows.
                BeanCollect.DataBean.ContentBean contentBean = mDatacontent.get( i );
                intent.putExtra("pid",contentBean.getPid());
                // flag2 and flag3 are sent as the "lng" and "lat" extras.
                intent.putExtra("lng",contentBean.getFlag2());
                intent.putExtra("lat",contentBean.getFlag3());
                startActivity( intent );
            }
        });

        pullView.disableWhenHorizontalMove(true);
        pullView.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // index goes up first so the request asks for the next page; the callbacks undo
                // this if that page brings nothing.
                index++;
                getHttp( index );
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mDatacontent.clear();
                index=0;
                getHttp( index );
            }
        });




    }


    public void getHttp(int pageNum){
        onSubmit();
        // Calls getfind with 0, the location string, true, the page and page size 10, and keeps
        // the Subscription so onPause can cancel it.
        mSubscription = MyHttp.with(ApiService.class).getfind(0,mlnglat,true,pageNum,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanCollect>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure on a later page steps the index back and keeps the list. A
                        // failure on page 0 hides the list and shows the text view.
                        dialog.dismiss();
                        if (index != 0) {
                            index--;
                        } else {
                            pullView.setVisibility( View.GONE);
                            textview.setVisibility( View.VISIBLE);
                        }
                        pullView.refreshComplete();
                    }

                    @Override
                    public void onNext(BeanCollect bean) {
                        Log.d( "TAG", "onNext: "+bean.getStatus() );
                       if (bean.getStatus()==0){
                           List<BeanCollect.DataBean.ContentBean> content = bean.getData().getContent();
                            if (content!=null) {
                               mDatacontent.addAll( content );
                               // A successful page shows the list again and hides the text view,
                               // undoing the empty state left by an earlier page 0 that failed.
                               pullView.setVisibility( View.VISIBLE);
                               textview.setVisibility( View.GONE);
                               // The adapter gets the whole collected list each time and is then
                               // attached to the ListView again.
                               framentAdapet.SetDateAdapter( mDatacontent,getActivity(),2 );
                               list_frmage.setAdapter(framentAdapet);
                           }else {
                                // Same rollback as in onError: if page 3 comes back with no
                                // content, index returns to 2, so the next pull-up asks for page 3
                                // again.
                                if (index != 0) {
                                   index--;
                                } else {
                                    pullView.setVisibility( View.GONE);
                                    textview.setVisibility( View.VISIBLE);
                                }
                                Toast.makeText(getActivity(), "没有更多数据的", Toast.LENGTH_SHORT ).show();
                           }
                       }
                        // The dialog is closed and the pull animation ended for every status,
                        // including non-zero ones that change nothing else.
                        dialog.dismiss();
                        pullView.refreshComplete();
                    }
                });
    }

    private void onSubmit() {
        // Created on the first request and reused after that; onPause only closes it and keeps the
        // same object.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog( getActivity() );
        }
        dialog.setMessage( "正在加载中，请稍后..." );
        dialog.getWindow().setDimAmount( 0 );//0~1调节屏幕灰度
        dialog.setCanceledOnTouchOutside( false );//按空白处不能取消
        dialog.show();
    }
}
