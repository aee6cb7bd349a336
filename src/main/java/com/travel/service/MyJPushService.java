/*
 * Subclasses the JPush common service without adding or overriding any members.
 */
package com.travel.service;

import cn.jpush.android.service.JCommonService;

public class MyJPushService extends JCommonService {
}
