/*
 * Lets the user pick a metro city from a list loaded from the API and returns the choice to the
 * caller. The list can be narrowed by a search box or jumped through with a letter side bar. The
 * full list lives in metroCities and is filled by indata; filterData builds a separate mSortList
 * from it for the adapter, and clearing the search hands metroCities back. Tapping a row puts the
 * adapter's item at that position into the launching Intent under CloseBean and finishes with
 * result code 3.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.http.MyHttp;
import com.fendator.base.view.EditTextWithDel;
import com.fendator.base.view.SideBar;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.torsanix.ApiService;
import com.torsanix.R;
import com.torsanix.adapter.MetroCityAdapter;
import com.torsanix.bean.MetroCityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings("all")
public class MetroLineCityActivity extends BaseActivity implements View.OnClickListener {
    String TAG = "MetroCityActivity";
    private MetroCityAdapter metroCityAdapter;
    private ListView sortListView;
    // 首字母显示
    private TextView dialog;
    // 侧边也的导航键盘
    private SideBar sideBar;
    /**
     * The full city list from the last response. The adapter is built over this same object, and
     * every filter reads from it.
     */
    List<MetroCityBean.DataBean> metroCities = new ArrayList<MetroCityBean.DataBean>();
    private EditTextWithDel mEtCityName;
    /**
     * The current search matches, rebuilt on each filterData call.
     */
    private List<MetroCityBean.DataBean> mSortList = new ArrayList<>();
    private ImageView imagereturn;
    /**
     * The launching Intent, reused as the result Intent, so any extras it arrived with are
     * returned as well.
     */
    private Intent intent;
    private CustomProgressDialog customProgressdialog;
    private TextView tv_cancel;
    private MetroCityBean.DataBean pickedCity;
    /**
     * When true, a header row precedes the cities and side-bar jumps shift down one row. It is set
     * false in inview and filterData and never set true in this class.
     */
    private boolean hasHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);
        setUMengPageName("城市选择");
        intent = getIntent();
        inview();
    }

    /**
     * Shows the dialog, fetches the city list on an io thread and handles the results on the main
     * thread.
     */
    private void indata() {
        onSubmit();
        Map<String, String> params = new HashMap<>();
        MyHttp.with(ApiService.class).getMetroCity().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MetroCityBean>() {
            @Override
            public void onCompleted() {
                // Both onNext and onCompleted cancel the dialog, so it closes on whichever arrives
                // first; onError covers failures.
                customProgressdialog.cancel();
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: " + e.toString());
                customProgressdialog.cancel();
            }

            @Override
            public void onNext(MetroCityBean metroCityBean) {
                customProgressdialog.cancel();
                // Clearing and refilling keeps the same list object that the adapter and the
                // search reset refer to.
                metroCities.clear();
                metroCities.addAll(metroCityBean.data);
                metroCityAdapter.updateListView(metroCities);
            }
        });
    }

    private void inview() {
        imagereturn = (ImageView) findViewById(R.id.imagereturn);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        mEtCityName = (EditTextWithDel) findViewById(R.id.et_search);
        sortListView = (ListView) findViewById(R.id.lv_contact);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        metroCityAdapter = new MetroCityAdapter(MetroLineCityActivity.this, metroCities);
        sortListView.setAdapter(metroCityAdapter);
        hasHead = false;
        imagereturn.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // The request starts before the listeners are attached, but its callbacks are posted to
        // the main thread and run after inview returns.
        indata();
        initDatas();
        initEvents();
    }


    private void initDatas() {
        sideBar.setTextView(dialog);

    }

    private void initEvents() {
        // 设置右侧[A-Z]快速导航栏触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = metroCityAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(hasHead ? position + 1 : position);
                }
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pickedCity = (MetroCityBean.DataBean) metroCityAdapter.getItem(position);
                intent.putExtra("CloseBean", pickedCity);
                // Result code 3 is sent back, and the caller reads only the CloseBean extra.
                setResult(3, intent);
                finish();
            }
        });
        mEtCityName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                String search = s.toString();
                // Clearing the search box restores the full list from metroCities.
                if (TextUtils.isEmpty(search)) {
                    metroCityAdapter.updateListView(metroCities);
                } else {
                    filterData(search);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        mSortList = new ArrayList<MetroCityBean.DataBean>();
        // Filtering resets the header offset used by the side bar.
        hasHead = false;
        mSortList.clear();
        for (MetroCityBean.DataBean sortModel : metroCities) {
            String name = sortModel.name;
            String cityPinyinName = sortModel.pinyin;
            String sortLetters = sortModel.first;
            // Matching ignores case: the query may appear anywhere in the name or pinyin, or must
            // begin the first-letter field. For example, "bei" matches pinyin "beijing", and "b"
            // matches a first letter of "B".
            if (name.toUpperCase().indexOf(
                    filterStr.toString().toUpperCase()) != -1
                    || sortLetters.toUpperCase().startsWith(filterStr.toString().toUpperCase())
                    || cityPinyinName.toUpperCase().indexOf(
                    filterStr.toString().toUpperCase()) != -1
            ) {
                mSortList.add(sortModel);
            }
        }
        // Registers the same tap handling as initEvents, replacing the earlier listener.
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MetroCityBean.DataBean city = (MetroCityBean.DataBean) metroCityAdapter.getItem(position);
                intent.putExtra("CloseBean", city);
                setResult(3, intent);
                finish();
            }
        });
        // The adapter now shows only the matches; an empty list means no city matched.
        metroCityAdapter.updateListView(mSortList);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.imagereturn:
                finish();
                break;
        }

    }

    private void onSubmit() {
        if (customProgressdialog==null){
            customProgressdialog = CustomProgressDialog.createDialog(this);
        }
        customProgressdialog.setMessage("正在加载中，请稍后...");
        customProgressdialog.getWindow().setDimAmount(0f);
        customProgressdialog.setCanceledOnTouchOutside(false);
        customProgressdialog.show();
    }

}
