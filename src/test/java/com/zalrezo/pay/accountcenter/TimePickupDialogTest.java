/*
 * Exercises the morning-call time picker in three steps: loading a saved setting from a
 * PrivilegeSetResult parsed with Gson, refusing a save with no weekday, and encoding a new choice.
 * The picker's fields and getters are read directly, so the test follows the same state the save
 * button uses.
 */
package com.zalrezo.pay.accountcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.prinetro.fire233.R;
import com.zalrezo.pay.model.response.PrivilegeSetResult;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The morning-call picker: it shows the saved time and weekdays, refuses to save without a weekday,
 * and encodes the choice as "HH:mm" and day numbers 1 (Monday) to 7 joined by commas.
 */
@RunWith(RobolectricTestRunner.class)
public class TimePickupDialogTest {

    @Test
    public void showsSavedSettingRefusesNoWeekdayAndEncodesTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimePickupDialog dialog = new TimePickupDialog(activity);
        dialog.show();
        // CallTime "07:30" should set the picker to hour 7, minute 30, and WeekDay "1,3,7" should
        // tick Monday, Wednesday and Sunday; IsOpen and PrivilegeInfo only have to parse.
        dialog.bindData(new Gson().fromJson("{\"MorningCall\":{\"CallTime\":\"07:30\",\"WeekDay\":\"1,3,7\","
                + "\"IsOpen\":0},\"PrivilegeInfo\":{\"ID\":12,\"BindMobile\":1}}", PrivilegeSetResult.class));
        assertEquals(7, dialog.timePicker.getHour());
        assertEquals(30, dialog.timePicker.getMinute());
        assertEquals("1,3,7", dialog.getWeekDay());

        // All seven boxes are cleared so the save meets the no-weekday case.
        for (int i = 0; i < 7; i++) {
            dialog.weekBoxes[i].setChecked(false);
        }
        dialog.findViewById(R.id.kp_vip_time_save_tv).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.kp_vip_week_empty), ShadowToast.getTextOfLatestToast());
        // A refused save shows the tip and leaves the dialog open.
        assertTrue(dialog.isShowing());

        dialog.timePicker.setHour(6);
        dialog.timePicker.setMinute(5);
        // Box indexes are day numbers minus one: index 1 is day 2 and index 6 is day 7, giving
        // "2,7".
        dialog.weekBoxes[1].setChecked(true);
        dialog.weekBoxes[6].setChecked(true);
        // The hour and minute are zero-padded, so 6 and 5 become "06:05".
        assertEquals("06:05", dialog.getCallTime());
        assertEquals("2,7", dialog.getWeekDay());
        dialog.findViewById(R.id.kp_vip_time_save_tv).performClick();
        // With a weekday chosen the save goes through and the dialog closes.
        assertFalse(dialog.isShowing());
    }
}
