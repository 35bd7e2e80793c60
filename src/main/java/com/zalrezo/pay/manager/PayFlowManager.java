/*
 * Acts as the single entry point that starts each pay and account request. Each start method
 * builds a helper bound to the caller's Context, gives it any flag or extra value, and calls its
 * request method. The helper is kept in a field until the next call to the same method replaces
 * it. statsHelper is the exception: it is created once and then reused. The class also checks
 * login input and then drives the DialogManager dialogs. It can also schedule a pay-result query
 * on the main thread.
 */
package com.zalrezo.pay.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;
import com.zalrezo.pay.callback.EnableprivilegeCallBack;
import com.zalrezo.pay.dialog.view.GameListView.GameListListener;
import com.zalrezo.pay.http.callback.LoginStatusCallback;
import com.zalrezo.pay.model.kpresponse.GameMsgInfo;
import com.zalrezo.pay.model.response.UCUserInfoResult;
import com.zalrezo.pay.privilege.AuthHelper;
import com.zalrezo.pay.privilege.BindCheckHelper;
import com.zalrezo.pay.privilege.BindHelper;
import com.zalrezo.pay.privilege.ChangePwdHelper;
import com.zalrezo.pay.privilege.CheckHelper;
import com.zalrezo.pay.privilege.CodeHelper;
import com.zalrezo.pay.privilege.FeedbackHelper;
import com.zalrezo.pay.privilege.GameListHelper;
import com.zalrezo.pay.privilege.LinkHelper;
import com.zalrezo.pay.privilege.LoadHelper;
import com.zalrezo.pay.privilege.LoginHelper;
import com.zalrezo.pay.privilege.OrderHelper;
import com.zalrezo.pay.privilege.PaymentHelper;
import com.zalrezo.pay.privilege.PopupHelper;
import com.zalrezo.pay.privilege.PrivilegeRequest;
import com.zalrezo.pay.privilege.PrivilegeSetTask;
import com.zalrezo.pay.privilege.RealnameHelper;
import com.zalrezo.pay.privilege.RecordHelper;
import com.zalrezo.pay.privilege.RegisterHelper;
import com.zalrezo.pay.privilege.ResetHelper;
import com.zalrezo.pay.privilege.SdkHelper;
import com.zalrezo.pay.privilege.SettingHelper;
import com.zalrezo.pay.privilege.StatsHelper;
import com.zalrezo.pay.privilege.SubmitHelper;
import com.zalrezo.pay.privilege.SyncHelper;
import com.zalrezo.pay.privilege.UpdateHelper;
import com.zalrezo.pay.privilege.UserInfoHelper;
import com.zalrezo.pay.privilege.VerifyHelper;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.beltato.supersdk.utils.CheckUtil;

import java.util.List;

/**
 * Description:APP流程处理管理类
 */
public final class PayFlowManager
{
    /**
     * Holds the one shared manager; getInstance creates it on the first call.
     */
    private static PayFlowManager instance;



    private PayFlowManager()
    {
	super();
    }

    /**
     * Uses no locking: the instance is created on the first call, and every later call returns
     * that same object.
     */
    public static PayFlowManager getInstance()
    {
	if (instance == null)
	{
	    instance = new PayFlowManager();
	}

	return instance;
    }


    public void startAccountLink(Context context, String username, String address, String msg)
    {
	// Each call creates a new helper bound to this context and stores it here, replacing the
	// previous one. Most start methods below follow the same pattern.
	linkHelper = new LinkHelper(context);
	linkHelper.request(username, address, msg);
    }

    public void startGetCode(Context context,String mobile)
    {
	// The mobile number goes to FeedbackHelper.request, even though the method is named
	// startGetCode.
	feedbackHelper = new FeedbackHelper(context);
	feedbackHelper.request(mobile);
    }

    public void startFeedback(Context context, int count)
    {
	// The count given to startFeedback becomes RecordHelper's flag, and request is then called
	// with no arguments.
	recordHelper = new RecordHelper(context);
	recordHelper.setFlag(count);
	recordHelper.request();

    }

    public void startSubmit(Context context, String username, String numbers, String address)
    {
	// Only the three string arguments are passed to the helper, in the same order they were
	// received.
	submitHelper = new SubmitHelper(context);
	submitHelper.request(username, numbers, address);
    }

    public void startSetting(Context context, String username, String address, int learner)
    {
	settingHelper = new SettingHelper(context);
	// The learner value is stored as a flag; only username and address go into the request.
	settingHelper.setFlag(learner);
	settingHelper.request(username, address);
    }

    public void startFloatWindow(Context context, int loginType, String username, int learner)
    {
	orderHelper = new OrderHelper(context);
	// Like startSetting, the learner value becomes OrderHelper's flag, and loginType and username
	// are the request arguments.
	orderHelper.setFlag(learner);
	orderHelper.request(loginType, username);
    }

