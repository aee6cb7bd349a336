/*
 * Holds the H5 plugin configurations the app registers, in one public static list filled once when
 * the class is first loaded. Each entry comes from the static config() method of a plugin class.
 * In the plugin classes here, that method sets the bundle name, the plugin's class name, a page
 * scope and the bridge actions the plugin answers. The list is a plain mutable ArrayList, so any
 * later add or remove changes it for every reader.
 */
package com.travel.common.h5config;

import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.travel.common.plugins.AddToCalendarPlugin;
import com.travel.common.plugins.AppBaseInfoPlugin;
import com.travel.common.plugins.CloseH5Plugin;
import com.travel.common.plugins.CustomPopWindowPlugin;
import com.travel.common.plugins.CustomPushWindowPlugin;
import com.travel.common.plugins.CustomStartH5AppPlugin;
import com.travel.common.plugins.DeviceButtonActionPlugin;
import com.travel.common.plugins.DeviceMapPlugin;
import com.travel.common.plugins.DoAliPayPlugin;
import com.travel.common.plugins.DoJdPayPlugin;
import com.travel.common.plugins.DoWechatLoginPlugin;
import com.travel.common.plugins.DoWechatPayPlugin;
import com.travel.common.plugins.DoWxSubscribePlugin;
import com.travel.common.plugins.DomobileAuthPlugin;
import com.travel.common.plugins.GetOfflinePackInfo;
import com.travel.common.plugins.HttpPlugin;
import com.travel.common.plugins.IsInstallWechatPlugin;
import com.travel.common.plugins.LaunchMiniPlugin;
import com.travel.common.plugins.LocationPlugin;
import com.travel.common.plugins.MakeCallPlugin;
import com.travel.common.plugins.OpenCamera;
import com.travel.common.plugins.OpenDialogPlugin;
import com.travel.common.plugins.OpenErrorPagePlugin;
import com.travel.common.plugins.OpenMapPlugin;
import com.travel.common.plugins.OpenOutURLPlugin;
import com.travel.common.plugins.OpenPhotoAlbum;
import com.travel.common.plugins.OpenStationNavPlugin;
import com.travel.common.plugins.PullUpKpAuthPlugin;
import com.travel.common.plugins.RegisterJPushPlugin;
import com.travel.common.plugins.RegisterMpaasUserIdPlugin;
import com.travel.common.plugins.ScanQRCodePlugin;
import com.travel.common.plugins.ShareMiniPlugin;
import com.travel.common.plugins.Shareplugin;
import com.travel.common.plugins.StartLauncherPlugin;
import com.travel.common.plugins.StatusBarPlugin;
import com.travel.common.plugins.TitleBarHidePlugin;
import com.travel.common.plugins.TitleBarShowPlugin;
import com.travel.common.plugins.ToastPlugin;
import com.travel.common.plugins.UnregisterJPushPlugin;
import com.travel.common.plugins.UpdatePlugin;

import java.util.ArrayList;

/**
 * Has only static state, and nothing here needs an instance, although the implicit public
 * constructor allows one.
 */
public class H5Configs {

    // 已注册的H5插件配置
    public final static ArrayList<H5PluginConfig> sList = new ArrayList<H5PluginConfig>();

    static {
        // Entries are appended in source order, so a plugin's list index follows its position
        // here. Each config() call builds a new H5PluginConfig, and an exception thrown by any of
        // them fails class initialisation, which leaves the list unreachable.
        sList.add(OpenCamera.config());
        sList.add(CloseH5Plugin.config());
        sList.add(OpenErrorPagePlugin.config());
        sList.add(MakeCallPlugin.config());
        sList.add(ScanQRCodePlugin.config());
        sList.add(OpenOutURLPlugin.config());
        sList.add(UnregisterJPushPlugin.config());
        sList.add(RegisterJPushPlugin.config());
        sList.add(TitleBarShowPlugin.config());
        sList.add(TitleBarHidePlugin.config());
        sList.add(StartLauncherPlugin.config());
        sList.add(HttpPlugin.config());
        sList.add(Shareplugin.config());
        sList.add(AppBaseInfoPlugin.config());
        sList.add(LocationPlugin.config());
        sList.add(StatusBarPlugin.config());
        sList.add(DeviceMapPlugin.config());
        sList.add(DoAliPayPlugin.config());
        sList.add(DoWechatPayPlugin.config());
        sList.add(OpenStationNavPlugin.config());

        sList.add(RegisterMpaasUserIdPlugin.config());
        sList.add(DeviceButtonActionPlugin.config());
        sList.add(PullUpKpAuthPlugin.config());
        sList.add(GetOfflinePackInfo.config());
        sList.add(DoJdPayPlugin.config());
        sList.add(LaunchMiniPlugin.config());
        sList.add(ShareMiniPlugin.config());
        sList.add(DoWechatLoginPlugin.config());
        sList.add(DoWxSubscribePlugin.config());
        sList.add(DomobileAuthPlugin.config());
        sList.add(IsInstallWechatPlugin.config());
        sList.add(AddToCalendarPlugin.config());
        sList.add(CustomPopWindowPlugin.config());
        sList.add(CustomPushWindowPlugin.config());
        sList.add(CustomStartH5AppPlugin.config());
        sList.add(OpenDialogPlugin.config());
        sList.add(OpenMapPlugin.config());
        sList.add(OpenPhotoAlbum.config());
        sList.add(ToastPlugin.config());
        // This is the last registration: 40 configs are added in total, and no plugin class
        // appears twice in this block.
        sList.add(UpdatePlugin.config());
    }
}
