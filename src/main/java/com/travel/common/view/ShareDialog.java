/*
 * Bottom-sheet share panel that sends a title, URL and description to DingDing through the
 * framework ShareService, to a WeChat chat or Moments through the WeChat SDK, or copies the URL to
 * the clipboard. init builds the view, wires every button to onClick and sizes the window, while
 * show(title, url, des) stores the data the share methods read later. When an image URL is given,
 * a CustomThread loads a thumbnail in the background into the shared bitmap field. The WeChat
 * methods turn that bitmap into 80x80 JPEG bytes, or use a bundled icon if it is missing. Closing
 * paths go through dismissAnimation, guarded by isClick so the slide-out starts once.
 */
package com.travel.common.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.travel.common.R;
import com.travel.common.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ShareDialog extends Dialog implements View.OnClickListener {

	private static final String WX_APP_ID = "YOUR_WX_APP_ID";

	private Context mContext;
	private ShareService service;
	private ShareListener mShareListener;
	private String shareTitle;
	private String shareUrl;
	private String shareDes;
	/**
	 * Written by the loader thread and read on the UI thread when a WeChat button is tapped; null
	 * until the load ends, after a failed load, or when no image URL was given, and then
	 * R.drawable.share_icon is used instead.
	 */
	private Bitmap bitmap;
	private String shareImgUrl = "";
	/**
	 * True while a closing slide-out may still be started; whichever of tap, back key or outside
	 * touch starts it first sets this false, and onStart and dismiss set it back.
	 */
	private boolean isClick = true;

	public ShareDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.mContext = context;
		init();
	}

	/**
	 * The thumbnail load starts before init and runs alongside it, so the bitmap may not be ready
	 * when the panel first appears.
	 */
	public ShareDialog(Context context, String imgUrl) {
		super(context, R.style.shareDialog);
		this.mContext = context;
		this.shareImgUrl = imgUrl;
		loadShareIcon(shareImgUrl);
		init();
	}

	private void init() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		if (mWXApi == null) {
			mWXApi = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, true);
			mWXApi.registerApp(WX_APP_ID);
		}

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
		LinearLayout llDingDing = view.findViewById(R.id.ll_dingding);
		LinearLayout llWechat = view.findViewById(R.id.ll_we_chat);
		LinearLayout llFriend = view.findViewById(R.id.ll_friend);
		LinearLayout llInterlinkage = view.findViewById(R.id.ll_interlinkage);
		TextView tvCancel = view.findViewById(R.id.tv_cancel);

		service = (ShareService) LauncherApplicationAgent.getInstance()
				.getMicroApplicationContext()
				.findServiceByInterface(ShareService.class.getName());

		llDingDing.setOnClickListener(this);
		llWechat.setOnClickListener(this);
		llFriend.setOnClickListener(this);
		llInterlinkage.setOnClickListener(this);
		tvCancel.setOnClickListener(this);

		this.setContentView(view);
		this.setCancelable(true);
		Window window = getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			// 160dp is converted with the system display metrics, e.g. 480px at density 3.0; the
			// width spans the screen and the gravity pins the panel to the bottom.
			lp.height = (int)dp2px(160f);
			window.setAttributes(lp);
			// Created only when a window exists; it is attached to the ShareService before each
			// DingDing share.
			mShareListener = new ShareListener(mContext);
		}
	}

	/**
	 * Consumes every touch without calling super. A press outside the window, with the touch slop
	 * as margin, starts the slide-out, and only when no close is already running.
	 */
	@Override
	public boolean onTouchEvent(@NonNull MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			if (isClick){
				if(isOutOfBounds(getContext(), event)){
					isClick = false;
					dismissAnimation();
				}
			}
		}
		return true;
	}

	private boolean isOutOfBounds(Context context, MotionEvent event) {
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
		boolean rel = false;
		if (getWindow() != null){
			final View decorView = getWindow().getDecorView();
			// Coordinates are relative to the decor view: with slop 16 and width 1080, x = -20 or
			// 1100 counts as outside, while x = -10 is still inside.
			rel = (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
		}
		return rel;
	}


	/**
	 * Only the first, non-repeated back press while showing starts the slide-out; returning false
	 * without calling super leaves the close to the animation's end callback.
	 */
	@Override
	public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && isClick && isShowing()) {
			isClick = false;
			dismissAnimation();
		}
		return false;
	}

    /**
     * 设置分享相关信息
     *
     * @param title 分享标题
     * @param url   网页URL
     * @param des   内容描述
     */
    public void show(String title, String url, String des) {
	    // Use this overload rather than plain show(): the share methods read shareTitle, shareUrl
	    // and shareDes, which would otherwise stay null or keep the previous showing's values.
	    super.show();
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in);
	    View view = findViewById(R.id.rl);
	    view.startAnimation(animation);
        this.shareTitle = title;
        this.shareUrl = url;
        this.shareDes = des;
    }

	private static float dp2px(float dp) {
		return TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Re-arms the close guard each time the dialog starts, so a dialog shown again after an
		// animated close can close again.
		isClick = true;
	}

	@Override
	public void onClick(View v) {
        // Each WeChat target needs both a network and an installed client, otherwise a toast says
        // why nothing was sent.
        if (v.getId() != R.id.tv_cancel) {
            int id = v.getId();
            if (id == R.id.ll_dingding) {
                toDingD();
            } else if (id == R.id.ll_we_chat) {
                if (isNetworkConnected(mContext)) {
                    if (isWeChatAppInstalled(mContext)) {
                        toWeChat();
                    } else {
                        ToastUtil.showToast(mContext,"未安装微信",Toast.LENGTH_SHORT);
                    }
                } else {//当前没有网络
                    ToastUtil.showToast(mContext, "当前未连接到网络，请稍后重试。", Toast.LENGTH_SHORT);
                }
            } else if (id == R.id.ll_friend) {
                if (isNetworkConnected(mContext)) {
                    if (isWeChatAppInstalled(mContext)) {
                        toFriend();
                    } else {
                        ToastUtil.showToast(mContext,"未安装微信",Toast.LENGTH_SHORT);
                    }
                } else {//当前没有网络
                    ToastUtil.showToast(mContext, "当前未连接到网络，请稍后重试。", Toast.LENGTH_SHORT);
                }
            } else if (id == R.id.ll_interlinkage) {
                toInterLinkAge();
            }
        }
        // Every click, cancel included, ends with the slide-out; for the copy-link button
        // toInterLinkAge has already cleared isClick, so this block is skipped.
        if (isClick){
            isClick = false;
            dismissAnimation();
        }
	}

    private IWXAPI mWXApi;

    /**
     * 判断是否安装微信
     */
    private boolean isWeChatAppInstalled(Context context) {
        // The SDK check runs first; if it fails, the installed package list is scanned for the
        // client's package name, so a client the SDK rejects still counts as installed.
        if (mWXApi.isWXAppInstalled() && mWXApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {
            return true;
        } else {
            final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
            final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    if ("com.tencent.mm".equalsIgnoreCase(pn)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

	/**
	 * 生成请求的唯一标识
	 */
	private String buildTransaction(final String type) {
		// Appends the current millisecond time to the type: "webpage" at 1234 ms gives
		// "webpage1234", and a null type gives just "1234".
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * getBitmap blocks, so it runs on a CustomThread; the result goes straight into the bitmap
	 * field from that thread, and the thread interrupts itself when done.
	 */
	private void loadShareIcon(final String thumb) {
		CustomThread thread = new CustomThread();
		thread.addListener(new CustomThread.Listener() {
			@Override
			public void run() {
				bitmap = getBitmap(mContext,thumb,300,300);
				thread.cancel();
			}
		});
		thread.start();
	}

	/**
	 * create a ShareContent with set param;
	 */
	private ShareContent createShareContent() {
		// Content type "url" with the stored title and URL; the image is passed as a URL, not as
		// the loaded bitmap.
		ShareContent content = new ShareContent();
		content.setUrl(shareUrl);
		content.setContentType("url");
		content.setTitle(shareTitle);

		content.setImgUrl(shareImgUrl);
		return content;
	}

	/**
	 * 分享到钉钉
	 */
	private void toDingD() {
    	// The channel is initialised and the listener attached before silentShare, so the result
    	// callbacks reach mShareListener.
    	service.initDingDing("YOUR_DINGDING_APP_ID");
		ShareContent content = createShareContent();
		service.setShareActionListener(mShareListener);
		service.silentShare(content, ShareService.SHARE_TYPE_DINGDING,"YOUR_DINGDING_SHARE_KEY");
	}

	/**
	 * 分享到朋友圈
	 */
	private void toFriend() {
		// Moments share: a webpage object with the stored URL, title and description, with
		// thumbnail bytes from the loaded bitmap or the bundled icon.
		Bitmap thumb = bitmap;
		WXTextObject textObj = new WXTextObject();
		textObj.text = shareUrl;

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareUrl;

		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = shareTitle;

		if (bitmap == null)
			thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_icon);

		msg.thumbData =  getBitmapBytes(thumb, false);
		msg.description = shareDes;

		SendMessageToWX.Req req = new SendMessageToWX.Req();

		req.transaction = String.valueOf(System.currentTimeMillis());
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		req.message = msg;
		mWXApi.sendReq(req);
	}

	/**
	 * 分享到微信
	 */
	private void toWeChat() {
		Bitmap thumb = bitmap;
		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webPage);
		if (bitmap == null)
			thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_icon);

		msg.thumbData = getBitmapBytes(thumb, false);
		msg.title = shareTitle;
		msg.description = shareDes;
		SendMessageToWX.Req request = new SendMessageToWX.Req();
		// Session scene sends to a chat, while toFriend uses the timeline scene.
		request.scene = SendMessageToWX.Req.WXSceneSession;
		request.transaction = buildTransaction("webpage");
		request.message = msg;
		mWXApi.sendReq(request);
	}

	/**
	 * 复制链接到系统剪切板
	 */
	private void toInterLinkAge() {
		ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData mClipData = ClipData.newPlainText("Label", shareUrl);
		if (clipboard != null) {
			clipboard.setPrimaryClip(mClipData);
		}
        // The toast names the URL even when no clipboard service was returned.
        ToastUtil.showToast(mContext,"链接已复制到系统剪切板:" + shareUrl, Toast.LENGTH_SHORT);
        if (isClick){
            isClick = false;
            dismissAnimation();
        }
	}

	@Override
	public void dismiss() {
	    // Resetting the guard here covers every close path, including direct dismiss() calls.
	    isClick = true;
		super.dismiss();
	}

	private void dismissAnimation() {
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out);
		// Keeps the panel at its slid-out position until onAnimationEnd calls dismiss, so it does
		// not snap back for a frame.
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				dismiss();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		View view = findViewById(R.id.rl);
		view.startAnimation(animation);
	}

	/**
	 * Thread whose body is one callback set through addListener before start; with no listener,
	 * run does nothing.
	 */
	public static class CustomThread extends Thread {
		@Override
		public void run() {
			super.run();
			if (listener != null){
				listener.run();
			}
		}

		public void cancel(){
			this.interrupt();
		}

		private Listener listener;
		public interface Listener {
			void run();
		}

		void addListener(Listener listener) {
			this.listener = listener;
		}

	}

	//检测当前是否有网络
	private boolean isNetworkConnected(Context context) {
		// False for a null context, a missing ConnectivityManager or no active network; otherwise
		// the active network's isAvailable flag decides.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = null;
			if (mConnectivityManager != null) {
				mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			}
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	public static Bitmap getBitmap(Context context, String thumb, int w, int h) {
		Bitmap bitmap1 = null;
		try {
            // A null or empty URL returns null at once. Otherwise Glide loads and crops to w x h,
            // and get() blocks the caller until the bitmap arrives; any failure is printed and
            // yields null.
            if ("".equals(thumb) || thumb == null) {
				bitmap1 = null;
			} else {
				RequestOptions options = new RequestOptions()
						.centerCrop()
						.override(w,h);
				bitmap1 = Glide.with(context).asBitmap().load(thumb).apply(options).submit().get();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap1;
	}
	
	private static byte[] getBitmapBytes(Bitmap bitmap, boolean needRecycle) {
		// Draws the top-left square of the source, its side the shorter edge, into a fixed 80x80
		// RGB_565 bitmap, then encodes it as JPEG at quality 100.
		Bitmap localBitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.RGB_565);
		Canvas localCanvas = new Canvas(localBitmap);
		int i;
		int j;
		if (bitmap != null) {
			// A 300x200 source and a 200x300 source both take Rect(0,0,200,200), which is then
			// scaled down to 80x80.
			if (bitmap.getHeight() > bitmap.getWidth()) {
				i = bitmap.getWidth();
				j = bitmap.getWidth();
			} else {
				i = bitmap.getHeight();
				j = bitmap.getHeight();
			}
			while (true) {
				localCanvas.drawBitmap(bitmap, new Rect(0, 0, i, j), new Rect(0, 0, 80, 80), null);
				// Both callers pass false, so the shared bitmap field stays usable for later
				// shares.
				if (needRecycle)
					bitmap.recycle();
				ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
				localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
				localBitmap.recycle();
				byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
				try {
					localByteArrayOutputStream.close();
					return arrayOfByte;
				} catch (Exception e) {
					i = bitmap.getHeight();
					j = bitmap.getHeight();
				}
			}
		}
		// A null source yields an empty array rather than null.
		return new byte[0];
	}

}
