/*
 * Static helpers for platform checks, URL encoding, number formatting, sizing lists that sit
 * inside scroll containers, and checking running processes and installed packages. The list-sizing
 * methods either measure every adapter item or multiply a fixed item height. They write the total
 * into the view's layout params so the whole list shows at once without scrolling on its own. The
 * helpers are independent of one another and keep no state.
 */
package com.zalrezo.pay.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalrezo.pay.widget.HorizontialListView;
import com.beltato.supersdk.utils.ScreenUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class Utils {

    /**
     * Each SDK check is true on that release and on every later one.
     */
    public static boolean hasFroyo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * 转为UTF-8的URL编码，并用“%“标记
     */
    public static String getUTF8XMLString(String ress) {
        StringBuffer tastring = new StringBuffer();
        tastring.append(ress);
        String xmString = "";
        String xmlUTF8 = "";
        try {
            xmString = new String(tastring.toString().getBytes("UTF-8")
                    );
            xmlUTF8 = URLEncoder
                    .encode(xmString, "UTF-8");
            // URLEncoder会把空格编码成“+”，这里换成“%20”
            xmlUTF8 = xmlUTF8.replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            return xmlUTF8;
        } catch (Exception e) {
            return xmlUTF8;
        }
        return xmlUTF8;
    }

    /**
     * Drops a zero fraction: 12.0 gives "12" and 12.5 gives "12.5". A null value throws when
     * unboxed. Values outside int range fail the comparison because intValue clamps them, so 3.0E9
     * gives "3.0E9".
     */
    public static String double2int(Double value) {

        String money = null;
        if (value.intValue() == value) {
            money = value.intValue() + "";
        } else {
            money = value + "";
        }

        return money;
    }

    /**
     * 设置定制的ListView高度，适用于ScrollView中嵌入ListView
     *
     * @param height   额外增加的高度，单位为:像素
     */
    public static void setListViewHeightBasedOnChildren(ListView listView,
                                                        int height) {

        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, and the layout params stay unchanged.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Each item is built fresh with no recycled view and measured with no size limit, which
        // gives its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);

            // 计算子项View 的宽高
            listItem.measure(View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three items of 40 px, 2 px dividers and height 10 give 120 + 4 + 10 = 134. An
        // empty adapter gives height minus one divider, because the count minus one is -1.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1))
                + height;
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 设置定制的ListView高度，单位为:Dp
     *
     * @param Dp 每个子项的高度
     */
    public static void setListViewHeightBasedOnDp(ListView listView, int Dp) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // 列表项对应的子项的个数
        int listItemCount = listAdapter.getCount();
        // 列表项实际的总高度
        int totalHeight = ScreenUtils.dip2px(listView.getContext(), Dp)
                * listItemCount;

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listItemCount - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 根据子项设置定制的listView宽度，单位为:像素<br>
     *
     * @param width 子项之间的间距
     */
    public static void setListViewWidthBasedOnChildren(
                                                       HorizontialListView listView, int width) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Measures items the same way as setListViewHeightBasedOnChildren but sums widths; the
        // width argument is the gap between neighbouring items.
        int totalWeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);

            // 计算子项View 的宽高
            listItem.measure(View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalWeight += listItem.getMeasuredWidth(); // 统计所有子项的总宽度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: items 50, 60 and 70 px wide with a gap of 8 give 180 + 16 = 196; no extra
        // margin is added, unlike the height version.
        params.width = totalWeight
                + (width * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 判断指定名称的进程是否在运行
     */
    public static boolean isRunning(Context context, String ServiceName) {
        try {
            ActivityManager myManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningService = myManager
                    .getRunningAppProcesses();
            for (int i = 0; i < runningService.size(); i++) {
                if (runningService.get(i).processName.equals(ServiceName)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断应用是否在前台
     */
    public static boolean isAppOnForeground(Context context){
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        // Only the top task is checked; the result is true when that task belongs to this app's
        // package, and also when the task list is empty.
        return tasks.isEmpty() || tasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
    }
    /**
     * 判断微信是否可用
     */
    public static boolean isWeixinAvilible(Context context) {
        boolean isWeixinAvilible = false;
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    isWeixinAvilible = true;
                    break;
                }
            }
        }
        return isWeixinAvilible;
    }
}
