/*
 * Shows a three-tab paged dialog of activity lists, where each tab has its own RefreshListView,
 * ActivityAdapter, backing list, page counter and PrivilegeRequest. onCreate inflates the pager
 * and three copies of one list layout. It wires pull-to-refresh and load-more listeners that call
 * requestActivityList with the tab's page number, and builds one KPGetActivityDataCallBack per
 * tab. Each callback appends the returned rows and uses showErrorState to choose between the list
 * and its error or empty text. Tabs are indexed 0, 1 and 2 everywhere, so pager position, tabViews
 * order, showErrorState's pos and onItemClick's switch must all agree. Only the first tab is
 * loaded at creation; the other tabs start loading when their page is selected.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.zalrezo.pay.account.ActivityAdapter;
import com.zalrezo.pay.widget.carousel.CarouselAdapter;
import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.callback.KPGetActivityDataCallBack;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.ScreenStateManager;
import com.zalrezo.pay.model.kpresponse.ActivityInfo;
import com.zalrezo.pay.model.kpresponse.ActivityPageInfo;
import com.zalrezo.pay.privilege.PrivilegeRequest;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.util.ViewPageUtils;
import com.zalrezo.pay.widget.ViewPagerCompat;
import com.zalrezo.pay.widget.pullrefresh.RefreshListView;
import com.zalrezo.pay.widget.pullrefresh.RefreshListView.OnLoadListener;
import com.zalrezo.pay.widget.pullrefresh.RefreshListView.OnRefreshListener;
import com.zalrezo.pay.widget.pullrefresh.RefreshTextView;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

public final class ActivityCenterDialog extends BaseDialog implements OnClickListener, OnItemClickListener
{
	private TextView backButton;
	private TextView allTab,vipTab,commonTab;
	private ViewPagerCompat viewPager;
	private View contentView;
	private View 									allPageView			;
	private View 									vipPageView			;
	private View 									commonPageView		;
	
	
	/**
	 * Each tab has one list view and one refresh text that replaces the list on error or empty
	 * result, plus its own callback, backing list, adapter, page counter and request; these sets
	 * are chosen by tab index.
	 */
	RefreshListView 								allListView			;
	RefreshListView 								vipListView			;
	RefreshListView 								commonListView		;
	RefreshTextView 								allRefreshText			;
	RefreshTextView 								vipRefreshText		;
	RefreshTextView 								commonRefreshText		;
	private CarouselAdapter									pagerAdapter		;
	private ArrayList<View>							pageViews = new ArrayList<View>();
	
	KPGetActivityDataCallBack										allCallback		;
	KPGetActivityDataCallBack										vipCallback		;
	KPGetActivityDataCallBack										commonCallback	;
	
	ArrayList<ActivityInfo> vipList = new ArrayList<ActivityInfo>();
	ArrayList<ActivityInfo> commonList = new ArrayList<ActivityInfo>();
	ArrayList<ActivityInfo> allList = new ArrayList<ActivityInfo>();
	
	ActivityAdapter								allAdapter;
	ActivityAdapter								vipAdapter;
	ActivityAdapter								commonAdapter;
	List<TextView> tabViews = new ArrayList<TextView>();
	
	/**
	 * Page numbers for each tab's next request start at 1. Pull-to-refresh resets them to 1 and
	 * each successful response adds one, so load-more asks for the page after the last one
	 * received. pageSize is both the request size and the limit below which a page counts as the
	 * last.
	 */
	int allPage = 1 ; 
	int vipPage = 1 ;
	int commonPage = 1 ; 
	int pageSize = 20 ; 
	/**
	 * Holds the latest request per tab so that a new refresh or load can cancel the one it
	 * replaces.
	 */
	PrivilegeRequest								allRequest ;
	PrivilegeRequest								vipRequest ;
	PrivilegeRequest								commonRequest ;
	/**
	 * When false, onDetachedFromWindow never reports the dismissal to ScreenStateManager.
	 */
	private boolean loginCheckEnabled=true;
	public ActivityCenterDialog(Context context,boolean loginCheckEnabled) 
	{
		super(context);
		this.loginCheckEnabled=loginCheckEnabled;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layouts and widgets are looked up by name through ReflectResource; the casts below
		// assume each named widget has that type.
		contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_action_center");
		setContentView(contentView);
		viewPager = (ViewPagerCompat) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_activity_center_vp");
		allTab = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_activity_center_all_tv");
		vipTab = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_activity_center_vip_tv");
		commonTab = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_gift_center_common_tv");
		backButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_activity_btn_back");
		// The first tab starts highlighted to match pager item 0; after that, onPageSelected moves
		// the highlight.
		allTab.setBackground(ReflectResource.getInstance(mContext).getDrawable("kp_tab_press"));
		
		// The same layout is inflated three times so that each tab gets its own list view and
		// refresh text, all found under the same widget names.
		allPageView = ReflectResource.getInstance(mContext).getLayoutView("pay_activity_list_layout");
		vipPageView = ReflectResource.getInstance(mContext).getLayoutView("pay_activity_list_layout");
		commonPageView = ReflectResource.getInstance(mContext).getLayoutView("pay_activity_list_layout");
		allListView = (RefreshListView) ReflectResource.getInstance(mContext).getWidgetView(allPageView, "beltato_content_listview");
		vipListView = (RefreshListView) ReflectResource.getInstance(mContext).getWidgetView(vipPageView, "beltato_content_listview");
		commonListView = (RefreshListView) ReflectResource.getInstance(mContext).getWidgetView(commonPageView, "beltato_content_listview");
		
		allRefreshText = (RefreshTextView) ReflectResource.getInstance(mContext).getWidgetView(allPageView, "beltato_content_refresh_textView");
		vipRefreshText = (RefreshTextView) ReflectResource.getInstance(mContext).getWidgetView(vipPageView, "beltato_content_refresh_textView");
		commonRefreshText = (RefreshTextView) ReflectResource.getInstance(mContext).getWidgetView(commonPageView, "beltato_content_refresh_textView");
		
		backButton.setOnClickListener(this);
		allTab.setOnClickListener(this);
		vipTab.setOnClickListener(this);
		commonTab.setOnClickListener(this);
		// Pull-to-refresh starts the tab over from page 1. Rows are cleared and the adapter is
		// notified before the request, so the callback's size checks see an empty list and treat
		// the response as a first page.
		allListView.setOnRefreshListener(new OnRefreshListener() {
				
				@Override
				public void onRefresh() {
					allPage = 1;
					allList.clear();
					// allAdapter and allCallback are assigned further down in onCreate; they are
					// read only when this listener runs, and the first run is triggered at the end
					// of onCreate.
					allAdapter.notifyDataSetChanged();
					showErrorState(false, 0);
					if(allRequest!= null ) allRequest.cancel();
					allRequest = new PrivilegeRequest(mContext);
					// activity type filter of this tab
					allRequest.requestActivityList(allPage, pageSize, "-2", allCallback);
					
				}
			});
			// Load-more keeps the existing rows and requests allPage, which the success callback
			// has already moved past the last page received.
			allListView.setOnLoadListener(new OnLoadListener() {

				@Override
				public void onLoad() {
					showErrorState(false, 0);
					if(allRequest!= null ) allRequest.cancel();
					allRequest = new PrivilegeRequest(mContext);
					allRequest.requestActivityList(allPage, pageSize, "-2", allCallback);
				}
			});
			
			allListView.setOnItemClickListener(this);
		// Tapping the error or empty text hands the retry back to the list view's firstRefresh.
		allRefreshText.setRefreshListener(new OnRefreshListener() {
				
				@Override
				public void onRefresh() {
					allListView.firstRefresh();
				}
			});
		// Same refresh and load pattern as the first tab, using the vip state and showErrorState
		// index 1.
		vipListView.setOnRefreshListener(new OnRefreshListener() {
				
				@Override
				public void onRefresh() {
					vipPage = 1;
					vipList.clear();
					vipAdapter.notifyDataSetChanged();
					showErrorState(false, 1);
					if(vipRequest!= null ) vipRequest.cancel();
					vipRequest = new PrivilegeRequest(mContext);
					vipRequest.requestActivityList(vipPage, pageSize, "-1", vipCallback);
				}
			});
			vipListView.setOnLoadListener(new OnLoadListener() {

				@Override
				public void onLoad() {
					showErrorState(false, 1);
					if(vipRequest!= null ) vipRequest.cancel();
					vipRequest = new PrivilegeRequest(mContext);
					vipRequest.requestActivityList(vipPage, pageSize, "-1", vipCallback);
				}
			});
			
			vipListView.setOnItemClickListener(this);
		vipRefreshText.setRefreshListener(new OnRefreshListener() {
				
				@Override
				public void onRefresh() {
					vipListView.firstRefresh();
				}
			});
		// Same refresh and load pattern again, for the common tab at index 2.
		commonListView.setOnRefreshListener(new OnRefreshListener() {
				
				@Override
				public void onRefresh() {
					commonPage = 1;
					commonList.clear();
					commonAdapter.notifyDataSetChanged();
					showErrorState(false, 2);
					if(commonRequest!=null)
					{
						commonRequest.cancel();
					}
					commonRequest = new PrivilegeRequest(mContext);
					commonRequest.requestActivityList(commonPage, pageSize, "0", commonCallback);
				}
			});
			commonListView.setOnLoadListener(new OnLoadListener() {

				@Override
				public void onLoad() {
					showErrorState(false, 2);
					if(commonRequest!= null ) commonRequest.cancel();
					commonRequest = new PrivilegeRequest(mContext);
					commonRequest.requestActivityList(commonPage, pageSize, "0", commonCallback);
				}
			});
			
			commonListView.setOnItemClickListener(this);
		commonRefreshText.setRefreshListener(new OnRefreshListener() {
				
				@Override
				public void onRefresh() {
					commonListView.firstRefresh();
				}
			});
		
		// Moves the highlight drawable to the selected tab by its index in tabViews. It then calls
		// firstRefresh for that tab only if isUseFirstRefresh reports false, so returning to an
		// already loaded tab does not reload it.
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				ViewPageUtils.setBackground(tabViews, position, ReflectResource.getInstance(mContext).getDrawable("kp_tab_press"),null);
				switch (position) {
				case 0:
					if (!allListView.isUseFirstRefresh()) {
						allListView.firstRefresh();
					}
					break;
				case 1:
					if (!vipListView.isUseFirstRefresh()) {
						vipListView.firstRefresh();
					}
					break;
				case 2:
					if (!commonListView.isUseFirstRefresh()) {
						commonListView.firstRefresh();
					}
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
		allPage = 1;
		vipPage = 1;
		commonPage = 1;
		pageSize = 20 ; 
		// tabViews must be filled in pager order, because ViewPageUtils.setBackground picks the
		// highlighted tab by position.
		tabViews.add(allTab);
		tabViews.add(vipTab);
		tabViews.add(commonTab);
		allAdapter = new ActivityAdapter(allList,mContext);
		allListView.setAdapter(allAdapter);
		vipAdapter = new ActivityAdapter(vipList,mContext);
		vipListView.setAdapter(vipAdapter);
		commonAdapter = new ActivityAdapter(commonList,mContext);
		commonListView.setAdapter(commonAdapter);
		// The order of pageViews fixes each tab's pager position, which the tab clicks,
		// onPageSelected, showErrorState and onItemClick all depend on.
		pageViews.add(allPageView);
		pageViews.add(vipPageView);
		pageViews.add(commonPageView);
		pagerAdapter = new CarouselAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		
			// A page shorter than pageSize is treated as the last one. If nothing is loaded yet
			// and the page is empty, the tab shows its empty message; otherwise both the refresh
			// and load indicators are completed. A full page completes refresh when the list is
			// still empty and load-more otherwise. Example with pageSize 20: a first response of
			// 20 rows calls refreshComplete, appends the rows and sets allPage to 2. A next
			// response of 5 rows finds a non-empty list, so it completes both indicators and sets
			// allPage to 3.
			allCallback = new KPGetActivityDataCallBack() {

			@Override
			public void onRequestSuccess(ActivityPageInfo ret) {
				
				showErrorState(false, 0);
				// The counter advances on every success, including a short or empty page.
				allPage ++;
				if(ret.getRows() != null && ret.getRows().size() < pageSize ){
					
						if(allList.size() == 0 
								&& allList.size() == 0 
								&& ret.getRows().size() == 0
								)
							{
								showErrorState(true, 0);
								allRefreshText.setErrEmpty("暂无此类活动，看看别的活动吧");
							
							}else{
							allListView.refreshComplete();
							allListView.loadComplete();}
						
					}else
					{
						if(allList.size()==0
								&&allList.size()==0)
						{
							allListView.refreshComplete();
						}else{	allListView.loadComplete();
						}
						
					}
				
				// setResultSize receives this response's row count, or 0 when there are no rows.
				// Rows are appended only after the checks above, so those checks saw the list size
				// from before this page.
				if(ret!=null&&ret.getRows()!=null)
				{allListView.setResultSize(ret.getRows().size());
				if(ret!=null&&ret.getRows()!=null)
				{
					allList.addAll(ret.getRows());
					allAdapter.notifyDataSetChanged();
				}
				}else
				{
					allListView.setResultSize(0);
				}
				
				
			
			}

			// With no rows loaded, the whole tab switches to the retry text. With rows already
			// shown, the list stays and only its load-more footer reports the error. The page
			// counter does not change, so a retry asks for the same page.
			@Override
			public void onRequestFailure() {
				
				if(allList.size() ==0){
					showErrorState(true, 0);
					allRefreshText.setErrText();
				}else
				{
					showErrorState(false, 0);
					allListView.loadErr();
				}
				
			}
		};
		// Handles the vip tab (index 1) the same way allCallback handles the first tab.
		vipCallback = new KPGetActivityDataCallBack() {

			@Override
			public void onRequestSuccess(ActivityPageInfo ret) {
					
				showErrorState(false, 1);
				vipPage ++;
				if(ret.getRows() != null && ret.getRows().size() < pageSize ){
						if(vipList.size() == 0 
								&& vipList.size() == 0 
								&& ret.getRows().size() == 0
								)
							{
								showErrorState(true, 1);
								vipRefreshText.setErrEmpty("暂无此类活动，看看别的活动吧");
							
							}else{
								vipListView.refreshComplete();
								vipListView.loadComplete();
							}
						
					}else
					{
						if(vipList.size()==0
								&&vipList.size()==0)
						{
							vipListView.refreshComplete();
						}else{	vipListView.loadComplete();
						}
						
					}
				
				if(ret!=null&&ret.getRows()!=null)
				{
					vipListView.setResultSize(ret.getRows().size());
					if(ret!=null&&ret.getRows()!=null)
					{
						vipList.addAll(ret.getRows());
						vipAdapter.notifyDataSetChanged();
					}
				}else
				{
					vipListView.setResultSize(0);
				}

			}

			@Override
			public void onRequestFailure() {
				if(vipList.size() ==0){
					showErrorState(true, 1);
					vipRefreshText.setErrText();
				}else
				{
					showErrorState(false, 1);
					vipListView.loadErr();
				}
				
			}
		};
		// Handles the common tab (index 2) the same way allCallback handles the first tab.
		commonCallback = new KPGetActivityDataCallBack() {

			@Override
			public void onRequestSuccess(ActivityPageInfo ret) {
				showErrorState(false, 2);
				commonPage ++;
				if(ret.getRows() != null && ret.getRows().size() < pageSize ){
					
					if(commonList.size() == 0 
							&& commonList.size() == 0 
							&& ret.getRows().size() == 0
							)
						{
							showErrorState(true, 2);
							commonRefreshText.setErrEmpty("暂无此类活动，看看别的活动吧");
						
						}else{
							commonListView.refreshComplete();
							commonListView.loadComplete();
						}
					
				}else
				{
					if(commonList.size()==0
							&&commonList.size()==0)
					{
						commonListView.refreshComplete();
					}else{
						commonListView.loadComplete();
					}
					
				}
				if(ret!=null&&ret.getRows()!=null)
				{
					commonListView.setResultSize(ret.getRows().size());
					if(ret!=null&&ret.getRows()!=null)
					{
						commonList.addAll(ret.getRows());
						commonAdapter.notifyDataSetChanged();
					}
				}else
				{
					commonListView.setResultSize(0);
				}

			}

			@Override
			public void onRequestFailure() {
				if(commonList.size() ==0){
					showErrorState(true, 2);
					commonRefreshText.setErrText();
				}else
				{
					showErrorState(false, 2);
					commonListView.loadErr();
				}
				
			}
		};
		// Only the first tab is loaded here, after the adapters and callbacks above exist.
		allListView.firstRefresh();
		
		viewPager.setCurrentItem(0);
	}
	

	/**
	 * After the default back handling, DialogManager is also told to close this dialog, the same
	 * call the back button makes.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		DialogManager.getInstance().closeVIPActivityCenterDialog();
	}
	
	
	/**
	 * Switches one tab between its list and its refresh text: true shows the text and sets the
	 * list to GONE, and false does the reverse. pos picks the tab by pager index 0 to 2.
	 */
	void showErrorState(boolean isShow,int pos)
	{
		
		RefreshTextView refreshText = null;
		RefreshListView listView = null;
		switch (pos) {
		case 0:
			refreshText = allRefreshText;
			listView = allListView;
			break;
		case 1:
			refreshText = vipRefreshText;
			listView = vipListView;
			break;
		case 2:
			refreshText = commonRefreshText;
			listView = commonListView;
			break;
		}
		if(isShow)
		{
			refreshText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			
		}else {
			refreshText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	
	}
	@Override
	public View getContentView() {
		return null;
	}
	/**
	 * Tab clicks only move the pager; highlighting and loading follow from onPageSelected.
	 */
	@Override
	public void onClick(View v) {
		int id =v.getId();
		if(id == backButton.getId()){
			DialogManager.getInstance().closeVIPActivityCenterDialog();
		}else if(allTab.getId() == id)
		{
			viewPager.setCurrentItem(0);
			
		}else if(vipTab.getId() == id)
		{
			viewPager.setCurrentItem(1);
			
		}else if(commonTab.getId() == id)
		{
			viewPager.setCurrentItem(2);
			
		}
	}
	
	/**
	 * Showing always reports to ScreenStateManager, while dismissal in onDetachedFromWindow
	 * reports only under extra conditions.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		ScreenStateManager.getInstance().onDialogShow();
	}
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow(); 
		// Dismissal is reported only when login checks are enabled, a login result exists, and
		// none of the account, VIP or gift package center dialogs is still showing. Any exception
		// or error raised by these checks is caught, so detaching finishes without throwing.
		try {
			if(loginCheckEnabled)
			{
			if(UserUtil.getLoginResult() != null)
			{
				/* only when no other center dialog is still showing */
				if(!(DialogManager.getInstance().isAccountCenterDialogShow()
						||DialogManager.getInstance().isVipCenterDialogShow()
						||DialogManager.getInstance().isGiftPackageCenterDialogShow()))
				{
					ScreenStateManager.getInstance().onDialogDismiss(mContext);
				}
			}
			
			}
		} catch (Exception e) {
		} catch (Throwable e) {
		}

	}
	/**
	 * The row id, not pos, indexes the current tab's backing list; an id outside 0 to size-1
	 * returns without opening anything.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		ActivityInfo info = null;
		switch (viewPager.getCurrentItem()) {
		case 0:
			if(id >= allList.size() ||id <0)
			{
				return ;
			}
			info = allList.get((int)id);
			break;
		case 1:
			if(id >= vipList.size() ||id <0)
			{
				return ;
			}
			info = vipList.get((int)id);
			break;
		case 2:
			if(id >= commonList.size() ||id <0)
			{
				return ;
			}
			info = commonList.get((int)id);
			break;

		}
		
		// Opens the chosen activity's URL in the advert web dialog.
		DialogManager.getInstance().showAdvertWebDialog(mContext, info.getUrl(), "活动推荐");
		
	}
}
