package com.zalrezo.pay.logo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseFloatView;
import com.zalrezo.pay.db.MessageCountHelper;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.LogoParamInfo;
import com.zalrezo.pay.service.PushMsgService;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserStatsParams;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ScreenUtils;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.Timer;
import java.util.TimerTask;

public final class LogoFloat extends BaseFloatView implements View.OnClickListener{
	
	/**
	 * These are static so the info and the remaining countdown outlive any single LogoFloat
	 * instance and carry over when the float view is recreated.
	 */
	static LogoParamInfo sLogoInfo = null;
	public static int countdownSeconds = 5;
	
	/**
	 * resetSide resets this to 0 and restores the normal logo images.
	 */
	private int sideState = 0;// 0 没有隐藏在两侧, 1, 隐藏在左侧, 2 隐藏在右侧
	
	private View rootView;
    private TextView leftButton;
    private TextView rightButton;
    private TextView userButton;
    private TextView actionButton;
    private TextView giftButton;
    private ImageView vipImage;
    private View leftVIcon;
    private View rightVIcon;
	private View newLeftIcon;
	private View newRightIcon;
    private View handleView;
    private boolean isHandling = false;
    private AlphaAnimation fadeAnimation;
    private long delayMillis = 5000;
    public Timer timer;
    
    private View tipView;
    private TextView tipTitleView;
    private TextView tipCancelButton;
    private TextView tipActionButton;
    
    private BadgeView leftBadge;
    private BadgeView rightBadge;
    private BadgeView userBadge;
    
    DisplayMetrics displayMetrics;
    
    Context hostContext;
	
	/**
	 * The base view gets the application context, but hostContext keeps the caller's context so
	 * dialogs can be opened on its Activity.
	 */
	public LogoFloat(Context context) {
		super(context.getApplicationContext());
		if (context.getClass().equals("Application") || context.equals(context.getApplicationContext())) {
			throw new IllegalArgumentException("LogoFloat iew of Context can't be ApplicationContext!!!");
		}
		hostContext = context;
	}
	
