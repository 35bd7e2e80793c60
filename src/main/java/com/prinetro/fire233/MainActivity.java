/*
 * Runs the launch screen for the game. It starts a MicroClientManager and turns each status it
 * reports into a title, a progress bar or a delayed start button, and it passes downloaded
 * packages back to that manager as tasks. It also initialises PoolSdkHelper; the SDK's init
 * callback starts the login, and a successful login is repackaged and posted to GameSDKAndroid
 * under "loginCallback". Download progress and finished downloads arrive through EventBus between
 * register in onCreate and unregister in onDestroy. The lifecycle, window and result callbacks
 * other than onCreate are passed on to PoolSdkHelper after the superclass runs, and back and close
 * requests reach finish only through SDK exit callbacks.
 */
package com.prinetro.fire233;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gzyouai.fengniao.sdk.framework.PoolExitDialogListener;
import com.gzyouai.fengniao.sdk.framework.PoolExitListener;
import com.gzyouai.fengniao.sdk.framework.PoolLoginInfo;
import com.gzyouai.fengniao.sdk.framework.PoolLoginListener;
import com.gzyouai.fengniao.sdk.framework.PoolLogoutListener;
import com.gzyouai.fengniao.sdk.framework.PoolSDKCallBackListener;
import com.gzyouai.fengniao.sdk.framework.PoolSdkHelper;
import com.gzyouai.fengniao.sdk.framework.PoolSdkLog;
import com.prinetro.fire233.download.DownloadBaseInfo;
import com.prinetro.fire233.download.DownloadService;
import com.prinetro.fire233.sdk.GameBaseActivity;
import com.prinetro.fire233.sdk.GameSDKAndroid;
import com.prinetro.fire233.sdk.plugin.core.GamePluginResult;
import com.prinetro.fire233.sdk.plugin.ext.login.GameHuoshuLoginResult;
import com.prinetro.fire233.utils.NetworkUtils;
import com.prinetro.fire233.view.RoundCornerProgressBar;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MainActivity extends GameBaseActivity implements MicroClientManager.MicroClientStatusChangeListener {

	private String Tag = "MainActivity";
	
    /**
     * The what code for the only message mHandle acts on. The same code is removed when the button
     * is dismissed and when the activity is destroyed, which cancels a pending delayed show.
     */
    private static int SHOW_START_GAME = 1;
    private MicroClientManager mMicroClientManager;
    private ImageView mImageScreenView;
    private RelativeLayout mProgressInfoView;
    private TextView mProgressInfoTitle;
    private TextView mProgressInfoMessage;
    private RoundCornerProgressBar mProgressInfoProgress;
    private TextView mStartGameButton;
    private Subscription mSubscription;
    /**
     * Becomes true once the start button is clicked, and nothing resets it. After that,
     * DownloadBaseInfo events no longer queue an install task, so a download that finishes late
     * cannot interrupt a game that has already started.
     */
    private boolean escXwalkDownload = false;
    private String mGameUrl;
    
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so showStartGameButton can touch views safely when the delayed message
     * fires.
     */
    protected Handler mHandle = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_START_GAME) {
                showStartGameButton();
            }
        }
    };

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Full screen
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		// The layout must be inflated before initMainScreenViews, because its findViewById calls
		// would return null on an empty content view.
		setContentView(R.layout.main);
		initMainScreenViews();
		PoolSdkLog.setIsShowLog(true);
		
	    mMicroClientManager = new MicroClientManager(this);
        // The listener is attached before startMicroClient, so that any status reported while the
        // client starts is already routed to onMicroClientStatusChange.
        mMicroClientManager.setMicroClientStatusChangeListener(this);
        mMicroClientManager.startMicroClient();
        EventBus.getDefault().register(this);
        
        // init returns at once, and login runs later from inside this callback. Login therefore
        // never starts before the SDK reports code 11.
        PoolSdkHelper.init(this,new PoolSDKCallBackListener(){
            @Override
            public void poolSdkCallBack(int code, String msg) {
                PoolSdkLog.logInfo("callback: code:" + code + "msg:" + msg);
                switch (code) {
                // Only code 11 (init success) is acted on: it starts the login. Other codes are ignored.
                case 11:
                    PoolSdkLog.logInfo("\u6e38\u620f\u4e2dPOOLSDK_INIT_SUCCESS");
                    Log.i("url", "load startGameImmediatelyWithUrl22:"); 
                    login();
                    break;

                default:
                    break;
                }
            }
        });
        
        // A logout only writes log lines here. It does not change the screen or the game state.
        PoolSdkHelper.setLogoutCallback(new PoolLogoutListener() {

            @Override
            public void onLogoutSuccess() {
                Log.i("GamePlugin", "\u6b64\u5904\u5904\u7406SDK\u767b\u51fa\u7684\u903b\u8f91");
                PoolSdkLog.logInfo("\u6e38\u620f\u4e2dlogoutSuccess");
            }
        });
		
	}
	
	
    /**
     * Wraps the four login fields in a result whose code and status are both success, and posts it
     * under the "loginCallback" key. That key is what links this result to whoever registered for
     * the callback in GameSDKAndroid.
     */
    private void loginSuccessListener(String userType, String timestamp, String serverSign, String openId) {

        GameHuoshuLoginResult.HGameHuoshuLoginResultData resultData =
                new GameHuoshuLoginResult.HGameHuoshuLoginResultData();
        resultData.setOpenId(openId);
        resultData.setServerSign(serverSign);
        resultData.setTimestamp(timestamp);
        resultData.setUserType(userType);

        resultData.setCode(GamePluginResult.RESULT_CODE_SUCCESS);
        GameHuoshuLoginResult result = new GameHuoshuLoginResult(GamePluginResult.Status.SUCCESS, resultData);
        GameSDKAndroid.onPostResult("loginCallback", result);
    }

	
	/**
	 * Starts the SDK login and passes a fixed custom string. On success the four PoolLoginInfo
	 * fields are forwarded to loginSuccessListener; serverSign is forwarded but left out of the
	 * log line.
	 */
	private void login() {
	    
	    PoolSdkHelper.login("\u767b\u5f55\u81ea\u5b9a\u4e49\u5b57\u6bb5", new PoolLoginListener() {

	        @Override
	        public void onLoginSuccess(PoolLoginInfo poolLoginInfo) {
	            String userType = poolLoginInfo.getUserType();
                String timestamp = poolLoginInfo.getTimestamp();
                String serverSign = poolLoginInfo.getServerSign();
                String openId= poolLoginInfo.getOpenID();
	            Log.i(Tag, "\u767b\u5f55\u6210\u529f  userType = " + userType + "; timestamp = " + timestamp + "; openId = " + openId);
	            loginSuccessListener(userType, timestamp, serverSign, openId);
	        }

	        @Override
	        public void onLoginFailed(String msg) {
	            // A failed login is only printed. No result is posted to GameSDKAndroid, and there
	            // is no retry.
	            System.out.println("\u767b\u5f55\u5931\u8d25  = " + msg);
	        }
	    });
	}
	
	@Override public void onStart(){ super.onStart(); PoolSdkHelper.onStart(); }
    @Override public void onStop(){ super.onStop(); PoolSdkHelper.onStop(); }
    /**
     * Unregisters from EventBus, ends the progress loop and drops a queued start button, so no
     * event, tick or message reaches this activity after it is destroyed.
     */
    @Override protected void onDestroy() { super.onDestroy(); EventBus.getDefault().unregister(this); stopProgressLoop(); mHandle.removeMessages(SHOW_START_GAME); PoolSdkHelper.onDestroy(); }
    @Override protected void onPause() { super.onPause(); PoolSdkHelper.onPause(); }
    @Override protected void onResume() { super.onResume(); PoolSdkHelper.onResume(); }
    @Override public void onRestart(){ super.onRestart(); PoolSdkHelper.onRestart(); } 
    /**
     * When the SDK offers its own exit dialog, that dialog decides whether to close; otherwise the
     * local confirm dialog from showGameExitTips is shown.
     */
    @Override
    public void onCloseApp() {
        super.onCloseApp();
        if(PoolSdkHelper.hasExitDialog()){
            PoolSdkHelper.showExitDialog(new PoolExitDialogListener() {
                
                @Override
                public void onDialogResult(int resultCode, String data) {
                    // Only result code 1 finishes the activity. Any other code leaves the game
                    // running.
                    switch (resultCode) {
                    case 1:
                        
                        finish();
                        break;

                    default:
                        break;
                    }
                    
                }
            });
        } else {
            showGameExitTips();
        }
    }
    /**
     * Confirming does not call finish directly. It asks the SDK to exit, and finish runs only when
     * the SDK calls onExitGame; cancelling just closes the dialog.
     */
    @SuppressLint("NewApi") private void showGameExitTips() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("\u63d0\u793a");
        dialog.setMessage("\u662f\u5426\u9000\u51fa\u6e38\u620f?");
        dialog.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PoolSdkHelper.exitGame(new PoolExitListener() {
                    @Override
                    public void onExitGame() {
                        finish();
                    }
                });
            }
        });
        dialog.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override public void onNewIntent(Intent intent){ super.onNewIntent(intent); PoolSdkHelper.onNewIntent(intent); }     
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        PoolSdkHelper.onActivityResult(requestCode, resultCode, intent);
    }
    @Override public void onConfigurationChanged(Configuration newConfig) { 
        super.onConfigurationChanged(newConfig); PoolSdkHelper.onConfigurationChanged(newConfig); }    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PoolSdkHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        PoolSdkHelper.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        PoolSdkHelper.onWindowFocusChanged(hasFocus);
    }    
    @Override
    public void onWindowAttributesChanged (WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        PoolSdkHelper.onWindowAttributesChanged(params);
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    Log.v("\u6765\u5230\u8fd9\u91cc\u4e86","\u70b9\u51fb\u9000\u51fa");
	    // Back is always consumed, even when appView is null. Exit goes only through the SDK,
	    // whose callback here closes the activity.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        if (this.appView != null) {
	            PoolSdkHelper.exitGame(new PoolExitListener() {
                    @Override
                    public void onExitGame() {
                        finish();
                    }
                });
			}
	        // Back key is consumed here
	        return true;
	    } else if (keyCode == KeyEvent.KEYCODE_MENU) {
	        // Menu, search and volume keys are passed to appView as messages when it exists.
	        // Unlike back, they are not consumed here and still fall through to super.onKeyDown.
	        if (this.appView != null) {
	            this.appView.postMessage("menuButton", null);
	        }
	    } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
	        if (this.appView != null) {
	            this.appView.postMessage("searchButton", null);
	        }
	    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
	        if (this.appView != null) {
	            this.appView.postMessage("volumeButton", "up");
	        }
	    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (this.appView != null) {
                this.appView.postMessage("volumeButton", "down");
            }
        }
	    // Reached by every key except back, so the default handling, such as the system volume
	    // change, still happens.
	    return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Puts every progress widget into an empty, hidden state, so that nothing shows until the
	 * first status arrives from MicroClientManager.
	 */
	private void initMainScreenViews() {
	    mImageScreenView = (ImageView) findViewById(R.id.welcome_screen_image);
	    
	    mProgressInfoView = (RelativeLayout) findViewById(R.id.progress_info_view);
	    mProgressInfoTitle = (TextView) findViewById(R.id.info_text_title);
	    mProgressInfoMessage = (TextView) findViewById(R.id.info_text_message);
	    mProgressInfoProgress = (RoundCornerProgressBar) findViewById(R.id.info_text_progress_bar);
	    mStartGameButton = (TextView) findViewById(R.id.start_game);
	    
	    mProgressInfoView.setVisibility(View.GONE);
        mProgressInfoTitle.setText("");
        mProgressInfoMessage.setText("");
        mProgressInfoProgress.setProgress(0f);
        mStartGameButton.setVisibility(View.GONE);
        
	    // View.setBackground only exists from Jelly Bean onward. On older devices the welcome
	    // image gets no background from this code.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	        mImageScreenView.setBackground(getResources().getDrawable(R.drawable.load_page));
	    }
	}
	
	/**
	 * Runs a fake progress animation while the game loads. Each tick every 500 ms becomes tick*10
	 * with a wrap at 100: ticks 0 to 9 give 0 to 90, tick 10 gives 0 again, and tick 15 gives 150
	 * % 100 = 50.
	 */
	private void startProgressLoop() {
	    mProgressInfoProgress.setVisibility(View.VISIBLE);
	    Observable<Integer> timmerObservable = Observable
	            .timer(0, 500, TimeUnit.MILLISECONDS)
	            .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long tick) {
                        // 0  1  2  3 ...
                        // 0 10 20 30 ...
                        int ret = (int) (tick * 10);
                        if (ret >= 100) {
                            ret %= 100;
                        }
                        return ret;
                    }
                })
	            .subscribeOn(Schedulers.newThread())
	          .observeOn(AndroidSchedulers.mainThread())
	          .take(100);
	      // The subscription is kept so that stopProgressLoop and onDestroy can cancel the timer.
	      mSubscription = timmerObservable.subscribe(new Action1<Integer>() {
	                  @Override
	                  public void call(Integer progress) {
	                      mProgressInfoProgress.setProgress(progress);
	                  }
	              });
	}
	
	/**
	 * Safe to call when the loop never started or has already ended, because the null and
	 * isUnsubscribed checks skip the second unsubscribe. The bar is hidden in either case.
	 */
	private void stopProgressLoop() {
	    if ((mSubscription != null) && (!mSubscription.isUnsubscribed())) {
            mSubscription.unsubscribe();
        }
	    mProgressInfoProgress.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Shows the panel, the bar and the message together and sets the bar's range. With title ""
	 * and progress 0, as status 3 passes, the message reads "0  %  ".
	 */
	private void onStartDownloadProgress(float progress, float max, String title) {
	    mProgressInfoView.setVisibility(View.VISIBLE);
        mProgressInfoProgress.setVisibility(View.VISIBLE);
        mProgressInfoMessage.setVisibility(View.VISIBLE);
	    
	    mProgressInfoProgress.setProgress(progress);
        mProgressInfoProgress.setMax(max);
	    
	    String message = title + String.valueOf((int)progress) + "  %  ";
	    mProgressInfoMessage.setText(message);
	}
	
	private void onUpdateDownloadProgressTitle(float percent, long currentSize) {
	    mProgressInfoMessage.setVisibility(View.VISIBLE);
	    // The cast applies to currentSize before the division, so the size is whole megabytes
	    // rounded down. For example, percent 42.7 and 25,600,000 bytes give "42 %  (25M)".
	    String message = String.valueOf((int)percent) + " %  " + "("+ String.valueOf((int)currentSize/1000000) + "M)";
	    mProgressInfoMessage.setText(message);
	}
	
	/**
	 * Hides the bar and the message while showing the panel. Callers that need the bar have to
	 * make it visible again after this call.
	 */
	private void onChangeTitle(String title) {
	    mProgressInfoView.setVisibility(View.VISIBLE);
	    mProgressInfoProgress.setVisibility(View.INVISIBLE);
	    mProgressInfoMessage.setVisibility(View.INVISIBLE);
	    mProgressInfoTitle.setText(title);
	}
	
	/**
	 * Each call sets a fresh click listener, and dismissStartGameButton clears it again.
	 */
	private void showStartGameButton() {
	    mStartGameButton.setVisibility(View.VISIBLE);
	    mStartGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the tasks are queued, so a DownloadBaseInfo arriving
                // afterwards cannot start an install.
                escXwalkDownload = true;
                // Pause the xwalk download
                MicroClientManager.Task pauseTask = new MicroClientManager.Task(16);
                mMicroClientManager.startTask(pauseTask);
                
                // Start the game
                MicroClientManager.Task task = new MicroClientManager.Task(6);
                mMicroClientManager.startTask(task);
            }
        });
	}
	
	/**
	 * Only queues a message; the button appears when mHandle runs it, unless
	 * dismissStartGameButton or onDestroy removes the message first.
	 */
	private void showStartGameButtonWithDelay(long delay) {
        mHandle.sendEmptyMessageDelayed(SHOW_START_GAME, delay);
    }
	
	/**
	 * Dropping a queued show and clearing the listener mean a stale button cannot start the tasks
	 * again after it is hidden.
	 */
	private void dismissStartGameButton() {
	    mHandle.removeMessages(SHOW_START_GAME);
	    mStartGameButton.setVisibility(View.GONE);
	    mStartGameButton.setOnClickListener(null);
	}
	
    /**
     * Maps MicroClientManager status codes to screen states. Codes that are not listed, 6 among
     * them, leave the screen as it is.
     */
    @Override
    public void onMicroClientStatusChange(int status) {
        
        switch (status) {
        case 1:
            onChangeTitle("\u6b63\u5728\u521d\u59cb\u5316");
            break;
        case 2:
            onChangeTitle("\u8bf7\u6c42\u7248\u672c\u66f4\u65b0");
            break;
        case 3:
            onChangeTitle("\u4e0b\u8f7d\u6700\u65b0\u7248\u672c");
            // This must come after onChangeTitle, which has just hidden the bar and message; this
            // call shows them again at 0 out of 100.
            onStartDownloadProgress(0f, 100f, "");
            break;
        case 4:
            onChangeTitle("\u5f00\u59cb\u5b89\u88c5\u6e38\u620f");
            break;
        case 5:
            // Stops the fake progress and removes the button, including one whose delayed show is
            // still queued, as soon as this status arrives.
            stopProgressLoop();
            onChangeTitle("\u6253\u5f00\u6e38\u620f");
            dismissStartGameButton();
            break;
        case 7:
            onChangeTitle("\u8bf7\u6c42\u6e38\u620f");
            break;
        case 8:
            onChangeTitle("\u6e38\u620f\u52a0\u8f7d\u4e2d");
            // Progress here is simulated by the timer, because no real loading percentage is used
            // for this status.
            startProgressLoop();
            // The start button is offered after 5000 ms, and only when the device is on Wi-Fi. On
            // any other network, no shortcut button appears for this status.
            if (NetworkUtils.isConnectedWithWifi(this)) {
                showStartGameButtonWithDelay(5000);
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name, so the text
     * views can be updated directly. A null event is ignored.
     */
    public void onEventMainThread(DownloadService.DownloadProgressInfo progressInfo) {
        if (progressInfo != null) {
            onUpdateDownloadProgressTitle(progressInfo.progressPercent, progressInfo.currentSize);
        }
    }
    
    public void onEventMainThread(DownloadBaseInfo baseInfo) {
        if ((baseInfo != null) && (!escXwalkDownload)){
            // Path and name are joined directly, with no separator added between them.
            String filePath = baseInfo.baseFilePath + baseInfo.baseFileName;
            // Install the downloaded xwalk package
            MicroClientManager.Task task = new MicroClientManager.Task(5, filePath, "xwalk");
            mMicroClientManager.startTask(task);
        }
    }
	
}
