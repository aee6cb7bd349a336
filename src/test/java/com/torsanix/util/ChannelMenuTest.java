/*
 * Checks how the channel menu is fetched, stored and looked up, and how item beans turn into what
 * the channel screens receive. Each test gets a MockWebServer with the AppStartRequests
 * dispatcher, and the app.server property is pointed at it. Enqueued responses answer the menu
 * request, and AppStartRequests.take returns that recorded request. After a request, until idles
 * the main looper until the menu string shows up in FinalKit storage; ChannelUtil.getChannel then
 * finds channels by template class. The static Wi-Fi flag in WifiService switches lookups between
 * the plain and the onboard menu.
 */
package com.torsanix.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.fendator.base.utils.FinalKit;
import com.google.gson.internal.LinkedTreeMap;
import com.torsanix.bean.Banner;
import com.torsanix.bean.Channel;
import com.torsanix.bean.ChannelType;
import com.torsanix.bean.Content;
import com.torsanix.bean.ContentWrap;
import com.torsanix.service.WifiService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import com.torsanix.AppStartRequests;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The channel menu: loaded from the server and cached, found by template; the beans the channel screens get. */
@RunWith(RobolectricTestRunner.class)
public class ChannelMenuTest {
    /**
     * JUnit 4 creates a new instance for each test, so each test starts its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new AppStartRequests());
        server.start();
        // Requests are aimed at the local server through this property, so it must be set before
        // any test makes one.
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so that later tests don't use the address of a stopped server.
        System.clearProperty("app.server");
        server.shutdown();
    }

    @Test
    public void menuFromTheServerIsCachedAndFoundByTemplate() throws Exception {
        // Two top nodes: 11 (template 2), with children 12 (nodeType 1) and 13 (nodeType 2), and
        // 21 (template 7).
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"code\":0,\"data\":{\"data\":["
                + "{\"nodeId\":\"11\",\"nodeName\":\"电影\",\"templetClass\":\"2\",\"nodeType\":\"1\","
                + "\"nodeAttr\":[{\"fieldCode\":\"cover\",\"attributeValue\":\"http://img/film.png\"}],"
                + "\"childrens\":[{\"nodeId\":\"12\",\"nodeName\":\"热映\",\"templetClass\":\"2\",\"nodeType\":\"1\"},"
                + "{\"nodeId\":\"13\",\"nodeName\":\"巨幕\",\"nodeType\":\"2\"}]},"
                + "{\"nodeId\":\"21\",\"nodeName\":\"酒店\",\"templetClass\":\"7\",\"nodeType\":\"1\"}]}}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Context con = activity.getApplicationContext();
        NetWorkDataUtils.requestWithoutCar(activity);
        // "[]" is the default when nothing is stored, so the loop ends once the menu reply has
        // been saved under KEY_MENU.
        until(() -> !"[]".equals(FinalKit.fetchString(con, NetWorkDataUtils.KEY_MENU, "[]")));
        assertEquals("/wifiapps/appFrontEnd/v2/node/getNodeList", AppStartRequests.take(server).getRequestUrl().encodedPath());

        // Template 2 matches node 11. Its cover comes from the nodeAttr entry whose fieldCode is
        // cover, and from is 0 for this menu, against 1 for the onboard one.
        Channel film = ChannelUtil.getChannel(con, "2");
        assertEquals("11", film.getId());
        assertEquals("http://img/film.png", film.getCover());
        assertEquals(0, film.getFrom());
        assertEquals(2, film.getChannels().size());
        // The second child, node 13 with nodeType 2, gets parent id 11 and the BANNER type.
        assertEquals("11", film.getChannels().get(1).getParentId());
        assertEquals(ChannelType.BANNER.getValue(), film.getChannels().get(1).getType());
        assertEquals("21", ChannelUtil.getChannel(con, "7").getId());
        // No node has template 3, so the lookup gives null.
        assertNull(ChannelUtil.getChannel(con, "3"));
    }

    @Test
    public void onTheTrainTheOnboardMenuIsUsed() throws Exception {
        // The onboard reply lists its nodes under attributes, not data.data.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"code\":0,\"attributes\":["
                + "{\"nodeId\":\"c3\",\"nodeName\":\"车载小说\",\"templetClass\":\"3\",\"nodeType\":\"1\"}]}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Context con = activity.getApplicationContext();
        NetWorkDataUtils.requestWithCar(activity);
        // Stored under KEY_MENU_CAR, apart from the plain menu.
        until(() -> !"[]".equals(FinalKit.fetchString(con, NetWorkDataUtils.KEY_MENU_CAR, "[]")));
        assertEquals("/cms/app/rootNodes", AppStartRequests.take(server).getRequestUrl().encodedPath());
        // With CRNeT_WiFi true, lookups use the onboard menu. The field is static, so the finally
        // block resets it to keep it from leaking into other tests.
        WifiService.wifiState.CRNeT_WiFi = true;
        try {
            Channel novel = ChannelUtil.getChannel(con, "3");
            assertEquals("c3", novel.getId());
            assertEquals(1, novel.getFrom());
        } finally {
            WifiService.wifiState.CRNeT_WiFi = false;
        }
        // With the flag off again, the onboard node c3 is no longer found.
        assertNull(ChannelUtil.getChannel(con, "3"));
    }

    @Test
    public void withoutAMenuTheBundledChannelsAreUsed() {
        // No menu is fetched here, so the lookup falls back on the bundled channels, which hold
        // template 7 but not template 2.
        Context con = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("酒店", ChannelUtil.getChannel(con, "7").getName());
        assertNull(ChannelUtil.getChannel(con, "2"));
    }

    @Test
    public void onboardItemsAndBannersBecomeWhatTheScreensShow() {
        LinkedTreeMap<String, Object> info = new LinkedTreeMap<>();
        // Gson puts JSON numbers into such maps as doubles, so infoId 5.0 must come out as the id
        // "5".
        info.put("infoId", 5.0);
        info.put("infoTitle", "第一章");
        LinkedTreeMap<String, Object> pair = new LinkedTreeMap<>();
        pair.put("cover", "http://img/c.png");
        // The third argument, 3, becomes the content's type, and the pair map supplies the cover.
        ContentWrap onboard = new ContentWrap(info, pair, "3");
        onboard.setFrom(1);
        onboard.setNodeId("31");
        Content content = onboard.toContent();
        assertEquals("5", content.getId());
        assertEquals("3", content.getType());
        assertEquals("31", content.getChannelId());
        assertEquals(1, content.getFrom());
        assertEquals("http://img/c.png", content.getCover());

        ContentWrap web = com.fendator.base.utils.MyGson.get().fromJson("{\"infoId\":\"b1\",\"infoTitle\":\"大片\","
                + "\"turnUrl\":\"http://film\",\"infoAttr\":[{\"attributeName\":\"cover\",\"attributeValue\":\"/b.png\"}]}", ContentWrap.class);
        // The relative cover /b.png is joined to this prefix, giving the image URL asserted below.
        web.setImgurl("http://img/");
        // advertOrder 2 becomes the banner's sort.
        web.setAdvertOrder(2);
        Banner banner = web.toBanner();
        assertEquals(2, banner.getSort());
        assertEquals("http://img/b.png", banner.toAd().getImageUrl());

        Channel channel = new Channel();
        channel.getContents().add(content);
        channel.getBanners().add(banner);
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel", channel);
        // Writing the bundle to a parcel and reading it back checks that a Channel's contents and
        // banners survive the trip the screens get them through.
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Rewinds to the start; without this, readBundle would read from the end of what was
        // written.
        parcel.setDataPosition(0);
        Bundle read = parcel.readBundle(Channel.class.getClassLoader());
        Channel passed = read.getParcelable("channel");
        assertEquals("第一章", passed.getContents().get(0).getTitle());
        assertEquals("http://film", passed.getBanners().get(0).getLink());
    }

    /**
     * Polls for up to 30 seconds. Each round idles the main looper so that callbacks posted there
     * run, then sleeps 10 ms; on timeout it throws an AssertionError.
     */
    private static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
