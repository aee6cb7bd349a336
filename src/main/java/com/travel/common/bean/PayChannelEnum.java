/*
 * Maps each payment channel to a one-character code. getEnumByCode scans every constant and
 * returns the one whose code matches exactly, case included, or null for a null or unknown code.
 */
package com.travel.common.bean;

public enum PayChannelEnum {
    支付平台("0"),
    微信("1"),
    支付宝("2"),
    银联("3"),
    网银("4"),
    储值卡("5"),
    现金("C"),
    积分("J"),
    优惠券("Y"),
    红包("R"),
    POS机刷卡("P"),
    年卡("N");

    String value;

    PayChannelEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static PayChannelEnum getEnumByCode(String code) {
        if (code == null) {
            return null;
        }
        for (PayChannelEnum channelEnum : PayChannelEnum.values()) {
            if (code.equals(channelEnum.getValue())) {
                return channelEnum;
            }
        }
        return null;
    }
}
