/*
 * Shows a dialog that lists gift packages in three swipeable tabs (all, VIP, common) plus a
 * keyword search view, loading each tab page by page through GiftListRequest. onCreate looks up
 * widgets by resource name, inflates one list page per tab, wires the refresh, load-more and click
 * listeners, and starts the first load of the all tab. Each refresh or load goes through
 * requestGifts, whose per-type callback passes results to onGiftsLoaded or onGiftsLoadFailed.
 * Those handlers append rows, advance the tab's page counter and switch between the list and its
 * empty view. The searching flag and the pager's current item decide which list onItemClick reads,
 * and updateGift removes a gift from the list named by its data type.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.pay.account.GiftAdapter;
import com.zalrezo.pay.widget.carousel.CarouselAdapter;
import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.callback.KPGetGiftsListCallBack;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.ScreenStateManager;
import com.zalrezo.pay.model.kpresponse.GiftInfo;
import com.zalrezo.pay.privilege.GiftListRequest;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.util.ViewPageUtils;
import com.zalrezo.pay.widget.ViewPagerCompat;
import com.zalrezo.pay.widget.pullrefresh.RefreshListView;
import com.zalrezo.pay.widget.pullrefresh.RefreshTextView;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 礼包中心
 */
public final class GiftPackageCenter extends BaseDialog implements
        View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * 内容视图
     */
    private View contentView;

    /**
     * 返回部件
     */
    private TextView backTextView;

    /**
     * 搜索按钮部件
     */
    private ImageView searchButton;

    /**
     * 标签部件,选中时改变背景
     */
    private TextView allTab, vipTab, commonTab;

    /**
     * 悬浮顶部部件
     */
    private LinearLayout topLayout;

    /**
     * 搜索顶部部件
     */
    private LinearLayout searchTopLayout;

    /**
     * 搜索返回部件
     */
    private TextView searchBackView;

    /**
     * Clickable area that runs a search with the current input text; clicking it does not change
     * the searching flag.
     */
    private LinearLayout searchIconLayout;

    /**
     * Keyword input. Its keyboard search, done or go action starts a search, and it gets focus
     * again after each successful search.
     */
    EditText searchInput;

    /**
     * 取消搜索的父部件
     */
    private LinearLayout cancelSearchLayout;

    /**
     * Shown in place of searchResultList when a search returns no rows or fails.
     */
    LinearLayout noDataLayout;

    /**
     * Search results list, backed by searchAdapter; it takes the pager's place while search mode
     * is active.
     */
    ListView searchResultList;

    /**
     * 礼包类型选择布局
     */
    private LinearLayout typeSelectLayout;

    /**
     * Page views handed to the pager's CarouselAdapter in the order all, VIP, common, which fixes
     * pager index 0, 1 and 2 for those tabs.
     */
    private List<View> pageViews = new ArrayList<View>();

    private View allPageView, vipPageView, commonPageView;

    /**
     * Pull-to-refresh lists, one inside each page view; each has its own refresh, load-more and
     * item-click listeners.
     */
    RefreshListView allListView, vipListView, commonListView;
    /**
     * 列表刷新 - 空白处理
     */
    RefreshTextView allEmptyView, vipEmptyView, commonEmptyView;

    /**
     * 获取所有礼包请求
     */
    private GiftListRequest allGiftRequest;

    /**
     * 获取vip礼包请求
     */
    private GiftListRequest vipGiftRequest;

    /**
     * 获取普通礼包请求
     */
    private GiftListRequest commonGiftRequest;

    /**
     * 搜索请求
     */
    private GiftListRequest searchGiftRequest;

    /**
     * 礼包列表请求回调
     */
    private KPGetGiftsListCallBack allCallback, vipCallback, commonCallback, searchCallback;

    /**
     * 礼包列表适配器
     */
    GiftAdapter allAdapter, vipAdapter, commonAdapter, searchAdapter;

    /**
     * Pager holding the three tab pages; when not searching, its current item chooses the list
     * that onItemClick reads.
     */
    ViewPagerCompat viewPager;

    /**
     * Backing lists for the adapters. The three tab lists are cleared and appended to in place, so
     * their adapters see each change; searchGifts is replaced by each search result.
     */
    ArrayList<GiftInfo> vipGifts = new ArrayList<GiftInfo>(),  commonGifts = new ArrayList<GiftInfo>(), allGifts = new ArrayList<GiftInfo>(), searchGifts = new ArrayList<GiftInfo>();

    /**
     * Tab labels in pager order, so a page index picks the tab to highlight.
     */
    List<TextView> tabs = new ArrayList<TextView>();

    /**
     * Next page number to request for each tab, starting at 1. Each successful load adds one, and
     * each pull refresh resets it to 1. pageSize is sent with every tab request and also decides
     * whether a result counts as a short, final page.
     */
    int allPage = 1, vipPage = 1, commonPage = 1, pageSize = 20;

    /**
     * True while the search view is up; onItemClick then reads searchGifts instead of a tab list.
     */
    boolean searching = false;

    /**
     * Keyword for the next search request, read from searchInput when a search starts.
     */
    String keyword = "";

    /**
     * When false, detaching this dialog does not send the dismiss notice to ScreenStateManager.
     */
    private boolean closeOnDetach = true;

    /**
     * closeOnDetach is read only in onDetachedFromWindow.
     */
    public GiftPackageCenter(Context context, boolean closeOnDetach) {
        super(context);
        this.closeOnDetach = closeOnDetach;
    }

    @Override
    public View getContentView() {
        // No view is supplied here; onCreate inflates kp_bag_center and sets it as the content
        // view.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every widget below is looked up by its resource name in this inflated layout through
        // ReflectResource.
        contentView = ReflectResource.getInstance(mContext)
                .getLayoutView("kp_bag_center");
        setContentView(contentView);
        typeSelectLayout = ((LinearLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "bag_type_select_ly"));
        viewPager = ((ViewPagerCompat) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_giftpackage_center_vp"));
        backTextView = ((TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_gift_center_btn_back_tv"));
        searchButton = ((ImageView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_gift_center_btn_search_tv"));
        allTab = ((TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_gift_center_all_tv"));
        vipTab = ((TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_gift_center_vip_tv"));
        commonTab = ((TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_gift_center_common_tv"));
        topLayout = (LinearLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_float_top_ly");
        searchTopLayout = ((LinearLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_search__float_top_ly"));
        searchBackView = ((TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_search_back_tv"));
        cancelSearchLayout = ((LinearLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_cancel_search_tv"));
        searchIconLayout = (LinearLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_search_iv");
        searchInput = (EditText) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_input_et");
        noDataLayout = ((LinearLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_no_data_ly"));
        searchResultList = (ListView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_search_result_lv");
        ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_gift_center_content_ly");
        // The all tab is highlighted here directly, because page 0 is the page shown first.
        allTab.setBackground(ReflectResource.getInstance(mContext).getDrawable("kp_tab_press"));
        // Search mode starts hidden; onClick shows it when the search button is pressed.
        searchTopLayout.setVisibility(View.GONE);
        // The same list layout is inflated three times, so each tab gets its own list and empty
        // view.
        allPageView = ReflectResource.getInstance(mContext).getLayoutView("pay_activity_list_layout");
        vipPageView = ReflectResource.getInstance(mContext).getLayoutView("pay_activity_list_layout");
        commonPageView = ReflectResource.getInstance(mContext).getLayoutView("pay_activity_list_layout");
        allListView = (RefreshListView) ReflectResource.getInstance(mContext).getWidgetView(allPageView, "beltato_content_listview");
        vipListView = (RefreshListView) ReflectResource.getInstance(mContext).getWidgetView(vipPageView, "beltato_content_listview");
        commonListView = (RefreshListView) ReflectResource.getInstance(mContext).getWidgetView(commonPageView, "beltato_content_listview");
        allEmptyView = (RefreshTextView) ReflectResource.getInstance(mContext).getWidgetView(allPageView, "beltato_content_refresh_textView");
        vipEmptyView = (RefreshTextView) ReflectResource.getInstance(mContext).getWidgetView(vipPageView, "beltato_content_refresh_textView");
        commonEmptyView = (RefreshTextView) ReflectResource.getInstance(mContext).getWidgetView(commonPageView, "beltato_content_refresh_textView");

        // All button clicks go to onClick, which tells the views apart by id; item clicks on every
        // list go to onItemClick.
        searchResultList.setOnItemClickListener(this);
        searchIconLayout.setOnClickListener(this);
        cancelSearchLayout.setOnClickListener(this);
        searchBackView.setOnClickListener(this);
        allTab.setOnClickListener(this);
        vipTab.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        commonTab.setOnClickListener(this);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
           //在键盘上的按钮按下事件中判断，如果是键盘上的确定按钮，就搜索
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Starts a new search. The keyword is read again, the old results are cleared from
                // the adapter before the request, and the request replaces any search still
                // running.
                if (actionId==EditorInfo.IME_ACTION_SEARCH||actionId==EditorInfo.IME_ACTION_DONE||actionId==EditorInfo.IME_ACTION_GO)  {
                    searching = true;
                    keyword = searchInput.getText().toString();
                    searchGifts.clear();
                    searchAdapter.setData(searchGifts);
                    requestGifts(PayConstants.SEARCH_DATA_TYPE);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        allListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull refresh restarts the tab at page 1. The counter is reset and the list is
                // emptied and redrawn before the request, so the new page 1 is not appended after
                // the old rows.
                allPage = 1;

                allGifts.clear();
                allAdapter.notifyDataSetChanged();
                toggleEmptyView(false, PayConstants.ALL_DATA_TYPE);
                requestGifts(PayConstants.ALL_DATA_TYPE);
            }
        });
        allListView.setOnLoadListener(new RefreshListView.OnLoadListener() {

            @Override
            public void onLoad() {
                // Load-more asks for the page after the last successful one, using allPage as
                // onGiftsLoaded left it; for example, after two successful loads allPage is 3.
                toggleEmptyView(false, PayConstants.ALL_DATA_TYPE);
                requestGifts(PayConstants.ALL_DATA_TYPE);
            }
        });
        allListView.setOnItemClickListener(this);
        allEmptyView.setRefreshListener(new RefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Tapping the empty view retries through the list's own firstRefresh.
                allListView.firstRefresh();
            }
        });

        // Same refresh, load-more and retry wiring as the all tab, bound to the VIP list, its page
        // counter and its data type.
        vipListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                vipPage = 1;

                vipGifts.clear();
                vipAdapter.notifyDataSetChanged();
                toggleEmptyView(false, PayConstants.VIP_DATA_TYPE);
                requestGifts(PayConstants.VIP_DATA_TYPE);
            }
        });
        vipListView.setOnLoadListener(new RefreshListView.OnLoadListener() {

            @Override
            public void onLoad() {
                toggleEmptyView(false, PayConstants.VIP_DATA_TYPE);
                requestGifts(PayConstants.VIP_DATA_TYPE);
            }
        });
        vipListView.setOnItemClickListener(this);
        vipEmptyView.setRefreshListener(new RefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                vipListView.firstRefresh();
            }
        });


        // Same wiring again for the common tab, with its own list, page counter and data type.
        commonListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                commonPage = 1;

                commonGifts.clear();
                commonAdapter.notifyDataSetChanged();
                toggleEmptyView(false, PayConstants.COMMONT_DATA_TYPE);
                requestGifts(PayConstants.COMMONT_DATA_TYPE);
            }
        });
        commonListView.setOnLoadListener(new RefreshListView.OnLoadListener() {

            @Override
            public void onLoad() {
                toggleEmptyView(false, PayConstants.COMMONT_DATA_TYPE);
                requestGifts(PayConstants.COMMONT_DATA_TYPE);
            }
        });
        commonListView.setOnItemClickListener(this);
        commonEmptyView.setRefreshListener(new RefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                commonListView.firstRefresh();
            }
        });

        // The counters are set back to their field defaults before any request is made.
        allPage = 1;
        vipPage = 1;
        commonPage = 1;
        pageSize = 20;
        tabs.add(allTab);
        tabs.add(vipTab);
        tabs.add(commonTab);
        // The adapters are built over the gift lists before the first load below, because the
        // refresh listeners call notifyDataSetChanged on them.
        allAdapter = new GiftAdapter(allGifts, mContext);
        allListView.setAdapter(allAdapter);
        vipAdapter = new GiftAdapter(vipGifts, mContext);
        vipListView.setAdapter(vipAdapter);
        commonAdapter = new GiftAdapter(commonGifts, mContext);
        commonListView.setAdapter(commonAdapter);
        pageViews.add(allPageView);
        pageViews.add(vipPageView);
        pageViews.add(commonPageView);
        // Pages are added as all, VIP, common, which matches the tab order and the case numbers in
        // onPageSelected.
        CarouselAdapter pageAdapter = new CarouselAdapter(pageViews);
        viewPager.setAdapter(pageAdapter);

        // Each callback forwards to the shared handlers with its own data type, and that type
        // selects the list, page counter and views to update.
        allCallback = new KPGetGiftsListCallBack() {
            @Override
            public void onRequestSuccess(ArrayList<GiftInfo> result) {
                onGiftsLoaded(result, PayConstants.ALL_DATA_TYPE);
            }

            @Override
            public void onRequestFailure() {
                onGiftsLoadFailed(PayConstants.ALL_DATA_TYPE);
            }
        };

        vipCallback = new KPGetGiftsListCallBack() {
            @Override
            public void onRequestSuccess(ArrayList<GiftInfo> result) {
                onGiftsLoaded(result, PayConstants.VIP_DATA_TYPE);
            }

            @Override
            public void onRequestFailure() {
                onGiftsLoadFailed(PayConstants.VIP_DATA_TYPE);
            }
        };

        commonCallback = new KPGetGiftsListCallBack() {
            @Override
            public void onRequestSuccess(ArrayList<GiftInfo> result) {
                onGiftsLoaded(result, PayConstants.COMMONT_DATA_TYPE);
            }

            @Override
            public void onRequestFailure() {
                onGiftsLoadFailed(PayConstants.COMMONT_DATA_TYPE);
            }
        };

        searchCallback = new KPGetGiftsListCallBack() {
            @Override
            public void onRequestSuccess(ArrayList<GiftInfo> result) {
                // A successful search also gives focus back to the input, so another keyword can
                // be typed.
                onGiftsLoaded(result, PayConstants.SEARCH_DATA_TYPE);
                //EditText 获取焦点输入
                searchInput.setFocusable(true);
                searchInput.setFocusableInTouchMode(true);
                searchInput.requestFocus();
            }

            @Override
            public void onRequestFailure() {
                onGiftsLoadFailed(PayConstants.SEARCH_DATA_TYPE);
            }
        };

        // searchAdapter is created after the editor listener above, which uses it only when the
        // user submits a search.
        searchAdapter = new GiftAdapter(searchGifts, mContext);
        searchResultList.setAdapter(searchAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                // tabs is in page order, so index picks the tab that gets the pressed drawable.
                ViewPageUtils.setBackground(tabs, index,
                        ReflectResource.getInstance(mContext).getDrawable("kp_tab_press"),
                        null);

                //首次切换到该页时刷新
                switch (index){
                    case 0:
                        // firstRefresh runs only when the list's isUseFirstRefresh returns false,
                        // the case noted above as the first switch to this page.
                        if (!allListView.isUseFirstRefresh()){
                            allListView.firstRefresh();
                        }
                        break;
                    case 1:
                        if (!vipListView.isUseFirstRefresh()){
                            vipListView.firstRefresh();
                        }
                        break;
                    case 2:
                        if (!commonListView.isUseFirstRefresh()){
                            commonListView.firstRefresh();
                        }
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int index) {}
        });

        // The all tab is loaded here directly rather than through onPageSelected, and then page 0
        // is made current.
        allListView.firstRefresh();
        viewPager.setCurrentItem(0);
    }

    /**
     * Handles a successful load for one data type. A search result replaces the search list and
     * switches between the results and the no-data layout, then returns. For a tab, the page
     * counter advances, the list's refresh or load state is ended according to the result size,
     * and the rows are appended.
     */
    private void onGiftsLoaded(ArrayList<GiftInfo> result, int index) {
        toggleEmptyView(false, index);
        RefreshListView listView = null;
        RefreshTextView emptyView = null;
        ArrayList<GiftInfo> tabGifts = null;
        // Picks the tab's views and list. The page counter advances on every success, even when
        // the result is empty.
        switch (index){
            case PayConstants.ALL_DATA_TYPE:
                listView = allListView;
                emptyView = allEmptyView;
                tabGifts = allGifts;
                allPage ++;
                break;
            case PayConstants.VIP_DATA_TYPE:
                listView = vipListView;
                emptyView = vipEmptyView;
                tabGifts = vipGifts;
                vipPage ++;
                break;
            case PayConstants.COMMONT_DATA_TYPE:
                listView = commonListView;
                emptyView = commonEmptyView;
                tabGifts = commonGifts;
                commonPage ++;
                break;
            case PayConstants.SEARCH_DATA_TYPE:
                // Search is not paged: the result replaces searchGifts and the pager is hidden.
                searchGifts = result;
                searchAdapter.setData(result);
                searchResultList.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                // A null or empty result swaps the results list for noDataLayout.
                if (result == null || result.size() == 0){
                    searchResultList.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                return;
        }
        // A result shorter than pageSize is treated as the last page. With pageSize 20, 0 rows on
        // an empty tab shows the empty view with a message, and 7 rows ends both the refresh and
        // the load state. A full 20-row result, or a null one, ends the refresh if the tab had no
        // rows before this page and ends the load otherwise.
        if (result != null && result.size() < pageSize) {
            if (result.size() == 0 && tabGifts.size() == 0
                    && tabGifts.size() == 0) {
                toggleEmptyView(true, index);
                emptyView.setErrEmpty("暂无礼包，看看的活动吧");
            } else {
                listView.refreshComplete();
                listView.loadComplete();
            }
        } else if (tabGifts.size() == 0
                && tabGifts.size() == 0) {
            listView.refreshComplete();
        } else {
            listView.loadComplete();
        }
        // Reports this result's row count to the list, or 0 when the result is null or empty.
        if(result != null && result.size()!=0){
            listView.setResultSize(result.size());
        }else{
            listView.setResultSize(0);
        }
        // Rows are appended only after the checks above, so those checks see the tab's size before
        // this page.
        if (result != null && result.size() > 0) {


            switch (index) {
                case PayConstants.ALL_DATA_TYPE:
                    allGifts.addAll(result);
                    allAdapter.notifyDataSetChanged();
                    break;
                case PayConstants.VIP_DATA_TYPE:
                    vipGifts.addAll(result);
                    vipAdapter.notifyDataSetChanged();
                    break;
                case PayConstants.COMMONT_DATA_TYPE:
                    commonGifts.addAll(result);
                    commonAdapter.notifyDataSetChanged();
                    break;
            }
        }

    }

    /**
     * On failure, a tab with no items shows its empty view with error text. A tab that already has
     * items keeps them and marks only the load as failed. A failed search shows the no-data layout.
     */
    private void onGiftsLoadFailed(int index) {
        switch (index){
            case PayConstants.ALL_DATA_TYPE:
                if (allGifts.size() == 0
                        && allGifts.size() == 0){
                    toggleEmptyView(true, PayConstants.ALL_DATA_TYPE);
                    allEmptyView.setErrText();
                }else{
                    toggleEmptyView(false, PayConstants.ALL_DATA_TYPE);
                    allListView.loadErr();
                }
                break;
            case PayConstants.VIP_DATA_TYPE:
                if (vipGifts.size() == 0
                        && vipGifts.size() == 0){
                    toggleEmptyView(true, PayConstants.VIP_DATA_TYPE);
                    vipEmptyView.setErrText();
                }else{
                    toggleEmptyView(false, PayConstants.VIP_DATA_TYPE);
                    vipListView.loadErr();
                }
                break;
            case PayConstants.COMMONT_DATA_TYPE:
                if (commonGifts.size() == 0
                        && commonGifts.size() == 0){
                    toggleEmptyView(true, PayConstants.COMMONT_DATA_TYPE);
                    commonEmptyView.setErrText();
                }else{
                    toggleEmptyView(false, PayConstants.COMMONT_DATA_TYPE);
                    commonListView.loadErr();
                }
                break;
            case PayConstants.SEARCH_DATA_TYPE:
                searchResultList.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Shows either a tab's empty view or its list, and hides the other. For search it returns at
     * once, because search uses searchResultList and noDataLayout instead.
     */
    private void toggleEmptyView(boolean show, int index) {
        RefreshListView listView = null;
        RefreshTextView emptyView = null;
        switch (index){
            case PayConstants.ALL_DATA_TYPE:
                listView = allListView;
                emptyView = allEmptyView;
                break;
            case PayConstants.VIP_DATA_TYPE:
                listView = vipListView;
                emptyView = vipEmptyView;
                break;
            case PayConstants.COMMONT_DATA_TYPE:
                listView = commonListView;
                emptyView = commonEmptyView;
                break;
            case PayConstants.SEARCH_DATA_TYPE:
                return;
        }
        if (show) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts a list request for one data type and first cancels the previous request of that type.
     * Tab requests send pageSize and the tab's current page as strings, for example "20" and "1"
     * on the first load, and each tab sends its own first argument. The search sends the keyword
     * with "1000" and "1" in the page-size and page positions, so it fetches one large page.
     */
    final void requestGifts(int dataType) {
        switch (dataType) {
            case PayConstants.ALL_DATA_TYPE:
                if (allGiftRequest != null) {
                    allGiftRequest.cancel();
                }
                allGiftRequest = new GiftListRequest(mContext);
                allGiftRequest.getGiftsList("-2", "0", "", "" + pageSize, "" + allPage, dataType, allCallback);
                break;

            case PayConstants.VIP_DATA_TYPE:
                if (vipGiftRequest != null) {
                    vipGiftRequest.cancel();
                }

                vipGiftRequest = new GiftListRequest(mContext);
                vipGiftRequest.getGiftsList("-1", "0", "", "" + pageSize, "" + vipPage, dataType, vipCallback);
                break;
            case PayConstants.COMMONT_DATA_TYPE:
                if (commonGiftRequest != null) {
                    commonGiftRequest.cancel();
                }

                commonGiftRequest = new GiftListRequest(mContext);
                commonGiftRequest.getGiftsList("0", "0", "", "" + pageSize, "" + commonPage, dataType, commonCallback);
                break;
            case PayConstants.SEARCH_DATA_TYPE:
                if (searchGiftRequest != null) {
                    searchGiftRequest.cancel();
                }
                searchGiftRequest = new GiftListRequest(mContext);
                //-2 表示在全部礼包中搜索
                searchGiftRequest.getGiftsList("-2", "0", keyword, "1000", "1", dataType, searchCallback);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by comparing ids with each known view. The tab labels only move the
        // pager; onPageSelected then does the highlighting and the first load.
        int id = v.getId();

        if (id == allTab.getId()) {
            viewPager.setCurrentItem(0);
        } else if (id == vipTab.getId()) {
            viewPager.setCurrentItem(1);
        } else if (id == commonTab.getId()) {
            viewPager.setCurrentItem(2);
        } else if (id == backTextView.getId()
                || id == searchBackView.getId()) {
            // Both back buttons close the whole dialog through DialogManager rather than leaving
            // search mode.
            DialogManager.getInstance().closeGiftPackageCenterDialog();
        } else if (id == searchButton.getId()) {
            // Entering search mode hides the type selector, the pager and the top bar, and shows
            // the search bar and results list. No request is sent until a keyword is submitted.
            searching = true;
            typeSelectLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
            searchTopLayout.setVisibility(View.VISIBLE);
            searchResultList.setVisibility(View.VISIBLE);
        } else if (id == cancelSearchLayout.getId()) {
            // Leaving search restores the tab views and hides both search outcomes; searchGifts
            // and keyword are kept.
            searching = false;
            typeSelectLayout.setVisibility(View.VISIBLE);
            searchTopLayout.setVisibility(View.GONE);
            searchResultList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        }else if (id == searchIconLayout.getId()){
            // Searches with the current text and clears the old results first; searching keeps the
            // value it already had.
            keyword = searchInput.getText().toString();
            searchGifts.clear();
            searchAdapter.setData(searchGifts);
            requestGifts(PayConstants.SEARCH_DATA_TYPE);

        }
    }

    /**
     * Removes the first gift whose id equals the given gift's id, using the iterator so the list
     * can be changed inside the loop. Nothing changes if no id matches.
     */
    private static void removeGift(ArrayList<GiftInfo> gifts, GiftInfo gift){
        Iterator<GiftInfo> iterator = gifts.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getGiftId() == gift.getGiftId()) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * 按礼包所属列表更新本地数据
     * @param gift 礼包
     */
    public void updateGift(GiftInfo gift){
        // The gift's data type picks the list. The matching gift is removed from it and the
        // adapter is refreshed, and the search list is passed back through setData rather than
        // notifyDataSetChanged.
        switch (gift.getDataType()) {
            case PayConstants.ALL_DATA_TYPE:
                removeGift(allGifts, gift);
                allAdapter.notifyDataSetChanged();
                break;
            case PayConstants.VIP_DATA_TYPE:
                removeGift(vipGifts, gift);
                vipAdapter.notifyDataSetChanged();
                break;
            case PayConstants.COMMONT_DATA_TYPE:
                removeGift(commonGifts, gift);
                commonAdapter.notifyDataSetChanged();
                break;
            case PayConstants.SEARCH_DATA_TYPE:
                removeGift(searchGifts, gift);
                searchAdapter.setData(searchGifts);
                break;
        }
    }

    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
        // Pairs with onDetachedFromWindow, which sends the matching dismiss notice.
        ScreenStateManager.getInstance().onDialogShow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // The dismiss notice is sent only when closeOnDetach is set, a login result exists,
            // and none of the account, VIP or VIP activity center dialogs is showing. Any
            // exception or error from these checks or from the notice is caught and dropped.
            if (closeOnDetach && UserUtil.getLoginResult() != null
                    && !(DialogManager.getInstance().isAccountCenterDialogShow())
                    && !(DialogManager.getInstance().isVipCenterDialogShow())
                    && !(DialogManager.getInstance().isVIPActivityCenterDialogShow())
                    ) {
                ScreenStateManager.getInstance().onDialogDismiss(mContext);
            }
        } catch (Exception e) {
        }
        catch (Throwable e){}
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Picks the gift for the clicked row and opens its details dialog. While searching the
        // list is searchGifts; otherwise the pager's current page chooses the tab list. An id
        // outside 0 to size minus 1 returns without opening anything.
        GiftInfo giftInfo = null;
       if (searching){
           if (id >= searchGifts.size() || id < 0){
               return;
           }else{
               giftInfo = searchGifts.get(position);
           }
       }else{
           int currentSelectTab = viewPager.getCurrentItem();
           switch (currentSelectTab) {
               case 0:
                   if (id >= allGifts.size() || id < 0){
                       return;
                   }else{
                       giftInfo = allGifts.get((int) id);
                   }
                   break;
               case 1:
                   if (id >= vipGifts.size() || id < 0){
                       return;
                   }else{
                       giftInfo = vipGifts.get((int) id);
                   }
                   break;
               case 2:
                   if (id >= commonGifts.size() || id < 0){
                       return;
                   }else{
                       giftInfo = commonGifts.get((int) id);
                   }
                   break;
               // Any pager index other than 0, 1 or 2 falls back to the search list.
               default:
                   if (id >= searchGifts.size() || id < 0){
                       return;
                   }else{
                       giftInfo = searchGifts.get(position);
                   }
                   break;
           }
        }
        DialogManager.getInstance().showGetGiftDetailsDialog(mContext, giftInfo, false);
    }

    /* @see com.zalrezo.pay.base.BaseDialog#onBackPressed() */
    @Override
    public void onBackPressed() {
        // After the base back handling, the dialog is also closed through DialogManager, as the
        // back buttons do.
        super.onBackPressed();
        DialogManager.getInstance().closeGiftPackageCenterDialog();
    }
}
