/*
 * Extends the web page screen, so the parent loads the notice page from the intent, and then
 * reveals its hidden agree button. Tapping the button posts the agreement. On a success code the
 * seat change screen opens and this one finishes, so back skips the notice. Any other reply shows
 * the server's message or a fallback text.
 */
package com.fendator.change.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.change.library.ApiService;
import com.fendator.change.library.R;

/**
 * 换座须知: the notice page (extra "url"); agreeing records it and opens the seat change.
 */
public class ChangeNoteCheckActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the parent sets the layout that holds the agree button and
        // findViewById returns null before that.
        super.onCreate(savedInstanceState);
        View agree = findViewById(R.id.change_web_agree);
        agree.setVisibility(View.VISIBLE);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree();
            }
        });
    }

    private void agree() {
        MyHttp.with(ApiService.class).agree()
                .compose(MyHttp.<ResultObject>progress(true))
                .subscribe(MyHttp.get().new Callback<ResultObject>() {
                    @Override
                    public void onSuccess(ResultObject result) {
                        if (result != null && result.getCode() == ResultCode.SUCCESS) {
                            startActivity(new Intent(ChangeNoteCheckActivity.this, ChangeActivity.class));
                            finish();
                        } else {
                            MyToast.show(ChangeNoteCheckActivity.this, result == null ? "提交失败" : result.getMsg());
                        }
                    }
                });
    }
}
