/*
 * Shows a user agreement fetched from the server and lets the user accept it by ticking a checkbox
 * and pressing a button. onCreate binds the views, then loads the agreement text; the button posts
 * acceptance only when the box is checked, and a success reply opens ParkingActivity and closes
 * this screen. Both requests run on the IO scheduler and deliver results on the main thread, so
 * callbacks may update views directly. They share one progress dialog, shown before each request
 * and dismissed in every error or reply branch.
 */
package com.torlevio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.http.MyHttp;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.torlevio.bean.BeanFindUser;
import com.torlevio.bean.SaveBean;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserActivity extends AppCompatActivity {

    private ImageView image_return;
    private CheckBox user_checkbox;
    private Button user_button;
    private TextView user_textveiw;
    private Intent intent;
    /**
     * Created lazily on the first request and reused after that, so both calls show and dismiss
     * the same dialog.
     */
    private CustomProgressDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // Views must be bound before the request starts, because the reply handler writes into
        // user_textveiw.
        inview();
        getHttp();
    }
    private void inview() {
        image_return = (ImageView) findViewById(R.id.image_return);
        user_checkbox = (CheckBox) findViewById(R.id.user_checkbox);
        user_button = (Button) findViewById(R.id.user_button);
        user_textveiw = (TextView) findViewById(R.id.user_textveiw);
        image_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        user_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the box unchecked no request is made; only a toast asks the user to tick
                // the agreement.
                if (user_checkbox.isChecked()){
                    getHttp2();
                }else {
                    Toast.makeText(UserActivity.this, "请勾选用户协议", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    public void getHttp() {
        onSubmit();
        // The dialog was opened just before this call; every branch below closes it again.
        MyHttp.with(ApiService.class).getfinduseragrtt().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BeanFindUser>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the text view keeps whatever the layout gave it, and the user can
                // still press the button.
                dialog.dismiss();
            }

            @Override
            public void onNext(BeanFindUser bean) {
                int code = bean.getStatus();
                // Status 0 marks success; any other status closes the dialog without changing the
                // view.
                if (code == 0) {
                    dialog.dismiss();
                    String content = bean.getData().getContent();
                    user_textveiw.setText(content);

                } else {
                    dialog.dismiss();

                }

            }
        });
    }
    public void getHttp2() {
        onSubmit();
        MyHttp.with(ApiService.class).getsignuser("").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SaveBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
            }

            @Override
            public void onNext(SaveBean bean) {
                // Only status 0 leads onward; any other status leaves the user on this screen.
                int code = bean.getStatus();
                if (code == 0) {
                    dialog.dismiss();
                    intent = new Intent(UserActivity.this,ParkingActivity.class);
                    startActivity(intent);
                    // Finishing removes the agreement screen, so Back from ParkingActivity does
                    // not return here.
                    finish();
                } else {
                    dialog.dismiss();
                }

            }
        });
    }
    private void onSubmit() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        dialog.setMessage("正在加载中，请稍后...");
        // A zero dim amount leaves the screen behind the dialog undimmed.
        dialog.getWindow().setDimAmount(0f);
        // Touches outside cannot close the dialog, so it stays until a request callback dismisses
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


}