    public void startChangePwd(Context context, String username, String count, String newpwd, String address)
    {
	changePwdHelper = new ChangePwdHelper(context);
	// The address is passed through setExtra before request. The request itself gets username,
	// count and newpwd.
	changePwdHelper.setExtra(address);
	changePwdHelper.request(username, count, newpwd);
    }

    public void startReset(Context context, String username, String address, String pwd)
    {
	resetHelper = new ResetHelper(context);
	// Here the password is the extra value, and username and address are the request arguments.
	resetHelper.setExtra(pwd);
	resetHelper.request(username, address);
    }

    public void startBind(Context context, String phone, String code, String address)
    {
	bindHelper = new BindHelper(context);
	// The address travels as an extra; phone and code go into the request.
	bindHelper.setExtra(address);
	bindHelper.request(phone, code);
    }

    public void startRealname(Context context, String phone, String address)
    {
	realnameHelper = new RealnameHelper(context);
	realnameHelper.setExtra(address);
	realnameHelper.request(phone);
    }

    /**
     * Unlike the other helpers, this one survives across calls. It stays bound to the Context of
     * the first startPayment call.
     */
    private StatsHelper statsHelper;

    // 添加支付统计数据数据
    public void startPayment(Context context, String content, String address, int isucc)
    {
	// Example: the first call with context A creates the helper for A. A later call with context B
	// reuses A's helper, and only the flag and the request arguments change.
	if (statsHelper == null)
	{
	    statsHelper = new StatsHelper(context);
	}
	statsHelper.setFlag(isucc);
	statsHelper.request(content, address);
    }

    public void startUpdate(Context context)
    {
	// Starts the work through update() rather than request().
	updateHelper = new UpdateHelper(context);
	updateHelper.update();
    }

    public void startSendCode(Context context, int num, String address)
    {
	codeHelper = new CodeHelper(context);
	codeHelper.setFlag(num);
	codeHelper.request(address);
    }

    public void startLogout(Context context, String tel)
    {
	sdkHelper = new SdkHelper(context);
	sdkHelper.request(tel);
    }

    public void startRegister(Context context, String phone, String address)
    {
	registerHelper = new RegisterHelper(context);
	registerHelper.request(phone, address);
    }

    public void startOrder(Context context, String content, int index, String address)
    {
	authHelper = new AuthHelper(context);
	authHelper.request(content, index, address);
    }

    /**
     * @Description:一键绑定申请
     * @param context
     * @param pid
     * @param settings
     */
    public void startBindTask(Context context, String pid, String settings)
    {
	bindCheckHelper = new BindCheckHelper(context);
	bindCheckHelper.request(pid, settings);
    }

    /**
     * @Description:支付流程 获取支付参数
     * @param context
     * @param kpgamemsgid
     * @param address
     */
    public void startPayTask(Context context, String kpgamemsgid, String address)
    {
	paymentHelper = new PaymentHelper(context);
	paymentHelper.request(kpgamemsgid, address);
    }
    /**
     * @Description:开启分流功能
     * @param context
     * @param pid
     * @param callBack
     */
    public void enablePrivilege(Context context, String pid, EnableprivilegeCallBack callBack)
    {
	privilegeSetTask = new PrivilegeSetTask(context);
	// The result goes to the supplied callBack rather than to a dialog.
	privilegeSetTask.requestPrivilegeSet(pid, callBack);
    }

    /**
     * @Description:刷新支付界面,判断该手机是否绑定了
     * @param context
     */
    public void startRefresh(Context context)
    {
	checkHelper = new CheckHelper(context);
	checkHelper.request();
    }

    /**
     * @Description:检测金额转换比例
     * @param context
     */
    public void startCheck(Context context)
    {
	loadHelper = new LoadHelper(context);
	loadHelper.request();
    }

    /**
     * @Description:获取支付界面数据
     * @param context
     */
    public void startLoad(Context context)
    {
	syncHelper = new SyncHelper(context);
	syncHelper.request();
    }

    /**
     * @Description:获取登录后信息
     * @param context
     */
    public void startVerify(Context context)
    {
	popupHelper = new PopupHelper(context);
	popupHelper.request();
    }

    /**
     * @Description:同步运行用户信息
     * @param context
     */
    public void startSync(Context context)
    {
	verifyHelper = new VerifyHelper(context);
	verifyHelper.request();
    }

    /**
     * @Description:开始获取用户UC账户信息
     * @param context
     * @param ucUserInfo
     */
    public void startUserInfo(Context context, UCUserInfoResult ucUserInfo)
    {
	userInfoHelper = new UserInfoHelper(context);
	userInfoHelper.request(ucUserInfo);
    }

    /** The user's VIP privileges go to ManagerHub's privilege listener. */
    public void requestVipPrivileges(Context context, String pageSize, String pageIndex)
    {
	// Nothing is kept in a field here: each call builds a new PrivilegeRequest and lets it go
	// after the call.
	new PrivilegeRequest(context).requestVipPrivileges(pageSize, pageIndex);
    }

    /**
     * @Description:手机号码解绑,手动登录
     * @param context
     * @param phone
     * @param code
     */
    public void startUnbind(Context context, String phone, String code)
    {
       loginHelper = new LoginHelper(context);
       loginHelper.request(phone, code);
    }

