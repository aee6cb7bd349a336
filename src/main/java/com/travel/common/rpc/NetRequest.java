/*
 * Builds the shared BaseDTO fields attached to RPC requests: time, device, check code, user, OS
 * and version. It also holds a small shared executor for service requests.
 */
package com.travel.common.rpc;

import android.content.ContextWrapper;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.util.LoggingUtil;
import com.alipay.mobile.common.logging.util.MD5Util;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.travel.common.rpc.model.BaseDTO;
import com.travel.common.rpc.model.LoginBean;
import com.travel.common.storage.StorageUtil;
import com.travel.common.utils.TimeUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetRequest {

  private static final String TAG = "TicketNetRequest";
  /**
   * Up to 5 threads run at once. The SynchronousQueue stores no tasks, so a sixth concurrent
   * submission is silently dropped by DiscardPolicy rather than queued or rejected with an
   * exception. The static block lets even the 3 core threads exit after 5000 ms idle.
   */
  public static final ExecutorService SERVICE_REQUEST_EXECUTOR = new ThreadPoolExecutor ( 3, 5,
    5000, TimeUnit.MILLISECONDS, new SynchronousQueue<Runnable> ( true ), new ThreadPoolExecutor.DiscardPolicy () );

  static {
    ( ( ThreadPoolExecutor ) SERVICE_REQUEST_EXECUTOR ).allowCoreThreadTimeOut ( true );
  }

  public static BaseDTO getBaseDTO (ContextWrapper activity) {
    BaseDTO baseDTO = new BaseDTO ();
    try {
      baseDTO.time_str = TimeUtils.getFormatDate2 ();
      baseDTO.device_no = LoggerFactory.getLogContext ().getDeviceId ();
      // The check code is an MD5 of time plus device id. For time "T" and device "D", debuggable
      // builds hash "TD" while other builds hash "FTD", so the server side must apply the same
      // prefix rule.
      String key = baseDTO.time_str + baseDTO.device_no;
      if( LoggingUtil.isDebuggable( LauncherApplicationAgent.getInstance().getApplicationContext() ) ){
        baseDTO.check_code = MD5Util.encrypt ( key );
      }else{
        baseDTO.check_code = MD5Util.encrypt ( "F" + key );
      }
      LoginBean loginBean = StorageUtil.getLoginBean (activity);
      // mobile_no and user_name are set only when stored values exist, and otherwise keep whatever
      // BaseDTO initialises them to.
      if ( loginBean!=null ) {
        baseDTO.mobile_no = loginBean.mobileNo;
      }
      String userName = StorageUtil.getLoginName (activity);
      if ( !TextUtils.isEmpty ( userName ) ) {
        baseDTO.user_name = userName;
      }
      // "a" is sent as the fixed OS type for this Android client.
      baseDTO.os_type = "a";
      baseDTO.version_no = LoggerFactory.getLogContext ().getProductVersion ();
    } catch (Throwable e) {
      // A failure at any step is logged, and the partly filled DTO is still returned, with the
      // fields after that step left unset.
      LoggerFactory.getTraceLogger ().error ( TAG, e );
    }
    return baseDTO;
  }
}
