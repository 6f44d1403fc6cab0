/*
 * Checks three profile screens against canned replies. The points and win-record lists each show
 * their title and render the last record as its two fields joined by two spaces. The settings
 * screen builds one switch per setting and saves a toggled one. Each test registers its replies
 * before launching the activity, because setup already starts the load.
 */
package com.brirera.acsqzc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.brirera.acsqzc.activity.IntegralListActivity;
import com.brirera.acsqzc.activity.SeedingSettingActivity;
import com.brirera.acsqzc.activity.SeedingWinRecordActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProfileScreensTest extends AppTestBase {

    @Test
    public void pointsListShowsThePointsRecords() throws Exception {
        // There are two records and the check targets the second, so it covers order as well as
        // formatting.
        replies.put("points_info", body -> "{\"r\":1,\"list\":[{\"title\":\"每日签到\",\"points\":\"+10\"},{\"title\":\"积分兑换\",\"points\":\"-50\"}]}");
        assertListShows(Robolectric.buildActivity(IntegralListActivity.class).setup().get(), "积分明细", "积分兑换  -50");
    }

    @Test
    public void winRecordsShowThePrizesWon() throws Exception {
        replies.put("winning_record", body -> "{\"r\":1,\"list\":[{\"title\":\"5元无门槛券\",\"time\":\"2026-12-01\"}]}");
        assertListShows(Robolectric.buildActivity(SeedingWinRecordActivity.class).setup().get(), "中奖记录", "5元无门槛券  2026-12-01");
    }

    /**
     * The list's adapter is set only once the reply has arrived, so the wait for a non-null
     * adapter must come before reading its last item.
     */
    private static void assertListShows(Activity activity, String title, String lastRow) throws Exception {
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        final ListView list = activity.findViewById(R.id.list_view);
        idleMainUntil(() -> list.getAdapter() != null);
        assertEquals(lastRow, list.getAdapter().getItem(list.getAdapter().getCount() - 1));
    }

    @Test
    public void settingsShowOneSwitchEachAndSaveAChange() throws Exception {
        replies.put("get_settings", body -> "{\"r\":1,\"settings\":[{\"name\":\"每日签到提醒\",\"value\":1},{\"name\":\"新品推荐\",\"value\":0}]}");
        replies.put("save_settings", body -> "{\"r\":1}");
        SeedingSettingActivity activity = Robolectric.buildActivity(SeedingSettingActivity.class).setup().get();
        final LinearLayout settings = activity.findViewById(R.id.ll_settings);
        // Two settings give three children, so index 0 is something other than a switch and the
        // switches start at index 1.
        idleMainUntil(() -> settings.getChildCount() == 3);
        SwitchCompat signReminder = (SwitchCompat) settings.getChildAt(1);
        assertEquals("每日签到提醒", signReminder.getText().toString());
        // A setting value of 1 maps to checked and 0 maps to unchecked.
        assertEquals(true, signReminder.isChecked());
        assertEquals(false, ((SwitchCompat) settings.getChildAt(2)).isChecked());

        signReminder.performClick();
        // The toast confirms the save, so the save request body is read only after the toast
        // appears.
        idleMainUntil(() -> "设置已保存".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject saved = sent("save_settings").get(0);
        assertEquals("每日签到提醒", saved.getString("name"));
        // The click flips the switch from on to off, so the saved value is 0.
        assertEquals("0", saved.getString("value"));
    }
}
