package com.fendator.base.utils.json;

import java.io.Serializable;
import java.util.List;

/**
 * The envelope every JSON answer of the app's servers comes in: a code (see {@link ResultCode}),
 * a message, the data and extra attributes.
 */
public class ResultObject<D, A> implements Serializable {
    private int code;
    private int status;
    private String msg;
    private String message;
    private D data;
    private A attributes;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public A getAttributes() {
        return attributes;
    }

    public void setAttributes(A attributes) {
        this.attributes = attributes;
    }

    /**
     * True when there is no data: null, an empty list or an empty string.
     */
    public boolean isEmpty() {
        if (data == null) return true;
        if (data instanceof List) return ((List) data).isEmpty();
        if (data instanceof CharSequence) return ((CharSequence) data).length() == 0;
        return false;
    }

    @Override
    public String toString() {
        return "ResultObject{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
