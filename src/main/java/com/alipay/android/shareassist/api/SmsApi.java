/*
 * Sends share text by SMS, either by opening an SMS app with a prefilled body or by sending it
 * straight through SmsManager. In both modes the body is the content, then a space and the URL
 * when a URL is present. The direct mode only hands the message to SmsManager; the result arrives
 * later as a broadcast caught by MyServiceReceiver. That receiver reports to the listener field,
 * which the latest direct send set. The receivers are registered once, when the singleton is
 * built.
 */
package com.alipay.android.shareassist.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.SmsManager;
import android.text.TextUtils;

import java.util.ArrayList;

import com.alipay.android.shareassist.utils.LoggerUtils;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.framework.service.ShareService;

public class SmsApi {
	private BroadcastReceiver  sendReceiver;
	private BroadcastReceiver  deliverReceiver;
	/**
	 * Shared by every direct send; a second send before the first one's broadcast arrives
	 * redirects that result to the newer callback.
	 */
	private ShareService.ShareActionListener listener;
	private static SmsApi INSTANCE;

    /**
     * Synchronized so that only one SmsApi is built, which keeps the two receivers from being
     * registered more than once.
     */
    public static synchronized SmsApi getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SmsApi();
        }
        return INSTANCE;
    }
    
    private SmsApi() {
        registerReceivers();
    }
    
   
    /**
     * sms_use_system_ui chooses the mode: true opens an SMS app and returns, false sends in the
     * background and reports later.
     */
    public final void share(Context context, MicroApplication service, ShareContent shareParams,
                                   ShareService.ShareActionListener callback, String triggerBiz, boolean sms_use_system_ui) {
    	if(sms_use_system_ui){
    		sendWithSystemUi(context, service,shareParams, callback, triggerBiz);
    	} else {
    		sendDirectly( shareParams, callback, triggerBiz);
    	}

    }
    
    /**
     * Static and never touches the listener field; its callbacks are made directly and
     * synchronously.
     */
    private static void sendWithSystemUi(Context context, MicroApplication service, ShareContent shareParams, ShareService.ShareActionListener callback, String shareBiz) {
		LoggerUtils.logShare(2, shareBiz);
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);
		
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// For example, content "Hi" with url "u" gives "Hi u"; a null content with url "u" gives "
		// u".
		String smsbody="";
		
    	if(shareParams.getContent()!=null)
    	{
    		smsbody += shareParams.getContent();
    	   
    	}
    	
    	if(shareParams.getUrl()!=null)
    	{
    		smsbody += " ";
    		smsbody += shareParams.getUrl();
    		
    	}
    	// An empty body returns here without calling the callback.
    	if(TextUtils.isEmpty(smsbody)) {
			LoggerFactory.getTraceLogger().info("share", "msg is empty!");
			return;
		}
    	intent.putExtra(Intent.EXTRA_TEXT, smsbody);
    	// The text is put under both EXTRA_TEXT and "sms_body" so that the SMS app can read it
    	// from either key.
    	intent.putExtra("sms_body", smsbody);

    	try {
    		 PackageManager packageManager = context.getPackageManager();
    		 // If no app handles smsto:, nothing starts and the callback is told of the failure.
    		 // onComplete(2) means only that the app was launched.
    		 if(intent.resolveActivity(packageManager) != null){
    			 LauncherApplicationAgent.getInstance().getMicroApplicationContext().startExtActivity(service,intent);
        		 // onComplete(2) only means an app was started, not that a message was sent.
        		 if(callback!=null)callback.onComplete(2);
    		 } else if(callback!=null){
    			 callback.onException(2, new ShareException("no sms app", 1003));
    		 }
    	} catch (ActivityNotFoundException e) {
    		if(callback!=null)callback.onException(2, new ShareException("no sms app", 1003));
    	}
    }
    
	private void sendDirectly(ShareContent shareParams, ShareService.ShareActionListener callback, String shareBiz) {
		LoggerUtils.logShare(2, shareBiz);
		// Set before validation, so even a rejected send replaces the callback used for later
		// broadcasts.
		listener = callback;
		
		//接收人电话号码
    	String smsPhoneNumber = null;
    	// A null extra-info map or a non-String value throws here and leaves the number null,
    	// which the next check rejects.
    	try {
    		smsPhoneNumber = (String)shareParams.getExtraInfo().get("sms_phone_number");
		} catch (Exception e) {}
    	
    	//电话号码不能为空
    	if(TextUtils.isEmpty(smsPhoneNumber)){
    		if(listener != null){
    			listener.onException(2, new ShareException("短信接收电话号为空", 1003));
    		};
    		return;
    	}

		String smsbody = "";
		if (shareParams.getContent() != null) {
			smsbody += shareParams.getContent();

		}

		if (shareParams.getUrl() != null) {
			smsbody += " ";
			smsbody += shareParams.getUrl();
		}
		if (TextUtils.isEmpty(smsbody)) {
			if (listener != null) {
				listener.onException(2, new ShareException("短信内容为空", 1003));
			}
			;
			return;
		}

		SmsManager smsManager = SmsManager.getDefault();
		Intent mSendIntent = new Intent("com.mpaas.share.SMS_SEND_ACTON");
		// The request code is the current time cut to an int; with FLAG_UPDATE_CURRENT, a
		// PendingIntent that matches an existing one has its extras replaced.
		PendingIntent mSendPI = PendingIntent.getBroadcast(LauncherApplicationAgent.getInstance().getApplicationContext(), (int) System.currentTimeMillis(), mSendIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Intent mDeliverIntent = new Intent("com.mpaas.share.SMS_DELIVERED_ACTION");
		PendingIntent mDeliverPI = PendingIntent.getBroadcast(LauncherApplicationAgent.getInstance().getApplicationContext(), (int) System.currentTimeMillis(), mDeliverIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Only the last part carries the PendingIntents, so a multipart message triggers one send
		// and one delivery broadcast. For example, three parts give sendPIs [null, null, mSendPI].
		ArrayList<String> parts = smsManager.divideMessage(smsbody);
		ArrayList<PendingIntent> sendPIs = new ArrayList<PendingIntent>();
		ArrayList<PendingIntent> deliverPIs = new ArrayList<PendingIntent>();
		for (int i = 0; i < parts.size(); i++) {
			sendPIs.add(i == parts.size() - 1 ? mSendPI : null);
			deliverPIs.add(i == parts.size() - 1 ? mDeliverPI : null);
		}
		smsManager.sendMultipartTextMessage(smsPhoneNumber, null, parts, sendPIs, deliverPIs);

    	
	}
	
   

    /**
     * Registered on the application context so that the receivers outlive any single Activity; the
     * actions match the Intents built in sendDirectly.
     */
    private void registerReceivers() {
        IntentFilter sendFilter = new IntentFilter("com.mpaas.share.SMS_SEND_ACTON");
        sendReceiver = new MyServiceReceiver();
        LauncherApplicationAgent.getInstance().getApplicationContext().registerReceiver(sendReceiver, sendFilter);
        
        IntentFilter deliverFilter = new IntentFilter("com.mpaas.share.SMS_DELIVERED_ACTION");
        deliverReceiver = new MyServiceReceiver();
        LauncherApplicationAgent.getInstance().getApplicationContext().registerReceiver(deliverReceiver, deliverFilter);
    }
   
    public class MyServiceReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String actionName = intent.getAction();
                final int resultCode = getResultCode();
                // Only the send action is handled; a delivery broadcast reaches this receiver but
                // calls no callback.
                if ("com.mpaas.share.SMS_SEND_ACTON".equals(actionName)) {
                    
                    // RESULT_OK reports completion; any other result code is passed on in the
                    // exception message.
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            if(listener != null){
                    			listener.onComplete(2);
                    		};
                            break;
                        default:
                        	            		
                    		if(listener != null){
                    			listener.onException(2, new ShareException("sms error code = " + resultCode, 1003));
                    		};
                            
                            break;
                    }
                } 
                
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }
}
