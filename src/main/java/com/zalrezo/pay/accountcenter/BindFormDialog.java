package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.dialog.FormDialog;

/**
 * A binding screen of the account centre: its layout and views are found by name, and the buttons
 * named in the constructor send their clicks to onClick.
 */
abstract class BindFormDialog extends BaseDialog implements View.OnClickListener {

    protected View contentView;
    private final String layoutName;
    private final String[] buttonNames;

    /**
     * buttonNames name views in layoutName whose clicks go to this dialog's onClick.
     */
    BindFormDialog(Context context, String layoutName, String... buttonNames) {
        super(context);
        this.layoutName = layoutName;
        this.buttonNames = buttonNames;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentView is null until here. Subclasses must call super.onCreate before using view or
        // input.
        contentView = FormDialog.setContent(this, layoutName, this, buttonNames);
    }

    /**
     * Finds a view of contentView by its resource name.
     */
    protected final View view(String name) {
        return FormDialog.view(contentView, name);
    }

    protected final String input(String name) {
        return FormDialog.input(contentView, name);
    }
}
