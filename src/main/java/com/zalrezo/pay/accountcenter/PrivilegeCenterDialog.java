/*
 * Lists the names of the VIP privilege types handed in by the caller in a plain Android list, and
 * every row opens the VIP privilege settings dialog through DialogManager; the back button closes
 * it.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.VipPTypeListResult;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 特权中心: the VIP privilege types; a tap opens the privilege settings.
 */
public final class PrivilegeCenterDialog extends BaseDialog implements View.OnClickListener {

    private final List<VipPTypeListResult> privilegeTypes;
    private TextView backButton;

    public PrivilegeCenterDialog(Context context, List<VipPTypeListResult> privilegeTypes) {
        super(context);
        // A null list is replaced by an empty one, so onCreate can loop without a check and shows
        // an empty list.
        this.privilegeTypes = privilegeTypes == null ? new ArrayList<VipPTypeListResult>() : privilegeTypes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReflectResource res = ReflectResource.getInstance(mContext);
        View contentView = res.getLayoutView("kp_vip_privilege_center");
        setContentView(contentView);
        backButton = (TextView) res.getWidgetView(contentView, "kp_vip_pcenter_back_tv");
        ListView typeList = (ListView) res.getWidgetView(contentView, "kp_vip_pcenter_lv");
        List<String> names = new ArrayList<String>();
        // Row order follows the given list; each row shows only the type's name.
        for (VipPTypeListResult type : privilegeTypes) {
            names.add(type.getPTypeName());
        }
        // android.R.layout.simple_list_item_1 shows each name as a single text line.
        typeList.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, names));
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is not passed on, so each row opens the same settings
                // dialog.
                DialogManager.getInstance().showVipPrivilegeSetDialog(mContext);
            }
        });
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backButton.getId()) {
            dismiss();
        }
    }

    @Override
    public View getContentView() {
        // Gives BaseDialog no content view.
        return null;
    }
}
