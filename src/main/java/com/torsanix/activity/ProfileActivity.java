/*
 * Shows and edits the signed-in user's profile. initInfo fills the views from the stored BeanUser
 * and from a "date" SharedPreferences entry holding "birthday,constellation"; queryUserInfo then
 * fetches the server copy, saves it and calls initInfo again. The click handlers only change the
 * views and their tags, and the top-bar action runs onSubmit, which reads those views back and
 * sends them to updateUser. A picked avatar is uploaded at once through onActivityResult and
 * uploadMyPhoto, which share the static imgPath. Each successful server call stores the user as
 * Gson JSON and posts a UserEvent on EventBus.
 */
package com.torsanix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventExit;
import com.fendator.base.event.UserEvent;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyDevice;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyTopBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.tallara.traingames.sdk.DBTGameSDK;
import com.tallara.traingames.sdk.DBTUserInfo;
import com.torsanix.ApiService;
import com.torsanix.R;
import com.torsanix.bean.Gender;
import com.torsanix.bean.ImageItem;
import com.torsanix.bean.User;
import com.torsanix.imagepicker.ImagePicker;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.torsanix.util.T;
import com.torsanix.view.WheelPicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func1;

public class ProfileActivity extends BaseActivity implements MyTopBar.ActionClickListener {

	/**
	 * Placeholder text for a missing birthday; onSubmit compares the birthday text against the
	 * same literal so the placeholder is never sent as a date.
	 */
	private static final String BIRTH = "未设定";
	/**
	 * Placeholder for a missing gender, used as both tag and text; onSubmit sends an empty gender
	 * when the tag equals this literal.
	 */
	private static final String GENDER = "未选择";

	@BindView(R.id.top_bar) MyTopBar mTopBar;
	@BindView(R.id.avatar) RoundedImageView mAvatar;
	@BindView(R.id.name) TextView mName;
	@BindView(R.id.gender) TextView mGender;
	@BindView(R.id.constellation) TextView mConstellation;
	@BindView(R.id.birthday) TextView mBirthday;
	@BindView(R.id.phone) TextView mPhone;

	private boolean editable = false;
	private CustomProgressDialog dialog = null;
	/**
	 * Formats the birthday text; onSubmit strips the dashes, so "yyyy-MM-dd" text becomes
	 * "yyyyMMdd" in the request.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Path of the image picked for the avatar. It is cleared when the picker opens and set in
	 * onActivityResult, and an empty value makes uploadMyPhoto restore the old avatar instead of
	 * uploading.
	 */
	private static String imgPath = "";

