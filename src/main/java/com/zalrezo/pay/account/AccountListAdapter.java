/*
 * Backs a list of remembered login accounts and gathers the SDK's storage, view and request
 * helpers in one place. The adapter keeps each account string in the inherited dataList and its
 * login kind ("login_from_name" or "login_from_tel") in a map; each row's delete button removes
 * the row, deletes the stored account and notifies a listener. The nested holder class also
 * carries static helpers. They keep an XML account table on device storage, which loadAccounts
 * reads and saveAccount and takeLastLoginPackages rewrite. They also build loading, retry and
 * empty-state placeholder views, and they build many server requests. Every request builder ends
 * in sendRequest, which runs fillCommonParams, then signRequest, then a connectivity check before
 * NetUtil sends the request.
 */
package com.zalrezo.pay.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.cjsdkencrypt.SDKCJEncrypt;
import com.zalrezo.cjsdkencrypt.SDKEncryptJni;
import com.beltato.supersdk.utils.DesUtil;
import com.zalrezo.pay.activity.PayResultWebActivity;
import com.zalrezo.pay.device.PayDeviceUtil;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.callback.AdConfigCallback;
import com.zalrezo.pay.http.callback.AdListCallback;
import com.zalrezo.pay.http.callback.AntiAddictionGiftCallback;
import com.zalrezo.pay.http.callback.AntiAddictionGiftInfoCallback;
import com.zalrezo.pay.http.callback.ApkInfoCallback;
import com.zalrezo.pay.http.callback.BindPhoneGiftCallback;
import com.zalrezo.pay.http.callback.CreateOrderCallback;
import com.zalrezo.pay.http.callback.ExtendInfoCallback;
import com.zalrezo.pay.http.callback.GiftListCallback;
import com.zalrezo.pay.http.callback.HomeAdsCallback;
import com.zalrezo.pay.http.callback.BeltatoCoinPayCallback;
import com.zalrezo.pay.http.callback.LoginCallback;
import com.zalrezo.pay.http.callback.LoginStatusCallback;
import com.zalrezo.pay.http.callback.MessageListCallback;
import com.zalrezo.pay.http.callback.OrderHistoryCallback;
import com.zalrezo.pay.http.callback.OrderPriceVoucherCallback;
import com.zalrezo.pay.http.callback.PayVoucherCallback;
import com.zalrezo.pay.http.callback.ProductInfoCallback;
import com.zalrezo.pay.http.callback.ReadMessageCallback;
import com.zalrezo.pay.http.callback.RechargeInfoCallback;
import com.zalrezo.pay.http.callback.RefreshCodeCallback;
import com.zalrezo.pay.http.callback.RequestCallbackWrapper;
import com.zalrezo.pay.http.callback.SourceInfoCallback;
import com.zalrezo.pay.http.callback.TypeInfoCallback;
import com.zalrezo.pay.http.callback.UserInfoCallback;
import com.zalrezo.pay.http.callback.UserMsgCallback;
import com.zalrezo.pay.http.callback.UserStatsCallback;
import com.zalrezo.pay.http.callback.UserStatusCallback;
import com.zalrezo.pay.http.callback.VerifyCodeCallback;
import com.zalrezo.pay.http.callback.VoucherCheckCallback;
import com.zalrezo.pay.http.callback.VoucherListCallback;
import com.zalrezo.pay.http.callback.VoucherRequestCallback;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.PayType;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.model.response.VouchersResult;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.CheckUtil;
import com.beltato.supersdk.utils.KPAppSetting;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.UserStatsParams;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.log.csl.LogConstants;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.net.NetUtil;
import com.beltato.supersdk.utils.net.model.HttpRequestModel;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 描述:记录列表适配器
 */
public final class AccountListAdapter extends BaseRecordAdapter<String> {
    /**
     * Context used to inflate row layouts and look up row widgets through ReflectResource each
     * time a row is built.
     */
    private Context mContext;

    /**
     * Optional receiver of deletions; the delete handler checks it for null before calling it, so
     * the adapter also works when no listener is given.
     */
    private AccountDeleteListener deleteListener = null;

    /**
     * Maps each account string to the login kind it was added with. Keys are unique, so an account
     * added through both add methods keeps the kind of the later call while appearing twice in
     * dataList. getView shows the delete button only for accounts that have a kind here.
     */
    private HashMap<String,String> accountTypes = new HashMap<String,String>();

    /**
     * Stores the context and the optional listener; the rows themselves arrive later through
     * addNameAccounts and addTelAccounts.
     */
    public AccountListAdapter(Context context,AccountDeleteListener listener){
        super(context);
        mContext = context;
        deleteListener = listener;
    }


    /**
     * Appends each name to dataList in the given order and records it as a name login; a null list
     * is ignored, and an empty list adds nothing.
     */
    public final void addNameAccounts(List<String> nameAccounts){
        if (nameAccounts != null){
            for (String account : nameAccounts){
                accountTypes.put(account,"login_from_name");
                dataList.add(account);
            }
        }
    }

    /**
     * Works like addNameAccounts but records each entry as a phone login, which later decides
     * which stored entry the delete button removes.
     */
    public final void addTelAccounts(List<String> telAccounts){
        if (telAccounts != null){
            for (String account : telAccounts){
                accountTypes.put(account,"login_from_tel");
                dataList.add(account);
            }
        }
    }


    /**
     * Returns null for any account never added through either add method.
     */
    public final String getAccountType(String account){
        return accountTypes.get(account);
    }

