/*
 * Covers the lessons and favourites tabs. The chapter list opens a chapter's topics inside the
 * tab, and Back returns to it. A topic plays its video and stops its timer thread once the screen
 * ends. The favourite button stores a video only once, and the favourites list opens videos and
 * deletes rows in edit mode. openVideo reaches the second topic of the first chapter, Subtracting
 * Integers.
 */
package com.EvvoZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.EvvoZo.Courses.Chapter;
import com.EvvoZo.Courses.Topics;
import com.EvvoZo.Courses.Video;
import com.EvvoZo.Data.FavoriteModel;
import com.EvvoZo.Favourite.Favourite;
import com.EvvoZo.Tab.TabData;
import com.EvvoZo.db.FavoriteDao;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private ActivityController<Video> openVideo() throws Exception {
        TabData tabs = App.start();
        // Tab 0 is the lessons tab; chapter 0 and then topic 1 lead to the Video screen.
        App.click((ListView) App.tab(tabs, 0).findViewById(R.id.list), 0);
        App.click((ListView) App.top(tabs).findViewById(R.id.list), 1);
        return App.run(Video.class);
    }

    @Test
    public void lessonsListChaptersThenTheirTopicsInTheTab() throws Exception {
        TabData tabs = App.start();
        Activity chapter = App.tab(tabs, 0);
        ListView chapters = (ListView) chapter.findViewById(R.id.list);
        assertEquals("Lessons", text(chapter, R.id.text_top));
        assertEquals(2, chapters.getCount());

        App.click(chapters, 1);
        Activity topics = App.top(tabs);
        assertTrue(topics instanceof Topics);
        assertEquals("Equations", text(topics, R.id.text_top));
        ListView sections = (ListView) topics.findViewById(R.id.list);
        assertEquals("One-Step Equations", ((TextView) sections.getChildAt(0).findViewById(R.id.textView1)).getText());
        assertTrue(topics.getWindow().getDecorView().isAttachedToWindow());

        // Back finishes Topics, and the group destroys it and shows Chapter again. The tab
        // therefore stays open, and only Chapter's window remains attached.
        topics.findViewById(R.id.back).performClick();
        App.idle();
        assertTrue(App.top(tabs) instanceof Chapter);
        assertFalse(tabs.isFinishing());
        assertEquals("Lessons", text(App.top(tabs), R.id.text_top));
        assertTrue(App.top(tabs).getWindow().getDecorView().isAttachedToWindow());
        assertFalse(topics.getWindow().getDecorView().isAttachedToWindow());
    }

    @Test
    public void aTopicPlaysItsVideo() throws Exception {
        ActivityController<Video> screen = openVideo();
        Video video = screen.get();
        VideoView view = (VideoView) video.findViewById(R.id.video);
        assertEquals("Subtracting Integers", text(video, R.id.text_top));
        assertEquals("https://cdn.example/video/subtracting-integers.mp4", shadowOf(view).getVideoURIString());
        // Playback opens with the loading animation running.
        assertTrue(((AnimationDrawable) video.findViewById(R.id.loadigView).getBackground()).isRunning());

        View header = video.findViewById(R.id.header_video);
        // The header is hidden by hand, so the next assert shows that a touch on the video brings
        // it back.
        header.setVisibility(View.GONE);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, header.getVisibility());

        view.seekTo(0);
        // Threads are listed before and after onPrepared; the new one named like a java.util.Timer
        // thread is the timer that onPrepared started.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        shadowOf(view).getOnPreparedListener().onPrepared(null);
        Thread polling = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> !before.contains(thread) && thread.getName().startsWith("Timer")).findFirst().get();

        video.findViewById(R.id.back).performClick();
        // Back stops playback and finishes the screen.
        assertEquals(ShadowVideoView.STOP, shadowOf(view).getCurrentVideoState());
        assertTrue(video.isFinishing());
        // Running the rest of the lifecycle must end the timer thread within three seconds.
        screen.pause().stop().destroy();
        polling.join(3000);
        assertFalse(polling.isAlive());
    }

    @Test
    public void theFavouriteButtonSavesTheVideoOnce() throws Exception {
        Video video = openVideo().get();
        FavoriteDao dao = new FavoriteDao(video);

        video.findViewById(R.id.Add_Fav).performClick();
        // The second press finds the same video already stored and adds nothing, so the table
        // keeps one row.
        assertEquals("Video added into Favorite", ShadowToast.getTextOfLatestToast());
        video.findViewById(R.id.Add_Fav).performClick();
        assertEquals("Video already added into Favorite", ShadowToast.getTextOfLatestToast());

        assertEquals(1, dao.getFavorites().size());
        FavoriteModel saved = dao.getFavorites().get(0);
        assertEquals("Integers", saved.getChapter());
        assertEquals("Subtracting Integers", saved.getSection());
        assertEquals("https://cdn.example/video/subtracting-integers.mp4", saved.getVideo());
    }

    @Test
    public void favouritesOpenTheirVideoAndCanBeDeleted() throws Exception {
        TabData tabs = App.start();
        FavoriteDao dao = new FavoriteDao(tabs);
        // Two favorites are stored straight through the DAO before the tab is shown, so the list
        // opened afterwards shows both.
        for (String section : new String[] {"Adding Integers", "Two-Step Equations"}) {
            FavoriteModel favorite = new FavoriteModel();
            favorite.setChapter("Ch");
            favorite.setSection(section);
            favorite.setVideo("http://cdn.example/" + section);
            dao.create(favorite);
        }
        Activity favourite = App.tab(tabs, 2);
        assertTrue(favourite instanceof Favourite);
        ListView list = (ListView) favourite.findViewById(R.id.Fav_list);
        assertEquals(2, list.getCount());

        App.click(list, 1);
        // Row 1 is the second stored favorite, so the Video screen is titled with its section.
        Video video = App.open(Video.class);
        assertEquals("Two-Step Equations", text(video, R.id.text_top));

        TextView edit = (TextView) favourite.findViewById(R.id.Edit);
        // Edit switches the label to Done and shows the delete buttons on the rows. Deleting row 0
        // removes Adding Integers from both the table and the list.
        edit.performClick();
        App.idle();
        assertEquals("Done", edit.getText());
        View delete = list.getChildAt(0).findViewById(R.id.deleteBtn);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        App.idle();
        assertEquals(1, list.getCount());
        assertEquals("Two-Step Equations", dao.getFavorites().get(0).getSection());
        assertEquals(1, dao.getFavorites().size());

        // Pressing it again restores Edit and hides the delete buttons.
        edit.performClick();
        App.idle();
        assertEquals("Edit", edit.getText());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.deleteBtn).getVisibility());
    }
}
