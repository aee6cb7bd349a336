/*
 * Holds a login reply: the status fields succ_flag, statusId and msg, a nested LoginDatas payload,
 * and many account fields. Every value is stored as a String, flags included.
 */
package com.travel.common.rpc.model;

public class LoginBean {

    public String succ_flag; //是否成功
    public String statusId; //状态码
    public String msg; //状态信息
    /**
     * The staff and station details, as a separate object beside the flat account fields.
     */
    public LoginDatas data;

    public String user_name;//提交参数时的评估信息，非加密字符串
    public String survey_encode_str;// 评估信息加密
    public String user_type; //8-验收, 1-绑定, 0-未绑定
    public String display_control_flag; // 展示控制标识
    public String check_id_flag;
    public String name;
    public String email;
    public String lc_query_cipher;
    public String tk; //验证码
    public String start_receive;    //未读公告个数
    public String is_receive;       //是否接收通知和公告
    /**
     * The Y/N flags are strings, so they must be compared with equals, not as booleans.
     */
    public String is_active;        //用户是否激活，Y/N
    public String user_status;
    public String user_id;
    public String is_bind;          //用户是否绑定第三方，Y/N
    public String pic_control_flag;
    public String id_no;
    public String id_no_show;
    public String flag_msg;
    public String is_valid_pay;
    public String mobileNo; //手机号
    public String error_msg;
    public String integration_user;//  用于判断当前用户是否可以使用账户整合相关功能  用户名 /空 空-不可使用
    public String integration_flag;//  整合标识  I-可使用 L-有效登录 H-无效登陆 R-无权限操作

    public String born_date;
    public String member_status;
    public String notice_one_sessionMsg;
    public String notice_one_session;
    public String id_type_code;
    public String bind_str;
    public String last_msg;
}
