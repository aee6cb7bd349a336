/*
 * Shares to WeChat as an image, a web page or plain text, either to a chat or to the timeline.
 * share stores the callback and type, then sendToWeixin checks the IWXAPI in two steps and reports
 * through the callback when either check fails. When a thumbnail is missing but an image URL
 * exists, the image is loaded asynchronously and sendMedia runs from the loader's callback.
 * Without a URL, plain text is sent instead. sendMedia fills in a thumbnail fallback and then
 * picks the image or web-page request by content type. No success callback is made here; only the
 * failure branches call callback.
 */
package com.alipay.android.shareassist.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.android.shareassist.utils.ShareIsNeedToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.framework.service.common.ImageLoaderListener;
import com.alipay.mobile.framework.service.common.ImageLoaderService;
import com.alipay.mobile.share.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public class WeixinApi {
    /**
     * Read on every send by createWXAPI and registerApp, so it must be assigned before share is
     * called.
     */
    public static String appId = "";
    public static String secret = "";
    public static String contentTypeImage = "image";
    /**
     * Overwritten on each share; its only use is in sendToWeixin's failure branches, which pass
     * shareType with it.
     */
    private  ShareService.ShareActionListener callback;
    private int    shareType;


    /**
     * 分享
     * @param context
     * @param shareParams
     * @param isTimeLine
     * @param callback
     * @param type
     */
    public final void share(Context context, ShareContent shareParams, boolean isTimeLine, ShareService.ShareActionListener callback,
            int type) {
        this.shareType = type;
        this.callback = callback;
        sendToWeixin(context, shareParams, isTimeLine);
    }

    private void sendToWeixin(Context context, ShareContent shareParams, boolean isTimeLine) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, appId);
        iwxapi.registerApp(appId);
        // When a() returns false, a toast appears if isNeedToast allows it, and the callback gets
        // code 40501 with the share_uninstall text.
        if (!iwxapi.a()) {
            if (ShareIsNeedToast.isNeedToast(shareParams)) {
                Toast.makeText(context, R.string.weixin_not_install, Toast.LENGTH_SHORT).show();
            }

            if (null != callback) {
                callback.onException(shareType, new ShareException(context.getResources().getString(R.string.share_uninstall),
                                        40501));
            }
        } else if (!iwxapi.b()) { // not supported
            if (ShareIsNeedToast.isNeedToast(shareParams)) {
                Toast.makeText(context, R.string.weixin_not_support_api, Toast.LENGTH_SHORT).show();
            }
            
            if (null != callback) {
                callback.onException(shareType, new ShareException());
            }
        } else {
            // Chooses the path: existing image bytes go straight to sendMedia, a URL with no bytes
            // is loaded first, and neither of them sends plain text.
            byte[] thumData = shareParams.getImage();
            String imgUrl = shareParams.getImgUrl();
            if (thumData == null) {
                if (!TextUtils.isEmpty(imgUrl)) {
                    try {
                        ImageLoaderService imageLoader = (ImageLoaderService) LauncherApplicationAgent
                                .getInstance().getMicroApplicationContext()
                                .findServiceByInterface(ImageLoaderService.class.getName());

                        // Loading is asynchronous, so sendToWeixin returns before anything is
                        // sent; sendMedia then runs from onPostLoad or onFailed, and it does not
                        // run from onCancelled.
                        imageLoader.startLoad("BANK_ICON", null, imgUrl,
                                new ImageLoaderListener() {
                                    @Override
                                    public final void onPreLoad(String resource) {
                                    }

                                    @Override
                                    public final void onPostLoad(String resource, Bitmap image) {
                                        if (null != image) {
                                            // Size is row bytes times height. For example, 4000
                                            // row bytes × 500 rows = 2,000,000, which is under 2
                                            // MB (2,097,152) but over 256 KB, so quality 33 is
                                            // used. A bitmap of 2 MB or more is skipped.
                                            int size = image.getRowBytes() * image.getHeight();
                                            if (size < 2 * 1024 * 1024) {
                                                int quality = 100;
                                                if (size > 256 * 1024) {
                                                    quality = 33;
                                                }

                                                ByteArrayOutputStream output = new ByteArrayOutputStream();
                                                image.compress(Bitmap.CompressFormat.JPEG, quality, output);
                                                byte[] result = output.toByteArray();
                                                LoggerFactory.getTraceLogger().info("WeixinApi", "size=" + result.length / 1024);
                                                // The JPEG is kept only when under 32 KB; otherwise
                                                // the image stays null and sendMedia falls back to a
                                                // default icon.
                                                if (result.length < 32 * 1024) {
                                                    shareParams.setImage(output.toByteArray());
                                                }
                                            }
                                        }

                                        sendMedia(context, iwxapi, shareParams, isTimeLine);
                                    }

                                    @Override
                                    public void onProgressUpdate(String resource, double progress) {
                                    }

                                    @Override
                                    public void onCancelled(String resource) {
                                    }

                                    @Override
                                    public void onFailed(String resource, int errCode,
                                            String errInfo) {
                                        // A failed load still shares, using the fallback
                                        // thumbnail.
                                        sendMedia(context, iwxapi, shareParams, isTimeLine);
                                    }

                                }, -1, -1);
                    } catch (Exception e) {
                    }
                } else {
                    // With no image bytes and no image URL, text is sent and no thumbnail is
                    // attached.
                    sendText(iwxapi, shareParams, isTimeLine);
                }
            } else {
                sendMedia(context, iwxapi, shareParams, isTimeLine);
            }
        }
    }
    
    /**
     * Runs on the UI path or the loader's callback thread; it mutates shareParams by filling in a
     * missing image.
     */
    private static void sendMedia(Context context, IWXAPI iwxapi, ShareContent shareParams,
            boolean isTimeLine) {
        // 单独进行缩略图处理
        if (shareParams.getImage() == null) {
            // A byte[] under "default_icon" in extraInfo wins; otherwise the bundled drawable is
            // used, so after this step the image is never null.
            if (shareParams.getExtraInfo() != null
                    && shareParams.getExtraInfo().containsKey("default_icon")
                    && shareParams.getExtraInfo().get("default_icon") instanceof byte[]) {
                shareParams.setImage((byte[]) shareParams.getExtraInfo().get(
                        "default_icon"));
            } else {
                shareParams.setImage(loadDefaultIcon(context));
            }
        }

        String contentType = shareParams.getContentType();
        // Only the exact content type "image" sends an image; null, empty or any other value sends
        // a web page.
        if (!TextUtils.isEmpty(contentType) && contentTypeImage.equals(contentType)) {
            sendImage(iwxapi, shareParams, isTimeLine);
        } else {
            sendWebpage(iwxapi, shareParams, isTimeLine);
        }
    }

    private static void sendImage(IWXAPI iwxapi, ShareContent shareParams, boolean isTimeLine) {
        WXImageObject imageObject = new WXImageObject();
        // The same image bytes fill the image object here, and sendWebpage reuses them as d.
        imageObject.a = shareParams.getImage();
        imageObject.c = shareParams.getImgUrl();

        WXMediaMessage mediaMessage = new WXMediaMessage(imageObject);
        mediaMessage.b = shareParams.getTitle();
        mediaMessage.c = shareParams.getContent();

        if (shareParams.getExtraInfo() != null)
        {
            Object thumbData = shareParams.getExtraInfo().get("thumbData");
            if (null != thumbData) {
                try {
                    // A non-byte[] value under "thumbData" throws ClassCastException, which is
                    // caught, leaving d unset.
                    mediaMessage.d = (byte[])thumbData;
                } catch (Exception e) {}
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction prefix is "webpage" here too, not "image".
        req.a = buildTransaction("webpage");
        req.b = mediaMessage;
        req.c = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
    }

    /**
     * The URL is set on the object; title, content and the image bytes from sendMedia go into the
     * message.
     */
    private static void sendWebpage(IWXAPI iwxapi, ShareContent shareParams, boolean isTimeLine) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.a = shareParams.getUrl();

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.b = shareParams.getTitle();
        msg.c = shareParams.getContent();
        msg.d = shareParams.getImage();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.a = buildTransaction("webpage");
        req.b = msg;
        req.c = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
    }

    /**
     * Content goes both into the text object and into the message's c.
     */
    private static void sendText(IWXAPI iwxapi, ShareContent shareParams, boolean isTimeLine) {
        WXTextObject textObject = new WXTextObject();
        textObject.a = shareParams.getContent();

        WXMediaMessage msg = new WXMediaMessage();
        msg.e = textObject;
        msg.c = shareParams.getContent();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.a = buildTransaction("text");
        req.b = msg;
        req.c = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
    }

    /**
     * Returns the type followed by the current millisecond count, for example "text" with 1234 ms
     * gives "text1234".
     */
    private static String buildTransaction(String type) {
        return (type + System.currentTimeMillis());
    }

    /**
     * PNG at quality 100; the quality value does not reduce PNG size, so the bytes stay at the
     * drawable's full PNG size.
     */
    private static byte[] loadDefaultIcon(Context context) {
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.def_share_icon);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }
}
