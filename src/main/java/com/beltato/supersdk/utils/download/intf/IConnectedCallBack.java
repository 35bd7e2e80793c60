package com.beltato.supersdk.utils.download.intf;

/**
 * Runs once the network is there.
 */
public interface IConnectedCallBack {
	/**
	 * BaseDownloadOperate calls it on the caller's thread right after its network check passes; a
	 * failed check does not retry.
	 */
	void doTask();
}
