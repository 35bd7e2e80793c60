/*
 * Starts PushMsgService and checks two things. First, it broadcasts the unread count fetched from
 * the pay server, and second, it connects a client to the push server. A push on that socket then
 * makes it fetch and broadcast the count again. A receiver on the application context records each
 * broadcast count in arrival order.
 */
package com.zalrezo.pay.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalrezo.pay.manager.PayStage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PayServer;
import standin.PushServer;

/** Push messages: the service broadcasts the unread count, and each push on the socket fetches it again. */
@RunWith(RobolectricTestRunner.class)
public class PushMsgTest {

    @Test
    public void theUnreadCountIsBroadcastAndFetchedAgainOnEachPush() throws Exception {
        Activity activity = PayStage.start();
        // One message with mstatus 0 is queued, so the first broadcast count should be 1.
        PayServer.messages.add(new JSONObject().put("mid", "1").put("mtitle", "hello").put("mstatus", 0));
        final List<Integer> counts = new ArrayList<Integer>();
        activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The default of -1 marks a broadcast without the extra, and it fails the equality
                // check.
                counts.add(intent.getIntExtra("msg_count_broadcast", -1));
            }
        }, new IntentFilter("com.zalrezo.pay.service.msg"));
        Robolectric.buildService(PushMsgService.class).create().startCommand(0, 1);
        // Also waits for the push client to connect, so the push further down has a socket to
        // arrive on.
        PayStage.pump(() -> counts.size() == 1 && PushServer.clients() == 1);
        assertEquals(Integer.valueOf(1), counts.get(0));

        // A second unread message is added before the push, so the refetch it triggers should
        // report 2.
        PayServer.messages.add(new JSONObject().put("mid", "2").put("mtitle", "again").put("mstatus", 0));
        PushServer.push("new message");
        PayStage.pump(() -> counts.size() == 2);
        assertEquals(Integer.valueOf(2), counts.get(1));
    }
}