	@BindView(R.id.logout) TextView mLogout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		setUMengPageName("我的资料");
		ButterKnife.bind(this);
		mTopBar.setOnActionClickListener(this);
		// Must be assigned before initInfo reads it here, and before the onSubmit callbacks write
		// RqDate.
		Spdate = getSharedPreferences("date", MODE_PRIVATE);
		initInfo();
		queryUserInfo();
	}

	/**
	 * "date" preferences, key RqDate, written by onSubmit as "<birthday text>,<constellation>".
	 */
	private SharedPreferences Spdate;
	/**
	 * Fields of the last RqDate value: index 0 is the birthday text and index 1 the constellation;
	 * with limit -1, "1990-05-21," splits into ["1990-05-21", ""].
	 */
	private String[] split;
	/**
	 * Called from onCreate and again after queryUserInfo succeeds, so it must be safe to repeat;
	 * it returns before touching any view when no user is stored.
	 */
	private void initInfo() {
		BeanUser user = BeanUser.get(this);
		String sharedPreferences = Spdate.getString("RqDate", null);
		Log.e("BaseActivity", "initInfo: " + sharedPreferences);
		if (sharedPreferences != null) {
			// 保存格式为 "生日,星座"，星座可能为空，保留末尾的空段
			split = sharedPreferences.split(",", -1);
		}
		
		if (user == null) return;
		RequestOptions options = new RequestOptions()
				.placeholder(R.drawable.avatar)
				.error(R.drawable.avatar);
		if (user.getAvatar()!=null) {
			Glide.with(this).load(user.getAvatar()).apply(options).into(mAvatar);
		}
		// The tag holds the Gender value that onSubmit sends, and the text holds its label; any
		// value other than male or female is shown as OTHER.
		if (user.getGender()!=null) {
			String genderLabel = "";
			String genderValue = "";
			if (user.getGender().equals(Gender.MALE.getValue())) {
				genderLabel = Gender.MALE.toString();
				genderValue = Gender.MALE.getValue();
			}else if (user.getGender().equals(Gender.FEMALE.getValue())){
				genderLabel = Gender.FEMALE.toString();
				genderValue = Gender.FEMALE.getValue();
			}else {
				genderLabel = Gender.OTHER.toString();
				genderValue = Gender.OTHER.getValue();
			}
			mGender.setTag(genderValue);
			mGender.setText(genderLabel);
		}else {
			mGender.setTag(GENDER);
			mGender.setText(GENDER);
		}
		// The birthday text comes from the stored preference string, while the tag comes from the
		// user object.
		if (sharedPreferences != null) {
			mBirthday.setTag(user.getBirthday());
			mBirthday.setText(split[0]);
		}else {
			mBirthday.setText(BIRTH);
		}
		if (sharedPreferences != null) {
			mConstellation.setText(split[1]);
		}else {
			mConstellation.setText("");
		}
		// A null name or phone is shown as an empty string, which onSubmit then sends as is.
		mName.setText(user.getName()==null ? "" : user.getName());
		mPhone.setText(user.getPhone()==null ? "" : user.getPhone());
	}

	/**
	 * Every top-bar action submits the profile; the position is not checked.
	 */
	@Override
	public void onActionClick(View v, int position) {
		onSubmit();
		setUMengEvent("profile_submit");
	}

	/**
	 * Each case only edits on-screen views; nothing reaches the server until onSubmit, except the
	 * avatar (uploaded when the picker returns) and logout.
	 */
	@OnClick({2131755759, 2131755761, 2131755922, 2131755923, 2131755924, 2131755627, 2131755925})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.avatar: {
				Intent intent = new Intent();
				intent.setClass(ProfileActivity.this, AlbumActivity.class);
				// The picker is a shared singleton, so it is set to single selection with a
				// 500x500 crop before AlbumActivity starts.
				ImagePicker imagePicker = ImagePicker.getInstance();
				imagePicker.setMultiMode(false);
				imagePicker.setCrop(true);
				imagePicker.setOutPutX(500);
				imagePicker.setOutPutY(500);
				startActivityForResult(intent,REQUEST_CODE_SELECT);
				// Clears any earlier path so that uploadMyPhoto only sees the image returned by
				// this pick.
				imgPath = "";
				setUMengEvent("profile_avatar");
			}
			break;
			case R.id.name: {
				final EditText et = new EditText(ProfileActivity.this);
				// Kept so that each rejected entry can restore the previous name.
				final String oldName = mName.getText().toString();
				et.setText(oldName);
				new AlertDialog.Builder(ProfileActivity.this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Checks run in order: empty input, more than 12 characters, then
						// FinalKit.filter returning true; each rejection shows a message and puts
						// oldName back.
						if (et.getText().length() < 1){
							Toast.makeText(ProfileActivity.this, "请输入一个有效的昵称，谢谢~~", Toast.LENGTH_SHORT).show();
							mName.setText(oldName + "");
						}else if(et.getText().length() > 12){
							Toast.makeText(ProfileActivity.this, "请输入12个字以内的昵称，谢谢~~", Toast.LENGTH_SHORT).show();
							mName.setText(oldName + "");
						}else if(FinalKit.filter(et.getText().toString())){
							T.showLong(getBaseContext(), "昵称不能包含(空格,双引号,#,<,>,反斜杠,^,`,{,},|)等特殊字符");
							mName.setText(oldName + "");
						}else{
							mName.setText(et.getText());
						}
					}
				}).setNegativeButton("取消", null).setTitle("修改昵称").setView(et).show();
				setUMengEvent("profile_name");
			}
			break;
			case R.id.gender: {
				// A one-level wheel listing the three Gender values, preselecting the current tag
				// or the placeholder. The result may be a Gender or a String, and either way it
				// ends up as both tag and text.
				WheelPicker.with(1, new WheelPicker.Provider() {
					@Override
					public void provide(int level, Object father, WheelPicker wheelPicker) {
						wheelPicker.setData(Lists.<Object>newArrayList(Gender.MALE, Gender.FEMALE, Gender.OTHER));
					}
				}).setTitle("选择性别").setCallback(new WheelPicker.Callback<Gender>() {
					@Override
					public void onResult(List<Gender> result) {
						if (!result.isEmpty()) {
							Object o = result.get(0);
							if (o instanceof Gender) {
								Gender gender = ((Gender) o);
								mGender.setTag(gender.getValue());
								mGender.setText(gender.toString());
							} else if (o instanceof String) {
								mGender.setTag((String) o);
								mGender.setText((String) o);
							}
						}
					}
				}).setDefault(Lists.<Object>newArrayList(mGender.getTag()!=null ? mGender.getTag() : GENDER)).show();
				setUMengEvent("profile_gender");
			}
			break;
			case R.id.birthday: {
				Date date = new Date();
				Calendar startDate = Calendar.getInstance();
				// The allowed range runs from month 0 (January) of 1900 up to now, and the picker
				// opens on today.
				startDate.set(1900, 0, 1);
				Calendar selectedDate = Calendar.getInstance();
				selectedDate.setTime(date);

				new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date, View v) {
						// The Date tag is what onSubmit uses to compute age, and the constellation
						// is recalculated from the same date.
						mBirthday.setTag(date);
						mBirthday.setText(dateFormat.format(date));
						mConstellation.setText(getConstellation(date));
					}
				})
						.setRangDate(startDate,Calendar.getInstance())//起始终止年月日设定
						.setDate(selectedDate)
						.setType(new boolean[]{true, true, true, false, false, false})//显示类型：只显示年月日
						.setTitleSize(14)
						.setTitleText("选择生日")
						.setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
						.isCyclic(false)//是否循环滚动
						.setTitleColor(Color.parseColor("#B6B6B6"))//标题文字颜色
						.setSubmitColor(Color.parseColor("#B3B3B3"))//确定按钮文字颜色
						.setCancelColor(Color.parseColor("#B3B3B3"))//取消按钮文字颜色
						.setTitleBgColor(Color.WHITE) // 标题背景颜色
						.setBgColor(Color.WHITE)
						.setDate(selectedDate)
						.setLabel("年", "月", "日", "时", "分", "秒")
						.build().show();
				setUMengEvent("profile_birthday");
			}
			break;
			case R.id.logout: {
				new AlertDialog.Builder(ProfileActivity.this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						String url = "https://wifi-auth.example/wifiapps/authApi/logout";
						String param = LoginActivity.logout2Param(BeanUser.get(getApplicationContext()).getAccessToken());
						// Chooses between the agent logout chain and the plain logout call.
						boolean InTrain = BeanUser.isInTrain();
						String phone = BeanUser.get(getApplicationContext()).getPhone();
						// The MAC is uppercased with colons removed, so "aa:bb:cc:dd:ee:ff"
						// becomes "AABBCCDDEEFF"; a null MAC or IP becomes "".
						String mac = MyDevice.getMac(getApplicationContext())==null? "" : MyDevice.getMac(getApplicationContext()).toUpperCase().replace(":","");
						String ip = MyDevice.getIp(getApplicationContext()) == null ? "" : MyDevice.getIp(getApplicationContext());
						if (InTrain){
							// A POST logout is sent through fromAgent, and flatMap then chains
							// offInterNet with phone, MAC and IP; only the second call's result
							// reaches onSuccess.
							MyHttp.with(ApiService.class).fromAgent(url,param,"POST")
									.flatMap(new Func1<ResultObject<Object, Object>, Observable<?>>() {
										@Override
										public Observable<?> call(
												ResultObject<Object, Object> objectObjectResultObject) {
											return MyHttp.with(ApiService.class).offInterNet(phone,mac,ip);
										}
									}).compose(MyHttp.<ResultObject>progress(true,"正在退出..."))
									.subscribe(MyHttp.get().new Callback<ResultObject>() {
										@Override
										public void onSuccess(ResultObject result) {
											// On success it removes the push alias, blanks the
											// x-access-token header, overwrites the stored user
											// with an empty User, returns to LoginActivity with
											// CLEAR_TOP, finishes and posts UserEvent.
											if (result.getCode() == ResultCode.SUCCESS) {
												JPushInterface.deleteAlias(ProfileActivity.this,0);
												MyHttp.addHeader("x-access-token", "");
												BeanUser.save(getApplicationContext(), new Gson().toJson(new User()));
												Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
												intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(intent);
												finish();
												EventBus.getDefault().post(new UserEvent());
											} else {
												T.showLong(getBaseContext(), "退出失败..请检查网络.." + "\n" + result.getMsg());
											}
										}
									});
						}else {
							// Single logout call with the access token; the success path matches
							// the one above except that the header is not blanked and the Umeng
							// sign-off is also called.
							MyHttp.with(ApiService.class).logout(BeanUser.get(getApplicationContext()).getAccessToken())
									.compose(MyHttp.<ResultObject>progress(true, "正在退出..."))
									.subscribe(MyHttp.get().new Callback<ResultObject>() {
										@Override
										public void onSuccess(ResultObject result) {
											if (result.getCode() == ResultCode.SUCCESS) {
												JPushInterface.deleteAlias(ProfileActivity.this,0);
												BeanUser.save(getApplicationContext(), new Gson().toJson(new User()));
												Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
												intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(intent);
												finish();
												EventBus.getDefault().post(new UserEvent());
												MobclickAgent.onProfileSignOff();
											} else {
												T.showLong(getBaseContext(), "退出失败..请检查网络.." + "\n" + result.getMsg());
											}
										}
									});
						}
					}
				}).setMessage("确认退出登录?").setNegativeButton("取消", null).show();
			}
			break;
		}
	}
	/**
	 * Request code for the avatar picker; only this code triggers the preview and upload in
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_SELECT = 751;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either RESULT_OK or ImagePicker.RESULT_CODE_ITEMS counts as a picked image. Only the first
		// item is used, since the picker runs in single mode.
		if (data != null && (resultCode == RESULT_OK || resultCode == ImagePicker.RESULT_CODE_ITEMS)) {
			// Both path and imgPath end up holding the first item's path; the loop reads index 0
			// on every pass.
			ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
			String path = "";
			for (int i = 0; i < images.size(); i++) {
				path = images.get(0).path;
			}
			imgPath = images.get(0).path;
			switch (requestCode) {
				case REQUEST_CODE_SELECT:
					Glide.with(getBaseContext()).load(path).into(mAvatar);
					uploadMyPhoto();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Reads the edited views back into updateUser fields. The two branches send the same request;
	 * the in-train branch also shows MyToast.
	 */
	private void onSubmit() {
		String username = mName.getText().toString();
		int age =0;
		// Age is the difference of Date.getYear values, so month and day are ignored and a
		// birthday late in the year already counts as a full year.
		if (mBirthday.getTag()!=null && !mBirthday.getTag()
				.equals("未设定")) {
			age = (new Date().getYear() - ((Date) (mBirthday.getTag())).getYear());
		}
		String gender = "";
		// The gender tag is either a Gender value or the placeholder, which becomes "".
		if (!mGender.getTag()
				.equals("未选择")) {
			gender = mGender.getTag()
					.toString();
		}
		String birthday = "";
		// Uses the view text rather than the tag, so "yyyy-MM-dd" is sent as "yyyyMMdd" and the
		// placeholder as "".
		if (!mBirthday.getText().toString().equals("未设定")) {
			 birthday = mBirthday.getText()
		                    .toString()
		                    .replace("-", "");
		}

		// The country is fixed and the email is always empty.
		String country = "中国";
		String constellation = mConstellation.getText().toString();
		String mobile = mPhone.getText().toString();
		String email = "";
		
		// The query string is only logged; the request itself passes the fields separately.
		String param = profile2Param(username, username, age, gender, birthday, country, constellation, mobile, email);
		android.util.Log.e("Profile","param:"+param);
		boolean InTrain = BeanUser.isInTrain();
		if (InTrain){
			MyHttp.with(ApiService.class)
					.updateUser(username, username, age, gender, birthday, country, constellation, mPhone.getText().toString(), "")
					.compose(MyHttp.<ResultObject<User, Object>>progress(true, "个人信息上传中..."))
					.subscribe(MyHttp.get().new Callback<ResultObject<User, Object>>() {

						@Override
						public void onSuccess(ResultObject<User, Object> result) {
							// On success the stored user is replaced by the server's copy, with
							// the access token carried over from the stored user.
							if (result.getCode() == ResultCode.SUCCESS) {
								User user = result.getData();
								user.setLogin(true);
								user.setAccessToken(BeanUser.get(getApplicationContext()).getAccessToken());
								MyLog.i("devSetToken","005");
								SharedPreferences.Editor edit = Spdate.edit();
								// Saved in the "birthday,constellation" form that initInfo splits,
								// so the next screen opening restores both fields.
								edit.putString("RqDate",mBirthday.getText().toString()+","+constellation);
								edit.commit();
								BeanUser.save(getApplicationContext(),new Gson().toJson(user));
								MyLog.i(this,"---------------ProfileA");
								EventBus.getDefault().post(new UserEvent());
								T.showLong(getBaseContext(),"更改个人信息成功。");
								MyToast.show(getApplicationContext(), "更改成功");
							} else {
								T.showLong(getBaseContext(),result.getMsg());
							}
						}
					});
		}else {
			MyHttp.with(ApiService.class)
					.updateUser(username, username, age, gender, birthday, country, constellation, mPhone.getText().toString(), "")
					.compose(MyHttp.<ResultObject<User, Object>>progress(true, "个人信息上传中..."))
					.subscribe(MyHttp.get().new Callback<ResultObject<User, Object>>() {
						@Override
						public void onSuccess(ResultObject<User, Object> result) {
							if (result.getCode() == ResultCode.SUCCESS) {
								User user = result.getData();
								user.setLogin(true);
								SharedPreferences.Editor edit = Spdate.edit();
								edit.putString("RqDate",mBirthday.getText().toString()+","+constellation);
								edit.commit();
								user.setAccessToken(BeanUser.get(getApplicationContext()).getAccessToken());
								BeanUser.save(getApplicationContext(),new Gson().toJson(user));
								MyLog.i(this,"---------------pfofile2");
								EventBus.getDefault().post(new UserEvent());
								T.showLong(getBaseContext(),"更改个人信息成功。");
							} else {
								T.showLong(getBaseContext(),result.getMsg());
							}
						}
					});
		}

	}

	/**
	 * Fetches the profile without a progress dialog. On success it sets up the game SDK, stores
	 * the user and refreshes the views through initInfo; on failure it only logs the message.
	 */
	private void queryUserInfo() {
		MyHttp
				.with(ApiService.class)
				.getUser()
				.compose(MyHttp.<ResultObject<User, Object>>progress(false))
				.subscribe(MyHttp.get()
				           .new Callback<ResultObject<User, Object>>() {

					@Override
					public void onSuccess(ResultObject<User, Object> result) {
						if (result.getCode() == ResultCode.SUCCESS) {

							//游戏SDK
							DBTUserInfo userInfo = new DBTUserInfo(result.getData().getId(), result.getData().getToken(),
									result.getData().getExpireAt(), result.getData().getName(), result.getData().getAvatar());
							// initSDK runs before setGameUrl and updateUserInfo, using the id,
							// token, expiry, name and avatar from the same response.
							DBTGameSDK.getInstance().initSDK(ProfileActivity.this, userInfo);
							String localGameUrl = "http://portal.example/cms/resources/games/";
							String onlineGameUrl = "https://images.example/wificloud/resources/public/app/games/";
							DBTGameSDK.getInstance().setGameUrl(localGameUrl, onlineGameUrl);
							DBTGameSDK.getInstance().updateUserInfo(userInfo);
							User user = result.getData();
							user.setLogin(true);
							user.setAccessToken(BeanUser.get(getApplicationContext()).getAccessToken());
							BeanUser.save(getApplicationContext(),new Gson().toJson(user));
							MyLog.i(this,"---------------profile3");
							EventBus.getDefault().post(new UserEvent());
							Log.e("Profile","获取个人信息成功。");
							initInfo();
						} else {
							Log.e("Profile",""+result.getMsg());
						}
					}
				});
	}

	/**
	 * With no picked path, it reloads the stored avatar (the error drawable if loading fails) and
	 * stops. Otherwise it posts the file as an image/png body.
	 */
	private void uploadMyPhoto() {
		if (imgPath == null || imgPath.equals("")){
			BeanUser user = BeanUser.get(this);
			if (user != null) {
				RequestOptions options = new RequestOptions()
						.error(R.drawable.avatar);
				Glide.with(this).load(user.getAvatar()).apply(options).into(mAvatar);
			}else {
				RequestOptions options = new RequestOptions()
						.error(R.drawable.avatar);
				Glide.with(this).load("").apply(options).into(mAvatar);
			}
			return;
		}
		     MyHttp.with(ApiService.class)
		           .upload(RequestBody.create(MediaType.parse("image/png"),new File(imgPath)))
			        .compose(MyHttp.<ResultObject<String,Object>>progress(true, "上传头像...请稍候..."))
		           .subscribe(MyHttp.get()
		                            .new Callback<ResultObject<String,Object>>() {
			         @Override
			         public void onSuccess(ResultObject<String,Object> result) {
				          if (result.getCode() == ResultCode.SUCCESS) {
					           // The returned string is kept as the avatar URL, both on the view
					           // under R.id.image and in the stored user.
					           mAvatar.setTag(R.id.image, result.getData());
					           BeanUser user = BeanUser.get(getApplicationContext());
											if (user != null){
												user.setAvatar(result.getData());
												user.setLogin(true);
												user.setAccessToken(BeanUser.get(getApplicationContext()).getAccessToken());
												BeanUser.save(getApplicationContext(),new Gson().toJson(user));
												MyLog.i(this,"---------------4");
												EventBus.getDefault().post(new UserEvent());
												T.showLong(getBaseContext(), "头像上传成功!");
											}
				          } else {
					           T.showLong(getBaseContext(), result.getMsg());
				          }
			         }
		         });
	}

	/**
	 * Finishes this screen when an EventExit arrives, delivered on the main thread.
	 */
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void eventExit(EventExit eventExit) {
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	// 每个月星座的分界日
	private static final int[] dayArr = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
	/**
	 * dayArr[i] is the first day of month i+1 that belongs to the next sign. This array has 13
	 * entries so that index month is valid for month 12, and its first and last entries are equal
	 * so that the sequence wraps around at the year's end.
	 */
	private static final String[] constellationArr = new String[]{"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
	private static final SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyyMMdd");

	/**
	 * Worked example: month=3 and dayOfMonth=25 gives 25 >= dayArr[2]=21, so the result is
	 * constellationArr[3]; with month=3 and dayOfMonth=10 it is constellationArr[2].
	 */
	public static String getConstellation(Date birthday){
		int month = birthday.getMonth() + 1;
		int dayOfWeek = birthday.getDay();
		String tmpDate = dateFormat2.format(birthday);
		// The day of the month is read from characters 6 and 7 of the "yyyyMMdd" text.
		int dayOfMonth = Integer.valueOf(tmpDate.substring(6, 8));
		return dayOfMonth < dayArr[month - 1] ? constellationArr[month - 1] : constellationArr[month];
    }

	/**
	 * Joins the fields as key=value pairs separated by "&", with values concatenated as they are;
	 * onSubmit uses it only for its log line.
	 */
	public String profile2Param(String userName, String realName, int age, String gender, String birthday, String country, String constellation, String mobile, String email){
		String result ="userName="+userName +"&"+
				"realName="+realName +"&"+
				"age="+ age +"&"+
				"gender="+gender +"&"+
				"birthday="+birthday +"&"+
				"country="+country +"&"+
				"constellation="+constellation +"&"+
				"mobile="+mobile +"&"+
				"email="+email ;

		return result;
	}
}