    /**
     * View-holder reuse: a fresh row is inflated and its widgets looked up only when the list
     * passes no recycled view; otherwise the holder saved in the view's tag is reused.
     */
    @Override
    public final View getView(final int position, View view, ViewGroup viewGroup) {
        AccountViewHolder holder;
        if (view == null) {
            view = ReflectResource.getInstance(mContext).getLayoutView("pay_account_list_item");
            holder = new AccountViewHolder();
            holder.nameView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(view, "");
            holder.deleteView = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(view, "beltato_acount_delete");

            view.setTag(holder);
        }else {
            holder = (AccountViewHolder) view.getTag();
        }

        // The name widget is looked up again on every bind, so the account text always goes into
        // the widget found in this row's own layout.
        final String  account= dataList.get(position);
        holder.nameView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(view,"");
        holder.nameView.setText(account);

        final String accountType = accountTypes.get(account);

        // Rows whose account has no recorded kind get no delete button, because deleting needs the
        // kind to pick the stored entry.
        if (TextUtils.isEmpty(accountType)){
            holder.deleteView.setVisibility(View.GONE);
        }else {
            holder.deleteView.setVisibility(View.VISIBLE);
            // The click listener is replaced on every bind, so the captured position, account and
            // kind always belong to the row currently displayed.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works on a copy and hands the whole new list to setDataList; position is the
                    // index captured at bind time, so deleting row 2 of ["a","b","c"] leaves
                    // ["a","b"].
                    List<String> accountList = new ArrayList<String>(dataList);
                    accountList.remove(position);
                    setDataList(accountList);

                    // The stored record is removed only after the visible list is replaced, and
                    // the listener hears about it last, with the removed account string.
                    PayDeviceUtil.deleteAccount(mContext,accountType,account);
                    if (deleteListener != null){
                        deleteListener.onAccountRemoved(account);
                    }
                }
            });
        }

        return view;
    }


    /**
     * Holds one row's name and delete widgets. It also groups static helpers for the account
     * table, the placeholder views and the server requests, which other code calls directly.
     */
    public class AccountViewHolder{
        TextView nameView;
        ImageView deleteView;

        /**
         * Opens the named SharedPreferences file in MODE_PRIVATE, so only this app can read or
         * write it.
         */
        public static SharedPreferences getPreferences(String name, Context context){
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        /**
         * Stores one account entry in the XML table. takeLastLoginPackages first removes any
         * existing entry with the same account and kind and returns its package list. Because that
         * call begins with loadAccounts, a missing table is created with an empty root before the
         * parse below. The current package name is then stripped from the old list and appended
         * again when add is true. Example with PackageName "com.game": the old list
         * "com.one&com.game&com.two" becomes "com.one&com.two", then "com.one&com.two&com.game".
         */
        public static void saveAccount(String accountType,String account,String password,boolean add){
            LogUtil.d("", "copyAccount:" + accountType + "," + account + "," + PayConstants.PackageName);
            String packageName =takeLastLoginPackages(accountType, account).replaceAll("&"+ PayConstants.PackageName, "").replaceAll(PayConstants.PackageName + "&", "").replaceAll(PayConstants.PackageName, "");
            // An empty result means there was no earlier entry, or the earlier entry listed only
            // this package; with add true the list then becomes just the current package. When add
            // is false the list is stored empty in both branches.
            if(TextUtils.isEmpty(packageName)){
                if(add){
                    packageName = PayConstants.PackageName;
                }else{
                    packageName = "";
                }
            }else {
                if(add){
                    packageName = packageName+"&"+PayConstants.PackageName;
                }else{
                    packageName = "";
                }
            }
            // The table's folder depends on storage state. With external storage mounted it is the
            // external storage root plus KP_FOLDER_PATH and KP_DB_PATH; otherwise it is the
            // download cache directory plus KP_FOLDER_PATH and KP_LOG_PATH. takeLastLoginPackages
            // and loadAccounts build the same path, so all three must change together.
            try {
                String path = "";
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File sdCardDir = Environment.getExternalStorageDirectory();
                    path =  sdCardDir.toString() + File.separator+ PayConstants.KP_FOLDER_PATH +PayConstants.KP_DB_PATH;
                }else{
                    File sdCardDir = Environment.getDownloadCacheDirectory();
                    path =  sdCardDir.toString() + File.separator + PayConstants.KP_FOLDER_PATH +PayConstants.KP_LOG_PATH;
                }
                File xmlTable = new File(path+PayConstants.ACCOUNT_TABLE_NAME);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // Parsing throws if the table is missing or unreadable; that exception falls to
                // the catch below and nothing is written.
                Document document = db.parse(xmlTable);
                org.w3c.dom.Element element = document.createElement("User");//创建一个节点
                Attr a_account = document.createAttribute("account");
                a_account.setValue(account);
                Attr a_pwd = document.createAttribute("passwd");
                a_pwd.setValue(password);
                // The phone-flag attribute gets "1" for a phone login and "0" for any other kind,
                // the same values takeLastLoginPackages and loadAccounts compare against.
                Attr a_tel = document.createAttribute("");
                Attr a_lastLoginPackageArr = document.createAttribute("lastLoginPackageArr");
                a_lastLoginPackageArr.setValue(packageName);
                if (accountType.equals("login_from_tel")){
                    a_tel.setValue("1");
                }else {
                    a_tel.setValue("0");
                }


                //将属性节点设置到element中去
                element.setAttributeNode(a_account);
                // Attributes are attached in the order account, password, phone flag, package
                // list; loadAccounts later reads them back by position rather than by name.
                element.setAttributeNode(a_pwd);
                element.setAttributeNode(a_tel);
                element.setAttributeNode(a_lastLoginPackageArr);

                //将element节点加到document中去
                org.w3c.dom.Element firstElement = document.getDocumentElement();
                // The new entry is appended as the last child of the root element, after any
                // accounts already stored.
                firstElement.appendChild(element);

                //将节点元素转换为输出流到指定的文件当中
                TransformerFactory tFactory = TransformerFactory.newInstance();
                // Serializes the whole document in UTF-8 back over the same file, replacing its
                // previous contents.
                Transformer transformer = tFactory.newTransformer();
                DOMSource source = new DOMSource(document);
                transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                transformer.setOutputProperty(OutputKeys.INDENT, "");
                PrintWriter pw = new PrintWriter(path+PayConstants.ACCOUNT_TABLE_NAME, "UTF-8");
                StreamResult result = new StreamResult(pw);
                transformer.transform(source, result);
                pw.close();
            }catch (Exception e){
                // Any failure, whether parsing, building or writing, ends here with only a log
                // line, so callers get no signal that the save did not happen.
                LogUtil.e(e.getMessage());
            }
        }
        /**
         * 删除保存的xml中的账号
         */
        public static String takeLastLoginPackages(String accountType,String account){
            // Removes the first entry matching both account and kind and returns its stored
            // package list, or "" when nothing matches or an error occurs. It checks the list from
            // loadAccounts first, so the DOM is parsed and rewritten only when a match is known.
            // Calling loadAccounts also creates the empty table when it is missing. A phone kind
            // matches entries flagged "1" and a name kind matches entries flagged "0"; any other
            // kind string matches nothing.
            boolean contain = false;
            ArrayList<LoginResult> results = loadAccounts();
            // A null list (the table was just created) or an empty one leaves contain false, so
            // the method returns "" below without touching the file.
            if (results == null || results.size() == 0) {

            } else {
                for (LoginResult result : results) {
                    boolean telMatch = accountType.equals("login_from_tel") && result.isTelLogin();
                    boolean nameMatch = accountType.equals("login_from_name") && !result.isTelLogin();
                    if (result.getAccount().equals(account) && (telMatch || nameMatch)) {
                        contain = true;
                        break;
                    }
                }
            }
            // Returning early here means no file rewrite happens for accounts that were never
            // stored.
            if(!contain){
                return "";
            }
            String path = "";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdCardDir = Environment.getExternalStorageDirectory();
                path =  sdCardDir.toString() + File.separator+ PayConstants.KP_FOLDER_PATH +PayConstants.KP_DB_PATH;
            }else{
                File sdCardDir = Environment.getDownloadCacheDirectory();
                path =  sdCardDir.toString() + File.separator + PayConstants.KP_FOLDER_PATH +PayConstants.KP_LOG_PATH;
            }
            File xmlTable = new File(path+PayConstants.ACCOUNT_TABLE_NAME);
            try{
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document document = db.parse(xmlTable);
                NodeList items = document.getElementsByTagName("User");
                // Entries are scanned in document order, and the method returns right after
                // writing, so only the first matching entry is removed and any later duplicates
                // remain.
                for (int i = 0; i < items.getLength(); i++) {
                    Element elem = (Element)items.item(i);
                    String userName = elem.getAttribute("account");
                    String isMobi = elem.getAttribute("");
                    if(((accountType.equals("login_from_tel")&&isMobi.equals("1")) || (accountType.equals("login_from_name")&&isMobi.equals("0"))) && userName.equals(account)){
                        // The package list is read before the element is detached, since this
                        // value is the method's result.
                        String packageName = elem.getAttribute("lastLoginPackageArr");
                        org.w3c.dom.Node parent = elem.getParentNode();
                        parent.removeChild(elem);
                        TransformerFactory tFactory = TransformerFactory.newInstance();
                        Transformer transformer = tFactory.newTransformer();
                        DOMSource source = new DOMSource(document);
                        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                        transformer.setOutputProperty(OutputKeys.INDENT, "");
                        PrintWriter pw = new PrintWriter(path+PayConstants.ACCOUNT_TABLE_NAME, "UTF-8");
                        StreamResult result = new StreamResult(pw);
                        transformer.transform(source, result);
                        pw.close();
                        return packageName;
                    }
                }
            }catch(Exception e){
                LogUtil.e(e.getMessage());
            }
            // Reached when the parsed document holds no match despite the earlier check, or after
            // an exception was logged.
            return "";
        }

        /**
         * 得到保存的账号
         */
        public static ArrayList<LoginResult> loadAccounts(){
            // Returns the stored accounts in file order. When the table is missing, it creates the
            // folder and a file holding only a root element, then returns null. Callers therefore
            // see null on first use and a possibly empty list afterwards. On a read or parse error
            // it returns whatever was collected so far, which may be null or a partial list; the
            // input stream is closed in every case.
            FileInputStream is = null;
            ArrayList<LoginResult> loadList = null;
            try {
                String path = "";
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File sdCardDir = Environment.getExternalStorageDirectory();
                    path = sdCardDir.toString() + File.separator + PayConstants.KP_FOLDER_PATH + PayConstants.KP_DB_PATH;
                } else {
                    File sdCardDir = Environment.getDownloadCacheDirectory();
                    path = sdCardDir.toString() + File.separator + PayConstants.KP_FOLDER_PATH + PayConstants.KP_LOG_PATH;
                }
                File account = new File(path + PayConstants.ACCOUNT_TABLE_NAME);
                if (!account.exists()) {
                    File file = new File(path);
                    if (!file.exists()) {
                        // Creates any missing parent folders so the new table can be written into
                        // them.
                        file.mkdirs();
                    }
                    if (!account.exists()) {
                        //文件不存在，创建document并保存
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document document = db.newDocument();
                        //创建节点
                        org.w3c.dom.Element element = document.createElement("root");
                        document.appendChild(element);
                        //---------创建成功的xml文件 执行save

                        TransformerFactory tFactory = TransformerFactory.newInstance();
                        Transformer transformer = tFactory.newTransformer();
                        DOMSource source = new DOMSource(document);
                        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                        transformer.setOutputProperty(OutputKeys.INDENT, "");
                        PrintWriter pw = new PrintWriter(path + PayConstants.ACCOUNT_TABLE_NAME, "UTF-8");
                        StreamResult result = new StreamResult(pw);
                        transformer.transform(source, result);
                        pw.close();

                    }
                    //------不存在，直接退出
                    return null;
                } else {
                    //--------存在执行读取文件
                    is = new FileInputStream(account);
                    LoginResult loadData = null;
                    int event = 0;
                    XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                    parser.setInput(is, "UTF-8");
                    event = parser.getEventType();
                    while (event != XmlPullParser.END_DOCUMENT) {
                        switch (event) {
                            case XmlPullParser.START_DOCUMENT:
                                // The list is created on the document-start event, so a readable
                                // table with no entries yields an empty list rather than null.
                                loadList = new ArrayList<LoginResult>();
                                break;
                            case XmlPullParser.START_TAG:
                                if ("User".equals(parser.getName())) {
                                    // Attributes are taken by position: account, password, phone
                                    // flag ("1" means phone login) and package list, matching the
                                    // order saveAccount attaches them. An entry with fewer than
                                    // four attributes makes the parser throw, which ends the read
                                    // with the entries gathered so far.
                                    loadData = new LoginResult();
                                    loadData.setAccount(parser.getAttributeValue(0));
                                    loadData.setPassword(parser.getAttributeValue(1));
                                    loadData.setTelLogin(parser.getAttributeValue(2).equals("1"));
                                    loadData.setLastLoginPackageArr(parser.getAttributeValue(3));
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                if ("User".equals(parser.getName())) {//如果读取到末尾
                                    // An entry joins the list only at its end tag, after all four
                                    // attributes have been copied into it.
                                    loadList.add(loadData);
                                    loadData = null;
                                }
                                break;
                        }
                        event = parser.next();
                    }
                    return loadList;
                }

            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }finally {
                if(is != null){
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }

            }
            return loadList;
        }



        /**
         * 添加一个View对象到父容器中,时对添加的View设置属性.
         * @param view        被添加的view
         * @param parent        参照view,被添加的view将加入它的父容器
         */
        private static void attachToParent(View view,View parent){
            // Adds view to the container that holds parent, not to parent itself, then stretches
            // it to fill that container and centres it. Nothing happens when parent has no
            // container. Any container other than RelativeLayout, LinearLayout or FrameLayout
            // raises IllegalArgumentException. In each branch addView runs first, so the view
            // carries layout params for the type-specific copy constructor to start from.
            ViewGroup vg = (ViewGroup) parent.getParent();
            if(vg!=null){
                if(vg instanceof RelativeLayout){
                    ((RelativeLayout) vg).addView(view);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view.getLayoutParams());
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                    layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.FILL_PARENT;
                    view.setLayoutParams(layoutParams);
                }else if(vg instanceof LinearLayout){
                    ((LinearLayout) vg).addView(view);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(view.getLayoutParams());
                    layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.FILL_PARENT;
                    layoutParams.gravity = Gravity.CENTER;
                    view.setLayoutParams(layoutParams);
                }else if(vg  instanceof FrameLayout){
                    ((FrameLayout) vg).addView(view);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(view.getLayoutParams());
                    layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.FILL_PARENT;
                    layoutParams.gravity = Gravity.CENTER;
                    view.setLayoutParams(layoutParams);
                }else{
                    throw new IllegalArgumentException("ParentView.getClass() :" +
                            vg.getClass()+",  ParentView must be a RelativeLayout or LinearLayout  or FrameLayout!!!");
                }
            }
        }

        /**
         * 创建加载信息View.
         * @param context           上下文
         * @param parent            要添加该对象的父容器.将根据父容器的布局格式选择自己的布局格式.
         *                          比如  父容器是RelativeLayout ,则将自定义的view设置为适应RelativeLayout的LayoutParams并添加到父容器中
         */
        public static View createLoadingView(Context context,View parent) {
            // Builds the loading placeholder: a message, a visible image whose drawable is started
            // as an animation, then the whole view hidden until the caller shows it. The cast
            // requires the drawable resolved for the loading animation to be an AnimationDrawable.
            View loadingView = ReflectResource.getInstance(context).getLayoutView("pay_viewfactory_info_view");
            TextView infotext = (TextView)ReflectResource.getInstance(context).getWidgetView(loadingView, "beltato_viewfactory_info_textview");
            infotext.setText("正在努力加载中");
            ImageView loadingimg =(ImageView)ReflectResource.getInstance(context).getWidgetView(loadingView, "beltato_viewfactory_info_img");
            loadingimg.setVisibility(View.VISIBLE);
            loadingimg.setImageDrawable(ReflectResource.getInstance(context).getDrawable("ani_loading_dialog"));
            AnimationDrawable anim = (AnimationDrawable) loadingimg.getDrawable();
            anim.start();
            loadingView.setVisibility(View.GONE);
            attachToParent(loadingView, parent);
            return loadingView;
        }

        /**
         * 创建网络重试界面
         * @param context           上下文
         * @param on_click_listener 点击操作监听器
         * @param parent            要添加该对象的父容器.将根据父容器的布局格式选择自己的布局格式.
         *                          比如  父容器是RelativeLayout ,则将自定义的view设置为适应RelativeLayout的LayoutParams并添加到父容器中
         */
        public static View createRetryView(Context context, View parent, final View.OnClickListener on_click_listener) {
            // Uses the same layout as the loading view with the text cleared and the listener on
            // the whole view, so a tap anywhere on it triggers the caller's retry. The image keeps
            // whatever its layout defines, and the view starts hidden.
            View loadingView = ReflectResource.getInstance(context).getLayoutView("pay_viewfactory_info_view");
            TextView infotext =(TextView)ReflectResource.getInstance(context).getWidgetView(loadingView, "beltato_viewfactory_info_textview");
            infotext.setText("");
            loadingView.setOnClickListener(on_click_listener);
            loadingView.setVisibility(View.GONE);
            attachToParent(loadingView, parent);
            return loadingView;
        }

        /**
         * 创建无数据页面
         * @param context           上下文
         * @param on_click_listener 点击操作监听器
         * @param parent            要添加该对象的父容器.将根据父容器的布局格式选择自己的布局格式.
         *                          比如  父容器是RelativeLayout ,则将自定义的view设置为适应RelativeLayout的LayoutParams并添加到父容器中
         */
        public static View createNoDataView(Context context, View parent, final View.OnClickListener on_click_listener) {
            // Uses the same layout again with a no-data message and a click listener on the whole
            // view; like the others it starts hidden and is placed in parent's container.
            View loadingView = ReflectResource.getInstance(context).getLayoutView("pay_viewfactory_info_view");
            TextView infotext = (TextView)ReflectResource.getInstance(context).getWidgetView(loadingView, "beltato_viewfactory_info_textview");
            infotext.setText("这个页面暂无数据");
            loadingView.setOnClickListener(on_click_listener);
            loadingView.setVisibility(View.GONE);
            attachToParent(loadingView, parent);
            return loadingView;
        }


        /**
         * Starts PayResultWebActivity from the given context, with the order object, the order id
         * and the save flag carried as intent extras.
         */
        public static  void startPayResultActivity(final Context context, final PayOrder mPayOrder, String order,boolean isSaveOrderData){
            LogUtil.d("csl_resultPay", "order:" + order);
            Intent resultIntent = new Intent(context, PayResultWebActivity.class);
            resultIntent.putExtra("kp_pay_param", mPayOrder);
            resultIntent.putExtra("kp_pay_oderid", order);
            resultIntent.putExtra("", isSaveOrderData);
            context.startActivity(resultIntent);
        }

        /**
         * 拓展接口
         */
        public static void requestExtendInfo(final Context context) {
            // Posts extendtype "1" to the address registered under key "334"; a new
            // ExtendInfoCallback handles the reply.
            com.beltato.log.LogUtil.d("", "");
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_POST);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("334"));
            httpRequestModel.getSignParams().put("extendtype", "1");
            sendRequest(context, httpRequestModel, new ExtendInfoCallback(context));
        }

        /**
         * 通过密码登录
         *
         * @param context       上下文
         * @param loginName     登录帐号
         * @param loginPassword 登录密码
         */
        public static void loginByPassword(final Context context, final String loginName, final String loginPassword, final LoginCallback loginCallback) {
            // Shows a progress dialog, then gives the callback the name and raw password before
            // the request is sent. The password field carries only the DesUtil-encoded value. If
            // encoding throws, that field is left out and the request still goes out.
            DialogManager.getInstance().showProgressDialog("", context);
            loginCallback.setUsername(loginName);
            loginCallback.setPwd(loginPassword);

            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_POST);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("317"));
            httpRequestModel.getSignParams().put("username", loginName);
            try {
                httpRequestModel.getSignParams().put("", DesUtil.encode(loginPassword));
            } catch (Exception e) {

            }
            sendRequest(context, httpRequestModel, loginCallback);
        }

        /**
         * 第二次自动登录
         *
         * @param context       上下文
         * @param loginName     登录帐号
         * @param loginPassword 登录密码
         */
        public static void loginByPasswordAuto(final Context context, final String loginName, final String loginPassword, final LoginCallback loginCallback) {
            // Sends the same request as loginByPassword, without a progress dialog and with the
            // callback marked as an automatic login.
            loginCallback.setUsername(loginName);
            loginCallback.setPwd(loginPassword);
            loginCallback.setAutoLogin(true);

            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_POST);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("317"));
            httpRequestModel.getSignParams().put("username", loginName);
            try {
                httpRequestModel.getSignParams().put("", DesUtil.encode(loginPassword));
            } catch (Exception e) {

            }
            sendRequest(context, httpRequestModel, loginCallback);
        }


        /**
         * 提交验证码
         *
         * @param context       上下文
         * @param loginName     登录帐号
         * @param loginPhone    登录手机
         * @param loginPassword 登录密码
         * @param code          验证码
         */
        public static void submitVerifyCode(final Context context, final String loginName, final String loginPhone, final String loginPassword, final String code) {
            // Builds the verify-code submission, sending a null code as "". Unlike the login
            // methods, a password-encoding failure logs and returns without sending anything. The
            // address key depends on which identifier is present, and username wins over phone.
            // Name "u" with any phone uses "320" and sends username; an empty name with phone "p1"
            // uses "321" and sends phone. With neither it uses "318" and no identifier.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_POST);
            httpRequestModel.getSignParams().put("code", code == null ? "" : code);
            try {
                httpRequestModel.getSignParams().put("", DesUtil.encode(loginPassword));
            } catch (Exception e) {
                com.beltato.log.LogUtil.e("", "");
                return;
            }
            String url_type = "318";
            if (!TextUtils.isEmpty(loginName)) {
                httpRequestModel.getSignParams().put("username", loginName);
                url_type = "320";
            } else if (!TextUtils.isEmpty(loginPhone)) {
                httpRequestModel.getSignParams().put("phone", loginPhone);
                url_type = "321";
            }
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey(url_type));
            // The callback receives the same name, phone, password and normalized code that went
            // into the request.
            sendRequest(context, httpRequestModel, new VerifyCodeCallback(context, loginName, loginPhone, loginPassword, code == null ? "" : code));
        }

        /**
         * 刷新验证码
         *
         * @param context 上下文
         */
        public static void requestAccountInfo(final Context context) {
            // GET to the address under key "319" carrying only the common parameters added by
            // sendRequest.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("319"));
            sendRequest(context, httpRequestModel, new RefreshCodeCallback(context));
        }

        /**
         * 创建订单
         *
         * @param context 上下文
         */
        public static void createOrder(final Context context, final String orderId, final PayOrder mPayOrder, VouchersResult vouchersResult, int paytype, CreateOrderCallback callback) {
            // Builds the order request from mPayOrder's fields plus a "pay" field. That field is a
            // JSON array of up to two entries: a voucher entry when vouchersResult is given, and a
            // remaining-amount entry tagged with the caller's paytype when something is left to
            // pay. Amounts in the array are yuan values multiplied by 100. An exception while
            // building the array is swallowed and the request is sent without "pay".
            com.beltato.log.LogUtil.d("", "开始靠谱创建订单:" + mPayOrder.getDeepAttach());
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_POST);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("322"));
            // Numeric order fields are turned into strings by concatenation, so the server gets
            // their default decimal text.
            httpRequestModel.getSignParams().put("amount", mPayOrder.getAmount() + "");//充值金额 单位，元
            CLog.d("pay_order", "" + orderId);
            httpRequestModel.getSignParams().put("orderid", orderId);
            httpRequestModel.getSignParams().put("gamename", mPayOrder.getGamename());//游戏名称
            httpRequestModel.getSignParams().put("rolename", mPayOrder.getRolename());//角色名称
            httpRequestModel.getSignParams().put("gameserver", mPayOrder.getGameserver());//角色区名
            httpRequestModel.getSignParams().put("goodsid", mPayOrder.getGameGoodsid() + "");//商品编号
            httpRequestModel.getSignParams().put("goodscount", mPayOrder.getGoodsCount() + "");//:商品数量
            // A null deep-attach value is sent as "" instead of being left out.
            httpRequestModel.getSignParams().put("deepattach", mPayOrder.getDeepAttach() == null ? "" : mPayOrder.getDeepAttach());//订单扩展字段
            httpRequestModel.getSignParams().put("roleid", mPayOrder.getRoleId() + "");//角色id
            httpRequestModel.getSignParams().put("serverid", mPayOrder.getGameServerid() + "");//区服Id
            httpRequestModel.getSignParams().put("userlevel", mPayOrder.getUserlevel() + "");//用户等级
            try {
                JSONArray jsonArray = new JSONArray();
                JSONObject voucherJson = new JSONObject();
                double usePrice = 0;
                double pay = 0;
                double price = 0;
                // Voucher branch. Residual is multiplied by the amount, and saving is the amount
                // minus that product, rounded half-up to two places. For type 1, mostdiscount caps
                // the saving unless it is 0. Example: amount 100, residual "0.8", mostdiscount
                // "10" gives product 80 and saving 20.00. The cap of 10 applies, so discount is
                // sent as 1000.0.
                if (vouchersResult != null) {
                    JSONObject vouchersJson = new JSONObject();
                    //如果vouchersResult不为null判断券的类型为券立减还是折扣券
                    vouchersJson.put("paytype", Integer.parseInt(PayType.TYPE_VOUCHERS));
                    double orderAmount = Double.valueOf(mPayOrder.getAmount());
                    BigDecimal orderDecimal = new BigDecimal(orderAmount);
                    BigDecimal discountedDecimal = new BigDecimal(Double.valueOf(vouchersResult.getResidual())*mPayOrder.getAmount());

                    double saving = orderDecimal.subtract(discountedDecimal).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    double discountRule = Double.valueOf(vouchersResult.getMostdiscount());
                    //计算出使用券后需要支付的金额
                    if (vouchersResult.getVouchertype() == 1) {
                        BigDecimal discountDecimal = null;
                        if (discountRule != 0 && saving >= discountRule) {
                            discountDecimal = new BigDecimal(discountRule);
                        } else {
                            discountDecimal = new BigDecimal(saving);
                        }
                        pay = new BigDecimal("100").multiply(discountDecimal).doubleValue();
                    } else {
                        if (Double.parseDouble(vouchersResult.getResidual()) >= mPayOrder.getAmount()) {
                            usePrice = mPayOrder.getAmount();
                        } else if (Double.parseDouble(vouchersResult.getResidual()) < mPayOrder.getAmount()) {
                            usePrice = Double.parseDouble(vouchersResult.getResidual());
                        }
                        LogUtil.i("usePrice:"+usePrice);
                        BigDecimal useDecimal = new BigDecimal(usePrice);
                        price = new BigDecimal("100").multiply(useDecimal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    }
                    // For type 1, payprice stays 0 and discount carries the value. For other
                    // types, discount stays 0 and payprice carries it.
                    vouchersJson.put("payprice", price);
                    vouchersJson.put("discount", pay);
                    vouchersJson.put("code", vouchersResult.getVcode());

                    BigDecimal amountDecimal = new BigDecimal(mPayOrder.getAmount());
                    BigDecimal usedDecimal = new BigDecimal(usePrice);
                    jsonArray.put(vouchersJson);
                    // voucherPrice is what remains to pay after the voucher, times 100. For a
                    // capped type 1 it is (amount − mostdiscount) × 100, e.g. (100 − 10) × 100 =
                    // 9000.0. For an uncapped type 1 it is the product × 100, e.g. with
                    // mostdiscount "0" it is 80.00 × 100 = 8000.0. For other types it is (amount −
                    // usePrice) × 100, e.g. 30 − 10 gives 2000.0.
                    double voucherPrice = 0;
                    if (vouchersResult.getVouchertype() == 1) {
                        boolean checkVoucherPrice = discountRule != 0 && saving >= discountRule;
                        if (checkVoucherPrice) {
                            BigDecimal mostDiscount = new BigDecimal(vouchersResult.getMostdiscount()).setScale(2, BigDecimal.ROUND_HALF_UP);
                            voucherPrice = new BigDecimal("100").multiply(orderDecimal.subtract(mostDiscount)).doubleValue();
                        } else {

                            voucherPrice = new BigDecimal("100").multiply(discountedDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)).doubleValue();
                        }
                    } else {
                        BigDecimal pricePay = new BigDecimal(amountDecimal.subtract(usedDecimal).doubleValue() + "");
                        voucherPrice = new BigDecimal("100").multiply(pricePay).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    }
                    // A voucher that covers the whole order gives 0 here and no remaining-amount
                    // entry: residual "50" on amount 30 sends only the voucher entry.
                    if (voucherPrice > 0) {
                        voucherJson.put("payprice", voucherPrice);
                    }
                } else {
                    //如果vouchersResult为null  判断重置默认第三方支付使用的
                    BigDecimal orderDecimal = new BigDecimal(mPayOrder.getAmount() + "");
                    voucherJson.put("payprice", new BigDecimal("100").multiply(orderDecimal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
                // voucherJson has a payprice only in the no-voucher case or when something remains
                // after the voucher, so this decides whether the second entry is added.
                if (voucherJson.has("payprice")) {
                    voucherJson.put("paytype", paytype);
                    jsonArray.put(voucherJson);
                }
                httpRequestModel.getSignParams().put("pay", jsonArray.toString());

            } catch (Exception e) {

            }
            // The extra argument becomes signRequest's list of JSON keys; sign params listed there
            // are embedded as parsed JSON rather than as plain strings.
            sendRequest(context, httpRequestModel, callback, "");
        }


        /**
         * 获取订单历史列表
         *
         * @param context 上下文
         */
        public static void requestOrderHistory(final Context context, OrderHistoryCallback caller,int currentPage,int timetype) {
            // Posts to key "324" asking for page 1 with page size 10000 (100 × 100) for the given
            // time type.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_POST);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("324"));
            httpRequestModel.getSignParams().put("currentpage", "1");
            httpRequestModel.getSignParams().put("pagesize", 100 * 100+"");
            httpRequestModel.getSignParams().put("timetype",timetype+"");
            sendRequest(context, httpRequestModel, caller);
        }

        /**
         * 请求代金券列表
         *
         * @param context 上下文
         */
        public static void requestVoucherList(final Context context, VoucherListCallback caller) {
            // GET to key "325" for page 1 with page size 10000, enough to return the whole voucher
            // list in one reply.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("325"));
            httpRequestModel.getSignParams().put("currentpage", 1+"");
            httpRequestModel.getSignParams().put("pagesize", 100 * 100+"");
            sendRequest(context, httpRequestModel, caller);
        }

        /**
         * 读取消息
         *
         * @param context 上下文
         */
        public static void readMessage(final Context context, final String messageId, ReadMessageCallback caller) {
            // Posts the message id together with a fixed field holding "1" to key "326".
            com.beltato.log.LogUtil.d("", "开始读取消息");
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_POST);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("326"));
            httpRequestModel.getSignParams().put("", 1+"");
            httpRequestModel.getSignParams().put("msgid", messageId);
            sendRequest(context, httpRequestModel, caller);
        }

        /**
         * 请求消息列表
         *
         * @param context 上下文
         */

        public static void requestMessageList(final Context context, int start, int end, String phone, MessageListCallback caller) {
            com.beltato.log.LogUtil.d("", "开始读取消息");
            // Sends start position 0 and page size 1000 to key "328", with the phone argument
            // placed in the msgid field.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_POST);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("328"));
            httpRequestModel.getSignParams().put("currentpage", 0 + "");//消息列表开始位置
            httpRequestModel.getSignParams().put("pagesize", 10 * 100 + "");//消息列表结束位置
            httpRequestModel.getSignParams().put("msgid", phone);
            sendRequest(context, httpRequestModel, caller);
        }


        /**
         * 当前代金券数目
         * @param context
         */
        public static void requestVouchersByStatus(final Context context, String price, int start, int end, String status,VoucherRequestCallback voucherCallback) {
            com.beltato.log.LogUtil.d("", "");
            // Paged voucher query to key "329", using start and end as the currentpage and
            // pagesize values. vgameid is added only when GAME_ID is neither null nor empty. A
            // null price or status becomes the text "null" through concatenation.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("329"));
            httpRequestModel.getSignParams().put("currentpage", start + "");
            httpRequestModel.getSignParams().put("pagesize", end + "");
            httpRequestModel.getSignParams().put("vstauts", status + "");
            if (!(PayConstants.GAME_ID == null) && !("".equals(PayConstants.GAME_ID))){
                httpRequestModel.getSignParams().put("vgameid", PayConstants.GAME_ID);
            }

            httpRequestModel.getSignParams().put("orderprice", price + "");
            sendRequest(context, httpRequestModel, voucherCallback);
        }

        /**
         * 当前代金券的最大面值
         * @param context
         */
        public static void requestOrderPriceInfo(final Context context, String price, OrderPriceVoucherCallback callback) {
            com.beltato.log.LogUtil.d("", "");
            // GET to key "330" carrying only the order price besides the common fields.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("330"));
            httpRequestModel.getSignParams().put("orderprice", price + "");
            sendRequest(context, httpRequestModel, callback);
        }

        /**
         * 检测券编号是否正确
         * @param context
         */
        public static void requestVoucherCheck(final Context context, String code, String price, VoucherCheckCallback callback) {
            com.beltato.log.LogUtil.d("", "");
            // Sends the voucher code and the order price to key "331" for the server to validate
            // together.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("331"));
            httpRequestModel.getSignParams().put("code", code);
            httpRequestModel.getSignParams().put("orderprice", price);
            sendRequest(context, httpRequestModel, callback);
        }


        /**
         * 查询客户自己未读的消息类型
         * @param context
         */
        public static void requestTypeInfo(final Context context, TypeInfoCallback callback) {
            com.beltato.log.LogUtil.d("", "");
            // GET to key "332" with a fixed type field; the caller's callback handles the reply.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("332"));
            httpRequestModel.getSignParams().put("type", "");

            sendRequest(context, httpRequestModel, callback);
        }

        /**
         * 请求来源信息
         * @param context
         */
        public static void requestSourceInfo(final Context context, int number) {
            com.beltato.log.LogUtil.d("", "");
            // Sends sourcetype 0 to key "333" and builds SourceInfoCallback with 0 as well,
            // whatever number is passed.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("333"));
            httpRequestModel.getSignParams().put("sourcetype", 0 + "");

            sendRequest(context, httpRequestModel, new SourceInfoCallback(context, 0));
        }

        /**
         * 广告列表信息
         * @param context
         */
        public static void requestAdList(final Context context, int number) {
            com.beltato.log.LogUtil.d("", "");
            // The vip value comes from the logged-in result's VIP info, and is "0" when there is
            // no login result or it has no VIP info.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("336"));
            httpRequestModel.getSignParams().put("adtype", number + "");
            httpRequestModel.getSignParams().put("adversion", "1");
            if(UserUtil.getLoginResult() != null && UserUtil.getLoginResult().getVipinfo() != null ){
                httpRequestModel.getSignParams().put("vip", UserUtil.getLoginResult().getVipinfo().getVIP() + "");
            }else {
                httpRequestModel.getSignParams().put("vip", "0" );
            }
            sendRequest(context, httpRequestModel, new AdListCallback(context, number));
        }

        public static void requestAdInfo(final Context context, String cpType, String adId, String pid, String adType) {
            com.beltato.log.LogUtil.d("", "");
            // GET to key "337" forwarding the four ad identifiers exactly as given; a new
            // AdConfigCallback handles the reply.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("337"));
            httpRequestModel.getSignParams().put("cptype", cpType);
            httpRequestModel.getSignParams().put("adid", adId);
            httpRequestModel.getSignParams().put("adtype", adType);
            httpRequestModel.getSignParams().put("pid", pid);
            sendRequest(context, httpRequestModel, new AdConfigCallback(context));
        }

        public static void requestStatus(final Context context, UserStatusCallback callback) {
            com.beltato.log.LogUtil.d("", "");
            // GET to key "338" carrying only the common parameters.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("338"));
            sendRequest(context, httpRequestModel, callback);
        }

        /**
         * 请求用户信息
         * @param context 上下文
         */
        public static void requestUserInfo(Context context, String username) {
            com.beltato.log.LogUtil.d("", "");
            // The same username goes into the request and into the UserInfoCallback that handles
            // the reply.
            final HttpRequestModel model = new HttpRequestModel();
            model.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            model.setUrl(NetAddressUriSetting.getInstance(context).loadKey("339"));
            model.getSignParams().put("username", username);
            sendRequest(context, model, new UserInfoCallback(context, username));
        }

        /**
         * 请求首页或者退出、扩展广告
         * @param context 上下文
         */
        public static void requestHomeAds(Context context, String adsType, HomeAdsCallback callback) {
            com.beltato.log.LogUtil.d("", "获取主页或退出广告图片");
            // Requests at most three ad images of the given type from key "340". username is added
            // only when a login result exists. Any exception while reading the vip value, such as
            // a missing user info object, is swallowed, and the request is then sent without vip.
            HttpRequestModel model = new HttpRequestModel();
            model.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            model.setUrl(NetAddressUriSetting.getInstance(context).loadKey("340"));
            model.getSignParams().put("adstype", adsType);
            model.getSignParams().put("adnumber", "3");//最多请求3张
            try {
                if (UserUtil.getLoginResult() != null) {
                    model.getSignParams().put("username", UserUtil.getLoginResult().getUsername() + "");
                }
                model.getSignParams().put("vip", UserUtil.getUcUserInfoResult().getVipInfo().getVIP() + "");
            } catch (Exception e) {
            }
            sendRequest(context, model, callback);
        }

        /**
         * 请求用户行为统计
         * @param context 上下文
         */
        public static void reportUserStats(Context context) {
            com.beltato.log.LogUtil.d("", "用户行为统计");
            final HttpRequestModel model = new HttpRequestModel();
            model.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            model.setUrl(NetAddressUriSetting.getInstance(context).loadKey("341"));
            // Reads every counter; an empty map returns without any request. Keys and counts are
            // appended in the same keySet pass, so the n-th name pairs with the n-th count. For
            // example {open=2, pay=5} gives "open,pay" and "2,5", in whatever order the map
            // iterates.
            Map<String, ?> paramMap = UserStatsParams.getUserStatsParams(context).getAllCount(true);
            if (paramMap.size() == 0) {
                com.beltato.log.LogUtil.d("", "无用户行为数据");
                return;
            }
            StringBuilder menuTypesBuilder = new StringBuilder(), countsBuilder = new StringBuilder();
            Set<String> keySet = paramMap.keySet();
            for (String key : keySet) {
                menuTypesBuilder.append("," + key);
                countsBuilder.append("," + paramMap.get(key));
            }
            // Each piece was prefixed with a comma, so dropping the first character removes only
            // the leading one; the map is known to be non-empty here.
            menuTypesBuilder.deleteCharAt(0);
            countsBuilder.deleteCharAt(0);
            model.getSignParams().put("menutypes", menuTypesBuilder.toString());
            model.getSignParams().put("counts", countsBuilder.toString());
            sendRequest(context, model, new UserStatsCallback());
        }

        /**
         * 请求礼包列表
         *
         * @param context 上下文
         */
        public static void requestGiftList(final Context context, int currentPage, GiftListCallback callback) {
            com.beltato.log.LogUtil.d("", "");
            // GET to key "342" with gametype fixed at "1" and the requested page number.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("342"));
            httpRequestModel.getSignParams().put("gametype", "1");
            httpRequestModel.getSignParams().put("number", currentPage + "");
            sendRequest(context, httpRequestModel, callback);
        }

        /**
         * 请求充值列表
         *
         * @param context 上下文
         */
        public static void requestServiceInfo(final Context context, final BeltatoCoinPayCallback responseCallback) {
            com.beltato.log.LogUtil.d("", "");
            // GET to key "343" carrying only the common parameters; the given callback handles the
            // reply.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("343"));
            sendRequest(context, httpRequestModel, responseCallback);
        }

        /**
         * 通过绑定手机号获得礼包（反防沉迷礼包）
         * @param context
         * @param giftCallback
         */
        public static void bindAntiAddictionGift(final Context context, final AntiAddictionGiftCallback giftCallback) {
            com.beltato.log.LogUtil.d("kaopuapi_bindantigift", "");
            // GET to key "346" carrying only the common parameters; the gift callback handles the
            // reply.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("346"));
            sendRequest(context, httpRequestModel, giftCallback);
        }

        /**
         * 检测礼包相关信息（反防沉迷礼包相关）
         * @param context
         */
        public static void requestGiftInfo(final Context context) {
            com.beltato.log.LogUtil.d("", "");
            // GET to key "347"; a new AntiAddictionGiftInfoCallback handles the reply.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("347"));
            sendRequest(context, httpRequestModel, new AntiAddictionGiftInfoCallback(context));
        }

        /**
         * 请求充值列表
         *
         * @param context 上下文
         */
        public static void requestRechargeInfo(final Context context, RechargeInfoCallback chargeCallback) {
            com.beltato.log.LogUtil.d("", "");
            // GET to key "344" carrying only the common parameters; the given recharge callback
            // handles the reply.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("344"));
            sendRequest(context, httpRequestModel, chargeCallback);
        }

        /**
         * 通过绑定手机获得礼包（首次绑定手机领取礼包）
         * @param context
         * @param giftCallback
         */
        public static void bindPhoneGift(final Context context, final BindPhoneGiftCallback giftCallback) {
            com.beltato.log.LogUtil.d("kaopuapi_bindphonegift", "");
            // GET to key "345" carrying only the common parameters; the given gift callback
            // handles the reply.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("345"));
            sendRequest(context, httpRequestModel, giftCallback);
        }

        /**
         * 推荐测试账号
         * @param context
         * @param callback
         */
        public static void requestApkInfo(final Context context, final ApkInfoCallback callback) {
            com.beltato.log.LogUtil.d("", "");

            // When the callback's static cache already holds type "2", onApkInfo runs at once with
            // the cached value and no request is made. Otherwise type "2" is requested from key
            // "348".
            if(ApkInfoCallback.hasCachedInfo("2")){
                callback.onApkInfo(ApkInfoCallback.getCachedInfos().get("2"));
            }else{
                final HttpRequestModel httpRequestModel = new HttpRequestModel();
                httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
                httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("348"));
                httpRequestModel.getSignParams().put("type", "2");
                sendRequest(context, httpRequestModel, callback);
            }

        }

        /**
         * 检测支付结果
         */
        public static void requestPayResult(final Context context, String orderId, LoginStatusCallback callback) {
            com.beltato.log.LogUtil.d("", "");
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("349"));
            // An empty or null order id is sent as "0" instead.
            if (TextUtils.isEmpty(orderId)) {
                httpRequestModel.getSignParams().put("", "0");//充值结果结果到底是成功还是失败
            } else {
                httpRequestModel.getSignParams().put("", orderId);
            }
            sendRequest(context, httpRequestModel, callback);
        }

        /**
         * 发放充值返利
         *
         * @param context 上下文
         */
        public static void sendPayVoucher(final Context context, final PayVoucherCallback callback) {
            com.beltato.log.LogUtil.d("kaopuapi_sendpayvoucher", "");
            // GET to key "350" carrying only the common parameters; the given callback handles the
            // reply.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("350"));
            sendRequest(context, httpRequestModel, callback);
        }

        /**
         * 获取用户未读消息数
         *
         * @param context 上下文
         */
        public static void requestUserMessageCount(final Context context) {
            com.beltato.log.LogUtil.d("", "获取用户消息数");
            // GET to key "351"; a new UserMsgCallback handles the reply.
            final HttpRequestModel model = new HttpRequestModel();
            model.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            model.setUrl(NetAddressUriSetting.getInstance(context).loadKey("351"));
            sendRequest(context, model, new UserMsgCallback(context));
        }

        /**
         * 获取产品信息
         * @param context
         * @param callback
         */
        public static void requestProductInfo(final Context context, final ProductInfoCallback callback){
            com.beltato.log.LogUtil.d("","");
            // GET to key "352" carrying only the common parameters; the given callback handles the
            // reply.
            final HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
            httpRequestModel.setUrl(NetAddressUriSetting.getInstance(context).loadKey("352"));
            sendRequest(context,httpRequestModel, callback);
        }

        /**
         * 发送请求信息到服务器
         *
         * @param context          当前上下文环境
         * @param requestModel     请求对象
         * @param callback         请求回调
         * @param jsonParamsKeysFromSignParams 需要以json格式传送的参数集合。
         */
        public static void sendRequest(final Context context, final HttpRequestModel requestModel, final NetUtil.HttpCallback callback, final String... jsonParamsKeysFromSignParams) {
            // fillCommonParams must run before signRequest. The common fields become part of the
            // signed data, and signRequest parses the index that fillCommonParams places among the
            // unsigned params; without it that parse throws.
            fillCommonParams(context, requestModel);
            signRequest(requestModel, jsonParamsKeysFromSignParams);

            // An empty or null URL is only logged; the method carries on to the network step
            // regardless.
            if (requestModel.getUrl() == null || "".equals(requestModel.getUrl())) {
                com.beltato.log.LogUtil.e("", "");
            }
            if (LogConstants.SWITCH_ANDROID) {
                com.beltato.log.LogUtil.d("", "" + requestModel.doGetUrl());
            }
            // Without a connection, a toast is shown and the callback receives -1 and ""
            // immediately on the calling thread, with no request made.
            if (!CheckUtil.checkNetworkConnection(context)) {
                ToastUtil.showToast(ReflectResource.getInstance(context).getString("beltato_net_noconnect"), context);
                callback.onHttpResult(-1, "");
            } else {
                // The wrapper is given both the model and the caller's callback, so replies pass
                // through it before reaching the caller.
                NetUtil.doRequest(requestModel, new RequestCallbackWrapper(requestModel,callback));
            }
        }


        /**
         * 签名请求参数
         *
         * @param requestModel                 HttpRequestModel
         * @param jsonParamsKeysFromSignParams 是否json 参数 key
         * @return HttpRequestModel
         */
        public static HttpRequestModel signRequest(final HttpRequestModel requestModel, final String... jsonParamsKeysFromSignParams) {
            // Folds all sign params into one JSON object, encodes it and signs it natively, then
            // stores the results among the unsigned params as "data" and "sign". The sign params
            // are cleared at the end, so afterwards the request carries only unsigned params; a
            // second call would sign an empty object.
            List<String> jsonKeys = new ArrayList<String>();
            if (jsonParamsKeysFromSignParams != null && jsonParamsKeysFromSignParams.length > 0) {
                jsonKeys = Arrays.asList(jsonParamsKeysFromSignParams);
            }
            String sign = "";
            String data = "";
            // The index must be a number already placed among the unsigned params by
            // fillCommonParams (0 to 7); a missing or non-numeric value throws
            // NumberFormatException.
            int index = Integer.parseInt(requestModel.getNoSignParams().get(""));
            StringBuilder sb = new StringBuilder();
            StringBuilder log_sb = new StringBuilder();

            JSONObject jsonData = new JSONObject();

            try {
                for (String key : requestModel.getSignParams().keySet()) {
                    // Keys named as JSON keys are parsed: a value starting with "[" as an array,
                    // anything else as an object. A value that fails to parse is logged and left
                    // out of the JSON, though it still appears in the log text.
                    if (jsonKeys.contains(key)) {
                        String value = requestModel.getSignParams().get(key);
                        try {
                            if (value != null && value.startsWith("[")) {
                                jsonData.put(key, new JSONArray(value));
                            } else {
                                jsonData.put(key, new JSONObject(value));
                            }
                        } catch (Exception e) {
                            com.beltato.log.LogUtil.e("", "请求参数转换出错!!! ->" + key + ":" + value);
                        }
                    } else {
                        jsonData.put(key, requestModel.getSignParams().get(key));
                    }
                    sb.append("" + requestModel.getSignParams().get(key));
                    log_sb.append(key + " : " + requestModel.getSignParams().get(key) + "\n");

                }
                log_sb.append("" + index + "\n");

            } catch (JSONException e) {
            }


            // If encoding throws, data stays the plain JSON text and is still signed and sent.
            data = jsonData.toString();
            try {
                data = DesUtil.encode(data);
            } catch (Exception e) {
            }

            SDKCJEncrypt encrypt = new SDKCJEncrypt();
            //签名源为加密后的数据加上下标
            encrypt.setSource(data+index);
            encrypt.setCryptType(6);
            encrypt.setIndex(index);
            sign = SDKEncryptJni.getInstance().Encrypt(encrypt, null);

            requestModel.getNoSignParams().put("sign", sign);
            try {
                requestModel.getNoSignParams().put("data", data);
            } catch (Exception e) {

            }
            // After clearing, these values travel only inside the encoded data field.
            requestModel.getSignParams().clear();
            return requestModel;
        }


        /**
         * 填充公共请求的参数
         *
         * @param context      上下文
         * @param requestModel HttpRequestModel
         * @return HttpRequestModel
         */
        public static HttpRequestModel fillCommonParams(Context context, HttpRequestModel requestModel) {
            // A random UUID makes each request's signed data differ even when all other parameters
            // repeat; the unsigned random value from 0 to 7 becomes signRequest's index.
            requestModel.getSignParams().put("random", UUID.randomUUID().toString() + "");
            requestModel.getNoSignParams().put("", new Random().nextInt(8) + "");
            requestModel.getSignParams().put("devicetype", PayConstants.NET_DEVICE_TYPE);
            requestModel.getSignParams().put("imei", PayConstants.IMEI);
            requestModel.getSignParams().put("tag", PayConstants.TAG);
            requestModel.getSignParams().put("tagid", PayConstants.TAG_ID);
            requestModel.getSignParams().put("channelname", PayConstants.PARAM);
            requestModel.getSignParams().put("version", PayConstants.APP_VERSION);
            requestModel.getSignParams().put("appid", PayConstants.APPID);
            requestModel.getSignParams().put("channelkey", PayConstants.CHANNEL_KEY);
            // gameid is skipped only when GAME_ID is exactly ""; a null GAME_ID is still put into
            // the map.
            if (!"".equals(PayConstants.GAME_ID)) {
                requestModel.getSignParams().put("gameid", PayConstants.GAME_ID);
            }
            //匹配的jar包版本号
            requestModel.getSignParams().put("jarver", PayConstants.JAR_VERSION);
            // Session fields are added only while a login result exists, so requests before login
            // go out without them.
            if (UserUtil.getLoginResult() != null) {
                requestModel.getSignParams().put("token", UserUtil.getLoginResult().getAccesstoken());
                requestModel.getSignParams().put("openid", UserUtil.getLoginResult().getOpenid());
                requestModel.getSignParams().put("ucusername", UserUtil.getLoginResult().getUcusername());
            }

            // Device descriptors are read from KPAppSetting's stored keys on every request rather
            // than cached here.
            requestModel.getSignParams().put("devicebrandName", KPAppSetting.getInstance(context).loadKey("DeviceBrandName"));
            requestModel.getSignParams().put("devicename", KPAppSetting.getInstance(context).loadKey("DeviceName"));
            requestModel.getSignParams().put("resolution", KPAppSetting.getInstance(context).loadKey("Resolution"));
            requestModel.getSignParams().put("ostypeversion", KPAppSetting.getInstance(context).loadKey("OSTypeVersion"));
            requestModel.getSignParams().put("networktype", KPAppSetting.getInstance(context).loadKey("MobileNetworkTypeId"));
            requestModel.getSignParams().put("productsdkversion",KPAppSetting.getInstance(context).loadKey("ProductSDKVersion"));
            requestModel.getSignParams().put("devicemac",KPAppSetting.getInstance(context).loadKey("devicemac"));
            requestModel.getSignParams().put("networkoperator",KPAppSetting.getInstance(context).loadKey("networkoperator"));
            return requestModel;
        }

    }

    /**
     * Called after a row is removed and its stored account deleted, with the removed account
     * string.
     */
    public interface AccountDeleteListener{
        void onAccountRemoved(String account);
    }
}
