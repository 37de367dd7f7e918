/*
 * Covers the practice tab. Chapters lead to sections and then to the quiz, and the quiz counts
 * right answers over answered problems and draws the score bar. A Next without a pick counts
 * nothing. barColourAt renders a view into a bitmap and samples the middle column at a fraction of
 * its height, measured from the top.
 */
package com.EvvoZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.EvvoZo.About.About;
import com.EvvoZo.About.About_sub_topics;
import com.EvvoZo.About.SubTopic;
import com.EvvoZo.Data.XmlModelWrapper;
import com.EvvoZo.Tab.TabData;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static int barColourAt(View bar, float fromTop) {
        // The bitmap takes the view's laid-out size, so the bar must already be measured.
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        return drawn.getPixel(bar.getWidth() / 2, (int) (bar.getHeight() * fromTop));
    }

    @Test
    public void practiceListsChaptersThenSectionsThenOpensTheQuiz() throws Exception {
        TabData tabs = App.start();
        Activity about = App.tab(tabs, 3);
        assertTrue(about instanceof About);
        ListView chapters = (ListView) about.findViewById(R.id.list);
        assertEquals(2, chapters.getCount());

        // Chapter 1 opens SubTopic inside the tab; its back button returns to About, the tab's
        // root.
        App.click(chapters, 1);
        Activity subTopic = App.top(tabs);
        assertTrue(subTopic instanceof SubTopic);
        assertEquals("Equations", text(subTopic, R.id.text_top));
        click(subTopic, R.id.back);
        App.idle();
        assertTrue(App.top(tabs) instanceof About);

        App.click(chapters, 0);
        ListView sections = (ListView) App.top(tabs).findViewById(R.id.list);
        assertEquals("Subtracting Integers", ((TextView) sections.getChildAt(1).findViewById(R.id.textView1)).getText());
        App.click(sections, 1);
        // The picked section is stored in the shared wrapper before the quiz is opened.
        assertEquals("Subtracting Integers", XmlModelWrapper.getInstance().getCurrentSection().getSubtitle());
        App.open(About_sub_topics.class);
    }

    @Test
    public void theQuizCountsPickedAnswers() throws Exception {
        About_sub_topics quiz = App.quiz(0, 0);
        assertEquals("Integers", text(quiz, R.id.txt_chapter_name));
        assertEquals("Adding Integers", text(quiz, R.id.txt_sub_chapter_name_topic));
        assertEquals("Problem : 0", text(quiz, R.id.prob_no));
        assertEquals("-3 + 5 = ?", text(quiz, R.id.que_no));
        assertEquals("-8", text(quiz, R.id.ans4));

        // Of two picks only the last one counts and is highlighted: ans1 gets row_bg_03, and ans2
        // goes back to transparent.
        click(quiz, R.id.ans2);
        click(quiz, R.id.ans1);
        assertEquals(R.drawable.row_bg_03, shadowOf(quiz.findViewById(R.id.ans1).getBackground()).getCreatedFromResId());
        assertEquals(android.R.color.transparent, shadowOf(quiz.findViewById(R.id.ans2).getBackground()).getCreatedFromResId());
        click(quiz, R.id.btn_next);
        click(quiz, R.id.ans1);
        click(quiz, R.id.btn_next);
        // After two problems one pick was right, so the score is 1 of 2, which is 50%.
        assertEquals("50%", text(quiz, R.id.txt_percentagevalues));
        assertEquals("Problem : 2", text(quiz, R.id.prob_no));
        click(quiz, R.id.ans3);
        click(quiz, R.id.btn_next);

        // Two right out of three gives 66%, the share with its fraction dropped.
        assertEquals("2", text(quiz, R.id.txt_first_uppervalue));
        assertEquals("3", text(quiz, R.id.txt_downvalues));
        assertEquals("66%", text(quiz, R.id.txt_percentagevalues));
        // The last problem is done: Next is disabled, and a tap on an answer no longer moves the
        // quiz on.
        assertFalse(quiz.findViewById(R.id.btn_next).isEnabled());
        View answer = quiz.findViewById(R.id.ans1);
        long now = SystemClock.uptimeMillis();
        answer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        answer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        App.idle();
        assertEquals("Problem : 2", text(quiz, R.id.prob_no));
        View bar = quiz.findViewById(R.id.acd_id_proress_bar);
        // At 66% the fill starts at height - height * 66 / 100, about 34% from the top. So 40%
        // down is filled, while 30% down still shows the empty bar.
        assertEquals(Color.rgb(40, 120, 220), barColourAt(bar, 0.40f));
        assertEquals(Color.rgb(220, 220, 220), barColourAt(bar, 0.30f));
        // The quiz has left an image file for each of its three problems.
        for (int i = 0; i < 3; i++) {
            assertTrue(new File(Environment.getExternalStorageDirectory(), ".PreAlgebra/image1_" + i + ".png").isFile());
        }
    }

    @Test
    public void nextWithoutAPickCountsNothingAndOnlyBackCloses() throws Exception {
        About_sub_topics quiz = App.quiz(1, 0);
        // Next with no pick moves on, but nothing is counted: 0 answered and 0%.
        click(quiz, R.id.btn_next);
        assertEquals("Problem : 1", text(quiz, R.id.prob_no));
        assertEquals("0", text(quiz, R.id.txt_downvalues));
        assertEquals("0%", text(quiz, R.id.txt_percentagevalues));
        // At 0% the fill has no height, so even 95% down shows the empty colour.
        assertEquals(Color.rgb(220, 220, 220), barColourAt(quiz.findViewById(R.id.acd_id_proress_bar), 0.95f));

        // onBackPressed leaves the quiz open; only its own back button finishes it.
        quiz.onBackPressed();
        assertFalse(quiz.isFinishing());
        click(quiz, R.id.btn_back);
        assertTrue(quiz.isFinishing());
    }
}