	// 0: refresh the layout, 1: fade out the handle view
	@SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                refreshLayout();
            } else if (msg.what == 1) {
                handleView.startAnimation(fadeAnimation);
            }
        }
    };
    
    
    /**
     * A null info changes nothing. A null title leaves the tip in whatever state it is already in.
     */
    public void updateLogo(LogoParamInfo info) {
    	
    	if (info != null) {
    		
    		// The countdown restarts only when a different info object arrives. Re-applying the
    		// stored object, as createView does, keeps the seconds already elapsed.
    		if (info != sLogoInfo) countdownSeconds = info.getTime();
    		
    		sLogoInfo = info;
    		if (info.isShownew()) {
    			newLeftIcon.setVisibility(View.VISIBLE);
    			newRightIcon.setVisibility(View.VISIBLE);
    		} else {
    			newLeftIcon.setVisibility(View.GONE);
    			newRightIcon.setVisibility(View.GONE);
    		}
    		
    		if (info.getTitle() != null) {
    			tipView.setVisibility(View.VISIBLE);
    			tipTitleView.setText(info.getTitle()+"");
        		tipActionButton.setText(info.getActiontitle()+"");
        		// Only one countdown thread runs at a time. A new one starts only when none exists
        		// or the previous one has been told to stop.
        		if (countdownThread == null || !countdownThread.isRun) {
        			countdownThread = new CountdownThread();
        			countdownThread.start();
        		}
    		}
    	}
    }
    
    /**
     * Drives the one-per-second countdown on the tip's close button until isRun is cleared.
     */
    final class CountdownThread extends Thread {
    	public volatile boolean isRun = true;
    	
	    @Override
	    public void run() {
	    	while (isRun) {
	    		try {
			    	tipCancelButton.post(new Runnable() {
			    		@Override
			    		public void run() {
			    			try {
				    			// The decrement runs on the UI thread through post(), so only the
				    			// main thread touches the shared static counter. With
				    			// countdownSeconds = 5, the label shows 4s, 3s, 2s, 1s, and the
				    			// tip hides on the fifth tick.
				    			if (-- countdownSeconds <= 0) {
				    				isRun = false;
				    				tipView.setVisibility(View.GONE);
				    				// Clearing the title means a later updateLogo with this same
				    				// info no longer shows the tip.
				    				if (sLogoInfo != null) sLogoInfo.setTitle(null);
				    			} else {
				    				tipCancelButton.setText("关闭("+countdownSeconds+"s)");
				    			}
			    			} catch (Exception e) {
			    				e.getMessage();
			    			}
			    		}
			    		
			    	});
			    	// One tick per second. An exception here, including an interrupt, is swallowed
			    	// and the loop goes on while isRun holds.
			    	Thread.sleep(1000);
			    	
	    		} catch (Exception e) {
	    			
	    		}
	    	}
	    	isRun = false;
	    }
    }
    
    CountdownThread countdownThread = null;
    
    /**
     * Walks the ContextWrapper chain down to an Activity. Returns null when the chain holds none.
     */
    Activity scanForActivity(Context cont) {
		  if (cont instanceof Activity) {
		    return (Activity)cont;
		  } else if (cont instanceof ContextWrapper) {
		    return scanForActivity(((ContextWrapper)cont).getBaseContext());
		  }

		  return null;
	}
	
	@Override
	public View createView() {
		displayMetrics =  new DisplayMetrics();
        // An application context has no window, so its resource metrics are used. Any other
        // context is unwrapped to an Activity to read the real display size.
        if (mContext instanceof Application) {
        	displayMetrics = mContext.getApplicationContext().getResources().getDisplayMetrics();
        } else {
        	scanForActivity(mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
		
		rootView = ReflectResource.getInstance(mContext).getLayoutView("pay_logo_view_layout");
		leftButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(rootView, "beltato_pay_logo_bt");    
        handleView = ReflectResource.getInstance(mContext).getWidgetView(rootView, "beltato_pay_logo_handle_view");   
        userButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(rootView, "beltato_pay_logo_user_bt"); 
        actionButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(rootView, "beltato_pay_logo_action_bt");
        giftButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(rootView, "beltato_pay_logo_gift_bt");
        rightButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(rootView, "beltato_pay_logo_right_bt");
        vipImage = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(rootView, "beltato_pay_logo_vip_iv");
        leftVIcon = ReflectResource.getInstance(mContext).getWidgetView(rootView, "beltato_pay_logo_v_left");
        rightVIcon = ReflectResource.getInstance(mContext).getWidgetView(rootView, "beltato_pay_logo_v_right");
        
        tipView = ReflectResource.getInstance(mContext).getWidgetView(rootView, "kp_logo_tip");
        tipTitleView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(rootView, "kp_logo_tv_tip_title");
        tipCancelButton = (TextView)ReflectResource.getInstance(mContext).getWidgetView(rootView, "kp_logo_tv_tip_cancel");{
        	tipCancelButton.setText("关闭");
        }
        tipActionButton = (TextView)ReflectResource.getInstance(mContext).getWidgetView(rootView, "kp_logo_tv_tip_action");
        
        newLeftIcon = ReflectResource.getInstance(mContext).getWidgetView(rootView, "beltato_logo_iv_new_left");
        newRightIcon = ReflectResource.getInstance(mContext).getWidgetView(rootView, "beltato_logo_iv_new_right");
        
        tipView.setVisibility(View.GONE);
        newLeftIcon.setVisibility(View.GONE);
        newRightIcon.setVisibility(View.GONE);
        
        leftBadge = new BadgeView(mContext, leftButton);
        rightBadge = new BadgeView(mContext, rightButton);
        userBadge = new BadgeView(mContext, userButton);
        
        {
        	leftBadge.setBadgeBackgroundColor(0xFFFF0000);
        	leftBadge.setTextSize(10);
        	leftBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        	leftBadge.setBadgeMargin(0, 0);
        	rightBadge.setBadgeBackgroundColor(0xFFFF0000);
        	rightBadge.setTextSize(10);
        	rightBadge.setBadgePosition(BadgeView.POSITION_TOP_LEFT);
        	rightBadge.setBadgeMargin(0, 0);
        	userBadge.setBadgeBackgroundColor(0xFFFF0000);
        	userBadge.setTextSize(8);
        	userBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        	userBadge.setBadgeMargin(0, ScreenUtils.dip2px(mContext, -4));
        }
        
        handleView.setVisibility(View.GONE);
        
        rightButton.setVisibility(View.GONE);
        rightVIcon.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);
        leftVIcon.setVisibility(View.VISIBLE);
        
        showBadge(leftBadge);
        
        fadeAnimation = new AlphaAnimation(1, 0);
        fadeAnimation.setDuration(300);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation anim) {
                
            }
            
            public void onAnimationRepeat(Animation anim) {
            }
            // The handle is hidden only when the fade finishes, and isHandling is cleared at the
            // same moment.
            public void onAnimationEnd(Animation anim) {
                handleView.setVisibility(View.GONE);
                isHandling = false;
            }
        });
        
        // The stored info is re-applied only now that the tip and icon views exist. A null
        // sLogoInfo leaves everything hidden.
        updateLogo(sLogoInfo);
        
        tipView.setOnClickListener(this);
        tipCancelButton.setOnClickListener(this);
        tipActionButton.setOnClickListener(this);
        
        userButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        vipImage.setOnClickListener(this);
        
        callback = new CallbackFunction() {    
            @Override
            public void callback(Context context, Object data) {
            }
        };
        
	
		return rootView;
	}
	
	private BadgeView currentBadge = null;
	
	/**
	 * Only one side badge is ever visible: the one passed in. With a new-message count of 0 or
	 * less, that badge is hidden too.
	 */
	private void showBadge(BadgeView badge) {
		if (leftBadge != badge) {
    		leftBadge.hide();
    	}
    	if (rightBadge != badge) {
    		rightBadge.hide();
    	}
    	currentBadge = badge;
    	int newMsgCount = MessageCountHelper.getInstance(mContext).getUnreadCount();
    	if (newMsgCount > 0) {
			badge.setText(""+newMsgCount);
			badge.show();
    	} else {
    		badge.hide();
    	}
	}
	
	public void resetHandle() {
		handleView.setVisibility(View.GONE);
        // Half the screen width decides the side. On a 1080 px wide screen, currentX = 540 still
        // counts as the left side.
        if (currentX < displayMetrics.widthPixels / 2) {
        	leftButton.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("pay_left_logo"));
        	showBadge(leftBadge);
        } else {
        	rightButton.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("pay_left_logo"));
        	showBadge(rightBadge);
        }
        sideState = 0;
	
		isHandling = false;
	}
	
	
	@Override
	public void onClick(View v) {
        int id = v.getId();
        if (id == userButton.getId()) {
        	UserStatsParams.getUserStatsParams(mContext).saveUserAct(UserStatsParams.UserAct.BTN_FLOAT_HOME);
        	Drawable tempDrawable = ReflectResource.getInstance(mContext).getDrawable("pay_logo_user_hover");
            tempDrawable.setBounds(0, 0, tempDrawable.getMinimumWidth(), tempDrawable.getMinimumHeight());
            userButton.setCompoundDrawables(null, tempDrawable, null, null);
            userButton.setTextColor(ReflectResource.getInstance(mContext).getColor("pay_logo_hover"));
        	tempDrawable = ReflectResource.getInstance(mContext).getDrawable("pay_logo_help");
            tempDrawable.setBounds(0, 0, tempDrawable.getMinimumWidth(), tempDrawable.getMinimumHeight());
            actionButton.setCompoundDrawables(null, tempDrawable, null, null);
            actionButton.setTextColor(ReflectResource.getInstance(mContext).getColor("pay_logo"));
            tempDrawable = ReflectResource.getInstance(mContext).getDrawable("pay_logo_mes");
            tempDrawable.setBounds(0, 0, tempDrawable.getMinimumWidth(), tempDrawable.getMinimumHeight());
            giftButton.setCompoundDrawables(null, tempDrawable, null, null);
            giftButton.setTextColor(ReflectResource.getInstance(mContext).getColor("pay_logo"));
        	// The home dialog needs a real Activity. Without one, a toast is shown and the
        	// highlight state set above stays.
        	Activity currentActivity = scanForActivity(hostContext);
        	if (currentActivity == null) {
        		ToastUtil.showToast("参数错误", mContext);
        		return;
        	}
        	newLeftIcon.setVisibility(View.GONE);
        	newRightIcon.setVisibility(View.GONE);
        	// Once home has been opened, the "new" marker stays off, including for later updates
        	// through updateLogoKeepState.
        	if (sLogoInfo != null) sLogoInfo.setShownew(false);
        	DialogManager.getInstance().showHomeDialog(currentActivity, null);
        } else if (id == actionButton.getId()) {
        	UserStatsParams.getUserStatsParams(mContext).saveUserAct(UserStatsParams.UserAct.BTN_FLOAT_ACT);
        	DialogManager.getInstance().showVIPActivityCenterDialog(hostContext);
        } else if (id == giftButton.getId()) {
        	UserStatsParams.getUserStatsParams(mContext).saveUserAct(UserStatsParams.UserAct.BTN_FLOAT_GIFT);
        	DialogManager.getInstance().showmGiftPackageCenterDialog(hostContext);
        } else if (id == vipImage.getId()) {
        	UserStatsParams.getUserStatsParams(mContext).saveUserAct(UserStatsParams.UserAct.BTN_FLOAT_VIP);
        	DialogManager.getInstance().showVipCenterDialog(hostContext, true);
        } else if (id == tipActionButton.getId()) {
        	// The title is cleared before the action runs so the tip does not reappear. The action
        	// still receives the same info object.
        	if (sLogoInfo != null) sLogoInfo.setTitle(null);
        	tipView.setVisibility(View.GONE);
        	Activity currentActivity = scanForActivity(hostContext);
        	if (currentActivity == null) {
        		CLog.d("logoParam", "activity读取错误");
        	} else {
        		ScreenshotAnimator.handleLogoAction(currentActivity, sLogoInfo);
        	}
        } else if (id == tipCancelButton.getId()) {
        	UserStatsParams.getUserStatsParams(mContext).saveUserAct(UserStatsParams.UserAct.HOME_TIP_CANCEL);
        	tipView.setVisibility(View.GONE);
        	// The thread is stopped only through the flag. It leaves the loop after its current
        	// sleep, and dropping the reference lets updateLogo start a fresh one.
        	if (countdownThread != null && countdownThread.isRun) {
        		countdownThread.isRun = false;
        		countdownThread = null;
        	}
        	if (sLogoInfo != null) sLogoInfo.setTitle(null);
        }         
    }

	@Override
	public View getLoadingView() {
		return null;
	}

	@Override
	public View getLoadFailedView() {
		return null;
	}

	@Override
	public View getEmptyView() {
		return null;
	}

	@Override
	public View getContentView() {
		return null;
	}
	
	@Override
	public void onShown() {
		super.onShown();
		
		int []location = new int[2];   
	    this.getLocationOnScreen(location);
	    sideState  =1;
	    // A left edge within 15 px of the screen is treated as docked. The logo switches to the
	    // half-hidden image and snaps to x = 0.
	    if (location[0] <= 15) {
	        leftButton.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("pay_left_logo_hide"));
	        moveToX(0);
	    }
	    // Within 56 px of the right edge, for example currentX > 1024 on a 1080 px screen, the
	    // logo snaps fully right with the hidden image.
	    if (currentX > displayMetrics.widthPixels - 56) {
	        rightButton.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("pay_right_logo_hide"));
	        moveToX(displayMetrics.widthPixels);
	    }	    
		
	    // The auto-fade is scheduled only while the handle is open. Any earlier timer is cancelled
	    // first so only one fade is pending.
	    if (handleView.getVisibility() == View.VISIBLE) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            final Timer fadeTimer = timer = new Timer();
            // The task cancels its own timer, not whatever the field holds by then, on the first
            // run, so the 60 s period never repeats. The handle fades once, delayMillis (5000 ms)
            // after being shown.
            timer.schedule(new TimerTask() {
                public void run() {
                    handler.sendEmptyMessage(1);
                    fadeTimer.cancel();
                }
            }, delayMillis, 60 * 1000);
	    }
	}
	
	
	@Override
	public void refreshLayout() {
		super.refreshLayout();
        // The side layout is rearranged only after login. Before that, only the base refresh runs.
        if(UserUtil.getLoginResult() != null){
	        if (currentX > displayMetrics.widthPixels/2) {
	            sideState = 0;
	            leftButton.setVisibility(View.GONE);
	            leftVIcon.setVisibility(View.GONE);
	            rightButton.setVisibility(View.VISIBLE);
	            rightVIcon.setVisibility(View.VISIBLE);
	            
	            tipView.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("kp_bg_index_tip_right"));
	            
	            // While the handle is open, the badge is left unchanged. resetHandle restores it
	            // when the handle closes.
	            if (handleView.getVisibility() != View.VISIBLE) {
	            	showBadge(rightBadge);
	            }
	        	handleView.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("pay_bg_logo_right"));
	        	rightButton.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("pay_left_logo"));
	        } else {
	            sideState = 0;
	            leftButton.setVisibility(View.VISIBLE);
	            leftVIcon.setVisibility(View.VISIBLE);
	            rightButton.setVisibility(View.GONE);
	            rightVIcon.setVisibility(View.GONE);
	            
	            tipView.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("kp_bg_index_tip_left"));
	            
	            if (handleView.getVisibility() != View.VISIBLE) {
	            	showBadge(leftBadge);
	            }
	            handleView.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("pay_bg_logo_open"));
	        	leftButton.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("pay_left_logo"));
	        }
	        // sideState ends as 1 when docked left (x ≤ 10), as 2 when docked right, and otherwise
	        // stays 0 from above.
	        int []location = new int[2];   
		    this.getLocationOnScreen(location);
		    if (location[0] <= 10) {
		    	sideState  =1;
		         
		        leftButton.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("pay_left_logo_hide"));
		    }
		    if (currentX > displayMetrics.widthPixels - 56) {
		    	sideState  =2;
		        rightButton.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("pay_right_logo_hide"));
		        moveToX(displayMetrics.widthPixels);
		    }
        }
	}

	
	
	
	/**
	 * After 3 s the layout is refreshed. A logged-in user whose message count is -1 then gets
	 * PushMsgService started to fetch the count.
	 */
	public void startMsgCheck() {
		
		new Thread() {
			public void run() {
				super.run();
				try {
					Thread.sleep(3000);
					handler.sendEmptyMessage(0);
					if (UserUtil.getLoginResult() != null && UserUtil.getLoginResult().getMsgCount() == -1) {
		                Intent intent = new Intent(mContext, PushMsgService.class);
		                mContext.startService(intent);
		            }
				} catch (InterruptedException e) {
					LogUtil.e(e.getMessage());
				}
			}
		}.start();
		
	}
	
	/** A closed logo is dropped, so its tip countdown ends with it; a new logo takes the count up. */
	@Override
	public void close() {
		super.close();
		if (countdownThread != null) {
			countdownThread.isRun = false;
		}
	}

	@Override
	protected void stopTimer() {
		super.stopTimer();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            CLog.d("gamemsg", "悬浮窗收到新消息, 更新消息数");
            // A new-message broadcast updates only the badge that is currently shown.
            if (currentBadge != null) {
            	showBadge(currentBadge);
            }
        }
    };
    
    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	CLog.d("gamemsg_listener", "注册消息数监听");
    	IntentFilter pushMsgfilter = new IntentFilter();
		pushMsgfilter.addAction("com.zalrezo.pay.service.msg");
		// The receiver is registered on the application context for each attach and removed in
		// onDetachedFromWindow.
		mContext.getApplicationContext().registerReceiver(msgReceiver, pushMsgfilter);
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	// Unregistering a receiver that is not registered throws. The exception is swallowed here
    	// so detaching never fails.
    	try {
    		mContext.getApplicationContext().unregisterReceiver(msgReceiver);
    		CLog.d("gamemsg_listener", "解除消息数监听");
        } catch (Exception e) {
        }
    }
    
    @Override
    protected void resetSide() {
    	super.resetSide();
    	// Images are restored only while the view is attached to a parent.
    	if (getParent() == null) return;
    	if (sideState != 0) {
    		sideState = 0;
    		if (leftButton != null) leftButton.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("pay_left_logo"));
    		if (rightButton != null) rightButton.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("pay_left_logo"));
    	}
    }

	/**
	 * Applies the given info but keeps the current "new" flag, so a marker already dismissed stays
	 * dismissed.
	 */
	public void updateLogoKeepState(LogoParamInfo defaultLogoParamInfo) {
		if (defaultLogoParamInfo != null) {
			if (sLogoInfo != null) {
				defaultLogoParamInfo.setShownew(sLogoInfo.isShownew());
			}
			updateLogo(defaultLogoParamInfo);
		}
	}
}
