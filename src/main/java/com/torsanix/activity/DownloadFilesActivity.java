/*
 * Downloads a file with the Aria library from the address passed in the "url" extra, saving it to
 * a fixed path on external storage. Start, stop and cancel buttons control the download: start
 * creates a task and keeps its id, and stop and cancel act on that id. A nested listener is
 * registered in onResume and unregistered in onDestroy. It updates the size, speed and progress
 * views from task callbacks and, on completion, opens the saved file with the package installer.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTaskListener;
import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;
import com.vector.update_app.view.NumberProgressBar;
import com.torsanix.R;

import java.io.File;

public class DownloadFilesActivity extends FragmentActivity {

    @BindView(R.id.progressBar)
    NumberProgressBar mPb;
    @BindView(R.id.start)
    Button btn_start;
    @BindView(R.id.stop)
    Button btn_stop;
    @BindView(R.id.cancel)
    Button btn_cannel;
    @BindView(R.id.size)
    TextView mSize;
    @BindView(R.id.speed)
    TextView mSpeed;

    /**
     * Stays empty unless the intent carries a non-empty "url"; start checks it and shows a toast
     * instead of downloading.
     */
    private String DOWNLOAD_URL = "";
    /**
     * Holds -1 until start creates a task; stop and cancel load whatever id is held here.
     */
    private long taskId = -1;
    /**
     * A single instance is kept so the object unregistered in onDestroy is the same one registered
     * in onResume.
     */
    private final MySchedulerListener listener = new MySchedulerListener();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadfiles);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (null != intent) {
            // Missing extras yield "", and a null or empty string leaves DOWNLOAD_URL unchanged.
            String url = intent.getExtras() == null
                    ? "" : intent.getExtras().getString("url");
            if (url != null && !url.equals("")) {
                DOWNLOAD_URL = url;
            }
        }
    }

    @OnClick({R.id.start, R.id.stop, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start:
                if (!DOWNLOAD_URL.equals("")) {
                    // The save path must match the one opened in onTaskComplete, because the
                    // installer intent reads the file from there.
                    taskId = Aria.download(this)
                            .load(DOWNLOAD_URL)     //读取下载地址
                            .setFilePath(Environment.getExternalStorageDirectory().getPath() + "/test.apk")//设置文件保存的完整路径
                            .create();   //启动下载
                } else {
                    Toast.makeText(getApplicationContext(), "无url", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.stop:
                Aria.download(this)
                        .load(taskId)     //读取下载地址
                        .stop();
                break;
            case R.id.cancel:
                Aria.download(this)
                        .load(taskId)     //读取下载地址
                        .cancel();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册Aria
        Aria.init(this);
        Aria.download(listener).register();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means later task callbacks no longer reach this
        // listener or its views.
        Aria.download(listener).unRegister();
        super.onDestroy();
    }

    // 下载侦听者
    private class MySchedulerListener extends AptNormalTaskListener<DownloadTask> implements DownloadTaskListener {
        @Override
        public void onTaskStart(DownloadTask task) {
            // Shows the converted size text in upper case as soon as the task starts.
            mSize.setText(task.getConvertFileSize() == "" ? "" : task.getConvertFileSize().toUpperCase());

        }

        @Override
        public void onTaskStop(DownloadTask task) {
            Toast.makeText(DownloadFilesActivity.this, "停止下载", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onTaskCancel(DownloadTask task) {
            Toast.makeText(DownloadFilesActivity.this, "取消下载", Toast.LENGTH_SHORT).show();
            // Cancel resets all three indicators, size, speed and bar, to their starting state.
            mSize.setText("0M");
            mSpeed.setText("");
            mPb.setProgress(0);
        }

        @Override
        public void onTaskFail(DownloadTask task, Exception e) {
            Toast.makeText(DownloadFilesActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
        }


        @Override
        public void onTaskComplete(DownloadTask task) {
            // Clears the speed and fills the bar before handing the saved file to the installer.
            mSpeed.setText("");
            mPb.setProgress(100);
            /*
             * 安装下载的apk
             */
            File apkFile = new File(Environment.getExternalStorageDirectory().getPath() + "/test.apk");

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            // NEW_TASK lets the installer activity start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Toast.makeText(DownloadFilesActivity.this, "下载完成", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onTaskRunning(DownloadTask task) {
            mSpeed.setText(task.getConvertSpeed());
            // getPercent feeds the bar directly, so the bar works on the same 0–100 scale that
            // cancel (0) and complete (100) use.
            mPb.setProgress(task.getPercent());
        }
    }
}
