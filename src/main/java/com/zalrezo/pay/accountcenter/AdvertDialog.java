/*
 * Shows a column of advert images in a dialog, loading each one through Universal Image Loader.
 * The list can be set before or after onCreate: setAdverts redraws only once the layout exists,
 * and onCreate draws whatever list is held. Each image carries its AdvertResult as its tag, so one
 * onClick serves both the images and the close button. An image click reports the click and opens
 * the advert's URL in a web dialog; every click then closes this dialog.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;
import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.AdvertResult;
import com.zalrezo.pay.util.ImageLoaderOptions;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 广告页: one image for each advert. A tap reports the click and opens the advert's page, as the
 * account centre's banner does.
 */
public final class AdvertDialog extends BaseNothingDialog implements View.OnClickListener {
    private TextView closeButton;
    private LinearLayout advertLayout;
    /**
     * Starts empty and is never set to null, so showAdverts can loop without a check.
     */
    private ArrayList<AdvertResult> adverts = new ArrayList<AdvertResult>();

    public AdvertDialog(Context context) {
        super(context);
    }

    /** Set before show; a dialog shown again draws the new list at once. */
    public void setAdverts(ArrayList<AdvertResult> adverts) {
        // A null list becomes an empty one, which clears the images on the next draw.
        this.adverts = adverts != null ? adverts : new ArrayList<AdvertResult>();
        // advertLayout is null until onCreate, so a call before show only stores the list.
        if (advertLayout != null) {
            showAdverts();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_centre_advert");
        setContentView(contentView);
        closeButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_return");
        advertLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_advert_ly");
        closeButton.setOnClickListener(this);
        showAdverts();
    }

    private void showAdverts() {
        // Clears earlier images so that a second draw does not stack duplicates.
        advertLayout.removeAllViews();
        for (AdvertResult advert : adverts) {
            ImageView image = new ImageView(mContext);
            // Lets each image take its height from the loaded bitmap's aspect ratio.
            image.setAdjustViewBounds(true);
            image.setTag(advert);
            image.setOnClickListener(this);
            advertLayout.addView(image);
            ImageLoader.getInstance().displayImage(advert.getAdimg(), image,
                    ImageLoaderOptions.getAccountImageOptions(mContext));
        }
    }

    @Override
    public void onClick(View v) {
        // Only images carry an AdvertResult tag; the close button has none and goes straight to
        // closing.
        if (v.getTag() instanceof AdvertResult) {
            AdvertResult advert = (AdvertResult) v.getTag();
            AccountViewHolder.requestAdInfo(mContext, "0", advert.getAdid(), advert.getPid(), "1");
            DialogManager.getInstance().showAdvertWebDialog(mContext, advert.getAdurl(), "");
        }
        DialogManager.getInstance().closeAdvertDialog();
    }
}
