/*
 * Checks the free-writing pad opened from a quiz: strokes are composited into the problem's image
 * file, the pad returns RESULT_OK and the quiz answers with a toast. A second test checks that
 * Clear discards the strokes before saving.
 */
package com.EvvoZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.EvvoZo.About.About_sub_topics;
import com.EvvoZo.About.CaptureSignature;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FreeWritingTest {

    private About_sub_topics quiz;
    private IntentForResult started;

    private CaptureSignature openPad() throws Exception {
        // Next is pressed once without a pick, so the quiz is on its second problem and asks for
        // image index 1.
        quiz = App.quiz(0, 0);
        quiz.findViewById(R.id.btn_next).performClick();
        quiz.findViewById(R.id.btn_freewriting).performClick();
        started = shadowOf(quiz).getNextStartedActivityForResult();
        assertEquals(1, started.intent.getIntExtra("capture_image_id", -1));
        return Robolectric.buildActivity(CaptureSignature.class, started.intent).setup().get();
    }

    private static void stroke(CaptureSignature capture) {
        // The drawing view added in onCreate is taken as the layout's first child.
        View pad = ((ViewGroup) capture.findViewById(R.id.linearLayout)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // One horizontal stroke at y 30, from x 20 through 100 to 200; savedPixel samples x 150,
        // which lies on the second segment.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 30, 0));
    }

    private static int savedPixel() {
        File image = new File(Environment.getExternalStorageDirectory(), ".PreAlgebra/image1_1.png");
        return BitmapFactory.decodeFile(image.getPath()).getPixel(150, 30);
    }

    @Test
    public void strokesAreSavedIntoTheProblemsImage() throws Exception {
        CaptureSignature capture = openPad();
        // Before any stroke, the image the quiz wrote for problem 1 is white at the sampled point.
        assertEquals(Color.WHITE, savedPixel());
        stroke(capture);
        capture.findViewById(R.id.getsign).performClick();

        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // The 5-pixel black stroke now covers (150, 30) in the file on disk.
        assertEquals(Color.BLACK, savedPixel());

        // Hands the pad's result back to the quiz as Android would, so its reaction can be
        // checked.
        shadowOf(quiz).receiveResult(started.intent, shadowOf(capture).getResultCode(), null);
        assertEquals("Signature capture successful!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearWipesTheStrokes() throws Exception {
        CaptureSignature capture = openPad();
        stroke(capture);
        capture.findViewById(R.id.clear).performClick();
        capture.findViewById(R.id.getsign).performClick();

        // Clear reset the path, so the saved file shows the background only.
        assertEquals(Color.WHITE, savedPixel());
    }
}
