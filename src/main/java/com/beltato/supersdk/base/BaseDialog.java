package com.beltato.supersdk.base;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;

/**
 * SDK对话框基类: a DialogFragment that builds its view in onCreateView, sets its listeners once
 * the view and dialog exist (initListener) and takes them off with the view (removeListener) unless
 * dismiss() already took the dialog away.
 */
public class BaseDialog extends DialogFragment {

	protected Context mContext;

	/**
	 * The system uses this constructor when it recreates the fragment; mContext then comes from
	 * onAttach.
	 */
	public BaseDialog() {
	}

	public BaseDialog(Context context) {
		this.mContext = context;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A Context given to the constructor wins over the attached one.
		if (mContext == null) {
			mContext = context;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Listeners are set here because both the view and the dialog exist by this point.
		initListener();
	}

	@Override
	public void onDestroyView() {
		if (getDialog() != null) {
			removeListener();
		}
		super.onDestroyView();
	}

	public void initListener() {
	}

	public void removeListener() {
	}

	/** Shows it over the Activity it was made with. */
	public void customShow() {
		// mContext must be an Activity; any other Context throws a ClassCastException.
		customShow(((Activity) mContext).getFragmentManager());
	}

	public void customShow(FragmentManager manager) {
		// The class's simple name is used as the fragment tag.
		show(manager, getClass().getSimpleName());
	}

	/** Closes it; one whose showing never took place has nothing to close. */
	public void customDismiss() {
		if (getFragmentManager() != null) {
			dismiss();
		}
	}
}
