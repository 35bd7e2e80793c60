package com.zalrezo.pay.manager;

import com.zalrezo.pay.base.BaseTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the gift requests under way; an account switch resets it, so no gift reply of the old
 * account arrives after the switch.
 */
public final class GiftPackageManager {
    private static GiftPackageManager instance;
    private final List<BaseTask> requests = new ArrayList<BaseTask>();

    /**
     * Synchronized, so concurrent first calls share a single instance.
     */
    public static synchronized GiftPackageManager getInstance() {
        if (instance == null) {
            instance = new GiftPackageManager();
        }
        return instance;
    }

    public synchronized void add(BaseTask request) {
        requests.add(request);
    }

    /**
     * Cancels every task added since the last reset, then forgets them; finished tasks are
     * cancelled as well.
     */
    public synchronized void reset() {
        for (BaseTask request : requests) {
            request.cancel();
        }
        requests.clear();
    }
}
