/*
 * Robolectric tests of the search tab, driven through the app's real start-up rather than a bare
 * activity. The type helper fetches the activity, its text field and its list once per test, since
 * JUnit makes a new test instance for each method. Each later call only sets the text and calls
 * App.idle() so that the list has updated before the asserts run. The tests check which sections
 * match, the intents and current section set by each row's buttons, case sensitivity, and what the
 * Enter key does.
 */
package com.EvvoZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.EvvoZo.About.About_sub_topics;
import com.EvvoZo.Courses.Video;
import com.EvvoZo.Data.XmlModelWrapper;
import com.EvvoZo.Search.Search;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private Activity search;
    private EditText input;
    private ListView list;

    /**
     * The first call gets the activity from App.tab with index 1 on the started app; later calls
     * reuse the cached views.
     */
    private void type(String text) throws Exception {
        if (search == null) {
            search = App.tab(App.start(), 1);
            input = (EditText) search.findViewById(R.id.search);
            list = (ListView) search.findViewById(R.id.Search_List);
        }
        input.setText(text);
        App.idle();
    }

    /**
     * getChildAt counts only child views that have been laid out, so the position refers to a
     * visible row, not to an adapter position.
     */
    private String row(int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.Main_Text)).getText().toString();
    }

    @Test
    public void typingListsMatchingSectionsWhoseButtonsOpenVideoAndPractice() throws Exception {
        type("Integers");
        assertTrue(search instanceof Search);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getCount());
        assertEquals("Adding Integers", row(0));
        assertEquals("Subtracting Integers", row(1));

        // "Step E" is a substring of both "One-Step Equations" and "Two-Step Equations", so the
        // second row is the two-step section.
        type("Step E");
        assertEquals(2, list.getCount());
        list.getChildAt(1).findViewById(R.id.gotoVideo).performClick();
        Video video = App.open(Video.class);
        assertEquals("Two-Step Equations", ((TextView) video.findViewById(R.id.text_top)).getText());
        assertEquals("Equations", video.getIntent().getStringExtra(Video.Chapter_Name));
        assertEquals("https://cdn.example/video/two-step-equations.mp4", video.getIntent().getStringExtra(Video.Video_Url));

        list.getChildAt(0).findViewById(R.id.gotoPractice).performClick();
        Intent practice = App.nextStarted();
        assertEquals(About_sub_topics.class.getName(), practice.getComponent().getClassName());
        assertEquals("One-Step Equations", XmlModelWrapper.getInstance().getCurrentSection().getSubtitle());

        // Whitespace alone hides the list (INVISIBLE, not GONE) instead of showing zero rows.
        type("  ");
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    @Test
    public void caseMattersAndEnterSearchesAgainAndHidesTheKeyboard() throws Exception {
        // A lower-case query matches nothing here and leaves the list with no adapter at all,
        // which shows that matching is case-sensitive.
        type("integers");
        assertNull(list.getAdapter());

        type("Equations");
        ListAdapter typed = list.getAdapter();
        InputMethodManager imm = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
        input.requestFocus();
        imm.showSoftInput(input, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // Enter runs the search again: the list gets a new adapter with the same two rows, and the
        // keyboard shown just before is hidden.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertNotSame(typed, list.getAdapter());
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(shadowOf(imm).isSoftInputVisible());

        // This time an adapter exists but holds no rows, unlike the null adapter for "integers".
        type("Equations 2");
        assertEquals(0, list.getCount());
    }
}
