/*
 * Loads a paged list from getMinefind, ten items per page, and shows it in a pull-to-refresh
 * ListView. inview finds the views, requests page 0 and installs the pull handler. Pulling down
 * clears the collected items and starts again at page 0, and pulling up moves index forward and
 * asks for the next page. Each getHttp shows the shared progress dialog through onSubmit, runs the
 * request on an IO thread and handles the result on the main thread, where the page is appended to
 * mDatecontent and the adapter is set again. index is shared by the handler and the callbacks, and
 * a later page that fails or comes back empty moves it back so the next pull-up asks for that page
 * again.
 */
package com.torlevio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.http.MyHttp;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.torlevio.ApiService;
import com.torlevio.R;
import com.torlevio.adapter.FramentAdapet;
import com.torlevio.bean.BeanMinefind;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Framg extends Fragment {

    private ListView list_frmage;
    private FramentAdapet framentAdapet;
    /**
     * Zero-based page number; it goes up before a load-more request and comes back down when that
     * page fails or has no content.
     */
    int index = 0;
    private TextView textview;
    protected PtrClassicFrameLayout pullView;
    private CustomProgressDialog dialog;
    /**
     * Holds every page loaded since the last refresh; onRefreshBegin clears it before page 0 is
     * asked for again.
     */
    private List<BeanMinefind.DataBean.ContentBean> mDatecontent= new ArrayList<>(  );


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root view gets no layout params from a container at this
        // point.
        View view = inflater.inflate( R.layout.frmag_list, null);
        inview(view);
        return view;
    }



    private void inview(View view) {
        list_frmage = (ListView) view.findViewById(R.id.list_frmage);
        pullView = (PtrClassicFrameLayout) view.findViewById(R.id.pull_view);
        textview = (TextView) view.findViewById(R.id.textview);

        framentAdapet = new FramentAdapet();
        // The first page is requested before the pull handler is set; the adapter is attached to
        // the list only when a page arrives.
        getHttp(index);
        pullView.disableWhenHorizontalMove(true);
        pullView.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // index goes up before the request, so the callbacks see the new page: after pages
                // 0 and 1 have loaded, index becomes 2 and page 2 is requested.
                index++;
                getHttp(index);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The list is cleared and index reset first, so a refresh replaces the items
                // instead of adding page 0 a second time.
                mDatecontent.clear();
                index = 0;
                getHttp(index);
            }
        });

    }


    public void getHttp(int pageNum){
        onSubmit();
        // Asks for pageNum with page size 10. subscribeOn runs the call on the IO scheduler and
        // observeOn delivers each callback on the main thread, where the views can be changed.
        MyHttp.with(ApiService.class).getMinefind(true,pageNum,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanMinefind>() {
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
                    public void onNext(BeanMinefind bean) {
                        Log.d( "TAG", "onNext: "+bean.getStatus() );
                       // Only status 0 counts as a success; any other status leaves the list as it
                       // is and just ends the pull and closes the dialog.
                       if (bean.getStatus()==0){
                              List<BeanMinefind.DataBean.ContentBean> datecontent = bean.getData().getContent();
                              if (datecontent!=null) {
                                 // Pages are appended, so when every page is full the list holds
                                 // 10 × (index + 1) items, for example 30 after pages 0, 1 and 2.
                                 mDatecontent.addAll( datecontent );
                                  framentAdapet.SetDateAdapter(mDatecontent,getActivity());
                                  // The whole collected list is given to the adapter again on
                                  // every page, then the adapter is set and notified so the
                                  // ListView draws all of it.
                                  list_frmage.setAdapter(framentAdapet);
                                  framentAdapet.notifyDataSetChanged();
                            }else {
                                // A null content list is treated as the end of the data. On a
                                // later page index moves back one; on page 0 the list is hidden
                                // and the text view shown.
                                if (index != 0) {
                                    index--;
                                } else {
                                    pullView.setVisibility( View.GONE);
                                    textview.setVisibility( View.VISIBLE);
                                }
                                // Tells the user that there is no more data.
                                Toast.makeText( getActivity(), "没有更多数据", Toast.LENGTH_SHORT ).show();
                            }
                       }
                        // Ends the header or footer animation of whichever pull started this
                        // request.
                        pullView.refreshComplete();
                        dialog.dismiss();
                    }
                });
    }

    private void onSubmit() {
        // The dialog is created once, on the first request, and reused after that; each call sets
        // the message and options again and shows it.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog( getActivity() );
        }
        dialog.setMessage( "正在加载中，请稍后..." );
        dialog.getWindow().setDimAmount( 0 );//0~1调节屏幕灰度
        dialog.setCanceledOnTouchOutside( false );//按空白处不能取消
        dialog.show();
    }



}
