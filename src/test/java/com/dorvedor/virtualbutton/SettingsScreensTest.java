/*
 * Drives the help, my-settings, function-list and settings screens as a user would and checks what
 * they show, store and start. dragTo sends a down, move and up sequence to a DiscreteSeekBar,
 * ending outside one edge. storedSize reads the float-size preference, with -1 meaning unset. Some
 * tests show the floating window first, so that a size change can be checked on
 * SmallFloatWindow.width and on the live view.
 */
package com.dorvedor.virtualbutton;

import android.app.Dialog;
import android.content.DialogInterface;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.Activity.FunctionActivity;
import com.dorvedor.virtualbutton.Activity.MySettingActivity;
import com.dorvedor.virtualbutton.Activity.NewHelpActivity;
import com.dorvedor.virtualbutton.discreteseekbar.DiscreteSeekBar;
import com.dorvedor.virtualbutton.floatwindow.FloatWindowManager;
import com.dorvedor.virtualbutton.service.FloatWindowService;
import com.dorvedor.virtualbutton.util.PrefsStore;
import com.dorvedor.virtualbutton.view.DiscreteSeekBarPreference;
import com.dorvedor.virtualbutton.view.SmallFloatWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsScreensTest extends AppTestSupport {

    /** A finger drag along the slider to one of its ends. */
    static void dragTo(DiscreteSeekBar seekBar, boolean right) {
        // The drag starts at the bar's centre and ends 50 px past the chosen edge, so the thumb
        // ends clamped at that end whatever the padding.
        float from = seekBar.getWidth() / 2f;
        float to = right ? seekBar.getWidth() + 50 : -50;
        float y = seekBar.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {from, to, to};
        for (int i = 0; i < 3; i++) {
            // The events share down time 0, are stamped 0, 10 and 20 ms, and carry meta state 0;
            // each is recycled after dispatch.
            MotionEvent event = MotionEvent.obtain(0, i * 10, actions[i], xs[i], y, 0);
            seekBar.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Gives -1 when the key was never written, which separates "not stored" from any size in
     * range.
     */
    private int storedSize() {
        return PreferenceManager.getDefaultSharedPreferences(app).getInt("key_float_view_size", -1);
    }

    @Test
    @Config(qualifiers = "h200dp")
    public void helpShowsSixQuestionsWhoseArrowsOpenAndCloseTheAnswers() {
        NewHelpActivity activity = Robolectric.setupActivity(NewHelpActivity.class);
        idle(0);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_lib).getVisibility());
        RecyclerView questions = (RecyclerView) activity.findViewById(R.id.rv_questions);
        assertEquals(6, questions.getAdapter().getItemCount());
        // Child 1 is the second laid-out row, bound to q_2.
        View row = questions.getChildAt(1);
        assertEquals(app.getString(R.string.q_2), ((TextView) row.findViewById(R.id.item_q)).getText().toString());
        View answer = row.findViewById(R.id.item_answer);
        assertEquals(View.GONE, answer.getVisibility());

        // The first tap shows the answer and hides item_view as INVISIBLE, keeping its space. The
        // second tap closes it, and row 0 is never affected.
        row.findViewById(R.id.item_arrow).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(app.getString(R.string.a_2), ((TextView) answer).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.item_view).getVisibility());
        row.findViewById(R.id.item_arrow).performClick();
        assertEquals(View.GONE, answer.getVisibility());
        assertEquals(View.GONE, questions.getChildAt(0).findViewById(R.id.item_answer).getVisibility());

        // on a screen two rows high, an open answer stays with its question while the list
        // scrolls down and back and its rows are bound to other questions
        questions.getChildAt(0).findViewById(R.id.item_arrow).performClick();
        // Forty 10 px steps down, then forty back, give 400 px each way and end at the start.
        // After every step, each bound row must show its answer only if it holds q_1, so the open
        // state follows the question and not the recycled view.
        for (int step = 0; step < 80; step++) {
            questions.scrollBy(0, step < 40 ? 10 : -10);
            for (int i = 0; i < questions.getChildCount(); i++) {
                View shown = questions.getChildAt(i);
                boolean first = app.getString(R.string.q_1).equals(((TextView) shown.findViewById(R.id.item_q)).getText().toString());
                assertEquals(first ? View.VISIBLE : View.GONE, shown.findViewById(R.id.item_answer).getVisibility());
                assertEquals(first ? View.INVISIBLE : View.VISIBLE, shown.findViewById(R.id.item_view).getVisibility());
            }
        }
        assertEquals(View.VISIBLE, questions.getChildAt(0).findViewById(R.id.item_answer).getVisibility());

        // The back icon finishes the activity.
        click(activity.getWindow().getDecorView(), R.id.iv_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mySettingsSwitchSliderArrowAndFunctionSwitches() {
        // Overlays are allowed and the floating window is shown before the screen opens, so the
        // switch starts checked and size changes reach a live view.
        ShadowSettings.setCanDrawOverlays(true);
        idle(0);
        FloatWindowManager.showFloatWindow(app);
        // opened by a tap: in touch mode only the function list and the scroll's content take focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MySettingActivity activity = Robolectric.setupActivity(MySettingActivity.class);
        idle(0);
        SwitchCompat overlaySwitch = (SwitchCompat) activity.findViewById(R.id.switch_compat);
        assertTrue(overlaySwitch.isChecked());
        // The switch's grandparent is the scrolling view; 0 means opening the screen scrolled
        // nothing into view.
        assertEquals(0, ((View) overlaySwitch.getParent().getParent()).getScrollY());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_lib).getVisibility());

        // the stored 100 shows as 50; a drag to the right end stores twice the maximum
        DiscreteSeekBar slider = (DiscreteSeekBar) activity.findViewById(R.id.dsbp_seek);
        // Progress is the shown value minus 20, so the stored 100 is shown as 50 and read as
        // progress 30.
        assertEquals(50 - 20, slider.getProgress());
        dragTo(slider, true);
        // One drag updates three places: the preference, the static SmallFloatWindow.width and the
        // width of the shown window's layout.
        assertEquals(200, storedSize());
        assertEquals(200, SmallFloatWindow.width);
        assertEquals(200, FloatWindowManager.floatView.findViewById(R.id.small_window_layout).getLayoutParams().width);

        ImageView arrow = (ImageView) activity.findViewById(R.id.item_arrow);
        ListView functions = (ListView) activity.findViewById(R.id.list_view);
        assertEquals(View.VISIBLE, functions.getVisibility());
        assertEquals(9, functions.getChildCount());
        // Collapsing hides the list and sets drawable shangjiantou; expanding shows it again with
        // xiajiantou.
        arrow.performClick();
        assertEquals(View.GONE, functions.getVisibility());
        assertEquals(R.drawable.shangjiantou, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        arrow.performClick();
        assertEquals(View.VISIBLE, functions.getVisibility());
        assertEquals(R.drawable.xiajiantou, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        // The third row uses key "2" and starts checked; its click writes false there while key
        // "3" still reads true.
        SwitchCompat lockSwitch = (SwitchCompat) functions.getChildAt(2).findViewById(R.id.switch_compat);
        assertTrue(lockSwitch.isChecked());
        lockSwitch.performClick();
        assertFalse(new PrefsStore().getBoolean("2", true));
        assertTrue(new PrefsStore().getBoolean("3", true));

        // Turning the switch off stops FloatWindowService, and turning it back on starts it again.
        overlaySwitch.performClick();
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        overlaySwitch.performClick();
        idle(0);
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void functionListShowsTheNineSwitchesUnderItsToolbar() {
        FunctionActivity activity = Robolectric.setupActivity(FunctionActivity.class);
        idle(0);
        // The toolbar title comes from R.string.act_funtion.
        assertEquals(app.getString(R.string.act_funtion), activity.getSupportActionBar().getTitle());
        ListView functions = (ListView) activity.findViewById(R.id.list_view);
        assertEquals(9, functions.getAdapter().getCount());
        // The ninth row, position 8, is window_back and stores under key "8".
        View back = functions.getChildAt(8);
        assertEquals(app.getString(R.string.window_back), ((TextView) back.findViewById(R.id.item_name)).getText().toString());
        back.findViewById(R.id.switch_compat).performClick();
        assertFalse(new PrefsStore().getBoolean("8", true));

        // The Up item finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void settingsStartTheButtonStoreItsSizeAndRevealTheHelp() {
        // Without overlay permission, opening settings shows a dialog. Its positive button asks
        // for ACTION_MANAGE_OVERLAY_PERMISSION with a result, and FloatWindowService is still
        // started.
        ShadowSettings.setCanDrawOverlays(false);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A shown window lets the size change be checked on SmallFloatWindow.width.
        FloatWindowManager.showFloatWindow(app);
        PreferenceFragment settings = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.settings_fragment);
        DiscreteSeekBarPreference size = (DiscreteSeekBarPreference) settings.findPreference("key_float_view_size");
        // Here progress is the value minus 40, so the default 100 is read as 60, and a drag to the
        // left end stores the minimum of 40.
        assertEquals(100 - 40, size.seekBar.getProgress());
        dragTo(size.seekBar, false);
        assertEquals(40, storedSize());
        assertEquals(40, SmallFloatWindow.width);

        View help = activity.findViewById(R.id.clip_revel_frame);
        assertEquals(View.GONE, help.getVisibility());
        // The help frame is gone until the menu item is chosen; the test waits 400 ms before
        // checking, as it does again when hiding.
        shadowOf(activity).clickMenuItem(R.id.menu_help);
        idle(400);
        assertEquals(View.VISIBLE, help.getVisibility());

        ListView questions = (ListView) help.findViewById(R.id.list_view);
        assertEquals(app.getString(R.string.q_2), ((TextView) questions.getChildAt(1)).getText().toString());
        // Tapping row 1 opens a dialog whose message is a_2.
        questions.performItemClick(questions.getChildAt(1), 1, 1);
        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(answer.isShowing());
        assertEquals(app.getString(R.string.a_2), ((TextView) answer.findViewById(android.R.id.message)).getText().toString());
        answer.dismiss();

        // A single ACTION_DOWN 10 px above the frame's bottom edge must close the help again.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, help.getHeight() - 10, 0);
        help.dispatchTouchEvent(touch);
        idle(400);
        assertEquals(View.GONE, help.getVisibility());
    }
}
