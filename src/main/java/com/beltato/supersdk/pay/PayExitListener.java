package com.beltato.supersdk.pay;

/**
 * Exit callback that closes the pay-ways dialog and clears its exitDialog reference.
 */
final class PayExitListener implements ExitDialog.ExitListener{
	private PayWaysDialog payDialog;
	PayExitListener(PayWaysDialog dialog)
	{
		payDialog = dialog;
	}
	@Override
	public final void onExit() {
		payDialog.customDismiss();
    	payDialog.exitDialog = null;
	}
	
}
