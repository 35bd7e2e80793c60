/*
 * Manages every dialog of the SDK's login, registration, password-recovery, account-binding,
 * account-center, VIP, gift and voucher screens, each through a show method, a close method and
 * often an is...Show check. Callers reach it through getInstance. The fields declared before the
 * custom-tips dialog are static, as is the game-exit one, while the other fields declared after it
 * belong to the manager object. Most earlier dialogs are created once and reused until closed, and
 * their show methods close sibling dialogs of the same flow; most later dialogs are rebuilt on
 * every show and null their own field from a dismiss listener. closeAfterLanding and
 * closeAllDialog tear down whole groups at once, and the refresh methods pass results only to a
 * dialog that is still open.
 */
package com.zalrezo.pay.manager;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalrezo.pay.activity.HomeDialog;
import com.zalrezo.pay.callback.ExitCallBack;
import com.zalrezo.pay.base.BaseLoadingDialog;
import com.zalrezo.pay.accountcenter.AccountCenterDialog;
import com.zalrezo.pay.accountcenter.AccountSafeDialog;
import com.zalrezo.pay.accountcenter.ActivityCenterDialog;
import com.zalrezo.pay.accountcenter.AdvertDialog;
import com.zalrezo.pay.accountcenter.BindingHomeDialog;
import com.zalrezo.pay.accountcenter.BindingTelDialog;
import com.zalrezo.pay.accountcenter.CheckEmaillFinishDialog;
import com.zalrezo.pay.accountcenter.CheckPasswordDialog;
import com.zalrezo.pay.accountcenter.ChooseCheckWayDialog;
import com.zalrezo.pay.accountcenter.CoinPayDialog;
import com.zalrezo.pay.accountcenter.CustomTipsDialog;
import com.zalrezo.pay.accountcenter.EmailBindingDialog;
import com.zalrezo.pay.accountcenter.EmailCheckDialog;
import com.zalrezo.pay.accountcenter.EmailCodevalidDialog;
import com.zalrezo.pay.accountcenter.FindGameLevelerDialog;
import com.zalrezo.pay.accountcenter.GetGiftDetailsDialog;
import com.zalrezo.pay.accountcenter.GiftPackageCenter;
import com.zalrezo.pay.accountcenter.GrowthDetailsDialog;
import com.zalrezo.pay.accountcenter.HistoryVoucherDialog;
import com.zalrezo.pay.accountcenter.ModifyPasswordDialog;
import com.zalrezo.pay.accountcenter.ModifyPwdDialog;
import com.zalrezo.pay.accountcenter.NotBindTipsDialog;
import com.zalrezo.pay.accountcenter.PayRecordDialog;
import com.zalrezo.pay.accountcenter.PersonEmailDialog;
import com.zalrezo.pay.accountcenter.PhoneNumBindingAlterDialog;
import com.zalrezo.pay.accountcenter.PhoneNumCheckDialog;
import com.zalrezo.pay.accountcenter.PrivilegeCenterDialog;
import com.zalrezo.pay.accountcenter.ResetUsernameDialog;
import com.zalrezo.pay.accountcenter.SendEmailCheckDialog;
import com.zalrezo.pay.accountcenter.SignInDialog;
import com.zalrezo.pay.accountcenter.TimePickupDialog;
import com.zalrezo.pay.accountcenter.UserGiftPackageDialog;
import com.zalrezo.pay.accountcenter.VipButlerNotBindDialog;
import com.zalrezo.pay.accountcenter.VipButlerNotSetAlarmDialog;
import com.zalrezo.pay.accountcenter.VipCenterDialog;
import com.zalrezo.pay.accountcenter.VipCustomServiceDialog;
import com.zalrezo.pay.accountcenter.VipPrivilegeSetDialog;
import com.zalrezo.pay.accountcenter.VipRecommendSetDialog;
import com.zalrezo.pay.accountcenter.VipStewardDialog;
import com.zalrezo.pay.accountcenter.VipUserInfoDialog;
import com.zalrezo.pay.accountcenter.VouchersTipsDialog;
import com.zalrezo.pay.accountcenter.VoucherListView;
import com.zalrezo.pay.accountcenter.WebAdvertDialog;
import com.zalrezo.pay.dialog.ChangePasswdDialog;
import com.zalrezo.pay.dialog.CheckEmailDialog;
import com.zalrezo.pay.dialog.CheckHomeDialog;
import com.zalrezo.pay.dialog.CheckTelDialog;
import com.zalrezo.pay.dialog.FindAccountSuccessDialog;
import com.zalrezo.pay.dialog.FindAccountToEmailDialog;
import com.zalrezo.pay.dialog.FindPasswdOtherDialog;
import com.zalrezo.pay.dialog.FindPwdByNameDialog;
import com.zalrezo.pay.dialog.FindPwdByPhoneDialog;
import com.zalrezo.pay.dialog.GameExitDialog;
import com.zalrezo.pay.dialog.GiftPackageCheckCodeDialog;
import com.zalrezo.pay.dialog.LoginAllWayDialog;
import com.zalrezo.pay.dialog.LoginByNameDialog;
import com.zalrezo.pay.dialog.LoginDialog;
import com.zalrezo.pay.dialog.LoginLoadingDialog;
import com.zalrezo.pay.dialog.RegisterByNameDialog;
import com.zalrezo.pay.dialog.RegisterByTelDialog;
import com.zalrezo.pay.dialog.RegisterDialog;
import com.zalrezo.pay.dialog.RegisterSuccessDialog;
import com.zalrezo.pay.dialog.ScreenshotViewDialog;
import com.zalrezo.pay.dialog.StartAppLoadingDialog;
import com.zalrezo.pay.model.kpresponse.GiftInfo;
import com.zalrezo.pay.model.response.AdvertResult;
import com.zalrezo.pay.model.response.PSList;
import com.zalrezo.pay.model.response.PrivilegeSetResult;
import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;
import com.zalrezo.pay.model.response.VipPTypeListResult;
import com.zalrezo.pay.model.response.VipUserGrowthResult;
import com.zalrezo.pay.model.response.VouchersResult;
import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.util.GuideUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserStatsParams;
import com.zalrezo.pay.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 对话框管理类
 * </p>
 */
public class DialogManager {

	/**
	 * Each static field below holds at most one live dialog of its kind. A null value means closed
	 * or never opened: the lazily creating show methods test for it before building a dialog, and
	 * every close method puts it back after dismissing.
	 */
	private static CheckEmailDialog checkEmailDialog;
	private static CheckTelDialog checkTelDialog;
	private static BindingHomeDialog bindingHomeDialog;
	private static BindingTelDialog bindingTelDialog;
	private static FindPasswdOtherDialog findPasswdOtherDialog;
	private static ChangePasswdDialog changePasswdDialog;
	private static FindAccountToEmailDialog findAccountToEmailDialog;
	private static FindAccountSuccessDialog findAccountSuccessDialog;


	/**
	 * Also closed by showBindingHomeDialog, so opening the binding home screen removes the advert
	 * dialog.
	 */
	private static AdvertDialog advertDialog;
	private static VouchersTipsDialog vouchersTipsDialog;
	private static ResetUsernameDialog resetUsernameDialog;
	/**
	 * Within this class this field is only ever set to null; the login screen that actually
	 * appears is the all-way dialog.
	 */
	private static LoginDialog loginDialog;
	private static RegisterDialog registerDialog;
	private static FindPwdByNameDialog findPwdByNameDialog;
	
	private static FindPwdByPhoneDialog findPwdByPhoneDialog;
	/**
	 * Typed as AlertDialog but filled with a BaseLoadingDialog by showProgressDialog;
	 * closeProgressDialog detaches its cancel and dismiss listeners before dismissing it.
	 */
	private static AlertDialog progressDialog;


	/**
	 * Holds a StartAppLoadingDialog; like progressDialog, its listeners are detached before a
	 * programmatic close so those callbacks do not run then.
	 */
	private static AlertDialog startAppLoadingDialog;

	/**绑定邮箱*/
	private static EmailBindingDialog emailBindingDialog;
	private static RegisterSuccessDialog registerSuccessDialog;

	private static ScreenshotViewDialog screenshotViewDialog;
	
	/**
	 * 登陆loading
	 */
	private static LoginLoadingDialog loginLoadingDialog;
	
    /**
     * Unlike the other rebuilt dialogs, its dismiss listener does not clear this field, so it
     * returns to null only through closeHomeDialog.
     */
    private static HomeDialog homeDialog;
	
	/**
	 * Set back to null by closeAllDialog, after which getInstance builds a new manager; the static
	 * fields are shared by every manager object, so that swap does not reset them.
	 */
	private static DialogManager instance;

    /**
     * 主界面
     */
    private static LoginAllWayDialog loginAllWayDialog;

    /**
     * Like loginDialog, only ever set to null in this class.
     */
    private static LoginByNameDialog loginByNameDialog;

    private static RegisterByTelDialog registerByTelDialog;

    private static RegisterByNameDialog registerByNameDialog;

    /**
     * Reused between calls; showCheckHomeDialog reapplies the type and binding status on every
     * call.
     */
    private static CheckHomeDialog checkHomeDialog;
	
	/**
	 * Builds the manager on the first call and again after closeAllDialog has cleared instance;
	 * otherwise each call returns the same object.
	 */
	public static DialogManager getInstance() {
		if(instance == null) {
			instance = new DialogManager();
		}
		
		return instance;
	}

	/**
	 * Private, so getInstance is the only way to obtain a manager.
	 */
	private DialogManager() {

	}
	
	

    /**
     * Reuses an existing loading dialog, so account, password and autoLogin take effect only when it
     * is first created. Later calls just show it again.
     */
    public LoginLoadingDialog showLoginLoadingDialog(Context context,String account, String password, boolean autoLogin) {
        // While this dialog is showing, showLoginAllWayDialog logs and returns null instead of
        // opening a login screen.
        if(null == loginLoadingDialog) {
            loginLoadingDialog = new LoginLoadingDialog(context,account,password,autoLogin);
        }
        // The loading dialog is shown before closeLoginDialog removes the all-way login dialog, so
        // the login screen goes away only once loading has appeared.
        loginLoadingDialog.show();
        closeLoginDialog();
        return loginLoadingDialog;
    }

    /**
     * The field is nulled even when no dialog existed, so the next showLoginLoadingDialog builds a
     * new dialog with the account, password and autoLogin values it is given then.
     */
    public void closeLoginLoadingDialog(){
        if( null != loginLoadingDialog ){
            loginLoadingDialog.dismiss() ;
        }
        loginLoadingDialog = null ;
    }

	/**
	 * 显示登录对话框
	 *
	 * @param context
	 */
	public LoginDialog showLoginDialog(Context context,String... params) {
		// Forwards params to showLoginAllWayDialog; the LoginDialog returned here is null in every
		// case, and the all-way dialog that was opened is not passed back.
		showLoginAllWayDialog(context,  params);
		return null ;
	}

