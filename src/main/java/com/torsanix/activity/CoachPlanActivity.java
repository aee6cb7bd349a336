/*
 * Shows one image of a trainset, chosen by the "index" extra. It is either a coach layout taken
 * from the serialized trainset info passed as "data", or, when index is -1, a fixed power-socket
 * diagram. onCreate reads both extras before initView runs. initView fills the labels, sizes the
 * image to the screen and loads the picture with Glide, or shows a toast and hides the image block
 * when no address was found.
 */
package com.torsanix.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.utils.MyToast;
import com.fendator.base.view.MyTopBar;
import com.fendator.trips.library.bean.DetailBean;
import com.torsanix.R;

public class CoachPlanActivity extends MyBaseActivity {
	private MyTopBar topBar;
	private LinearLayout playImgLL;
	private FrameLayout coachNumFl;
	private ImageView coachPlanImg;
	private TextView codeTv, coachNumTv;
	private DetailBean.DataBean.TrainsetTypeInfoBean trainsetTypeInfo;
	private int index;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_coach_plan);

		trainsetTypeInfo = (DetailBean.DataBean.TrainsetTypeInfoBean) getIntent().
				getSerializableExtra("data");
		// A missing "index" extra falls back to 0, so the first coach is shown; only an explicit
		// -1 switches to the socket diagram.
		index = getIntent().getIntExtra("index", 0);
		initView();
	}

	private void initView() {
		topBar = (MyTopBar) findViewById(R.id.top_bar);
		playImgLL = (LinearLayout) findViewById(R.id.coachplan_img_ll);
		coachNumFl = (FrameLayout) findViewById(R.id.coachplan_num_fl);
		codeTv = (TextView) findViewById(R.id.coachplan_type_tv);
		coachNumTv = (TextView) findViewById(R.id.coachplan_num_tv);
		TextView titleTv = (TextView) findViewById(R.id.coachplan_title_tv);
		coachPlanImg = (ImageView) findViewById(R.id.coachplan_img);

		// url stays null in coach mode when no trainset info arrived, which later leads to the
		// empty toast instead of a Glide load.
		String url = null;
		if(index != -1) {
			if(trainsetTypeInfo != null) {
				// index selects the entry in getFirst(); that one entry supplies both the image
				// address and the seat type label.
				DetailBean.DataBean.TrainsetTypeInfoBean.FirstBean fb = trainsetTypeInfo.getFirst().get(index);
				url = fb.getCoachImageUrl();
				codeTv.setText(trainsetTypeInfo.getTrainsetTypeName()+"型");
				coachNumTv.setText(fb.getSeatType());
			}
			setUMengPageName("车厢平面图");
		} else {
			if(trainsetTypeInfo != null) {
				codeTv.setText(trainsetTypeInfo.getTrainsetTypeName()+"型");
			}
			setUMengPageName("电源插座图");
			topBar.setTitle("电源插座图");
			titleTv.setText("电源插座示意图");
			url = "https://eximages.12306.cn/wificloud/wifiapps/trainbodypic/trainSocket.png";
			// The coach number block is hidden because the socket diagram is not tied to a single
			// coach.
			coachNumFl.setVisibility(View.GONE);
		}

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams lp = coachPlanImg.getLayoutParams();
		// Leaves 60dp of margin: on a 1080px screen at density 3 the width is 1080 - 180 = 900px,
		// and the height follows the image.
		lp.width = screenWidth-(dip2px(this,60));
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		coachPlanImg.setLayoutParams(lp);
		coachPlanImg.setMaxWidth(screenWidth);
		// The height may reach five screen widths, so a long coach layout is limited only well
		// past what a tall image needs.
		coachPlanImg.setMaxHeight(screenWidth*5);

		if(url == null) {
			MyToast.show(this, "暂无车厢平面图");
			playImgLL.setVisibility(View.GONE);
		} else {
			Glide.with(this).load(url).into(coachPlanImg);
		}
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 60dp at density 3.0 gives 180.5, and the cast leaves 180.
		return (int) (dpValue * scale + 0.5f);
	}
}
