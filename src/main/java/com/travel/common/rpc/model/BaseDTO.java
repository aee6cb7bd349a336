/*
 * Holds the common request fields as public strings; toString prints each field in declaration
 * order.
 */
package com.travel.common.rpc.model;

public class BaseDTO {

    public String os_type;      //操作系统 2
    public String device_no;    //设备号 String(90)
    public String mobile_no;    //移动板块 1
    public String user_name;    //提交参数时的评估信息，非加密字符串
    public String time_str;     //提交参数时的时间戳  时间格式为“yyyyMMddHHmmss”
    public String check_code;   //客户端请求参数的验证签名
    public String version_no;   //客户端的版本值，初始化接口返回

    @Override
    public String toString () {
        // Null fields print as the word null inside quotes, for example os_type='null'.
        return "BaseDTO{" +
                "os_type='" + os_type + '\'' +
                ", device_no='" + device_no + '\'' +
                ", mobile_no='" + mobile_no + '\'' +
                ", user_name='" + user_name + '\'' +
                ", time_str='" + time_str + '\'' +
                ", check_code='" + check_code + '\'' +
                ", version_no='" + version_no + '\'' +
                '}';
    }
}
