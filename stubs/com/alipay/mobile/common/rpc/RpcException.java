// Stand-in for mPaaS RPC: an RPC failure, with its code, message, alert and operation type.
package com.alipay.mobile.common.rpc;

public class RpcException extends RuntimeException {
    private final int code;
    private final String msg;
    private String operationType;
    private int alert;

    public RpcException(int code, String msg) {
        super(code + ":" + msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public String getOperationType() { return operationType; }
    public void setOperationType(String operationType) { this.operationType = operationType; }
    public int getAlert() { return alert; }
    public void setAlert(int alert) { this.alert = alert; }
}
