package com.travel.common.event;

/**
 * The JD pay result JdLoadingActivity posts on EventBus (the "jdpay_Result" JSON text).
 */
public class JdEvent {
    private String result;

    public JdEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
