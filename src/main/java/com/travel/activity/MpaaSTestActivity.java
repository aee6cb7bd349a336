/*
 * A debug screen that puts the app framework's services behind buttons. It shows installed offline
 * H5 package versions on each resume, opens H5 pages and the scan app, and runs an RPC call on a
 * worker thread. It also sets the log user ID, forces config, hot-patch and upgrade checks, and
 * triggers offline-package updates. onCreate inflates the layout and calls initViews, which wires
 * the button listeners and registers a ScanReceiver on the application context; onDestroy
 * unregisters it. onResume needs tvAppVersion, which is assigned in initViews, and the activity
 * lifecycle runs onCreate before onResume.
 */
package com.travel.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseApi;
import com.alipay.android.phone.mobilecommon.dynamicrelease.strategy.StartTiming;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.service.H5AppCenterService;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.appcenter.H5AppDBService;
import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.alipay.mobile.nebula.appcenter.util.H5AppInstallStep;
import com.alipay.mobile.nebula.provider.H5AppProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.lanvoro.ads.library.act.AdsSplash;
import com.lanvoro.ads.library.service.AdsService;
import com.mpaas.nebula.adapter.api.MPaaSNebula;
import com.travel.R;
import com.travel.common.rpc.Mobile_yfbClient;
import com.travel.common.rpc.NetRequest;
import com.travel.common.rpc.model.BaseDTO;
import com.travel.common.rpc.model.SeatTypeCacheDTO;
import com.travel.common.rpc.request.CacheSeattypePostReq;
import com.travel.common.services.UpdateService;
import com.travel.common.utils.FrameworkUtil;
import com.travel.common.utils.ThreadPoolUtil;
import com.travel.common.utils.ToastUtil;
import com.travel.common.utils.permission.OnPermission;
import com.travel.common.utils.permission.XPermissions;
import com.travel.config.Page;
import com.travel.receiver.ScanReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MpaaSTestActivity extends BaseFragmentActivity {


    /**
     * Tag for the trace-log calls in this activity, including those made from the pool thread and
     * the H5 update callbacks.
     */
    private final String TAG = "MpaaSTestActivity";



    /**
     * Target of the handler's String messages; the handler checks it for null before writing.
     */
    private TextView tvEvn;
    private TextView tvAppVersion;


    /**
     * bizNum and bizType hold the values last read by the log-test button; bizNum falls back to 1
     * when the field does not parse.
     */
    private int bizNum;
    private String bizType;
    private EditText editBizNum;
    /**
     * The field initializer runs while the activity is being constructed on the main thread, so
     * this handler is bound to the main looper and messages run there. A String payload is written
     * into tvEvn and other payloads are ignored. Returning false lets Handler.handleMessage run
     * after the callback.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.obj instanceof String){
                if (null!=tvEvn) {
                    String evn = (String) msg.obj;
                    tvEvn.setText(evn);
                }
            }
            return false;
        }
    });


    /**
     * Rebuilds the version text each time the screen comes to the front, so updates done by the H5
     * buttons show once the user comes back from another page.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The service, its database and the provider are used without null checks, so each must be
        // registered with the framework before this screen resumes.
        H5AppCenterService h5AppCenterService =(H5AppCenterService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5AppCenterService.class.getName());
        H5AppDBService h5AppDBService = h5AppCenterService.getAppDBService();
        Map<String, String> installedApp = h5AppDBService.getInstalledApp();
        // Puts a line break after each comma of the JSON map, e.g. {"a":"1","b":"2"} becomes
        // {"a":"1", then "b":"2"} on the next line; a comma inside a value is split as well.
        String installedAppsText = JSON.toJSONString(installedApp).replaceAll(",", ", \n");
        H5AppProvider h5AppProvider = H5Utils.getProvider(H5AppProvider.class.getName());
        Page[] pages = Page.values();
        StringBuilder str = new StringBuilder();
        str.append("获得的离线包信息：\n");
        // Lists appId:version for each Page whose app info the provider returns, and skips pages
        // with no info.
        for (Page page : pages) {
            AppInfo appInfo = h5AppProvider.getAppInfo(page.appId);
            if(null!=appInfo)
            {
                String version = appInfo.version;
                str.append(page.appId).append(":").append(version).append("\n");

            }
        }
        String tip = "安装的离线包版本号：\n";
        tip += installedAppsText;
        tip+="\n==========\n";
        tip += str.toString();
        tvAppVersion.setText(tip);
    }

    /**
     * The layout must be set before initViews, which finds its views by ID.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_mpaas);


        initViews();

        Bundle bundle = new Bundle();




    }



    /**
     * Unregisters from the same application context the receiver was registered on. Clearing the
     * field prevents a second unregister, which Android rejects with IllegalArgumentException.
     */
    @Override
    protected void onDestroy() {
        if (scanReceiver != null) {
            LauncherApplicationAgent.getInstance().getApplicationContext().unregisterReceiver(scanReceiver);
            scanReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Starts AdsService, then builds and initializes an AdsSplash bound to this activity and keeps
     * it in ads.
     */
    private void showAds() {
        startService(new Intent(this, AdsService.class));
        ads =new AdsSplash(this);

        ads.initView();


        ads.setOnSkipClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
    /**
     * Splash created by showAds.
     */
    private AdsSplash ads;
    /**
     * Receiver registered in initViews and released in onDestroy; it is null when not registered.
     */
    private ScanReceiver scanReceiver;
    /**
     * Builds a transport callback whose only output is in onProgressUpdate. On each update it
     * prints the captured downloadUrl and the percent to standard output.
     */
    private TransportCallback getCallBack(final String downloadUrl) {
        return new TransportCallback() {
            @Override
            public void onCancelled(Request request) {
            }

            @Override
            public void onPostExecute(Request request, Response response) {
            }

            @Override
            public void onPreExecute(Request request) { // 任务开始
            }

            // 任务执行过程中回调，其中参数percent为进度
            @Override
            public void onProgressUpdate(Request request, double percent) {
                System.out.println("downloadUrl " + downloadUrl);
                System.out.println(" "  + percent);
            }

            // 任务下载失败
            @Override
            public void onFailed(Request request, int code, String msg) {
            }

        };
    }

    /**
     * Runs from onCreate after setContentView. It finds views by ID, wires the buttons, and stores
     * tvAppVersion for onResume.
     */
    private void initViews() {

        getEvn();


        // Registered on the application context, so delivery of "com.ixletra.tlresult" is not tied to
        // this activity. The ScanReceiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixletra.tlresult");
        scanReceiver = new ScanReceiver();
        Context appContext = LauncherApplicationAgent.getInstance().getApplicationContext();
        // The RECEIVER_NOT_EXPORTED flag exists only from API 33, so older versions use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only broadcasts sent from within this app are delivered.
            appContext.registerReceiver(scanReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(scanReceiver, filter);
        }


        // Opens a bundled asset page through openH5Page; st=false is passed to the H5 container as
        // given.
        Button button_plugin = (Button) this.findViewById(R.id.button_plugin);
        button_plugin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle param = new Bundle();
                param.putBoolean("st", false);
                param.putString("url", "file:///android_asset/H52Native.html");

                //打开一个H5页面
                openH5Page(param);
            }
        });
        //扫一扫功能
        Button button_qr = (Button) this.findViewById(R.id.button_scan);
        button_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check for camera permission so the scan-qr test can run.
                checkCameraPermission();
            }
        });


        tvAppVersion = findViewById(R.id.tv_version);


        // Views read inside listeners are held in final locals so the anonymous classes can
        // capture them.
        final EditText etBiztype = findViewById(R.id.et_biztype);
        editBizNum = findViewById(R.id.et_biznum);


        findViewById(R.id.btn_crash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String hehe = null;
                if (0 != 0){
                    System.out.println("hehe.length() = " + hehe.length());
                }
            }
        });

        // Reads the biz type and the count. A blank type becomes "mpaas". The count text is parsed
        // as an integer: "5" gives 5, while "abc" or an empty field gives 1 and a negative number
        // is kept as is. The toast then reports both values.
        findViewById(R.id.btn_logtest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bizType = etBiztype.getText().toString();
                if (TextUtils.isEmpty(bizType)) {
                    bizType = "mpaas";
                }
                bizNum = 1;
                try {
                    bizNum = Integer.parseInt(editBizNum.getText().toString());

                } catch (Throwable e) {
                    bizNum = 1;
                }
                Map<String, String> map = new HashMap<>(16);
                map.put("paramKey", "paramValue");
                for (int i = 0; i < bizNum; i++) {//自行修改调用数量

                }
                Toast.makeText(getApplicationContext(), "bizType = " + bizType + "  , num = " + bizNum, Toast.LENGTH_LONG).show();


            }
        });

        // Sleeps ten seconds on the UI thread, blocking input for longer than Android's
        // five-second input-dispatch timeout, so the system may report the app as not responding.
        findViewById(R.id.btn_anr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Thread.sleep(10000l);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });


        findViewById(R.id.btn_rpctest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The RPC call blocks on network I/O, so it runs on a pool thread, and toast is
                // called from that thread. Any failure, including a missing service, goes only to
                // the trace log.
                ThreadPoolUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            RpcService rpcService = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                                    .findServiceByInterface(RpcService.class.getName());
                            Mobile_yfbClient rpcClient = rpcService.getRpcProxy(Mobile_yfbClient.class);
                            BaseDTO baseDTO = NetRequest.getBaseDTO(MpaaSTestActivity.this);
                            toast("rpc 网络请求的参数：" + baseDTO.toString());

                            // The request body wraps a SeatTypeCacheDTO carrying the same base DTO
                            // just shown, and the reply comes back as a raw String.
                            CacheSeattypePostReq cacheSeattypePostReq = new CacheSeattypePostReq();
                            cacheSeattypePostReq._requestBody = new SeatTypeCacheDTO();
                            cacheSeattypePostReq._requestBody.baseDTO = baseDTO;

                            String s = rpcClient.cacheSeattypePost(cacheSeattypePostReq);

                            toast("rpc 网络请求的结果：" + s);

                        } catch (Throwable e) {
                            LoggerFactory.getTraceLogger().error(TAG, e);
                        }
                    }
                });
            }
        });

        final EditText edt_userid = findViewById(R.id.edt_userid);
        // Fetched once during view setup and shared by the user-ID, config-pull and config-read
        // buttons.
        final ConfigService mConfigService = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ConfigService.class.getName());

        // Sets the trimmed user ID on the log context and refreshes config for it; an empty field
        // passes an empty string. If anything throws, config is refreshed for the literal string
        // "null" instead.
        findViewById(R.id.btn_setuserID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String uerId = edt_userid.getText().toString().trim();
                    LoggerFactory.getLogContext().setUserId(uerId);
                    mConfigService.refreshAfterLogin(uerId);
                    toast("设置userId成功" + uerId);
                } catch (Throwable e) {
                    mConfigService.refreshAfterLogin("null");
                    LoggerFactory.getTraceLogger().error(TAG, e);
                }
            }
        });

        final EditText timeInterval= findViewById(R.id.edt_timeinterval);
        findViewById(R.id.btn_checkupdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read as minutes: "5" gives 5*60*1000 = 300000 ms, and an empty
                // field gives 60000 ms. Non-numeric text makes Long.parseLong throw
                // NumberFormatException, and no handler in this listener catches it.
                String time=timeInterval.getText().toString();
                MPaaSCheckVersionService checkVersion = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                        .findServiceByInterface(MPaaSCheckVersionService.class.getName());
                if (!TextUtils.isEmpty(time)){
                    long interval=Long.parseLong(time);
                    checkVersion.setIntervalTime(interval*60*1000);
                }else {
                    //普通的60秒间隔，便于测试。。。
                    checkVersion.setIntervalTime(60 * 1000);
                }
                // The interval is set first, then UpdateService.checkUpdate is called with true.
                UpdateService updateService = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                        .findServiceByInterface(UpdateService.class.getName());
                updateService.checkUpdate(MpaaSTestActivity.this, true);
            }
        });

        //立即出发热修复
        findViewById(R.id.btn_hotpatch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the dynamic-release API to run its patch check now, using the on-start
                // timing.
                DynamicReleaseApi.getInstance(MpaaSTestActivity.this).trigDynamicRelease(StartTiming.WHEN_START);
            }
        });
        //立即触发配置拉取
        findViewById(R.id.btn_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mConfigService.loadConfigImmediately(0l);
            }
        });
        final EditText edt_configkey = findViewById(R.id.edt_configkey);
        findViewById(R.id.btn_getconfig).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whatever getConfig returns for the trimmed key is passed to toast; an empty key
                // is still looked up.
                if (edt_configkey.getText() != null) {
                    String value = mConfigService.getConfig(edt_configkey.getText().toString().trim());
                    toast(value);
                }
            }
        });

        // 启动 h5  app id events
        final EditText h5AppId = findViewById(R.id.edt_h5appid);
        // Starts the H5 app typed into the field, or the fixed fallback ID when it is blank, at
        // /www/index.html inside that app. Any exception is shown as a short toast with its
        // message.
        findViewById(R.id.btn_starth5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String appId = h5AppId.getText().toString();
                    H5Bundle bundle = new H5Bundle();
                    Bundle bundle1 = new Bundle();
                    if (TextUtils.isEmpty(appId)) {
                        appId = "60000014";
                    }
                    bundle1.putString("appId", appId);
                    bundle1.putString("url", "/www/index.html");
                    bundle.setParams(bundle1);
                    H5Service h5Service = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                            .findServiceByInterface(H5Service.class.getName());
                    // The page is started only when the H5 service is found, with null passed as
                    // the source app.
                    if (null != h5Service) {
                        h5Service.startPage(null, bundle);
                    }
                } catch (Throwable e) {
                    Toast.makeText(MpaaSTestActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });

        findViewById(R.id.btn_h5update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Editable text = h5AppId.getText();
                if (null != text) {
                    String appId = h5AppId.getText().toString();
                    H5AppProvider h5AppProvider = MPaaSNebula.getInstance().getH5AppProvider();
                    Map<String, String> appVerstions = new HashMap<>(16);
                    String version = h5AppProvider.getVersion(appId);
                    version = TextUtils.isEmpty(version) ? "0.0.0.1" : version;
                    appVerstions.put(appId, version);
                    // Progress and results come back through the NebulaAppReady callbacks, which
                    // toast and log each stage.
                    MPaaSNebula.getInstance().startUpdateApp(appVerstions, new MPaaSNebula.NebulaAppReady() {
                        @Override
                        public void onReady(String s, boolean b) {
                            toast("onReady : " + s + " " + b);
                            LoggerFactory.getTraceLogger().info(TAG, "onReady appId is : " + s + " success is " + b);
                        }

                        @Override
                        public void prepare(H5AppInstallStep h5AppInstallStep, String str) {
                            toast("startUpdateApp prepare : " + str + ",appId" + str);
                            LoggerFactory.getTraceLogger().info(TAG, "startUpdateApp prepare appId is : " + str);

                        }

                        @Override
                        public void onResult(boolean b, boolean b1) {
                            toast("onResult : finish " + b);
                            LoggerFactory.getTraceLogger().info(TAG, "startUpdateApp onResult finish is : " + b + " , limit is : " + b1);
                        }
                    });
                }
            }
        });

        // Requests updates for all offline packages in one call. The callbacks report the same
        // three stages as the single-app update, toasting and logging each.
        findViewById(R.id.btn_h5allupdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MPaaSNebula.getInstance().startUpdateAllApp(new MPaaSNebula.NebulaAppReady() {
                    @Override
                    public void onReady(String s, boolean b) {
                        toast("startUpdateAllApp onReady: " + b);
                        LoggerFactory.getTraceLogger().info(TAG, "startUpdateAllApp onReady b : " + b);
                    }

                    @Override
                    public void prepare(H5AppInstallStep h5AppInstallStep, String s) {
                        toast("startUpdateAllApp prepare : appId:" + s);
                        LoggerFactory.getTraceLogger().info(TAG, "startUpdateAllApp prepare appId is : " + s);
                    }

                    @Override
                    public void onResult(boolean b, boolean b1) {
                        toast("startUpdateAllApp onResult : finish " + b);
                        LoggerFactory.getTraceLogger().info(TAG, "startUpdateAllApp onResult  b : " + b + ",b1:" + b1);
                    }
                });

            }
        });
    }


    private void getEvn() {


    }

    /**
     * Reads workspaceId and ALIPUSH_APPID from the application's manifest meta-data and appends a
     * heading plus each non-empty value as key=value lines. If the package lookup fails, both
     * values stay empty and only the heading is appended.
     */
    private void readMetaDataFromApplication(StringBuilder bdefault) {
        String workspaceId = "";
        String alipushAppId = "";
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            workspaceId = appInfo.metaData.getString("workspaceId");
            alipushAppId = appInfo.metaData.getString("ALIPUSH_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (bdefault == null) {
            bdefault = new StringBuilder();
        }
        bdefault.append("AndroidManifest.xml 文件内容").append("\n");
        if (!TextUtils.isEmpty(workspaceId)) {
            bdefault.append("workspaceId=").append(workspaceId).append("\n");
        }
        if (!TextUtils.isEmpty(alipushAppId)) {
            bdefault.append("ALIPUSH_APPID=").append(alipushAppId).append("\n");
        }

    }


    /**
     * Returns the Android release string, such as "13".
     */
    public static String getSystemVersion(){
        return android.os.Build.VERSION.RELEASE;
    }

    // 检查相机权限
    private void checkCameraPermission() {
        // Requests CAMERA. Only when every requested permission is granted (isAll) does it start
        // framework app 80000010 with type=2. A denial shows a toast asking the user to enable
        // camera access.
        XPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            Bundle param = new Bundle();
                            param.putInt("type", 2);
                            FrameworkUtil.startApp(null, "80000010", param);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        toast("请开启相机权限");
                    }
                });

    }

    /**
     * Looks the H5 service up on each call; openH5Page checks the result for null.
     */
    protected H5Service getH5Service() {
        H5Service h5Service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
        return h5Service;
    }

    /**
     * Wraps the params in an H5Bundle and starts the page on behalf of the framework's top
     * micro-application. Nothing happens when no H5 service is found. The service is looked up
     * twice, once for the check and once for the call.
     */
    public void openH5Page(Bundle h5Params) {
        MicroApplication topApp = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication();
        H5Bundle bundle = new H5Bundle();
        bundle.setParams(h5Params);
        if (getH5Service() != null) {
            getH5Service().startPage(topApp, bundle);
        }
    }


    void log(String msg) {
        LoggerFactory.getTraceLogger().debug(TAG, msg);
    }

    /**
     * Logs at debug level before showing, so each toasted message also appears in the trace log.
     */
    private void toast(String msg) {
        log(msg);
        ToastUtil.showToast(this, msg, Toast.LENGTH_SHORT);
    }

}
