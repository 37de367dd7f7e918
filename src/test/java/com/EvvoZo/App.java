/*
 * Test driver that starts the app the way a user would and walks its tabs. splash runs Splash
 * against CourseServer and waits for it to finish or show a dialog; start then launches the
 * TabData that Splash asked for. Later helpers find the screen on top of a tab through the two
 * nested LocalActivityManagers. open and run build whatever activity was last started anywhere in
 * the application.
 */
package com.EvvoZo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.EvvoZo.About.About_sub_topics;
import com.EvvoZo.Courses.Splash;
import com.EvvoZo.Tab.TabData;

import java.io.File;

import stubs.CourseServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as a user does: Splash, with the course served by the stub, then the tabs. */
public class App {

    public static Activity splash(File courseFolder) throws Exception {
        CourseServer server = new CourseServer(courseFolder);
        server.useAsProxy();
        try {
            Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
            // Polls for up to 20 seconds, idling the main looper so Splash's posted work runs. It
            // stops once Splash is finishing or has shown a dialog, and returns Splash either way.
            long end = System.currentTimeMillis() + 20000;
            while (!splash.isFinishing() && ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                idle();
            }
            return splash;
        } finally {
            // Runs in finally, so the server is stopped even when Splash throws.
            server.stop();
        }
    }

    public static TabData start() throws Exception {
        Activity splash = splash(new File("stubs"));
        // TabData is built with the very intent Splash started it with.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(TabData.class, next).setup().get();
    }

    /** The screen on top of a tab, after picking the tab. */
    public static Activity tab(TabData tabs, int index) {
        tabs.getTabHost().setCurrentTab(index);
        idle();
        return top(tabs);
    }

    public static Activity top(TabData tabs) {
        // TabData's current child is the tab's ActivityGroup; that group's own current child is
        // the screen on show.
        ActivityGroup group = (ActivityGroup) tabs.getLocalActivityManager().getCurrentActivity();
        return group.getLocalActivityManager().getCurrentActivity();
    }

    /** Opens the activity that the last one started, as Android would. */
    public static <T extends Activity> T open(Class<T> type) {
        return run(type).get();
    }

    /** The same, with its controller, so that a test can end it as Android would. */
    public static <T extends Activity> ActivityController<T> run(Class<T> type) {
        // Read from the application, so starts made by screens nested inside a tab are seen too;
        // the assert fails at once when a different screen was started.
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The quiz of a section, opened from the practice tab. */
    public static About_sub_topics quiz(int chapter, int section) throws Exception {
        TabData tabs = start();
        click((ListView) tab(tabs, 3).findViewById(R.id.list), chapter);
        click((ListView) top(tabs).findViewById(R.id.list), section);
        return open(About_sub_topics.class);
    }

    public static void click(ListView list, int position) {
        idle();
        // Child views exist only for visible rows, so the position is shifted by the first visible
        // one. Idling first makes sure the rows are laid out, and idling after lets the click's
        // posted work run.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static CharSequence dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return shadowOf(dialog).getTitle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