	/**
	 * Nulls loginDialog and then closes the all-way dialog, which is why every flow that calls
	 * closeLoginDialog also removes the visible login screen.
	 */
	@TargetApi(11)
	public void closeLoginDialog() {
		loginDialog = null ;
        closeLoginAllWayDialog();
	}

	@TargetApi(11)
	public void setLoginNullEditText(String errorInfo) {
	}

	/**
	 * 显示注册对话框
	 * 
	 * @param context
	 */
	public RegisterDialog showRegisterDialog(Context context) {
		// Reuses the register dialog. Before showing it, the method closes the login screen and
		// the phone and name register variants, so only this registration screen remains.
		if (null == registerDialog) {
			registerDialog = new RegisterDialog(context);
		}
        closeLoginDialog();
		closeRegisterByTelDialog();
        closeRegisterByNameDialog();
		// customShow and customDismiss are the display and removal calls used by this group of
		// dialogs; the refresh methods reach their Android dialog through getDialog().
		registerDialog.customShow();
		return registerDialog;
	}

	@TargetApi(11)
	public void closeRegisterDialog() {
		// The null check covers a close that arrives before any show; the field is nulled either
		// way.
		if (registerDialog != null) {
			registerDialog.dismiss();
		}
        registerDialog = null ;
	}

	/**
	 * 绑定邮箱Dialog
	 * @param context
	 * @return
	 */
	public EmailBindingDialog showEmailBindingDialog(Context context,String content ) {
		// Closes the binding home dialog first, so opening email binding from that screen replaces
		// it.
		if (emailBindingDialog == null) {
			emailBindingDialog = new EmailBindingDialog(context);
		}
		closeBindingHomeDialog();
		emailBindingDialog.show() ;

		// The content is applied on every call, also to a reused dialog. It runs after show(), and
		// on Android the first show() is what runs the dialog's onCreate, so this order matters if
		// setContent touches views built there.
		emailBindingDialog.setContent(content);
		return emailBindingDialog ;
	}


	/**
	 * 刷新邮箱状态
	 * @param result
	 */
	public void updataEmailBindingDialog(int result){
		// The result is dropped when the dialog is missing or hidden; nothing is stored for a
		// later show.
		if (emailBindingDialog != null
				&& emailBindingDialog.isShowing()) {
			emailBindingDialog.refreshState(result);
		}
	}

	/**
	 * 刷新绑定首页邮箱状态
	 * @param result
	 */
	public void updateBindHomeEmailDialog(int result){
		// Forwards the email result to the binding home screen only while it is showing.
		if (bindingHomeDialog != null
				&& bindingHomeDialog.isShowing()) {
			bindingHomeDialog.refreshEmailState(result);
		}
	}

	/**
	 * 刷新绑定首页手机状态
	 * @param result
	 */
	public void updateBindHomeTelDialog(int result){
		// Same rule as updateBindHomeEmailDialog, for the phone-binding state.
		if (bindingHomeDialog != null
				&& bindingHomeDialog.isShowing()) {
			bindingHomeDialog.refreshTelState(result);
		}
	}

	@TargetApi(11)
	public void closeEmailBindingDialog( ) {
		// Called from closeAfterLanding as well as directly.
		if (emailBindingDialog != null ) {
			emailBindingDialog.dismiss();
		}
		emailBindingDialog = null ;
	}

	public RegisterSuccessDialog showRegisterSuccessDialog(Context context,String userName,String passWord) {
		// userName and passWord reach the dialog only when it is created. If an earlier success
		// dialog was never closed, a second registration as "u2" after "u1" shows the old dialog
		// with "u1" again.
		if ( null == registerSuccessDialog ) {
			registerSuccessDialog = new RegisterSuccessDialog(context,userName,passWord) ;
		}
		registerSuccessDialog.show();
		// The register dialog is closed only after the success dialog has been shown.
		closeRegisterDialog();
		// Marks the next guide as a first-time one and initialises it on every call, including
		// when the dialog is reused.
		GuideUtil.getInstance().setFirst(true);
		GuideUtil.getInstance().initGuide(context);
		return registerSuccessDialog;
	}

	public void closeRegisterSuccessDialog() {
		if ( null != registerSuccessDialog ) {
			registerSuccessDialog.dismiss();
		}
		registerSuccessDialog = null ;
	}

	/**
	 * 显示 截图分享 dialog
	 * @param context
	 */
	public ScreenshotViewDialog showScreenshotViewDialog(Context context ,String path) {

		// Reused between calls, but updateImage runs on each call after show(), so reopening with
		// another path replaces the picture.
		if (null == screenshotViewDialog) {
			screenshotViewDialog = new ScreenshotViewDialog(context);
		}
		screenshotViewDialog.show();
		screenshotViewDialog.updateImage(path);
		return screenshotViewDialog;
	}

	public void closeScreenshotViewDialog(){
		if ( null != screenshotViewDialog ) {
			screenshotViewDialog.dismiss();
		}
		screenshotViewDialog = null ;
	}
	
	/**
	 * 显示通过账号找回密码对话框
	 * 
	 * @param context
	 */
	public FindPwdByNameDialog showFindPwdByNameDialog(Context context) {
		// Closes the all-way login, login-by-name and by-phone dialogs. Because each find-password
		// show method closes the other one, the name and phone variants never show together.
		if (null == findPwdByNameDialog) {
			findPwdByNameDialog = new FindPwdByNameDialog(context);
		}
		closeLoginDialog();
		closeLoginByNameDialog() ;
		closeFindPwdByPhoneDialog() ;
		findPwdByNameDialog.customShow();
		return findPwdByNameDialog;
	}

	public void closeFindPwdByNameDialog() {
		if (findPwdByNameDialog != null  ) {
			// Uses customDismiss to match the customShow that opened it.
			findPwdByNameDialog.customDismiss() ;
		}

		findPwdByNameDialog = null;
	}

	/**
	 * 显示通过手机号获取validcode对话框
	 * 
	 * @param context
	 */
	public FindPwdByPhoneDialog showFindPwdByPhoneDialog(Context context) {
		// Mirror of showFindPwdByNameDialog: closes the login dialogs and the by-name variant.
		if (null == findPwdByPhoneDialog) {
			findPwdByPhoneDialog = new FindPwdByPhoneDialog(context);
		}
		closeLoginDialog();
		closeLoginByNameDialog() ;
		closeFindPwdByNameDialog() ;
		findPwdByPhoneDialog.customShow();
		return findPwdByPhoneDialog;
	}

	public void closeFindPwdByPhoneDialog() {
		if (findPwdByPhoneDialog != null  ) {
			findPwdByPhoneDialog.customDismiss() ;
		}
		findPwdByPhoneDialog = null;
	}

	/**
	 * 显示启动App时候Loading框
	 * @param context
	 * @return
	 */
	public AlertDialog showStartAppLoadingDialog(Context context){

		// Closes the general progress dialog first so two loading spinners are not stacked.
		closeProgressDialog() ;

		if (startAppLoadingDialog == null){
			startAppLoadingDialog = new StartAppLoadingDialog(context);
		}

		// The isShowing guard makes repeated calls while the dialog is up do nothing more than
		// return it.
		if (!startAppLoadingDialog.isShowing()) {
			startAppLoadingDialog.show();
		}
		
		return startAppLoadingDialog;
	}

	/**
	 * 关闭启动loading
	 */
	public void closeStartAppLoadingDialog(){
		if ( null != startAppLoadingDialog ) {
			// Detaching the cancel and dismiss listeners first means a programmatic close does not
			// run callbacks that other code attached to this dialog.
			startAppLoadingDialog.setOnCancelListener(null);
            startAppLoadingDialog.setOnDismissListener(null);
            startAppLoadingDialog.dismiss();
		}
		startAppLoadingDialog = null ;
	}

	public AlertDialog showProgressDialog(String message, Context context) {
		// closeProgressDialog always leaves progressDialog null, so the following check always
		// builds a new BaseLoadingDialog and the isShowing test always sees a dialog not yet
		// shown.
		closeProgressDialog();

		if (progressDialog == null) {
			progressDialog = new BaseLoadingDialog(context);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}

		return progressDialog;
	}

    public AlertDialog showProgressDialog(String message, Context context,int windowType) {
        closeProgressDialog();
        if (progressDialog == null) {
            progressDialog = new BaseLoadingDialog(context);
            // The window type is set before show(), when the window is added with it; because the
            // close above always empties the field, every call applies windowType to a new dialog.
            progressDialog.getWindow().setType(windowType);
        }
        progressDialog.show();
        return progressDialog;
    }

	public void closeProgressDialog() {
		if (progressDialog != null) {
			// Listeners are detached before dismiss for the same reason as in
			// closeStartAppLoadingDialog.
			progressDialog.setOnCancelListener(null);
			progressDialog.setOnDismissListener(null);
			progressDialog.dismiss();
			
		}
		progressDialog = null;
	}

    public LoginAllWayDialog showLoginAllWayDialog(Context con ,String... params){
        // A showing login-loading dialog blocks this call entirely: nothing is closed and null is
        // returned.
        if(null != loginLoadingDialog&&loginLoadingDialog.isShowing()){
            LogUtil.d("autologin","正在登陆中, 不显示登录框");
            return null ;
        }
        // Clears every login, register, find-password and binding-home dialog first.
        // closeLoginByNameDialog and closeLoginDialog each call closeLoginAllWayDialog again,
        // which then only re-nulls the field.
        closeLoginAllWayDialog() ;
        closeLoginByNameDialog() ;
        closeLoginDialog();
		closeRegisterByNameDialog();
		closeRegisterByTelDialog();
        closeRegisterDialog();
		closeCheckEmailDialog();
		closeFindPwdByNameDialog();
		closeFindPwdByPhoneDialog();
		closeFindPasswdOtherDialog();
		closeBindingHomeDialog();
        // Closes the loading dialog only in the case where it exists but is not showing, since a
        // showing one returned above.
        closeLoginLoadingDialog();
        // The field was nulled a few lines up, so this always builds a fresh all-way dialog.
        if (loginAllWayDialog == null) {
            loginAllWayDialog = new LoginAllWayDialog(con);
        }
        // Prefills only when exactly two values are given and both are non-null. ("user01",
        // "pw01") fills both fields; ("user01") or ("user01", null) leaves them blank, and three
        // values are ignored.
        if(null != params&&params.length==2){
            String account = params[0];
            String pwd = params[1];
            if(null!=account&&null!=pwd){
                loginAllWayDialog.setAccount(account);
                loginAllWayDialog.setPwd(pwd);
            }
        }
        loginAllWayDialog.customShow();
        return loginAllWayDialog ;
    }

