/*
 * Closes H5 pages on request from a page, through two actions. closeAllH5Page exits every page
 * hosted in the container's H5Activity, asks TravelActivityManager to close all H5 activities, and
 * then exits the calling page. closeOtherH5Page first exits pages in all sessions whose URL
 * differs from the caller's and whose activity is not the named MainActivity. It then exits the
 * remaining H5Activity pages except the caller, and finally asks the manager to close the other H5
 * activities. In both cases the manager's return value goes back under "result", and handleEvent
 * always sends one reply. Unlike AddToCalendarPlugin, AppBaseInfoPlugin and CustomPopWindowPlugin,
 * it extends H5SimplePlugin directly, so none of BasePlugin's logging applies.
 */
package com.travel.common.plugins;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Session;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebula.util.H5Utils;
import com.travel.TravelActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class CloseH5Plugin extends H5SimplePlugin {
    private static final String TAG = "CloseH5Plugin";

    /**
     * This class keeps its own reference because it does not inherit BasePlugin's field.
     */
    TravelActivityManager ticketActivityManager = TravelActivityManager.getInstance();

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        config.className = CloseH5Plugin.class.getName();
        config.scope = "page";
        config.setEvents("closeAllH5Page|closeOtherH5Page");
        return config;
    }

    @Override
    public void onInitialize(H5CoreNode coreNode) {

    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("closeAllH5Page");
        filter.addAction("closeOtherH5Page");

    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        log("event:" + event.getAction());
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        log("test station plugin event:" + event.getAction());
        log(" event.getParam():" + event.getParam().toString());
        JSONObject jsonObject = new JSONObject();
        if (event.getAction().equals("closeAllH5Page")) {
            // The steps run in order: H5Activity pages first, then the manager's close-all, then
            // the calling page. An exception at any step skips the remaining steps and goes to the
            // catch.
            try {
                closeH5Pages();
                // The manager's return value is placed under "result". The cast on the next line
                // assumes the target is an H5Page; otherwise the ClassCastException is caught
                // after the earlier steps have already run.
                jsonObject.put("result", ticketActivityManager.closeAllH5Activity());
                ((H5Page) event.getTarget()).exitPage();
                Map<String, String> map = new HashMap<String, String>();
                map.put("data", "result");
                map.put("callBack", jsonObject.toJSONString());
            } catch (Exception e) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("data", "result");
                map.put("errMsg", e.toString());
                jsonObject.put("errMsg", e.toString());
                e.printStackTrace();
            }
        } else if (event.getAction().equals("closeOtherH5Page")) {
            try {
                // Its boolean result is ignored. When the target is not an H5Page it returns
                // false, the cast on the next line then throws, and the catch turns that into an
                // errMsg reply.
                tryH5SessionClose(event, context);
                // Passing the target keeps the calling page open during this pass, and pages are
                // compared by identity.
                closeH5Pages((H5Page) event.getTarget());
                // event.getActivity() is handed to the manager, and its return value goes under
                // "result".
                jsonObject.put("result", ticketActivityManager.closeOtherH5Activity(event.getActivity()));
                Map<String, String> map = new HashMap<String, String>();
                map.put("data", "result");
                map.put("callBack", jsonObject.toJSONString());
            } catch (Exception e) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("data", "result");
                map.put("errMsg", e.toString());
                jsonObject.put("errMsg", e.toString());
                e.printStackTrace();
            }
        }
        // After an exception the reply carries the error under "errMsg"; the stack trace is also
        // printed.
        log("jsonObject:" + jsonObject);
        // A reply is sent for every action, so an unmatched action gets an empty object.
        context.sendBridgeResult(jsonObject);
        return true;
    }

    /**
     * Matches pages by URL, not identity, so any other page with exactly the caller's URL is also
     * kept; for example, two open copies of the same page both survive.
     */
    private boolean tryH5SessionClose(H5Event event, H5BridgeContext context) {
        if (!(event.getTarget() instanceof H5Page))
            return false;
        H5Page currentH5Page = (H5Page) event.getTarget();
        String currentUrl = currentH5Page.getUrl();
        // Walks every session and each session's page stack, only collecting pages at this stage.
        // The pages are exited after the loops, so the stacks are not changed while they are being
        // iterated.
        H5Service h5Service = (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
        Stack<H5Session> sessionStack = h5Service.getSessions();
        Set<H5Page> exitPages = new HashSet<H5Page>();
        for (H5Session h5Session : sessionStack) {
            Stack<H5Page> pageStack = h5Session.getPages();
            for (H5Page page : pageStack) {
                if (TextUtils.equals(page.getUrl(), currentUrl))
                    continue;
                // Pages with no context, or whose context is not an Activity, cannot be checked
                // against the main activity, so they are skipped and stay open.
                if (page.getContext() == null) {
                    continue;
                }
                Context tContext = page.getContext().getContext();
                if (!(tContext instanceof Activity))
                    continue;
                // Pages hosted by this MainActivity class are never exited by this pass.
                if (((Activity) tContext).getComponentName().getClassName().equals("com.MobileTicket.ui.activity.MainActivity"))
                    continue;
                exitPages.add(page);
            }
        }
        // Each exit is wrapped on its own, so a Throwable from one page is logged and the
        // remaining pages are still exited.
        for (H5Page h5Page : exitPages) {
            try {
                h5Page.exitPage();
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }
        }

        // Returns true whenever the target is an H5Page, even if no page was closed.
        return true;
    }

    /**
     * Passing null means no page is excluded.
     */
    private void closeH5Pages() {
        closeH5Pages(null);
    }

    private void closeH5Pages(H5Page pageWithOut) {

        // If getSessions returns null, nothing is done.
        H5Service h5Service = (H5Service) H5Utils.getExtServiceByInterface(H5Service.class.getName());
        Stack<H5Session> sessions = h5Service.getSessions();
        if (sessions != null) {
            // Iterates over copies of the session and page stacks, so changes to the stacks made
            // while pages exit do not disturb the loops.
            for (H5Session h5Session : new ArrayList<H5Session>(sessions)) {
                Stack<H5Page> pageStack = h5Session.getPages();
                if (pageStack != null) {
                    for (H5Page page : new ArrayList<H5Page>(pageStack)) {
                        // Excludes the given page by reference equality, and a null argument
                        // excludes nothing.
                        if (pageWithOut != null && pageWithOut == page)
                            continue;
                        if (page.getContext() == null)
                            continue;
                        Context context = page.getContext().getContext();
                        // Only pages whose activity class is exactly the container's H5Activity
                        // are exited; pages hosted in any other activity are left open.
                        if (context instanceof Activity
                                && "com.alipay.mobile.nebulacore.ui.H5Activity".equals(((Activity) context).getComponentName().getClassName())) {
                            page.exitPage();
                        }
                    }
                }
            }
        }

    }

    void log(String msg) {
        LoggerFactory.getTraceLogger().info(TAG, msg);

    }
}
