/*
 * Shows a first-run notice and reports the user's choice to the caller through the activity
 * result. onCreate builds the body text as a SpannableString in a fixed order: colour and bold
 * ranges first, then one clickable span per document title, each found with lastIndexOf. Each
 * clickable span opens its page through openH5Service, which passes the URL to the container's H5
 * service. The cancel button stores a per-version flag in DB before finishing, while the confirm
 * button finishes without writing anything.
 */
package com.travel.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.service.H5Service;
import com.travel.R;
import com.travel.utils.DB;
import com.fendator.base.utils.MyApk;

public class FirstWarningActivity extends ServiceBaseFragmentActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firstwarning);
        TextView firstwarning_title = (TextView)findViewById(R.id.firstwarning_title);
        TextView firstwarning_content = (TextView)findViewById(R.id.firstwarning_content);
        TextView firstwarning_cancel = (TextView)findViewById(R.id.firstwarning_cancel);
        TextView firstwarning_confirm = (TextView)findViewById(R.id.firstwarning_confirm);
        // LinkMovementMethod is what lets the ClickableSpans set below receive taps; without it
        // the titles would be coloured but do nothing.
        firstwarning_content.setMovementMethod(LinkMovementMethod.getInstance());

        firstwarning_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key joins "KEY_FIRST_LAUNCH" with the installed version code, so the flag is
                // kept per version. For example, version code 5 gives "KEY_FIRST_LAUNCH5", and a
                // later version starts with its own unset key.
                DB.putBoolean(FirstWarningActivity.this,"KEY_FIRST_LAUNCH"+MyApk.getVersionCode(FirstWarningActivity.this),true);
                // The cancel path returns result code 2 and the confirm path returns 3; neither
                // returns Intent data.
                setResult(2,null);
                finish();
            }
        });

        firstwarning_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the cancel path, nothing is written to DB here.
                setResult(3,null);
                finish();
            }
        });
        String wording = "感谢您信任并使用铁旅APP。\n" +
                "\n" +
                "当您使用本APP前，请仔细阅读《隐私权政策》、《服务条款》、《权限说明》，了解我们对您个人信息的处理规则及申请权限的目的，尤其是加粗部分，请重点阅读。\n" +
                "\n" +
                "我们深知个人隐私的重要性，在您使用我们的产品和服务时所提供的个人信息将只用于本《隐私权政策》中规定的用途。为了您更好地使用本APP，请您在使用前仔细阅读并确认您已经充分理解本《隐私权政策》的内容同时了解我们的《权限说明》。\n" +
                "\n" +
                "如您同意《隐私权政策》、《服务条款》和《权限说明》，请点击“继续使用”开始使用我们的产品及服务。\n";
        String findStr = "《隐私权政策》";
        // lastIndexOf picks the final occurrence. 《隐私权政策》 appears several times, so only its copy
        // in the last paragraph becomes a link, and the other two titles likewise resolve to their
        // last-paragraph copies.
        int index = wording.lastIndexOf(findStr);
        SpannableString msp = new SpannableString(wording);
        // The first two paragraphs (up to offset 91) are dark and bold, the rest is lighter
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 91
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new StyleSpan(Typeface.BOLD), 0, 91
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The grey range starts at the same offset where the bold range ends; both spans are
        // exclusive at their edges, so the two styles meet without overlapping.
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 91, wording.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each link covers exactly the title's characters, brackets included, from index to index
        // plus the title's length.
        msp.setSpan(new MyClickText1(), index, index + findStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        findStr = "《服务条款》";
        index = wording.lastIndexOf(findStr);
        msp.setSpan(new MyClickText2(), index, index + findStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        findStr = "《权限说明》";
        index = wording.lastIndexOf(findStr);
        msp.setSpan(new MyClickText3(), index, index + findStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        firstwarning_content.setText(msp);
    }

    // Back is ignored; the user has to choose one of the two buttons
    @Override
    public void onBackPressed() {
    }

    /**
     * Calling super keeps the default link styling, then the colour is replaced and the underline
     * removed. MyClickText2 and MyClickText3 repeat this drawing and differ only in the page they
     * open.
     */
    private class MyClickText1 extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#F46358"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Opens the privacy policy page.
            openH5Service("https://eximages.12306.cn/wificloud/resources/public/12306sh_publish/app_qa_zgtl/common/screat.html");
        }
    }

    private class MyClickText2 extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#F46358"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Opens the service terms page.
            openH5Service("https://eximages.12306.cn/wificloud/resources/public/12306sh_publish/app_qa_zgtl/common/service.html");
        }
    }

    private class MyClickText3 extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#F46358"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Opens the permission description page.
            openH5Service("https://eximages.12306.cn/wificloud/resources/public/12306sh_publish/app_qa_zgtl/common/grant.html");
        }
    }

    /**
     * Puts the URL under key "u" in a Bundle, wraps it in an H5Bundle and starts the page on
     * whichever micro application is currently on top. The H5 service is looked up by its
     * interface name on each call.
     */
    void openH5Service(String url){
        Bundle bundle = new Bundle();
        bundle.putString("u", url);
        H5Bundle h5Bundle = new H5Bundle();
        h5Bundle.setParams(bundle);
        MicroApplication nativeApp = LauncherApplicationAgent.getInstance().getMicroApplicationContext().findTopRunningApp();
        H5Service h5Service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
        h5Service.startPage(nativeApp, h5Bundle);
    }
}