    /**
     * The central close for the login screen; closeLoginDialog and closeLoginByNameDialog both end
     * up here.
     */
    public void closeLoginAllWayDialog(){
        if (loginAllWayDialog != null  ) {
            loginAllWayDialog.customDismiss() ;
        }
        loginAllWayDialog = null;
    }

    /**
     * 显示登录对话框
     *
     * @param context
     */
    public LoginByNameDialog showLoginByNameDialog(Context context,String... params) {
        // Like showLoginDialog, opens the all-way dialog and returns null in every case.
        showLoginAllWayDialog(context,  params);
        return null;
    }

    /**
     * Nulls loginByNameDialog and closes the all-way dialog, the screen shown for name login.
     */
    @TargetApi(11)
    public void closeLoginByNameDialog() {
        loginByNameDialog = null ;
        closeLoginAllWayDialog();
    }

    @TargetApi(11)
    public void setLoginByNameNullEditText(String errorInfo ) {
    }

    /**
     * 显示快速注册对话框
     *
     * @param context 上下文
     * @param iSUseTelLogin 是否使用手机号登络
     * @return RegisterByTelDialog
     */
    public RegisterByTelDialog showRegisterByTelDialog(Context context,boolean iSUseTelLogin) {
        // iSUseTelLogin is applied only when the dialog is created. A call with true followed,
        // without a close in between, by a call with false keeps the dialog in phone-login mode.
        if (null == registerByTelDialog) {
            registerByTelDialog = new RegisterByTelDialog(context);
            registerByTelDialog.setUseTelLogin(iSUseTelLogin);
        }

        // Closes the login screen and the other two register dialogs so that only this one
        // remains.
        closeLoginDialog();
        closeLoginByNameDialog();
        closeRegisterDialog();
        closeRegisterByNameDialog() ;
        registerByTelDialog.customShow();

        return registerByTelDialog;
    }

    @TargetApi(11)
    public void closeRegisterByTelDialog() {
        // Nulls the field after customDismiss, so the next show builds a dialog with the flag
        // passed then.
        if (registerByTelDialog != null) {
            registerByTelDialog.customDismiss();
        }
        registerByTelDialog = null ;
    }


    @TargetApi(11)
    public void refreshRegisterByTelStatus(int state) {
        // The state is applied only when the wrapped dialog is showing; otherwise it is dropped.
        if (registerByTelDialog != null&& registerByTelDialog.getDialog().isShowing()) {
            registerByTelDialog.handleRegisterState(state);
        }
    }

    /**
     * 显示普通账号注册Dialog
     * @param context 上下文
     * @return RegisterByNameDialog 注册dialog引用
     */
    public RegisterByNameDialog showRegisterByNameDialog(Context context) {
        // Closes the generic and phone register dialogs, but not the login screen.
        if (null == registerByNameDialog) {
            registerByNameDialog = new RegisterByNameDialog(context);
        }
        closeRegisterDialog();
        closeRegisterByTelDialog() ;
        registerByNameDialog.customShow();
        return registerByNameDialog;
    }

    @TargetApi(11)
    public void closeRegisterByNameDialog() {
        if (registerByNameDialog != null  ) {
            registerByNameDialog.customDismiss() ;
        }
        registerByNameDialog = null;
    }

    @TargetApi(11)
    public void refreshRegisterByNameStatus(int state, String msg) {
        // Logs the state, then forwards it to the generic register dialog and to the by-name
        // register dialog, to each one that is currently showing, so both may receive the same
        // update.
        CLog.d("regist", "更新注册状态:"+state+","+msg);
        if (registerDialog!=null&& registerDialog.getDialog().isShowing()) {
            registerDialog.refreshRegisterState(state, msg);

        }
        if (registerByNameDialog != null&& registerByNameDialog.getDialog().isShowing()) {
            registerByNameDialog.refreshRegisterState(state, msg);
        }
    }

    /**
     * 显示账号中心绑定过程中的对话框
     * @param context ui上下文
     * @param type 类型
     * @param result 包含账号相关信息的对象
     * @return dialog引用
     */
    public CheckHomeDialog showCheckHomeDialog(Context context, int type, UCAccountBindingStatusResult result) {
        // Reused between calls, but the type and binding status are set again each time, so the
        // latest result is what the dialog shows.
        if ( null == checkHomeDialog ){
            checkHomeDialog = new CheckHomeDialog(context) ;
        }
        checkHomeDialog.setType(type);
        checkHomeDialog.setBindingStatus(result) ;

        //确认主页时需要关闭掉所有登录注册 找回
        closeLoginByNameDialog();
        closeLoginDialog();
        closeFindPwdByNameDialog() ;
        closeFindPwdByPhoneDialog() ;
        closeCheckTelDialog() ;
        closeCheckEmailDialog() ;
		// Also closes the find-account-by-email dialog before the home screen appears.
		closeFindAccountToEmailDialog() ;
        checkHomeDialog.customShow() ;
        return checkHomeDialog;
    }

    @TargetApi(11)
    public void closeCheckHomeDialog() {
        // Nulled after dismissal so the next show builds a new dialog.
        if (checkHomeDialog != null ) {
            checkHomeDialog.customDismiss() ;
        }
        checkHomeDialog = null;
    }

    /**
	 * 显示账号中心绑定邮箱对话框
	 *
	 * @param context
	 */
	public CheckEmailDialog showCheckEmailDialog(Context context,int sourceType, UCAccountBindingStatusResult ucAccountBindingStatusResult) {
		// Closes the check home and phone dialogs; the three check dialogs replace each other this
		// way. The binding status is refreshed on every call.
		if (null == checkEmailDialog) {
			checkEmailDialog = new CheckEmailDialog(context);
		}
		closeCheckHomeDialog() ;
		closeCheckTelDialog() ;
		checkEmailDialog.setBindingStatus(ucAccountBindingStatusResult);
		checkEmailDialog.customShow() ;
		return checkEmailDialog;
	}

	@TargetApi(11)
	public void updataCheckEmailDialog(int funType){
		// funType is dropped when the dialog is closed or hidden.
		if (checkEmailDialog != null
				&& checkEmailDialog.getDialog().isShowing()) {
			checkEmailDialog.refreshState(funType);
		}
	}

	@TargetApi(11)
	public void closeCheckEmailDialog() {
		if (checkEmailDialog != null ) {
			checkEmailDialog.customDismiss() ;
		}
		checkEmailDialog = null ;
	}

	/**
	 * 显示账号中心绑定手机对话框
	 * @param context
	 * @param sourceType
	 * @param ucAccountBindingStatusResult
	 */
	public CheckTelDialog showCheckTelDialog(Context context,int sourceType, UCAccountBindingStatusResult ucAccountBindingStatusResult) {
		// Counterpart of showCheckEmailDialog: closes home and email, then applies the current
		// binding status.
		if ( null == checkTelDialog) {
			checkTelDialog = new CheckTelDialog(context);
		}
		closeCheckHomeDialog() ;
		closeCheckEmailDialog() ;
		checkTelDialog.setBindingStatus(ucAccountBindingStatusResult);
		checkTelDialog.customShow() ;
		return checkTelDialog;
	}

	@TargetApi(11)
	public void closeCheckTelDialog() {
		if (checkTelDialog != null  ) {
			checkTelDialog.customDismiss() ;
		}
		checkTelDialog = null;
	}

	@TargetApi(11)
	public void updataCheckTelDialog(boolean flag) {
		// Forwards the flag only while the phone check dialog is showing.
		if (checkTelDialog != null && checkTelDialog.getDialog().isShowing()) {
			checkTelDialog.refreshState(flag);
		}
	}


	/**
	 * 显示账号中心home对话框，集bind 与 unbind
	 *
	 * @param context
	 */
	public BindingHomeDialog showBindingHomeDialog(Context context) {
		// Reused between calls; opening it closes the advert dialog.
		if(null == bindingHomeDialog){
			bindingHomeDialog = new BindingHomeDialog(context) ;
		}
		closeAdvertDialog() ;
		bindingHomeDialog.show();
		return bindingHomeDialog;
	}
	
	@TargetApi(11)
	public void closeBindingHomeDialog() {
		if (bindingHomeDialog != null  ) {
			bindingHomeDialog.dismiss();
		}
		bindingHomeDialog = null;
	}


	/**
	 * 设置账户
	 * @param context
	 */
	public ResetUsernameDialog showResetUsernameDialog(Context context) {
		// Reused between calls; the log line marks each open and close of this screen.
		if (resetUsernameDialog == null) {
			resetUsernameDialog = new ResetUsernameDialog(context);
		}
		LogUtil.d("csl", "启动设置账户界面");
		resetUsernameDialog.show();
		return resetUsernameDialog;
	}

	public void closeResetUsernameDialog(){
		LogUtil.d("csl", "关闭设置账户界面");
		if (resetUsernameDialog != null  ) {
			resetUsernameDialog.dismiss();
		}
		resetUsernameDialog = null;
	}
	
	/**
	 * 显示绑定手机对话框
	 *
	 * @param context
	 */
	public BindingTelDialog showBindingTelDialog(Context context,String content) {
		// Closes the binding home screen, then applies the content after show() on every call, as
		// in showEmailBindingDialog.
		if (null == bindingTelDialog) {
			bindingTelDialog = new BindingTelDialog(context);
		}
		closeBindingHomeDialog() ;
		bindingTelDialog.show();
		bindingTelDialog.setContent(content);
		return bindingTelDialog;
	}
	
	@TargetApi(11)
	public void closeBindingTelDialog() {
		if (bindingTelDialog != null ) {
			bindingTelDialog.dismiss();
		}
		bindingTelDialog = null;
	}
	
	public void updataBindingTelDialog(boolean flags) {
		// Forwards the flag only while the phone-binding dialog is showing.
		if (bindingTelDialog != null
				&& bindingTelDialog.isShowing()) {
			bindingTelDialog.refreshState(flags);
		}
	}
	
	/**
	 * 找回密码
	 *
	 * @param context
	 * @return
	 */
	public FindPasswdOtherDialog showFindPasswdOtherDialog(Context context) {
		// Closes both find-password variants but leaves the login screen as it is.
		if (null == findPasswdOtherDialog) {
			findPasswdOtherDialog = new FindPasswdOtherDialog(context);
		}
		closeFindPwdByNameDialog() ;
		closeFindPwdByPhoneDialog() ;
		findPasswdOtherDialog.customShow() ;
		return findPasswdOtherDialog;
	}

	@TargetApi(11)
	public void closeFindPasswdOtherDialog() {
		if ( null != findPasswdOtherDialog ) {
			findPasswdOtherDialog.customDismiss() ;
		}
		findPasswdOtherDialog = null ;
	}

	/**
	 * 账号中心验证成功，找回密码
	 *
	 * @param context
	 * @return
	 */

