/*
 * Checks that BeltatoMainPay.pay refuses bad parameters by calling onPayFailed at once and never
 * sends the order request (322) to the platform server. It then tries ParamUtil.checkPayParams one
 * rule at a time: amount, role name, currency name and rate, and the custom-price exemption.
 * RegexUtil's e-mail check is tried last.
 */
package com.zalrezo.pay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalrezo.pay.callback.PayCallBack;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.manager.PayStage;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.PaySetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformServer;

/** The pay parameters are checked before any order is made; the rules of amounts, fields and rates. */
@RunWith(RobolectricTestRunner.class)
public class ParamRulesTest {

    /**
     * Fixes every order field except amount and role name, so each case below changes only the
     * field under test.
     */
    private static PayOrder order(double amount, String role) {
        PayOrder order = new PayOrder();
        order.setAmount(amount);
        order.setOrderid("KP1");
        order.setGamename("game");
        order.setGameserver("s1");
        order.setRolename(role);
        return order;
    }

    private static PaySetting setting(String currency, double proportion, boolean custom) {
        PaySetting setting = new PaySetting();
        setting.setCurrencyname(currency);
        setting.setProportion(proportion);
        setting.setCustomPrice(custom);
        return setting;
    }

    @Test
    public void payIsRefusedBeforeAnyOrderWhenItsParametersBreakTheRules() throws Exception {
        Activity activity = PayStage.start();
        // Each callback appends to the string, so a missing or repeated callback would show up in
        // the assert below. No pump runs in between, so the refusal has to happen within the pay
        // call itself.
        final String[] heard = {""};
        BeltatoMainPay.pay(activity, order(12.345, "hero"), setting("gold", 10, false), new PayCallBack() {
            public void onPaySuccess() {
                heard[0] += "success";
            }

            public void onPayFailed() {
                heard[0] += "failed";
            }

            public void onPayCancel() {
                heard[0] += "cancel";
            }
        });
        assertEquals("failed", heard[0]);
        assertFalse(PlatformServer.requests.stream().anyMatch(r -> r.startsWith("322 ")));

        // 12.34 passes, while 12.345 was refused above: more than two decimals are rejected, and
        // the other fields are the same.
        assertTrue(ParamUtil.checkPayParams(activity, order(12.34, "hero"), setting("gold", 10, false), null));
        assertFalse(ParamUtil.checkPayParams(activity, order(0, "hero"), setting("gold", 10, false), null));
        // 10000.01 is refused, as is 0 above.
        assertFalse(ParamUtil.checkPayParams(activity, order(10000.01, "hero"), setting("gold", 10, false), null));
        assertFalse(ParamUtil.checkPayParams(activity, order(6, ""), setting("gold", 10, false), null));
        // A currency name with a rate of 0 is refused.
        assertFalse(ParamUtil.checkPayParams(activity, order(6, "hero"), setting("gold", 0, false), null));
        assertFalse(ParamUtil.checkPayParams(activity, order(6, "hero"), setting("", 10, false), null));
        // With custom price set, an empty currency name and a zero rate are both allowed.
        assertTrue(ParamUtil.checkPayParams(activity, order(6, "hero"), setting("", 0, true), null));
        assertTrue(RegexUtil.matchesEmail("player.one@mail.example.com"));
        // An address with no dot after the @ part is rejected.
        assertFalse(RegexUtil.matchesEmail("player@mail"));
    }
}
