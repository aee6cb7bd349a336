/*
 * Receives WeChat SDK callbacks delivered to this activity and turns them into results for the
 * rest of the app. The API handle made in onCreate is reused in onNewIntent, so every incoming
 * intent is routed to onResp. Payment responses are posted on the default EventBus as a JSONObject
 * with a success flag and, on failure, the error code and message. Mini-program launch responses
 * are shown in a toast instead, and each response path ends by finishing the activity.
 */
package com.torsanix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.travel.common.plugins.DoWechatPayPlugin;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
    private H5BridgeContext mContext;
    @Override
    public void onCreate(Bundle savedInstanceState) {    	
        super.onCreate(savedInstanceState);
        
    	// The handle must exist before any intent is handled; onNewIntent relies on this field
    	// being set here.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);



    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest intent rather
        // than the one that created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}


	@Override
	public void onResp(final BaseResp resp) {
		new DoWechatPayPlugin(){
			@Override
			public boolean handleEvent(H5Event event,H5BridgeContext context) {
				WXPayEntryActivity.this.mContext = context;
				return super.handleEvent(event,context);
			}
		};
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// A code of 0 is success, so only the success flag is posted, with no error fields.
			if (resp.errCode == 0) { // 支付成功
				JSONObject data = new JSONObject();
				data.put("success", true);
				EventBus.getDefault().post(data);
				finish();
			} else if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
						  Toast.makeText(this, "您已取消付款!" ,Toast.LENGTH_SHORT).show();
						  JSONObject data = new JSONObject();
						  data.put("success", false);
						  data.put("error", resp.errCode);
						  data.put("errorMessage", "您已取消付款!");
						  EventBus.getDefault().post(data);
						finish();
			}else{					
                 Toast.makeText(this, "参数错误" ,Toast.LENGTH_SHORT).show();
                 JSONObject data = new JSONObject();
                 data.put("success", false);
                 data.put("error", resp.errCode);
                 data.put("errorMessage", "参数错误");
                 EventBus.getDefault().post(data);
                 finish();
			}
		}else if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
			// The cast relies on the SDK delivering a WXLaunchMiniProgram.Resp for this response
			// type.
			WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
			String result = String.format("openid=%s\nextMsg=%s\nerrStr=%s", launchMiniProgramResp.openId, launchMiniProgramResp.extMsg,launchMiniProgramResp.errStr);
			WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
			String extraData =launchMiniProResp.extMsg;
			Toast.makeText(this, result + "  ： extraData ： "+extraData ,Toast.LENGTH_LONG).show();
			finish();
		}else{
			 // Responses of any other type close the activity without posting an event.
			 finish();
		}
	}
}