	public ChangePasswdDialog showChangePasswdDialog(Context context,
			String vc, String account, String sign) {
		// Account, code and sign are set on every call before customShow, so a reused dialog
		// carries the values of the latest call; the check phone and email dialogs are closed
		// first.
		if (null == changePasswdDialog) {
			changePasswdDialog = new ChangePasswdDialog(context);
		}
		closeCheckTelDialog() ;
		closeCheckEmailDialog() ;
		changePasswdDialog.setAccount(account);
		changePasswdDialog.setCode(vc);
		changePasswdDialog.setSign(sign);
		changePasswdDialog.customShow() ;
		return changePasswdDialog;
	}

	@TargetApi(11)
	public void closeChangePasswdDialog() {
		if (changePasswdDialog != null ) {
			changePasswdDialog.customDismiss() ;
		}
		changePasswdDialog = null ;
	}

	/**
	 * 账号中心绑定邮箱 => 忘记登录密码 -> 输入账号或邮箱
	 *
	 * @param context
	 * @return
	 */

	public FindAccountToEmailDialog showFindAccountToEmailDialog(Context context) {
		// Closes the login screen through both login close methods before showing.
		if (null == findAccountToEmailDialog) {
			findAccountToEmailDialog = new FindAccountToEmailDialog(context);
		}
		closeLoginByNameDialog() ;
		closeLoginDialog() ;
		findAccountToEmailDialog.customShow() ;
		return findAccountToEmailDialog;
	}
	@TargetApi(11)
	public void updataFindAccountToEmailDialog(boolean flag) {
		// Forwards the flag only while the dialog is showing.
		if (findAccountToEmailDialog != null && findAccountToEmailDialog.getDialog().isShowing()) {
			findAccountToEmailDialog.refreshState(flag);
		}
	}

	@TargetApi(11)
	public boolean findAccountToEmailDialogIsShow( ) {
		// False both when the dialog was never created and when it exists but is hidden.
		if (findAccountToEmailDialog != null && findAccountToEmailDialog.getDialog().isShowing()) {
            return true;
		}
        return false;
	}
	@TargetApi(11)
	public void closeFindAccountToEmailDialog() {
		if (findAccountToEmailDialog != null ) {
			findAccountToEmailDialog.customDismiss() ;
		}
		findAccountToEmailDialog = null ;
	}


    /**
     * 账号中心绑定邮箱 => 找回密码 -> 找回提示展示界面
     *
     * @param context
     * @return
     */
    public FindAccountSuccessDialog showFindAccountSuccessDialog(Context context,String email) {
        // Closes the find-account-by-email step and then sets the email on every call, also on a
        // reused dialog.
        if (null == findAccountSuccessDialog) {
            findAccountSuccessDialog= new FindAccountSuccessDialog(context);
        }
        closeFindAccountToEmailDialog() ;
        findAccountSuccessDialog.setEmail(email);

        findAccountSuccessDialog.customShow() ;
        return findAccountSuccessDialog;
    }

	@TargetApi(11)
	public void closeFindAccountSuccessDialog() {
		if (findAccountSuccessDialog != null ) {
			findAccountSuccessDialog.customDismiss() ;
		}
		findAccountSuccessDialog = null ;
	}

	@TargetApi(11)
	public void refreshFindAccountSuccessDialog(boolean flag) {
		// Forwards the flag only while the success dialog is showing.
		if (findAccountSuccessDialog != null && findAccountSuccessDialog.getDialog().isShowing()) {
			findAccountSuccessDialog.refreshState(flag);
		}
	}

	

	/**
	 * 显示礼券提示对话框
	 *
	 * @param context
	 * @return
	 */
	public VouchersTipsDialog showVouchersTipsDialog(Context context,
			List<VouchersResult> vouchers) {
		// Reused between calls; the voucher list is applied after show(), and the tip display is
		// recorded as a user action on every call, including a reopen of the same dialog.
		if (vouchersTipsDialog == null) {
			vouchersTipsDialog = new VouchersTipsDialog(context);
		}
		vouchersTipsDialog.show();
		vouchersTipsDialog.showVouchers(vouchers);
		UserStatsParams.getUserStatsParams(context).saveUserAct(UserStatsParams.UserAct.VOUCHERTIP_SHOW);
		return vouchersTipsDialog;
	}

	/**
	 * 关闭礼券提示对话框
	 */
	public void closeVouchersTipsDialog() {
		if (vouchersTipsDialog != null) {
			vouchersTipsDialog.dismiss();
		}
		vouchersTipsDialog = null;
	}

	/**
	 * 显示广告页对话框
	 * 
	 * @param context
	 * @param list
	 * @return
	 */
	public AdvertDialog showAdvertDialog(Context context,
			ArrayList<AdvertResult> list) {
		// Unlike most setters in this class, the adverts are set before show(), so a reused dialog
		// receives the new list before it becomes visible.
		if (advertDialog == null) {
			advertDialog = new AdvertDialog(context);
		}
		advertDialog.setAdverts(list);
		advertDialog.show();
		return advertDialog;
	}

	@TargetApi(11)
	public void closeAdvertDialog() {
		if (advertDialog != null  ) {
			advertDialog.dismiss();
		}
		advertDialog = null;
	}

	/**
	 * 自定义的提示框
	 */
	private CustomTipsDialog customTipsDialog;

	/**
	 * 显示自定义的提示框
	 * 
	 * @param context
	 * @param message
	 * @param psList
	 * @return
	 */
	public CustomTipsDialog showCustomTipsDialog(Context context,
			String message, PSList psList) {
		// Reused between calls; the message and list are applied through showTips after
		// customShow.
		if (customTipsDialog == null) {
			customTipsDialog = new CustomTipsDialog(context);
		}
		customTipsDialog.customShow() ;
		customTipsDialog.showTips(message, psList);
		return customTipsDialog;
	}

	@TargetApi(11)
	public void closeCustomTipsDialog() {
		if (customTipsDialog != null ) {
			customTipsDialog.customDismiss() ;
		}
		customTipsDialog = null;
	}

	/**
	 * Static, so it is shared by every manager object.
	 */
	private static GameExitDialog gameExitDialog;

	/**
	 * 退出游戏确认: the exit adverts, a cancel, and a quit that hands on to the callback.
	 */
	public GameExitDialog showGameExitDialog(Context context, ExitCallBack callBack) {
		// Always closes and rebuilds the dialog, so the exit callback passed to this call is the
		// one the dialog holds.
		closeGameExitDialog();
		gameExitDialog = new GameExitDialog(context, callBack);
		gameExitDialog.customShow();
		return gameExitDialog;
	}

	public void closeGameExitDialog() {
		if (gameExitDialog != null) {
			gameExitDialog.customDismiss();
		}
		gameExitDialog = null;
	}


	/************************************************* VIP ***************************************************/


	/************************************************* 管家 ***************************************************/