    /**
     * 
     * @Description:APP支付,充值获取游戏列表
     */
    public void queryGameMsgs(Context context, GameListListener gameListListener, String pname, String keywords,
	    int appuserid, int page)
    {
	// The helper is replaced on each query, and gameListListener receives the result.
	gameListHelper = new GameListHelper(context);

	// begin and end are fixed, so every call sends "1" and "10000" as the range, whatever
	// appuserid and page hold.
	int begin = 1;
	int end = 10000;

	gameListHelper.request(pname, keywords, String.valueOf(begin), String.valueOf(end), gameListListener);

    }

    // 登录请求,非自动登录
    public void loginWithPassword(Context context, String account, String password)
    {
	// On valid input the progress dialog is shown and the three register dialogs are closed before
	// the login loading dialog opens with autoLogin false. On invalid input the validator has
	// already shown a toast, and only the progress dialog is closed.
	if (validateLoginInput(context, account, password))
	{
	    DialogManager.getInstance().showProgressDialog("", context);
	    DialogManager.getInstance().closeRegisterDialog();
	    DialogManager.getInstance().closeRegisterByNameDialog();
	    DialogManager.getInstance().closeRegisterByTelDialog();
	    DialogManager.getInstance().showLoginLoadingDialog(context, account, password, false);
	}
	else
	{
	    DialogManager.getInstance().closeProgressDialog();
	}
    }

    // 登录请求,自动登录
    public void loginAutoWithPassword(Context context, String account, String password)
    {
	// Like loginWithPassword, but the register dialogs stay open and the loading dialog gets
	// autoLogin true.
	if (validateLoginInput(context, account, password))
	{
	    DialogManager.getInstance().showProgressDialog("", context);
	    DialogManager.getInstance().showLoginLoadingDialog(context, account, password, true);
	}
	else
	{
	    DialogManager.getInstance().closeProgressDialog();
	}
    }

    /**
     * Checks run in order, and the first failure shows its own toast and returns false; only input
     * that passes every check returns true. Both strings must be non-null, because equals is
     * called on them. Example: account "abc" with password "" passes the first two checks and
     * fails the third, so the password-empty message is shown.
     */
    private static boolean validateLoginInput(Context context, String username, String password)
    {
        if (username.equals("")) 
        {
        	ToastUtil.showToast(ReflectResource.getInstance(context).getString("beltato_msg_account_is_null"), context);
		} 
        else if (CheckUtil.length(username) == 0)
		{
        	ToastUtil.showToast(ReflectResource.getInstance(context).getString("beltato_check_username_valid"), context);
		} 
        else if (password.equals("")) 
        {
        	ToastUtil.showToast(ReflectResource.getInstance(context).getString("beltato_msg_password_is_null"), context);
		}
        else if (!CheckUtil.checkpwdValid(password))
        {
        	// CheckUtil.checkpwdValid decides validity; the text shown is a fixed literal, not a
        	// resource string.
        	ToastUtil.showToast("密码长度为6-29位", context);
		}
        else 
        {
           return true;
		}

	return false;
    }

    public void startDelayedJump(final Context context,final String orderId){
        // The Handler uses the main looper, so the query runs on the UI thread 3000 ms after this
        // call.
        Handler handler=new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Asks for the pay result of orderId, and LoginStatusCallback handles the reply.
                AccountViewHolder.requestPayResult(context, orderId, new LoginStatusCallback(context));
            }
        },3000);
    }
    /**
     * 
     * @Description:获取游戏信息
     */
    public interface GameMsgCallback
    {

	// 获取成功
	public void onGetSuccess(List<GameMsgInfo> gameMsgs);

	// 获取失败
	public void onGetFailed();

    }

    /**
     * Each field holds the helper from the most recent call of its start method and is overwritten
     * on the next call.
     */
    private LoginHelper        loginHelper;
    private SdkHelper          sdkHelper;
    private UpdateHelper       updateHelper;
    private AuthHelper         authHelper;
    private RegisterHelper     registerHelper;
    private CodeHelper         codeHelper;
    private CheckHelper        checkHelper;
    private UserInfoHelper     userInfoHelper;
    private VerifyHelper       verifyHelper;
    private SyncHelper         syncHelper;
    private LoadHelper         loadHelper;
    private PopupHelper        popupHelper;
    private RealnameHelper     realnameHelper;
    private SubmitHelper       submitHelper;
    private OrderHelper        orderHelper;
    private RecordHelper       recordHelper;
    private PaymentHelper      paymentHelper;
    private ResetHelper        resetHelper;
    private BindHelper         bindHelper;
    private SettingHelper      settingHelper;
    private ChangePwdHelper    changePwdHelper;
    private BindCheckHelper    bindCheckHelper;
    private FeedbackHelper     feedbackHelper;
    private GameListHelper     gameListHelper;
    private LinkHelper         linkHelper;
    private PrivilegeSetTask   privilegeSetTask;


}
