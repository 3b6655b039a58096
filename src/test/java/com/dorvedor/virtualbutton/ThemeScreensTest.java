/*
 * Checks the picture-theme, colour and tabbed theme screens: what each grid shows, when the chosen
 * id is stored under "mTheme", and which icon the floating ball then shows. grid measures and lays
 * out a RecyclerView at 320×2000 px so that its cells exist as children. ballIcon reads the
 * resource id of the drawable on the ball's small_window_layout image, so a floating view must
 * exist when it is called. assertSavedAfterTheDialog expects "mTheme" to be unset until two
 * seconds after a tap.
 */
package com.dorvedor.virtualbutton;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.Activity.ChangeColorActivity;
import com.dorvedor.virtualbutton.Activity.PicThemeActivity;
import com.dorvedor.virtualbutton.Activity.ThemeActivity;
import com.dorvedor.virtualbutton.floatwindow.FloatWindowManager;
import com.dorvedor.virtualbutton.util.PrefsStore;
import com.dorvedor.virtualbutton.view.SmallFloatWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ThemeScreensTest extends AppTestSupport {

    private static int ballIcon() {
        // This fails with a NullPointerException if no floating view exists yet.
        return shadowOf(((ImageView) FloatWindowManager.floatView.findViewById(R.id.small_window_layout)).getDrawable()).getCreatedFromResId();
    }

    private static RecyclerView grid(View root) {
        RecyclerView grid = (RecyclerView) root.findViewById(R.id.rv_theme);
        // The height is fixed and tall, so all ten or twelve cells in two columns are laid out at
        // once.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 2000);
        return grid;
    }

    private static void assertSavedAfterTheDialog(String id) {
        // The dialog is shown at once. At 1900 ms "mTheme" still reads "default"; 100 ms later, at
        // 2000 ms, the dialog is closed and the id is stored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        idle(1900);
        assertEquals("default", new PrefsStore().getString("mTheme", "default"));
        idle(100);
        assertFalse(dialog.isShowing());
        assertEquals(id, new PrefsStore().getString("mTheme", "default"));
    }

    @Test
    public void pictureThemeIsSavedTwoSecondsAfterTheTapAndShownOnTheBall() throws InterruptedException {
        idle(0);
        PicThemeActivity activity = Robolectric.setupActivity(PicThemeActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_lib).getVisibility());
        RecyclerView grid = grid(activity.findViewById(R.id.fl_container));
        assertEquals(10, grid.getAdapter().getItemCount());
        // There are ten themes in two columns; cell 3 is theme_4, which is saved as "theme04".
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View cell = grid.getChildAt(3);
        assertEquals(app.getString(R.string.theme_4), ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
        // Glide sizes its targets in a pre-draw pass and loads on its own threads
        grid.getViewTreeObserver().dispatchOnPreDraw();
        ImageView picture = (ImageView) cell.findViewById(R.id.iv_color);
        ImageView preview = (ImageView) cell.findViewById(R.id.iv_display);
        // Polls for up to 80 × 25 ms = 2 s until both images have drawables.
        for (int i = 0; i < 80 && (picture.getDrawable() == null || preview.getDrawable() == null); i++) {
            Thread.sleep(25);
            idle(0);
        }
        assertNotNull(picture.getDrawable());
        assertNotNull(preview.getDrawable());

        cell.findViewById(R.id.cv).performClick();
        assertSavedAfterTheDialog("theme04");
        // The ball then shows drawable zt_12.
        assertEquals(R.drawable.zt_12, ballIcon());

        click(activity.getWindow().getDecorView(), R.id.iv_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void colourSwatchSetsThePreviewAndThePreviewSavesIt() {
        idle(0);
        FloatWindowManager.showFloatWindow(app);
        View ball = FloatWindowManager.floatView;
        ChangeColorActivity activity = Robolectric.setupActivity(ChangeColorActivity.class);
        View preview = activity.findViewById(R.id.view_show);
        // The preview starts with the colour-1 selector and follows each tapped swatch.
        assertEquals(R.drawable.bg_touchview_color1_selector, shadowOf(preview.getBackground()).getCreatedFromResId());
        click(activity.getWindow().getDecorView(), R.id.iv_5);
        assertEquals(R.drawable.bg_touchview_color5_selector, shadowOf(preview.getBackground()).getCreatedFromResId());
        click(activity.getWindow().getDecorView(), R.id.iv_12);

        // Tapping the preview saves the last swatch, 12, after the dialog.
        preview.performClick();
        assertSavedAfterTheDialog("c12");
        // The ball is the same object, and the window manager holds exactly one SmallFloatWindow,
        // so saving changes the ball rather than adding another one.
        assertSame(ball, FloatWindowManager.floatView);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        int balls = 0;
        for (View window : windows.getViews()) {
            if (window instanceof SmallFloatWindow) balls++;
        }
        assertEquals(1, balls);
        assertEquals(R.drawable.bg_touchview_color12_selector, ballIcon());
    }

    @Test
    public void themeTabsFollowThePagerAndAColourIsSavedAtOnce() {
        idle(0);
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(2, tabs.getTabCount());
        assertEquals(app.getString(R.string.act_theme), activity.getSupportActionBar().getTitle());

        // Selecting tab 1 moves the pager; setting page 0 without smooth scroll moves the tab
        // back.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        idle(0);
        assertEquals(0, tabs.getSelectedTabPosition());

        RecyclerView colours = grid(pager.getChildAt(0));
        assertEquals(12, colours.getAdapter().getItemCount());
        // No ball exists before the tap, so the icon read afterwards shows that saving a colour
        // makes one.
        assertNull(FloatWindowManager.floatView);
        colours.getChildAt(1).findViewById(R.id.cv).performClick();
        // The colour is stored at once, with no dialog wait; cell 1 is "c2".
        assertEquals("c2", new PrefsStore().getString("mTheme", "default"));
        assertEquals(R.drawable.bg_touchview_color2_selector, ballIcon());

        // a page whose view is made again keeps a single spacing between its cells
        int pages = 0;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getId() != R.id.pager) continue; // Glide's own fragment has no view
            // commitNow detaches and reattaches at once, so the page's view is built again before
            // the count is read.
            activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
            assertEquals(1, ((RecyclerView) page.getView().findViewById(R.id.rv_theme)).getItemDecorationCount());
            pages++;
        }
        // Both pager pages must have been rebuilt and checked.
        assertEquals(2, pages);

        MenuItem up = new RoboMenuItem(android.R.id.home);
        activity.onOptionsItemSelected(up);
        assertTrue(activity.isFinishing());
    }
}
