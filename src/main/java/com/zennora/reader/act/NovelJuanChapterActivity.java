/*
 * Shows a novel's volumes and chapters in an expandable list, with the novel's title, cover and
 * author in a list header when novel details are available. Volumes load in httpJuan, from the
 * local Database cache or the server, and juanData turns them into groups. Opening a group calls
 * httpChapter or httpChapterNoLogin depending on login state, and zhangData or zhangDataNoLogin
 * fills that group's children. The adapter, the click listeners and these loaders all share the
 * juans list, and each change is followed by notifyDataSetChanged. A payment event reloads the
 * chapters of the last clicked group, and tapping a chapter opens the reader or the pay screen.
 */
package com.zennora.reader.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvoro.ads.library.utils.Database;
import com.google.gson.Gson;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyImage;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.json.ResultObject;
import com.my.pay.event.EventPayPlugin;
import com.zennora.reader.ApiService;
import com.zennora.reader.R;
import com.zennora.reader.adapter.ZhangAdapter;
import com.zennora.reader.bean.BeanJuanChapter;
import com.zennora.reader.bean.BeanNovel2;
import com.zennora.reader.response.ResNovelChapter;
import com.zennora.reader.response.ResNovelChapterNoLogin;
import com.zennora.reader.response.ResNovelJuan;
import com.zennora.reader.view.MyImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NovelJuanChapterActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    private View header;
    private ExpandableListView exlistview;
    private SwipeRefreshLayout refresh;
    private BeanNovel2.DataBean novel;

    /**
     * Backing list shared with ZhangAdapter: juanData replaces its entries, and the chapter
     * loaders attach children to one entry by group index.
     */
    private ArrayList<BeanJuanChapter> juans = new ArrayList<>();
    private ZhangAdapter adapter;
    private String novelId;
    private String name;

    /**
     * Set to the first volume's id after juanData and to the clicked volume's id in onGroupClick.
     */
    private String juanId = "";
    /**
     * Label of the last clicked volume, rebuilt in onGroupClick as "第" + (groupPosition + 1) +
     * "卷"; for example, position 2 gives "第3卷".
     */
    private String juanNumber = "第一卷";
    private boolean ForResult;

    /**
     * Registers for EventBus before loading so novelPay can receive payment events; onDestroy
     * unregisters. When the intent carries no "novel" extra, the novel is read back from the JSON
     * cached under "QueryNovelInfo3" plus the id, and initView leaves the header out if that is
     * missing too.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_juan_chapter);
        EventBus.getDefault().register(this);
        novel=(BeanNovel2.DataBean) getIntent().getSerializableExtra("novel");
        novelId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        if (novel==null){
            String json = Database.getString(NovelJuanChapterActivity.this, "QueryNovelInfo3"+novelId);
            if (json == null) {
                json = "";
            }
            novel = new Gson().fromJson(json, BeanNovel2.DataBean.class);
        }
        // initView must run before httpJuan, because juanData calls adapter.notifyDataSetChanged
        // and httpJuan calls refresh.setRefreshing.
        initView();
        ForResult = getIntent().getBooleanExtra("ForResult",false);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        httpJuan(true);
    }


    /**
     * Index of the last clicked group. It stays 0 until a group is clicked, so novelPay reloads
     * the first volume when nothing was clicked.
     */
    int gPosition;
    String chapterId;

    /**
     * Opens the reader at the child position within that group's chapter list. The volume's node
     * id left in chapterId by the last chapter load is saved first.
     */
    private void toReader(int groupPosition, int position) {
        //保存当前章节ID
        Database.putString(this, "CurrentChapterId" + novelId, chapterId);
        ReaderActivity.start(this, position, juans.get(groupPosition).getChapters(), novelId, 0, name);
    }

    /**
     * fromCache is true only from onCreate. A cached response counts as usable only with status 0
     * and non-null data. Otherwise, or when called from onRefresh, the spinner is shown and the
     * server is queried.
     */
    private void httpJuan(boolean fromCache) {
        Gson gson = new Gson();
        String json = Database.getString(this, "juan"+novelId);
        if (json == null) {
            json = "";
        }
        ResNovelJuan juan = gson.fromJson(json, ResNovelJuan.class);
        // On first load a valid cache skips the network; pull-to-refresh (onRefresh) always asks
        // the server.
        if (fromCache && juan != null && juan.getStatus() == 0 && juan.getData() != null) {
            juanData(juan);
        } else {
            refresh.setRefreshing(true);
            MyHttp.exe(MyHttp.with(ApiService.class).QueryNovelJuan(novelId, "1", "true", "3", "1000", "1"), new MyHttp.OnResult<ResNovelJuan.DataBeanX>() {
                @Override
                public void onSuccess(boolean success, ResultObject<ResNovelJuan.DataBeanX, Object> resultObject) {
                    // A failed or empty response keeps the current groups and only stops the
                    // spinner.
                    if (success && resultObject.getData() != null) {
                        ResNovelJuan juan = new ResNovelJuan();
                        juan.setData(resultObject.getData());
                        juanData(juan);
                    }
                    refresh.setRefreshing(false);
                }

                @Override
                public void onError(Throwable error) {
                    refresh.setRefreshing(false);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches the list and adapter. It only acts when the
     * status is "1" and volumes have loaded. It reloads chapters for gPosition through the same
     * login check as a group click, so the list reflects the payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void novelPay(EventPayPlugin event) {
        if ("1".equals(event.status) && juans.size() > 0) {
            if (BeanUser.isLogin(getApplicationContext())) {
                httpChapter(juans.get(gPosition).getId(), gPosition);
            } else {
                httpChapterNoLogin(juans.get(gPosition).getId(), gPosition);
            }
        }
    }

    /**
     * Rebuilds all groups from the response in server order. Each label is "第" + (index + 1) + "卷
     * " plus the node name; for example, the first node named "Start" gives "第1卷  Start". Clearing
     * first drops chapters already attached to the old groups.
     */
    private void juanData(ResNovelJuan juan) {
        Database.putString(this, "CurrentChapterId" + novelId, chapterId);
        juans.clear();
        for (int i = 0; i < juan.getData().getData().size(); i++) {
            juans.add(new BeanJuanChapter(juan.getData().getData().get(i).getNodeId(), "第" + (i + 1) + "卷  " + juan.getData().getData().get(i).getNodeName()));
        }
        adapter.notifyDataSetChanged();

        Gson gson = new Gson();
        // The response is cached whole, so the next first load (httpJuan(true)) reads it back
        // through the status and data check.
        Database.putString(this, "juan"+novelId, gson.toJson(juan));
        refresh.setRefreshing(false);
        // Without this check an empty volume list would fail on get(0); in that case juanId keeps
        // its previous value.
        if (!juans.isEmpty()) {
            juanId = juans.get(0).getId();
        }
    }

    /**
     * Unlike httpJuan, this always queries the server, even after showing a usable cached copy
     * under "zhang" plus the volume id. The group can therefore be filled twice: once from cache
     * and once from the network.
     */
    private void httpChapter(final String id, final int groupPosition) {
        Gson gson = new Gson();
        String json = Database.getString(this, "zhang" + id);
        if (json == null) {
            json = "";
        }
        ResNovelChapter chapter = gson.fromJson(json, ResNovelChapter.class);
        if (chapter != null && chapter.getStatus() == 0 && chapter.getData() != null) {
            zhangData(chapter, id, groupPosition);
        }
        // From here chapterId holds the volume's node id, not a chapter id; toReader and juanData
        // both read this same value.
        chapterId = id;
        refresh.setRefreshing(true);
        // Requests run on an IO thread and results arrive on the main thread, so zhangData may
        // change the adapter's list directly.
        MyHttp.with(ApiService.class).QueryNovelChapter(id, "", "1000", "1", "2.1.1").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResNovelChapter>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onNext(ResNovelChapter resultObject) {
                        // A null or empty response leaves the children from the cache step in
                        // place.
                        if (resultObject != null && resultObject.getData() != null) {
                            ResNovelChapter chapter = new ResNovelChapter();
                            chapter.setData(resultObject.getData());
                            zhangData(chapter, id, groupPosition);
                        }
                        refresh.setRefreshing(false);
                    }

                });
    }

    /**
     * Works like httpChapter but reads and writes a separate cache key, "zhangNoLogin" plus the
     * id. The network call goes through MyHttp.exe, so a response must also report success before
     * it is used.
     */
    private void httpChapterNoLogin(final String id, final int groupPosition) {
        Gson gson = new Gson();
        String json = Database.getString(this, "zhangNoLogin" + id);
        if (json == null) {
            json = "";
        }
        ResNovelChapterNoLogin chapter = gson.fromJson(json, ResNovelChapterNoLogin.class);
        if (chapter != null && chapter.getStatus() == 0 && chapter.getData() != null) {
            zhangDataNoLogin(chapter, id, groupPosition);
        }
        chapterId = id;
        refresh.setRefreshing(true);
        MyHttp.exe(MyHttp.with(ApiService.class).QueryNovelChapterNoLogin(id, "", "1000", "1", "true", "1"), new MyHttp.OnResult<ResNovelChapterNoLogin.DataBeanX>() {
            @Override
            public void onSuccess(boolean success, ResultObject<ResNovelChapterNoLogin.DataBeanX, Object> resultObject) {
                if (success && resultObject.getData() != null) {
                    ResNovelChapterNoLogin chapter = new ResNovelChapterNoLogin();
                    chapter.setData(resultObject.getData());
                    zhangDataNoLogin(chapter, id, groupPosition);
                }
                refresh.setRefreshing(false);
            }

            @Override
            public void onError(Throwable error) {
                refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Maps each chapter to a child entry carrying the parent node id, VIP, lock and paid flags,
     * the price and the content URL. The list is built fresh and replaces the group's children. If
     * the data list is null, the group gets an empty child list. The response is then cached under
     * "zhang" plus the id for the next load.
     */
    private void zhangData(ResNovelChapter chapter, String id, int groupPosition) {
        ArrayList<BeanJuanChapter> chapters = new ArrayList<>();
        if (chapter.getData().getData() != null) {
            for (int i = 0; i < chapter.getData().getData().size(); i++) {
                BeanJuanChapter juanChapter = new BeanJuanChapter();
                juanChapter.setChapter(true);
                juanChapter.setNodeId(id);
                juanChapter.setId(chapter.getData().getData().get(i).getInfoId());
                juanChapter.setName(chapter.getData().getData().get(i).getInfoTitle());
                juanChapter.setVipFlag(chapter.getData().getData().get(i).getVipflag());
                juanChapter.setLockUpFlag(chapter.getData().getData().get(i).getLockUpFlag());
                juanChapter.setPaid(chapter.getData().getData().get(i).getPaid());
                juanChapter.setInfoId(chapter.getData().getData().get(i).getInfoId());
                juanChapter.setContentUrl(chapter.getData().getData().get(i).getTurnUrl());
                juanChapter.setPrice(chapter.getData().getData().get(i).getPrice());
                juanChapter.setZhang(true);
                chapters.add(juanChapter);
            }
        }
        // groupPosition must still be valid in juans. A refresh that rebuilds the groups while a
        // request is pending can change which volume this index refers to.
        juans.get(groupPosition).setChapters(chapters);
        adapter.notifyDataSetChanged();

        Gson gson = new Gson();
        Database.putString(this, "zhang" + id, gson.toJson(chapter));
    }

    /**
     * Keeps fewer fields than zhangData: no node id, lock, paid or price, and the VIP flag comes
     * from the attribute list instead of a direct field.
     */
    private void zhangDataNoLogin(ResNovelChapterNoLogin chapter, String id, int groupPosition) {
        ArrayList<BeanJuanChapter> chapters = new ArrayList<>();
        for (int i = 0; chapter.getData().getData() != null && i < chapter.getData().getData().size(); i++) {
            BeanJuanChapter juanChapter = new BeanJuanChapter();
            juanChapter.setChapter(true);
            juanChapter.setId(chapter.getData().getData().get(i).getInfoId());
            juanChapter.setName(chapter.getData().getData().get(i).getInfoTitle());
            juanChapter.setInfoId(chapter.getData().getData().get(i).getInfoId());
            juanChapter.setContentUrl(chapter.getData().getData().get(i).getTurnUrl());
            juanChapter.setZhang(true);
            chapters.add(juanChapter);
            // The chapter is already added, so a chapter with no attribute list stays in the list
            // without a VIP flag.
            if (chapter.getData().getData().get(i)!=null&&chapter.getData().getData().get(i).getInfoAttr()!=null){
                for (int j = 0; j < chapter.getData().getData().get(i).getInfoAttr().size(); j++) {
                    // When several attributes have the code "vipflag", the last one wins.
                    if ("vipflag".equals(chapter.getData().getData().get(i).getInfoAttr().get(j).getFieldCode())) {
                        juanChapter.setVipFlag(chapter.getData().getData().get(i).getInfoAttr().get(j).getAttributeValue());
                    }
                }
            }

        }
        juans.get(groupPosition).setChapters(chapters);
        adapter.notifyDataSetChanged();

        Gson gson = new Gson();
        Database.putString(this, "zhangNoLogin" + id, gson.toJson(chapter));
    }

    /**
     * Pull-to-refresh skips the cache and reloads the volume list from the server.
     */
    @Override
    public void onRefresh() {
        httpJuan(false);
    }

    public void reader() {

    }


    boolean isLogin;

    /**
     * Besides reporting login state, a logged-out call posts EventToLogin and shows the "请先登录"
     * toast. Callers therefore need no prompt of their own, and the isLogin field records the
     * latest result.
     */
    public boolean isLogin() {
        if (BeanUser.isLogin(getApplicationContext())) {
            isLogin = true;
            return true;
        } else {
            isLogin = false;
            EventBus.getDefault().post(new EventToLogin());
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    /**
     * Called for the ExpandableListView because initView registers this activity as its scroll
     * listener.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 仅在列表顶部时允许下拉刷新
        if (firstVisibleItem == 0) {
            refresh.setEnabled(true);
        } else {
            refresh.setEnabled(false);
        }
    }

    public void back(View view) {
        finish();
    }

    /**
     * The header is added only when novel data exists. Its attributes are searched for "coverurl",
     * whose value is stored on the novel with setImage and loaded into the icon, and for
     * "authorname", which fills the username view.
     */
    private void initView() {
        header = View.inflate(this, R.layout.header_zhang_listview, null);
        exlistview = (ExpandableListView) findViewById(R.id.exlistview);
        if (novel != null) {
            exlistview.addHeaderView(header);
            ((TextView) header.findViewById(R.id.name)).setText(novel.getNodeName());
            for (int i = 0; i < novel.getNodeAttr().size(); i++) {
                if ("coverurl".equals(novel.getNodeAttr().get(i).getFieldCode())) {
                    novel.setImage(novel.getNodeAttr().get(i).getAttributeValue());
                    MyImage.load(NovelJuanChapterActivity.this, novel.getNodeAttr().get(i).getAttributeValue(), (MyImageView) header.findViewById(R.id.novel_icon));
                } else if ("authorname".equals(novel.getNodeAttr().get(i).getFieldCode())) {
                    ((TextView) header.findViewById(R.id.username)).setText(novel.getNodeAttr().get(i).getAttributeValue());
                }
            }
        }
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        // The adapter wraps the same juans instance, so later changes to it show up after
        // notifyDataSetChanged.
        exlistview.setAdapter(adapter = new ZhangAdapter(NovelJuanChapterActivity.this, juans));
        exlistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Opening a group starts a chapter load, while collapsing one only clears its open
            // flag. Returning false leaves the expand or collapse itself to the
            // ExpandableListView.
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, final int groupPosition, long id) {
                gPosition = groupPosition;
                juanId = juans.get(groupPosition).getId();
                juanNumber = "第" + (groupPosition + 1) + "卷";
                if (juans.get(groupPosition).isOpen()) {
                    juans.get(groupPosition).setOpen(false);
                } else {
                    juans.get(groupPosition).setOpen(true);
                    if (BeanUser.isLogin(getApplicationContext())) {
                        httpChapter(juans.get(groupPosition).getId(), groupPosition);
                    } else {
                        httpChapterNoLogin(juans.get(groupPosition).getId(), groupPosition);
                    }
                }

                adapter.notifyDataSetChanged();
                return false;
            }
        });
        exlistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                final BeanJuanChapter juanChapter = juans.get(groupPosition).getChapters().get(childPosition);
                MyLog.i("lihua", "groupPosition:" + groupPosition);
                MyLog.i("lihua", "childPosition:" + childPosition);
                int state = juanChapter.getChapterState();
                if (state == 0) {
                    Toast.makeText(NovelJuanChapterActivity.this, "禁售，无法阅读", Toast.LENGTH_SHORT).show();
                } else if (state == 1) {
                    toReader(groupPosition, childPosition);
                } else if (state == 2) {
                    // isLogin already prompts for login when it returns false, so this branch
                    // needs no else.
                    if (isLogin()) {
                        Intent intent = new Intent(NovelJuanChapterActivity.this, NovelPayActivity.class);
                        intent.putExtra("nodeId", juans.get(groupPosition).getId());
                        intent.putExtra("infoId", juanChapter.getInfoId());
                        intent.putExtra("name", juanChapter.getName());
                        startActivity(intent);
                    }
                }
                return false;
            }
        });
        exlistview.setOnScrollListener(this);
    }

}
