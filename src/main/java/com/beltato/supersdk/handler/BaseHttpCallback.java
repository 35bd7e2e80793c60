package com.beltato.supersdk.handler;

import com.beltato.supersdk.utils.net.NetUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A request callback that knows whether it is still the newest one made under its tag, so that a
 * late answer to an older request can be dropped.
 */
public abstract class BaseHttpCallback implements NetUtil.HttpCallback {

	/**
	 * Shared by all callbacks and guarded by locking on itself. It keeps one entry per tag: the
	 * newest callback's token.
	 */
	private static final Map<String, String> latestTags = new HashMap<String, String>();

	private final String tag;
	protected String nowTag;

	public BaseHttpCallback(String tag) {
		this.tag = tag;
		// Creating a callback makes it the newest for its tag, so every older callback with that
		// tag then fails checkNewest.
		this.nowTag = UUID.randomUUID().toString();
		synchronized (latestTags) {
			latestTags.put(tag, nowTag);
		}
	}

	/**
	 * True only if no later callback with the same tag has been created since this one.
	 */
	protected boolean checkNewest() {
		synchronized (latestTags) {
			return nowTag.equals(latestTags.get(tag));
		}
	}
}
