/*
 * Process-wide singleton that forwards RPC exceptions to one replaceable RPCExceptionCall
 * callback. With no callback set, onRPCException simply returns true. Callers register a callback
 * through setRpcExceptionCall and pass each RpcException through onRPCException.
 */
package com.travel.common.rpc;

import com.alipay.mobile.common.rpc.RpcException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class RPCExceptionHandler{
    private static RPCExceptionHandler rpcExceptionHandler;

    private RPCExceptionHandler()
    {

    }

    /**
     * Creates the instance lazily on first use. The second null check inside the class lock stops
     * two racing first callers from building two instances.
     */
    public static RPCExceptionHandler getInstance(){
        if(null == rpcExceptionHandler){
            synchronized(RPCExceptionHandler.class){
                if(null == rpcExceptionHandler){
                    rpcExceptionHandler = new RPCExceptionHandler();
                }
            }
        }
        return rpcExceptionHandler;
    }

    public void setRpcExceptionCall(RPCExceptionCall rpcExceptionCall) {
        // Setting a callback replaces any earlier one, and passing null brings back the default
        // result of true.
        mRpcExceptionCall = rpcExceptionCall;
    }

    private RPCExceptionCall mRpcExceptionCall;

    /**
     * RPC 异常处理
     */
    public boolean onRPCException(Object proxy,
                                  ThreadLocal<Object> contextTL, byte[] methodSyn,
                                  Class<?> interfaceClass, Method method, Object[] args,
                                  RpcException rpcException, Annotation rpcservice){
      if(null != mRpcExceptionCall){
          // All eight arguments go to the callback unchanged, and its boolean becomes this
          // method's result.
          return mRpcExceptionCall.onRPCException(proxy,contextTL, methodSyn, interfaceClass, method, args, rpcException, rpcservice);
      }
      return true;
    }

    /**
     * Implementations receive the proxy, the method, its args, the exception and the service
     * annotation, so they can react per call.
     */
    public interface RPCExceptionCall{
        public boolean onRPCException(Object proxy,
                                      ThreadLocal<Object> contextTL, byte[] methodSyn,
                                      Class<?> interfaceClass, Method method, Object[] args,
                                      RpcException rpcException, Annotation rpcservice);
    }
}
