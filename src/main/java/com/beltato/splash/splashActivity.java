/*
 * Shows a full-screen splash image, fades it in, then opens the game's main activity by class name
 * and closes itself. onCreate builds the view and sets the fade length: it becomes 0 when the
 * drawable is missing. onResume calls start. With a length of 0, start launches at once. Otherwise
 * it waits for the fade's end callback. Both paths end in startAction.
 */
package com.beltato.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class splashActivity extends Activity {

	private ImageView logoImage;
	private LinearLayout rootView;
	/**
	 * Fade length in milliseconds. It is static, so once onCreate sets it to 0 it stays 0 for any
	 * later instance in the same process.
	 */
	private static int SplashTime = 3000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		rootView = new LinearLayout(this);
		logoImage = new ImageView(this);
		logoImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		logoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// Looks the drawable up by name at run time, so a build without the image gets 0 instead
		// of failing to compile.
		int imageID = getIdByName(this, "drawable", "kp_splash");
		if (imageID == 0) {
			// With no image there is nothing to fade in, so a length of 0 makes start skip the
			// animation.
			SplashTime = 0;
			// 没有获取到资源ID的情况下，给背景色
			logoImage.setBackgroundColor(Color.parseColor("#99000000"));
		} else {
			logoImage.setImageResource(imageID);
		}
		rootView.addView(logoImage);

		// When the activity was brought to the front it finishes without setting its content view.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			// 如果当前Activity是被带到前台的，则立即销毁
			finish();
		} else {
			setContentView(rootView);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		start();
	}

	/**
	 * getIdentifier returns 0 when the app package has no resource of that type and name, and
	 * onCreate reads 0 as "no splash image".
	 */
	public int getIdByName(Context context, String className, String name) {
		return context.getResources().getIdentifier(name, className, context.getPackageName());
	}

	/**
	 * 执行启动动作
	 * 
	 * @param activity
	 */
	public void startAction(final Activity activity) {
		Intent intent = new Intent();
		try {
			// The target class is resolved by reflection from its full name. If it is not found, a
			// toast is shown and the method returns without finishing, so the splash stays on
			// screen.
			String StartActivity = "com.prinetro.fire233.MainActivity";
			intent.setClass(splashActivity.this,
					Class.forName(StartActivity));
		} catch (ClassNotFoundException e) {
			Toast.makeText(this, "找不到启动页面", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		activity.startActivity(intent);
		// Finishing right after startActivity removes the splash from the back stack.
		activity.finish();
	}

	public void start() {
		if (SplashTime == 0) {
			startAction(splashActivity.this);
		} else {
			// Alpha goes from 0.1 to 1 over SplashTime ms, so with the default that is 3000 ms.
			AlphaAnimation alp = new AlphaAnimation(0.1f, 1);
			alp.setDuration(SplashTime);
			logoImage.startAnimation(alp);
			alp.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The launch happens only after the fade has fully played.
					startAction(splashActivity.this);
				}
			});
		}
	}
}
