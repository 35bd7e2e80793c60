/*
 * Exit callback that dismisses the pay web dialog, then clears that dialog's exitDialog field.
 */
package com.beltato.supersdk.pay;

final class PayWebExitListener implements ExitDialog.ExitListener{
	private PayWebDialog webDialog;
	PayWebExitListener(PayWebDialog dialog)
	{
		webDialog = dialog;
	}
	@Override
	public final void onExit() {
		webDialog.dismiss();
    	webDialog.exitDialog = null;
	}
	
}
