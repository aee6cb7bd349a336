// Stand-in for mPaaS transport's Response: the body of a finished transfer.
package com.alipay.mobile.common.transport;

public class Response {
    private byte[] resData;

    public byte[] getResData() { return resData; }
    public void setResData(byte[] resData) { this.resData = resData; }
}
