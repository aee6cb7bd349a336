/*
 * Screen for a user who has no month card. It shows a header image scaled to the screen width and
 * a button that opens NovelMouthCardPayActivity. The top bar's first action opens
 * MyMonthlyDetailActivity. Both ways out call finish, so this screen does not stay under the next
 * one.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyImage;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyTopBar;
import com.zennora.reader.act.NovelMouthCardPayActivity;
import com.torsanix.ApiService;
import com.torsanix.App;
import com.torsanix.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Description:
 * 我的月卡   无月卡
 */

public class MyMonthlyNocardActivity extends AppCompatActivity implements MyTopBar.ActionClickListener {
	@BindView(R.id.iv_mymonthly)
	ImageView iv_mymonthly;
	@BindView(R.id.tv_mymonthType)
	TextView tv_mymonthType;
	@BindView(R.id.top_bar)
	MyTopBar mTopBar;

	@BindView(R.id.btn_open)
	Button btn_open;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymonthlynocard1);
		ButterKnife.bind(this);

		mTopBar.setOnActionClickListener(this);
		adapterImage();
	}

	/**
	 * 适配上部分背景
	 * 根据屏幕尺寸和图片尺寸来调节显示
	 */
	private void adapterImage() {
		WindowManager winManager = getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		winManager.getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		// The height keeps a 75:37 width-to-height ratio; a 1080 px wide screen gives 1080*37/75 =
		// 532 px, with integer division cutting off the fraction.
		int h = w * 37 / 75;

		BitmapFactory.Options option = new BitmapFactory.Options();
		// The drawable is found by name at runtime and read as a raw stream, then decoded with
		// default options.
		int id = getResources().getIdentifier("icon_wo", "drawable", getBaseContext().getPackageName());
		InputStream is = this.getResources().openRawResource(id);
		Bitmap bmp;
		try {
			bmp = BitmapFactory.decodeStream(is, null, option);
		} finally {
			try {
				is.close();
			} catch (IOException ignored) {
			}
		}
		// The decoded bitmap is handed to MyImage.getZoomImage together with the target width and
		// height computed above.
		iv_mymonthly.setImageBitmap(MyImage.getZoomImage(bmp, w, h));
	}


	/**
	 * 获取月卡状态
	 */
	private void getNovelMonthCardStatus() {
		MyHttp.with(ApiService.class)
				.MonthCardRemain()
				.compose(MyHttp.<ResultObject<Object,Object>>progress(true))
				.subscribe(MyHttp.get().new Callback<ResultObject<Object,Object>>() {
					@Override
					public void onError(Throwable e) {
						if (App.TagON) {
							Log.d("SONGPAY", "error:" + e.getMessage());
						}
						super.onError(e);
					}

					@Override
					public void onSuccess(ResultObject<Object, Object> result) {
					}
				});
	}

	@OnClick(R.id.btn_open)
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_open:
				//购买月卡
				Intent intent = new Intent(getBaseContext(), NovelMouthCardPayActivity.class);
				startActivity(intent);
				// Finishing here means that going back from the purchase screen skips this one.
				finish();
				break;
		}
	}

	@Override
	public void onActionClick(View v, int position) {
		if (App.TagON) {
			Log.e("SONGPAY", "position:" + position);
		}
		// Only the action at position 0 does anything; other positions are just logged.
		if (position == 0) {
			Intent intent = new Intent(this, MyMonthlyDetailActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
