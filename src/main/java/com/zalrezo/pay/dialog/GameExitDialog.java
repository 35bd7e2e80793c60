/*
 * Builds the exit box. onCreateView inflates the layout and starts an asynchronous advert request.
 * When that request succeeds, its callback fills the carousel and sets a click listener that reads
 * the same advert array by index. initListener then wires the two buttons, and each closes the box
 * through DialogManager first.
 */
package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;
import com.zalrezo.pay.base.BaseBlurDialog;
import com.zalrezo.pay.callback.ExitCallBack;
import com.zalrezo.pay.http.callback.HomeAdsCallback;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.AdvertResult;
import com.zalrezo.pay.widget.carousel.CarouselView;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出游戏确认: the server's exit adverts (340, adstype 2, at most 3) in the carousel, shown only
 * when there are some, a tap on one reporting it (337) and opening its page; quitting hands on to
 * the exit callback, cancelling only closes the box.
 */
@SuppressLint("ValidFragment")
public final class GameExitDialog extends BaseBlurDialog {
    /**
     * This callback is invoked only from the quit button.
     */
    private final ExitCallBack callBack;
    private View contentView;

    public GameExitDialog(Context context, ExitCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_game_quick");
        // The carousel is captured as final so the asynchronous callback can fill it after
        // onCreateView has returned.
        final CarouselView carousel = (CarouselView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_game_quick_carousel");
        AccountViewHolder.requestHomeAds(mContext, "2", new HomeAdsCallback(mContext) {
            @Override
            public void onSuccess(final AdvertResult[] data) {
                // Each advert adds one image URL in array order, so carousel index i in the click
                // listener maps back to data[i].
                List<String> urls = new ArrayList<String>();
                for (AdvertResult advert : data) {
                    urls.add(advert.getAdimg());
                }
                // An empty array hides the carousel, and the empty list is still passed to
                // setData.
                carousel.setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
                carousel.setData(urls);
                carousel.setOnItemClickListener(new CarouselView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        // The report is sent before the advert's web page opens, and both use the
                        // same clicked index.
                        AccountViewHolder.requestAdInfo(mContext, "0", data[index].getAdid(), data[index].getPid(), "2");
                        DialogManager.getInstance().showAdvertWebDialog(mContext, data[index].getAdurl(), "");
                    }
                });
            }
        });
        return contentView;
    }

    @Override
    public void initListener() {
        ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_btn_cancel")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.getInstance().closeGameExitDialog();
                    }
                });
        ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_btn_quit")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The box is closed before the exit callback runs, so it is already gone
                        // when the callback acts.
                        DialogManager.getInstance().closeGameExitDialog();
                        callBack.onExitSueecss();
                    }
                });
    }
}