	/**
	 * VIP 管家 dialog
	 */
	private VipStewardDialog vipButlerDialog;
	/**
	 * Rebuild pattern used from here on: any open dialog of this kind is dismissed, a new one is
	 * built and shown, data is bound after show(), and the dismiss listener runs the close method
	 * so that any dismissal, by user or code, clears the field and the is...Show method reports
	 * false.
	 */
	public VipStewardDialog showVipButlerDialog(Context con,PrivilegeSetResult result){
		if(vipButlerDialog != null)
			vipButlerDialog.dismiss();
		vipButlerDialog = new VipStewardDialog(con);
		vipButlerDialog.show();
		vipButlerDialog.bindData(result);
		vipButlerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeVipButlerDialog();
			}
		});
		return vipButlerDialog;
	}
	/**
	 * Also reached from the dismiss listener set in showVipButlerDialog.
	 */
	public void closeVipButlerDialog(){
		if(vipButlerDialog != null)
			vipButlerDialog.dismiss();
		vipButlerDialog = null;
	}
	/**
	 * False when the field is null, otherwise the dialog's own isShowing.
	 */
	public boolean isVipButlerDialogShow(){
		return vipButlerDialog == null? false:vipButlerDialog.isShowing();
	}

	/**
	 * VIP 管家首次绑定 dialog
	 */
	private VipButlerNotBindDialog vipButlerNotBindDialog;
	/**
	 * Same rebuild pattern with no data to bind.
	 */
	public VipButlerNotBindDialog showVipButlerNotBindDialog(Context con){
		if(vipButlerNotBindDialog != null)
			vipButlerNotBindDialog.dismiss();
		vipButlerNotBindDialog = new VipButlerNotBindDialog(con);
		vipButlerNotBindDialog.show();
		vipButlerNotBindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeVipButlerNotBindDialog();
			}
		});
		return vipButlerNotBindDialog;
	}
	public void closeVipButlerNotBindDialog(){
		if(vipButlerNotBindDialog != null)
			vipButlerNotBindDialog.dismiss();
		vipButlerNotBindDialog = null ;
	}
	public boolean isVipButlerNotBindDialogShow(){
		return vipButlerNotBindDialog == null ? false : vipButlerNotBindDialog.isShowing() ;
	}


	/**
	 * VIP 组件设置闹钟 dialog
	 */
	private VipButlerNotSetAlarmDialog vipButlerNotSetAlarmDialog;
	/**
	 * Same rebuild pattern; the results are bound after show().
	 */
	public VipButlerNotSetAlarmDialog showVipButlerNotSetAlarmDialog(Context con,PrivilegeSetResult results){
		if(vipButlerNotSetAlarmDialog != null)
			vipButlerNotSetAlarmDialog.dismiss();
		vipButlerNotSetAlarmDialog = new VipButlerNotSetAlarmDialog(con);
		vipButlerNotSetAlarmDialog.show();
		vipButlerNotSetAlarmDialog.bindData(results);
		vipButlerNotSetAlarmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeVipButlerNotSetAlarmDialog();
			}
		});
		return vipButlerNotSetAlarmDialog;
	}
	public void closeVipButlerNotSetAlarmDialog(){
		if(vipButlerNotSetAlarmDialog != null)
			vipButlerNotSetAlarmDialog.dismiss();
		vipButlerNotSetAlarmDialog = null ;
	}
	public boolean isVipButlerNotSetAlarmDialogShow(){
		return vipButlerNotSetAlarmDialog == null? false:vipButlerNotSetAlarmDialog.isShowing();
	}

	/**
	 * VIP 时段提醒dialog
	 */
	private TimePickupDialog timePickupDialog;
	/**
	 * Same rebuild pattern; the results are bound after show().
	 */
	public TimePickupDialog showTimePickupDialog(Context con,PrivilegeSetResult results){
		if(timePickupDialog != null)
			timePickupDialog.dismiss();
		timePickupDialog = new TimePickupDialog(con);
		timePickupDialog.show();
		timePickupDialog.bindData(results);
		timePickupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeTimePickupDialog();
			}
		});
		return timePickupDialog;
	}
	public void closeTimePickupDialog(){
		if(timePickupDialog != null)
			timePickupDialog.dismiss();
		timePickupDialog = null;
	}
	public boolean isTimePickupDialogShow(){
		return timePickupDialog == null? false:timePickupDialog.isShowing();
	}

	/**
	 * VIP 设置 专属客服
	 */
	private VipCustomServiceDialog vipCustomServiceDialog;
	/**
	 * Same rebuild pattern, but the results go through the constructor instead of a bind call
	 * after show().
	 */
	public VipCustomServiceDialog showVipCustomServiceDialog(Context con, PrivilegeSetResult results){
		if(vipCustomServiceDialog != null)
			vipCustomServiceDialog.dismiss();
		vipCustomServiceDialog =new VipCustomServiceDialog(con,results);
		vipCustomServiceDialog.show();
		vipCustomServiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeVipCustomServiceDialog();
			}
		});
		return vipCustomServiceDialog;
	}
	public void closeVipCustomServiceDialog(){
		if(vipCustomServiceDialog != null)
			vipCustomServiceDialog.dismiss();
		vipCustomServiceDialog = null;
	}
	public boolean isVipCustomServiceDialogShow(){
		return vipCustomServiceDialog == null? false:vipCustomServiceDialog.isShowing();
	}

	/**
	 * VIP 设置 专属设置
	 */
	private FindGameLevelerDialog findGameLevelerDialog;
	/**
	 * Same rebuild pattern; gameName is passed to the constructor.
	 */
	public FindGameLevelerDialog showFindGameLevelerDialog(Context con,String gameName){
		if(findGameLevelerDialog != null)
			findGameLevelerDialog.dismiss();
		findGameLevelerDialog = new FindGameLevelerDialog(con,gameName);
		findGameLevelerDialog.show();
		findGameLevelerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeFindGameLevelerDialog();
			}
		});
		return findGameLevelerDialog;
	}
	public void closeFindGameLevelerDialog(){
		if(findGameLevelerDialog != null)
			findGameLevelerDialog.dismiss();
		findGameLevelerDialog = null ;
	}
	public boolean isFindGameLevelerDialogShow(){
		return findGameLevelerDialog == null? false:findGameLevelerDialog.isShowing();
	}


	/**
	 * VIP 专属推荐 设置
	 */
	private VipRecommendSetDialog vipRecommendSetDialog;
	/**
	 * Same rebuild pattern; the results go through the constructor.
	 */
	public VipRecommendSetDialog showVipRecommendSetDialog(Context con,PrivilegeSetResult results){
		if(vipRecommendSetDialog != null)
			vipRecommendSetDialog.dismiss();
		vipRecommendSetDialog = new VipRecommendSetDialog(con,results);
		vipRecommendSetDialog.show();
		vipRecommendSetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeVipRecommendSetDialog();
			}
		});
		return vipRecommendSetDialog;
	}
	public void closeVipRecommendSetDialog(){
		if(vipRecommendSetDialog != null)
			vipRecommendSetDialog.dismiss();
		vipRecommendSetDialog = null;
	}
	public boolean isVipRecommendSetDialogShow(){
		return vipRecommendSetDialog == null? false:vipRecommendSetDialog.isShowing();
	}

	/**
	 * VIP 专属推荐 设置提醒
	 */
	private NotBindTipsDialog notBindTipsDialog;
	/**
	 * Same rebuild pattern with no data.
	 */
	public NotBindTipsDialog showNotBindTipsDialog(Context con){
		if(notBindTipsDialog != null)
			notBindTipsDialog.dismiss();
		notBindTipsDialog = new NotBindTipsDialog(con);
		notBindTipsDialog.show();
		notBindTipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeNotBindTipsDialog();
			}
		});
		return notBindTipsDialog;
	}
	public void closeNotBindTipsDialog(){
		if(notBindTipsDialog != null)
			notBindTipsDialog.dismiss();
		notBindTipsDialog = null ;
	}
	public boolean isNotBindTipsDialogShow(){
		return notBindTipsDialog == null ?false:notBindTipsDialog.isShowing();
	}


	/**
	 * VIP 专属特权 设置
	 */
	private VipPrivilegeSetDialog vipPrivilegeSetDialog;
	/**
	 * Same rebuild pattern with no data.
	 */
	public VipPrivilegeSetDialog showVipPrivilegeSetDialog(Context con){
		if(vipPrivilegeSetDialog != null)
			vipPrivilegeSetDialog.dismiss();
		vipPrivilegeSetDialog = new VipPrivilegeSetDialog(con);
		vipPrivilegeSetDialog.show();
		vipPrivilegeSetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeVipPrivilegeSetDialog();
			}
		});
		return vipPrivilegeSetDialog;
	}
	public void closeVipPrivilegeSetDialog(){
		if(vipPrivilegeSetDialog != null)
			vipPrivilegeSetDialog.dismiss();
		vipPrivilegeSetDialog = null;
	}
	public boolean isVipPrivilegeSetDialogShow(){
		return vipPrivilegeSetDialog == null?false:vipPrivilegeSetDialog.isShowing();
	}


	/**
	 *  成长 详情
	 */
	private GrowthDetailsDialog growthDetailsDialog;
	/**
	 * Same rebuild pattern; the growth data arrives later through onRefershGrowthDetailsDialog.
	 */
	public GrowthDetailsDialog showGrowthDetailsDialog(Context con){
		if(growthDetailsDialog != null)
			growthDetailsDialog.dismiss();
		growthDetailsDialog = new GrowthDetailsDialog(con);
		growthDetailsDialog.show();
		growthDetailsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeGrowthDetailsDialog();
			}
		});
		return growthDetailsDialog;
	}
	/**
	 * Binds whenever the field is non-null; since the dismiss listener clears the field, in
	 * practice only an open dialog receives the data.
	 */
	public void onRefershGrowthDetailsDialog(VipUserGrowthResult result){
		if(growthDetailsDialog != null)
			growthDetailsDialog.bindData(result) ;
	}
	public void closeGrowthDetailsDialog(){
		if(growthDetailsDialog != null)
			growthDetailsDialog.dismiss();
		growthDetailsDialog = null;
	}
	public boolean isGrowthDetailsDialogShow(){
		return growthDetailsDialog == null? false:growthDetailsDialog.isShowing();
	}

	/**
	 *  特权中心
	 */
	private PrivilegeCenterDialog privilegeCenterDialog;
	/**
	 * Same rebuild pattern; the level list goes through the constructor.
	 */
	public PrivilegeCenterDialog showPrivilegeCenterDialog(Context con,List<VipPTypeListResult> viplevelListResults){
		if(privilegeCenterDialog != null)
			privilegeCenterDialog.dismiss();
		privilegeCenterDialog = new PrivilegeCenterDialog(con,viplevelListResults);
		privilegeCenterDialog.show();
		privilegeCenterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closePrivilegeCenterDialog();
			}
		});
		return privilegeCenterDialog;
	}
	public void closePrivilegeCenterDialog(){
		if(privilegeCenterDialog != null)
			privilegeCenterDialog.dismiss();
		privilegeCenterDialog = null;
	}
	public boolean isPrivilegeCenterDialogShow(){
		return privilegeCenterDialog == null? false:privilegeCenterDialog.isShowing();
	}

	/**
	 * VIP 活动中心
	 */
	private ActivityCenterDialog vipActivityCenterDialog;
	/**
	 * Shorthand for the two-argument form with init set to true.
	 */
	public ActivityCenterDialog showVIPActivityCenterDialog(Context con){
		return showVIPActivityCenterDialog(con,true);
	}
	/**
	 * Same rebuild pattern; init is passed to the constructor.
	 */
	public ActivityCenterDialog showVIPActivityCenterDialog(Context con,boolean init){
		if(vipActivityCenterDialog != null)
			vipActivityCenterDialog.dismiss();
		vipActivityCenterDialog = new ActivityCenterDialog(con,init);
		vipActivityCenterDialog.show();
		vipActivityCenterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeVIPActivityCenterDialog();
			}
		});
		return vipActivityCenterDialog;
	}
	public void closeVIPActivityCenterDialog(){
		if(vipActivityCenterDialog != null)
			vipActivityCenterDialog.dismiss();
		vipActivityCenterDialog = null ;
	}
	public boolean isVIPActivityCenterDialogShow(){
		return vipActivityCenterDialog == null? false : vipActivityCenterDialog.isShowing();
	}

	/************************************************* 领取礼包 ***************************************************/

	private GiftPackageCheckCodeDialog giftPackageCheckCodeDialog; //礼包详情查看dialog
	/**
	 * Rebuilt on every call but given no self-clearing listener, so after a user dismissal the
	 * field stays set until closeGiftPackageCheckCodeDialog or the next show.
	 */
	public GiftPackageCheckCodeDialog showGiftPackageCheckCodeDialog(Context con,GiftInfo giftInfo){
		if(giftPackageCheckCodeDialog != null){
			giftPackageCheckCodeDialog.dismiss();
			giftPackageCheckCodeDialog = null ;
		}
		giftPackageCheckCodeDialog = new GiftPackageCheckCodeDialog(con);
		giftPackageCheckCodeDialog.show();
		giftPackageCheckCodeDialog.bindData(giftInfo);
		return giftPackageCheckCodeDialog;
	}
	/**
	 * Sets the caller's listener after the dialog is shown; because no other listener is installed
	 * on this dialog, a close through this path does not null the field.
	 */
	public GiftPackageCheckCodeDialog showGiftPackageCheckCodeDialog(Context con,GiftInfo giftInfo, DialogInterface.OnDismissListener listener){
		showGiftPackageCheckCodeDialog(con,giftInfo);
		giftPackageCheckCodeDialog.setOnDismissListener(listener);
		return giftPackageCheckCodeDialog;
	}
	public void closeGiftPackageCheckCodeDialog(){
		if(giftPackageCheckCodeDialog != null)
			giftPackageCheckCodeDialog.dismiss();
		giftPackageCheckCodeDialog = null ;
	}
	public boolean isGiftPackageCheckCodeDialogShow(){
		return giftPackageCheckCodeDialog == null? false : giftPackageCheckCodeDialog.isShowing();
	}

	/**
	 *  领取礼包后、可查看dialog
	 */
	private GetGiftDetailsDialog getGiftDetailsDialog;
	/**
	 * Same rebuild pattern; the update flag is set before show(), and the data is bound and the
	 * view refreshed after it.
	 */
	public GetGiftDetailsDialog showGetGiftDetailsDialog(Context con,GiftInfo giftInfo,boolean updateFlag){
		if(getGiftDetailsDialog != null)
			getGiftDetailsDialog.dismiss();
		getGiftDetailsDialog = new GetGiftDetailsDialog(con);
		getGiftDetailsDialog.setUpdateFlag(updateFlag);
		getGiftDetailsDialog.show();
		getGiftDetailsDialog.bindData(giftInfo);
		getGiftDetailsDialog.refreshView() ;
		getGiftDetailsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeGetGiftDetailsDialog();
			}
		});
		return getGiftDetailsDialog;
	}
	/**
	 * Creates and shows a dialog when none exists, without the update flag or the self-clearing
	 * listener of showGetGiftDetailsDialog; otherwise it only rebinds and refreshes the open one.
	 */
	public void onRefershGetGiftDetailsDialog(Context con,GiftInfo giftInfo){
		if(getGiftDetailsDialog == null){
			getGiftDetailsDialog = new GetGiftDetailsDialog(con);
			getGiftDetailsDialog.show();
		}
		getGiftDetailsDialog.bindData(giftInfo);
		getGiftDetailsDialog.refreshView() ;
	}
	public void closeGetGiftDetailsDialog(){
		if(getGiftDetailsDialog != null)
			getGiftDetailsDialog.dismiss();
		getGiftDetailsDialog = null ;
	}
	public boolean isGetGiftDetailsDialogShow(){
		return getGiftDetailsDialog == null? false : getGiftDetailsDialog.isShowing();
	}

	/**
	 * 领取礼包 dialog
	 */
	private GiftPackageCenter giftPackageCenterDialog;
	public GiftPackageCenter showmGiftPackageCenterDialog(Context con,boolean updateFlag){
		// Creates and shows the dialog only when none exists; if one is open, it is returned
		// without being shown again or rebuilt, and updateFlag applies only at creation.
		if(giftPackageCenterDialog == null){
			giftPackageCenterDialog = new GiftPackageCenter(con,updateFlag);
			giftPackageCenterDialog.show();
		}
		// The listener is installed again on every call, also when the dialog was reused, and
		// replaces the earlier one.
		giftPackageCenterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeGiftPackageCenterDialog();
			}
		});
		return giftPackageCenterDialog;
	}
	/**
	 * Shorthand for the two-argument form with updateFlag set to true.
	 */
	public GiftPackageCenter showmGiftPackageCenterDialog(Context con){
		return showmGiftPackageCenterDialog(con,true);
	}
	/**
	 * Passes the gift to the center dialog when it exists; with no dialog the update is dropped.
	 */
	public void onRefershGiftPackageCenterData(GiftInfo giftInfo){
		if(giftPackageCenterDialog != null)
			giftPackageCenterDialog.updateGift(giftInfo);
	}
	public void closeGiftPackageCenterDialog(){
		if(giftPackageCenterDialog != null)
			giftPackageCenterDialog.dismiss();
		giftPackageCenterDialog = null ;
	}
	public boolean isGiftPackageCenterDialogShow(){
		return giftPackageCenterDialog == null? false:giftPackageCenterDialog.isShowing();
	}


	/************************************************* VIP管理 ***************************************************/

	/**
	 * VIP中心 dialog
	 */
	private VipCenterDialog vipCenterDialog;
	/**
	 * Same rebuild pattern; the update flag is set before show().
	 */
	public VipCenterDialog showVipCenterDialog(Context con,boolean flag){
		if(vipCenterDialog != null)
			vipCenterDialog.dismiss();
		vipCenterDialog = new VipCenterDialog(con);
		vipCenterDialog.setUpdateFlag(flag);
		vipCenterDialog.show();
		vipCenterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeVipCenterDialog();
			}
		});
		return vipCenterDialog;
	}
	/**
	 * Passes the gift only while a VIP center dialog exists.
	 */
	public void onRefershVipCenterGift(GiftInfo giftInfo){
		if(vipCenterDialog != null)
			vipCenterDialog.updateGift(giftInfo);
	}
	public void closeVipCenterDialog(){
		if(vipCenterDialog != null)
			vipCenterDialog.dismiss();
		vipCenterDialog  = null;
	}
	public boolean isVipCenterDialogShow(){
		return vipCenterDialog == null ? false: vipCenterDialog.isShowing();
	}

	/************************************************* 签到dialog ***************************************************/


	/**
	 * 进入账号中心时签到dialog
	 */
	private SignInDialog accountSignInDialog;
	/**
	 * Reused between calls and given no self-clearing listener: the caller's listener replaces any
	 * earlier one, and after a dismissal the same dialog is shown again on the next call.
	 */
	public SignInDialog showAccountSignInDialog(Context con,DialogInterface.OnDismissListener onDismissListener ){
		if(accountSignInDialog == null)
			accountSignInDialog = new SignInDialog(con);
		accountSignInDialog.setOnDismissListener(onDismissListener);
		accountSignInDialog.show();
		return accountSignInDialog;
	}
	public void closeAccountSignInDialog(){
		if(accountSignInDialog != null)
			accountSignInDialog.dismiss();
		accountSignInDialog = null;
	}
	public boolean isAccountSignInDialogShow(){
		return accountSignInDialog == null? false:accountSignInDialog.isShowing();
	}

	/************************************************* 所有礼包 ***************************************************/
	private UserGiftPackageDialog userGiftPackageDialog;
	/**
	 * Same rebuild pattern with no data.
	 */
	public UserGiftPackageDialog showUserGiftPackageDIalog(Context con){
		if(userGiftPackageDialog != null)
			userGiftPackageDialog.dismiss();
		userGiftPackageDialog = new UserGiftPackageDialog(con);
		userGiftPackageDialog.show();
		userGiftPackageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeUserGiftPackageDIalog();
			}
		});
		return userGiftPackageDialog;
	}
	public void closeUserGiftPackageDIalog(){
		if(userGiftPackageDialog != null)
			userGiftPackageDialog.dismiss();
		userGiftPackageDialog = null ;
	}
	public boolean isUserGiftPackageDIalogShow(){
		return userGiftPackageDialog == null? false : userGiftPackageDialog.isShowing();
	}

	/************************************************* VIP记录 ***************************************************/
	private VipUserInfoDialog vipUserInfoRecordDialog;
	/**
	 * Same rebuild pattern with no data.
	 */
	public VipUserInfoDialog showVipUserInfoRecordDialog(Context con){
		if(vipUserInfoRecordDialog != null)
			vipUserInfoRecordDialog.dismiss();
		vipUserInfoRecordDialog = new VipUserInfoDialog(con);
		vipUserInfoRecordDialog.show();
		vipUserInfoRecordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeVipUserInfoRecordDialog();
			}
		});
		return vipUserInfoRecordDialog;
	}
	public void closeVipUserInfoRecordDialog(){
		if(vipUserInfoRecordDialog != null)
			vipUserInfoRecordDialog.dismiss();
		vipUserInfoRecordDialog = null ;
	}
	public boolean isVipUserInfoRecordDialogShow(){
		return vipUserInfoRecordDialog == null? false:vipUserInfoRecordDialog.isShowing();
	}

	/************************************************* 找回密码 ***************************************************/

	/**
	 * 验证邮箱
	 */
	private EmailCodevalidDialog emailCodevalidDialog;
	/**
	 * Same rebuild pattern; the email goes through the constructor, and the nickname is set before
	 * show().
	 */
	public EmailCodevalidDialog showEmailCodevalidDialog(Context con,String email,String nickname){
		if(emailCodevalidDialog != null)
			emailCodevalidDialog.dismiss();
		emailCodevalidDialog = new EmailCodevalidDialog(con,email);
		emailCodevalidDialog.setNickname(nickname);
		emailCodevalidDialog.show();
		emailCodevalidDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeEmailCodevalidDialog();
			}
		});
		return  emailCodevalidDialog;
	}
	public void closeEmailCodevalidDialog() {
		if(emailCodevalidDialog != null)
			emailCodevalidDialog.dismiss();
		emailCodevalidDialog = null;
	}
	public boolean isEmailCodevalidDialogShow(){
		return emailCodevalidDialog == null? false:emailCodevalidDialog.isShowing();
	}

	/************************************************* 账号中心  ***************************************************/
	/**
	 * 账号中心Dialog
	 */
	private AccountCenterDialog accountCenterDialog;

	/**
	 * Shorthand with showLogout set to false.
	 */
	public AccountCenterDialog showAccountCenterDialog(Context context,int flag){

		return showAccountCenterDialog(context,flag,false) ;
	}
	/**
	 * Same rebuild pattern. The logout option is set before show(), and the page and account info
	 * are applied after it, so the dialog opens on the page given by flag.
	 */
	public AccountCenterDialog showAccountCenterDialog(Context context,int flag,boolean showLogout){
		if (accountCenterDialog != null)
			accountCenterDialog.dismiss();
		accountCenterDialog = new AccountCenterDialog(context);
		accountCenterDialog.setLogoutOnDetach(showLogout);
		accountCenterDialog.show();
		accountCenterDialog.showPage(flag);
		accountCenterDialog.refreshAccountInfo();
		accountCenterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeAccountCenterDialog();
			}
		});
		return accountCenterDialog;
	}
	
	// 刷新账号中心显示
	public void refreshAccountCenterDialog(boolean isEnabled) {
		// Changes back-key handling and reloads the account info, but only while the account
		// center is showing.
		if (accountCenterDialog != null && accountCenterDialog.isShowing()) {
			accountCenterDialog.setBackIntercepted(isEnabled);
			accountCenterDialog.refreshAccountInfo();
		}
		
	}

	/**
	 * Same reload as refreshAccountCenterDialog without touching back-key handling.
	 */
	public void refreshAccountCenterDialogKPCoin() {


		if (accountCenterDialog != null&&accountCenterDialog.isShowing()) {
            accountCenterDialog.refreshAccountInfo();
		}
	}

	/**
	 * Passes the advert list only while the account center is showing; otherwise it is dropped.
	 */
	public void refreshAccountCenterDialogAdvert(ArrayList<AdvertResult> list) {
		if (accountCenterDialog != null && accountCenterDialog.isShowing()) {
			accountCenterDialog.showAdverts(list);
		}
	}
	/**
	 * Forwards the download status and message only while the account center is showing.
	 */
	public void refreshDownLoadApkStatus(int status,String message){
		if (accountCenterDialog != null&&accountCenterDialog.isShowing()) {
			accountCenterDialog.refreshDownLoadApkStatus(status,message);
		}
	}
	
	/**
	 * Also reached from the dismiss listener set in showAccountCenterDialog.
	 */
	public void closeAccountCenterDialog() {
		if (accountCenterDialog != null ) {
			accountCenterDialog.dismiss() ;
		}
		accountCenterDialog = null;
	}
	/**
	 * False when the field is null, otherwise the dialog's isShowing.
	 */
	public boolean isAccountCenterDialogShow() {
		return accountCenterDialog == null ? false : accountCenterDialog.isShowing();
	}

	/************************************************* 个人邮箱 ***************************************************/

	private PersonEmailDialog personEmailDialog;
	/**
	 * Same rebuild pattern; loadData runs after show().
	 */
	public PersonEmailDialog showPersonEmailDialog(Context con){
		if (personEmailDialog != null)
			personEmailDialog.dismiss();
		personEmailDialog = new PersonEmailDialog(con);
		personEmailDialog.show();
		personEmailDialog.loadData();
		personEmailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closePersonEmailDialog();
			}
		});
		return personEmailDialog;
	}
	public void closePersonEmailDialog(){
		if(personEmailDialog != null)
			personEmailDialog.dismiss();
		personEmailDialog = null ;
	}
	public boolean isPersonEmailDialogShow(){
		return personEmailDialog == null ? false : personEmailDialog.isShowing();
	}


	/******************************************************************************/
	/**
	 * 修改登陆密码DialogManager
	 */
	private ModifyPasswordDialog modifyPasswordDialog;

	/**
	 * Same rebuild pattern; loadData runs after show().
	 */
	public ModifyPasswordDialog showModifyPasswordDialog(Context con){
		if (modifyPasswordDialog != null) {
			modifyPasswordDialog.dismiss();
		}
		modifyPasswordDialog = new ModifyPasswordDialog(con);
		modifyPasswordDialog.show();
		modifyPasswordDialog.loadData();
		modifyPasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeModifyPasswordDialog();
			}
		});
		return modifyPasswordDialog;
	}

	public void closeModifyPasswordDialog() {
		if (null != modifyPasswordDialog) {
			modifyPasswordDialog.dismiss();
		}
		modifyPasswordDialog = null;
	}

	public boolean isModifyPasswordDialogShow(){
		return modifyPasswordDialog == null? false : modifyPasswordDialog.isShowing();
	}

	/**
	 * 抵付卡密记录DialogManager
	 */
	private PayRecordDialog payRecordDialog;

	/**
	 * Same rebuild pattern, except that loadData runs after the listener has been installed.
	 */
	public PayRecordDialog showPayRecardDialog(Context con, boolean falg){
		if (payRecordDialog != null) {
			payRecordDialog.dismiss();
		}
		payRecordDialog = new PayRecordDialog(con);
		payRecordDialog.show();
		payRecordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closePayRecardDialog();
			}
		});
		payRecordDialog.loadData();
		return payRecordDialog;
	}

	public void closePayRecardDialog() {
		if (null != payRecordDialog) {
			payRecordDialog.dismiss();
		}
		payRecordDialog = null;
	}

	public boolean isPayRecardDialogShow(){
		return payRecordDialog == null? false : payRecordDialog.isShowing();
	}

	/**
	 * 帐号安全弹窗
	 */
	private AccountSafeDialog accountSafeDialog;

	public AccountSafeDialog showAccountSafeDialog( Context con ){
		// Without user info from UserUtil this returns null at once, leaving any existing safety
		// dialog untouched. Otherwise the old dialog is dismissed and a new one is shown, with no
		// self-clearing listener.
		if(UserUtil.getUcUserInfoResult() == null)
			return null ;


		if (accountSafeDialog != null)
			accountSafeDialog.dismiss();
		accountSafeDialog = new AccountSafeDialog(con);
		accountSafeDialog.show();
		return accountSafeDialog ;
	}

	/**
	 * Refreshes whenever the field is non-null; because no dismiss listener clears it, this can
	 * reach a dialog the user has already dismissed.
	 */
	public void onAccountSafeDialogRefersh(){
		if(accountSafeDialog != null){
			accountSafeDialog.refreshSafetyInfo();
		}
	}

	public void closeAccountSafeDialog() {

		// The only place, apart from a new show, where the safety dialog field is reset.
		if (accountSafeDialog != null) {
			accountSafeDialog.dismiss();
		}

		accountSafeDialog = null;

	}

	public boolean isAccountSafeDialogShow(){
		return accountSafeDialog == null ? false : accountSafeDialog.isShowing();
	}

	/**
	 * 账号安全-验证手机号密码
	 */
	private CheckPasswordDialog checkPasswordDialog ;

	/**
	 * Same rebuild pattern with no data.
	 */
	public CheckPasswordDialog showCheckPasswordDialog(Context con){
		if (checkPasswordDialog != null) {
			checkPasswordDialog.dismiss();
		}
		checkPasswordDialog = new CheckPasswordDialog(con);
		checkPasswordDialog.show();

		checkPasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeCheckPasswordDialog();
			}
		});

		return checkPasswordDialog;
	}

	public void closeCheckPasswordDialog() {
		if (null != checkPasswordDialog) {
			checkPasswordDialog.dismiss();
		}
		checkPasswordDialog = null;
	}

	public boolean isCheckPasswordDialogShow(){
		return checkPasswordDialog == null ? false : checkPasswordDialog.isShowing();
	}

	/**
	 * 账号安全-验证手机号
	 */
	private PhoneNumCheckDialog phoneNumCheckDialog ;

	/**
	 * Same rebuild pattern with no data.
	 */
	public PhoneNumCheckDialog showPhoneNumCheckDialog(Context con){
		if (phoneNumCheckDialog != null) {
			phoneNumCheckDialog.dismiss();
		}
		phoneNumCheckDialog = new PhoneNumCheckDialog(con);
		phoneNumCheckDialog.show();

		phoneNumCheckDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closePhoneNumCheckDialog();
			}
		});

		return phoneNumCheckDialog;
	}

	public void closePhoneNumCheckDialog() {
		if (null != phoneNumCheckDialog) {
			phoneNumCheckDialog.dismiss();
		}
		phoneNumCheckDialog = null;
	}

	public boolean isPhoneNumCheckDialogShow(){
		return phoneNumCheckDialog == null ? false : phoneNumCheckDialog.isShowing();
	}

	/**
	 * 账号安全-验证邮箱
	 */
	private EmailCheckDialog emailCheckDialog ;

	/**
	 * Same rebuild pattern with no data.
	 */
	public EmailCheckDialog showEmailCheckDialog(Context con){
		if (emailCheckDialog != null) {
			emailCheckDialog.dismiss();
		}
		emailCheckDialog = new EmailCheckDialog(con);
		emailCheckDialog.show();

		emailCheckDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeEmailCheckDialog();
			}
		});

		return emailCheckDialog;
	}

	public void closeEmailCheckDialog() {
		if (null != emailCheckDialog) {
			emailCheckDialog.dismiss();
		}
		emailCheckDialog = null;
	}

	public boolean isEmailCheckDialogShow(){
		return emailCheckDialog == null ? false : emailCheckDialog.isShowing();
	}

	/**
	 * 选择验证方式
	 */
	private ChooseCheckWayDialog chooseCheckWayDialog;

	/**
	 * Same rebuild pattern with no data.
	 */
	public ChooseCheckWayDialog showChooseCheckWayDialog(Context con){
		if(chooseCheckWayDialog != null){
			chooseCheckWayDialog.dismiss();
		}
		chooseCheckWayDialog = new ChooseCheckWayDialog(con);
		chooseCheckWayDialog.show();
		chooseCheckWayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeChooseCheckWayDialog();
			}
		});
		return chooseCheckWayDialog;
	}

	public void closeChooseCheckWayDialog() {
		if (null != chooseCheckWayDialog) {
			chooseCheckWayDialog.dismiss();
		}
		chooseCheckWayDialog = null;
	}

	public boolean isChooseCheckWayDialogShow(){
		return chooseCheckWayDialog == null ? false : chooseCheckWayDialog.isShowing();
	}

    /**
     * 验证/绑定完成
     */
    private CheckEmaillFinishDialog checkEmaillFinishDialog;

    /**
     * Same rebuild pattern; loadData runs after show().
     */
    public CheckEmaillFinishDialog showCheckEmaillFinishDialog( Context con ){
        if( null != checkEmaillFinishDialog ){
            checkEmaillFinishDialog.dismiss();
        }
        checkEmaillFinishDialog = new CheckEmaillFinishDialog(con) ;
        checkEmaillFinishDialog.show() ;
	    checkEmaillFinishDialog.loadData();
        checkEmaillFinishDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                closeCheckEmaillFinishDialog();
            }
        });
        return checkEmaillFinishDialog ;
    }

    public void closeCheckEmaillFinishDialog(){
        if( null != checkEmaillFinishDialog ){
            checkEmaillFinishDialog.dismiss();
        }
        checkEmaillFinishDialog = null ;
    }

    public boolean isCheckEmaillFinishDialogShow(){
        return checkEmaillFinishDialog == null ? false : checkEmaillFinishDialog.isShowing() ;
    }

    /**
     * 绑定的手机号
     */
    private PhoneNumBindingAlterDialog phoneNumBindingAlterDialog;
    /**
     * Same rebuild pattern with no data.
     */
    public PhoneNumBindingAlterDialog showPhoneNumBindingAlterDialog( Context con ){
        if( null != phoneNumBindingAlterDialog ){
            phoneNumBindingAlterDialog.dismiss() ;
        }
        phoneNumBindingAlterDialog = new PhoneNumBindingAlterDialog(con) ;
        phoneNumBindingAlterDialog.show() ;
        phoneNumBindingAlterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                closePhoneNumBindingAlterDialog();
            }
        });
        return  phoneNumBindingAlterDialog ;
    }

    public void closePhoneNumBindingAlterDialog(){
        if( null != phoneNumBindingAlterDialog ){
            phoneNumBindingAlterDialog.dismiss();
        }
        phoneNumBindingAlterDialog = null ;
    }

    public boolean isPhoneNumBindingAlterDialogShow(){
        return phoneNumBindingAlterDialog == null ? false : phoneNumBindingAlterDialog.isShowing() ;
    }

    /**
     * 发送邮箱验证
     */
    private SendEmailCheckDialog sendEmaillCheckDialog;

    /**
     * Same rebuild pattern with no data.
     */
    public SendEmailCheckDialog showSendEmaillCheckDialog( Context con ){
        if( null != sendEmaillCheckDialog ){
            sendEmaillCheckDialog.dismiss();
        }
        sendEmaillCheckDialog = new SendEmailCheckDialog(con) ;
        sendEmaillCheckDialog.show() ;
        sendEmaillCheckDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                closeSendEmaillCheckDialog();
            }
        });

        return sendEmaillCheckDialog ;
    }

    public void closeSendEmaillCheckDialog(){
        if( null != sendEmaillCheckDialog ){
            sendEmaillCheckDialog.dismiss();
        }
        sendEmaillCheckDialog = null ;
    }

    public boolean isSendEmaillCheckDialogShow(){
        return sendEmaillCheckDialog == null ? false : sendEmaillCheckDialog.isShowing() ;
    }

	/**
	 * 修改账号密码
	 */
	private ModifyPwdDialog modifyPwdDialog ;
	/**
	 * Same rebuild pattern; the user ids and numbers go through the constructor.
	 */
	public ModifyPwdDialog showModifyPwdDialog(Context con, String userIds, String numbers){
		if(modifyPwdDialog != null )
			modifyPwdDialog.dismiss();
		modifyPwdDialog = new ModifyPwdDialog(con, userIds, numbers);
		modifyPwdDialog.show();
		modifyPwdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeModifyPwdDialog();
			}
		});
		return modifyPwdDialog;
	}

	public void closeModifyPwdDialog() {

		if (modifyPwdDialog != null) {
			modifyPwdDialog.dismiss();
		}

		modifyPwdDialog = null;
	}

	public boolean isModifyPwdDialogShow() {
		return modifyPwdDialog == null ? false : modifyPwdDialog.isShowing();
	}

	/************************************************* 礼券 ***************************************************/
	/**
	 * 我的礼券,优惠券显示界面
	 */
	private VoucherListView myVouchersDialog;

	/**
	 * Shorthand with no caller listener.
	 */
	public VoucherListView showMyVouchersDialog(Context context) {
		return  showMyVouchersDialog(context,null);
	}

	/**
	 * Same rebuild pattern. On dismissal the field is cleared before the caller's listener runs,
	 * so that listener sees isMyVouchersDialogShow as false and can open a new dialog without it
	 * being closed again.
	 */
	public VoucherListView showMyVouchersDialog(Context context, final DialogInterface.OnDismissListener listener) {

		if (myVouchersDialog != null) {
			myVouchersDialog.dismiss();
		}
		myVouchersDialog = new VoucherListView(context);

		myVouchersDialog.show();
		myVouchersDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeMyVouchersDialog();
				if(listener!=null){
					listener.onDismiss(dialogInterface);
				}
			}
		});
		return myVouchersDialog;
	}

	/**
	 * Dismissing here also runs the caller's listener from showMyVouchersDialog, because that
	 * listener is not detached before dismiss.
	 */
	public void closeMyVouchersDialog() {
		if (null != myVouchersDialog) {
			myVouchersDialog.dismiss();
		}
		myVouchersDialog = null;
	}

	public boolean isMyVouchersDialogShow() {
		return myVouchersDialog == null ? false : myVouchersDialog.isShowing();
	}

	private HistoryVoucherDialog historyVouchersDialog;

	/**
	 * On dismiss this calls closeHistoryVouchersDialog, then the caller's listener.
	 */
	public HistoryVoucherDialog showHistoryVouchersDialog(Context context, final DialogInterface.OnDismissListener listener) {

		if (historyVouchersDialog != null) {
			historyVouchersDialog.dismiss();
		}
		historyVouchersDialog = new HistoryVoucherDialog(context);

		historyVouchersDialog.show();
		historyVouchersDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeHistoryVouchersDialog();
				if(listener!=null){
					listener.onDismiss(dialogInterface);
				}
			}
		});
		return historyVouchersDialog;
	}

	public void closeHistoryVouchersDialog() {
		if (null != historyVouchersDialog) {
			historyVouchersDialog.dismiss();
		}
		historyVouchersDialog = null;
	}

	 /**
	 * 广告页面webView
	 */
	private WebAdvertDialog advertWebDialog;


	/**
	 * Same rebuild pattern; the title goes through the constructor and the URL is loaded after
	 * show().
	 */
	public WebAdvertDialog showAdvertWebDialog(Context con , String url,String title) {
		 if (advertWebDialog != null) {
			 advertWebDialog.dismiss();
		 }
		 advertWebDialog = new WebAdvertDialog(con,title);

		 advertWebDialog.show();
		 advertWebDialog.loadAdvertUrl(url);
		 advertWebDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			 @Override
			 public void onDismiss(DialogInterface dialogInterface) {
				 closeAdvertWebDialog();
			 }
		 });

		 return advertWebDialog;
	 }

	 public void closeAdvertWebDialog() {

		 if (advertWebDialog != null) {
			 advertWebDialog.dismiss();
		 }

		 advertWebDialog = null;
	 }

	 public boolean isAdvertWebDialogShow(){
		 return advertWebDialog == null?false:advertWebDialog.isShowing();
	 }

	/**
	 * 充值CoinPayDialog
	 */
	private CoinPayDialog beltatoCoinPayDialog;

	/**
	 * Shorthand with no caller listener.
	 */
	public CoinPayDialog showBeltatoCoinPayDialog(Context con) {
		return showBeltatoCoinPayDialog(con,null);
	}

	/**
	 * Same rebuild pattern, with the field cleared before the caller's listener runs, as in
	 * showMyVouchersDialog.
	 */
	public CoinPayDialog showBeltatoCoinPayDialog(Context con, final DialogInterface.OnDismissListener listener) {

		if (beltatoCoinPayDialog != null) {
			beltatoCoinPayDialog.dismiss();
		}

		beltatoCoinPayDialog = new CoinPayDialog(con);

		beltatoCoinPayDialog.show();
		beltatoCoinPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				closeBeltatoCoinPayDialog();
				if(null != listener){
					listener.onDismiss(dialogInterface);
				}
			}
		});
		return beltatoCoinPayDialog;
	}

	/**
	 * As with the vouchers dialog, a programmatic close here also runs the caller's listener.
	 */
	public void closeBeltatoCoinPayDialog() {
		if (null != beltatoCoinPayDialog) {
			beltatoCoinPayDialog.dismiss();
		}
		beltatoCoinPayDialog = null;
	}

	public boolean isBeltatoCoinPayDialogShow() {
		return beltatoCoinPayDialog == null ? false : beltatoCoinPayDialog
				.isShowing();
	}

    /**
	 * 显示主页对话框
	 *
	 */
	public HomeDialog showHomeDialog(Context context,final DialogInterface.OnDismissListener listener) {

		// Rebuilt on every call; the dismiss listener only forwards to the caller and leaves
		// homeDialog set.
		if (homeDialog != null) {
			homeDialog.dismiss();
		}
		homeDialog = new HomeDialog(context);

		homeDialog.show();
		homeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if(listener!=null){
					listener.onDismiss(dialogInterface);
				}
			}
		});
		return homeDialog;
	}


	/**
	 * The only method that nulls homeDialog.
	 */
	public void closeHomeDialog(){
		if( null != homeDialog )
			homeDialog.dismiss();
        homeDialog = null ;
	}

	/**
	 * After a user dismissal the field stays set, so this answer comes from isShowing of the
	 * dismissed dialog.
	 */
	public boolean isHomeDialogShow(){
		return homeDialog == null ? false : homeDialog.isShowing();
	}

	public void closeAllDialog() {
        // Closes the login, register, find-password, check-home, binding and register-success
        // dialogs, then every post-login dialog through closeAfterLanding, and last any loading
        // dialog. The progress, start-app loading, game-exit, vouchers-tips and reset-username
        // dialogs are not closed here.
        closeLoginAllWayDialog() ;
        closeFindPwdByNameDialog() ;
        closeFindPwdByPhoneDialog();
        closeLoginDialog();
        closeLoginByNameDialog() ;
        closeRegisterDialog();
        closeRegisterByTelDialog() ;
        closeRegisterByNameDialog() ;
        closeCheckHomeDialog() ;
		closeFindPasswdOtherDialog() ;
		closeBindingHomeDialog() ;
		closeScreenshotViewDialog() ;
		closeRegisterSuccessDialog() ;
		closeAfterLanding() ;
        closeLoginLoadingDialog();
		//单例置空
		instance = null;
	}

	/**
	 * 关闭登陆后的所有window
	 */
	public void closeAfterLanding(){
		// Closes the home screen and every account-center, voucher, payment, gift, VIP and tips
		// dialog. Dismissals here still run the caller listeners attached to the voucher, coin-pay
		// and home dialogs.
		closeHomeDialog();

		closeAccountCenterDialog();
		closePersonEmailDialog();
		closeModifyPasswordDialog();
		closePayRecardDialog();
		closeAccountSafeDialog();
		closeCheckPasswordDialog();
		closePhoneNumCheckDialog();
		closeEmailCheckDialog();
		closeChooseCheckWayDialog();
		closeCheckEmaillFinishDialog();
		closePhoneNumBindingAlterDialog();
		closeSendEmaillCheckDialog();
		closeModifyPwdDialog();
		closeMyVouchersDialog();
		closeHistoryVouchersDialog();
		closeBindingHomeDialog();
		closeBindingTelDialog();
		closeEmailBindingDialog();
		closeAdvertWebDialog();
		closeAdvertDialog();
		closeBeltatoCoinPayDialog();
		closeEmailCodevalidDialog();
		closeVIPActivityCenterDialog();
		closeVipCenterDialog();
		closeVipUserInfoRecordDialog();
		closeUserGiftPackageDIalog();
		closeAccountSignInDialog();

		closeGetGiftDetailsDialog();
		closeGiftPackageCenterDialog();
		closeGiftPackageCheckCodeDialog();

		closePrivilegeCenterDialog();
		closeGrowthDetailsDialog();
		closeVipPrivilegeSetDialog();
		closeVipPrivilegeSetDialog();
		closeNotBindTipsDialog();
		closeVipRecommendSetDialog();
		closeFindGameLevelerDialog();
		closeVipCustomServiceDialog();
		closeTimePickupDialog();
		closeVipButlerNotSetAlarmDialog();
		closeVipButlerNotBindDialog();
		closeVipButlerDialog();

		closeCustomTipsDialog();
		closeHomeDialog() ;

	}

	/**
	 * 判断登陆后的window是否有展示
	 */
	public boolean isAfterLandingShow(){

		// True as soon as any of these dialogs is showing; the evaluation stops at the first hit.
		// The binding, email-binding, advert, history-voucher and custom-tips dialogs that
		// closeAfterLanding also closes are not part of this test.
		if(isAccountCenterDialogShow()||isAccountSafeDialogShow()||isAdvertWebDialogShow()||isPhoneNumCheckDialogShow()
				||isPhoneNumBindingAlterDialogShow()||isModifyPasswordDialogShow()||isPersonEmailDialogShow()
				||isCheckEmaillFinishDialogShow()||isEmailCheckDialogShow() ||isPayRecardDialogShow()
				||isCheckPasswordDialogShow()||isChooseCheckWayDialogShow() ||isSendEmaillCheckDialogShow()
				||isModifyPwdDialogShow()||isMyVouchersDialogShow()||isBeltatoCoinPayDialogShow()
				||isEmailCodevalidDialogShow()||isVIPActivityCenterDialogShow()||isVipCenterDialogShow()
				||isVipUserInfoRecordDialogShow()||isUserGiftPackageDIalogShow()||isAccountSignInDialogShow()
				||isGetGiftDetailsDialogShow()||isGiftPackageCenterDialogShow()||isGiftPackageCheckCodeDialogShow()
				||isPrivilegeCenterDialogShow()||isGrowthDetailsDialogShow()||isVipPrivilegeSetDialogShow()
				||isNotBindTipsDialogShow()||isVipRecommendSetDialogShow()||isFindGameLevelerDialogShow()
				||isVipCustomServiceDialogShow()||isTimePickupDialogShow()||isVipButlerNotSetAlarmDialogShow()
				||isVipButlerNotBindDialogShow()||isVipButlerDialogShow()||isHomeDialogShow()){
			return true;
		}else {
			return false;
		}
	}
}
