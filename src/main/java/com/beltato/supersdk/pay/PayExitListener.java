package com.beltato.supersdk.pay;

/**
 * Exit callback that closes the pay-ways dialog, clears its exitDialog reference and tells the game
 * the pay was cancelled.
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
    	payDialog.payCallBack.onPayCancel();
	}
	
}
