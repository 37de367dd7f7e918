/*
 * Covers the report screen opened from a quiz: its fields, the three-page PDF it writes, what a
 * missing problem image does to that PDF, and the View, Share and Close buttons. openReport
 * answers two problems with ans1, one right and one wrong. It can delete files just before the
 * report is asked for, and it waits until a dialog has appeared and gone.
 */
package com.EvvoZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.EvvoZo.About.About_sub_topics;
import com.EvvoZo.About.report;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private static File pdf() {
        return new File(Environment.getExternalStorageDirectory(), "droidText/practice_Report.pdf");
    }

    private static String text(report screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The report of a quiz with one right and one wrong answer, once its PDF is written. */
    private static report openReport(File... lostFiles) throws Exception {
        About_sub_topics quiz = App.quiz(0, 0);
        ((EditText) quiz.findViewById(R.id.user_name)).setText(" Ann ");
        ((EditText) quiz.findViewById(R.id.school_name)).setText("Hill School");
        // The first answer is right and the second wrong, as the 50% below shows.
        for (int answer : new int[] {R.id.ans1, R.id.ans1}) {
            quiz.findViewById(answer).performClick();
            quiz.findViewById(R.id.btn_next).performClick();
        }
        // Deleted after the quiz wrote them but before the report is requested.
        for (File lost : lostFiles) {
            lost.delete();
        }
        quiz.findViewById(R.id.btn_getyourReport).performClick();
        report report = App.open(report.class);
        long end = System.currentTimeMillis() + 30000;
        // Loops until a dialog exists and is no longer showing, failing after 30 seconds; by the
        // helper's contract the PDF is written by then.
        while (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().isShowing()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
            App.idle();
        }
        return report;
    }

    private static Dialog share(report report) {
        report.findViewById(R.id.btn_share_report).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Share", shadowOf(dialog).getTitle());
        return dialog;
    }

    @Test
    public void theReportShowsTheScoreAndWritesThePdf() throws Exception {
        report report = openReport();
        // The name is shown with its surrounding spaces trimmed.
        assertEquals("Ann", text(report, R.id.text_name));
        assertEquals("Hill School", text(report, R.id.text_school));
        assertEquals("Integers", text(report, R.id.txt_chname));
        assertEquals("Adding Integers", text(report, R.id.txt_subchname));
        assertEquals("2", text(report, R.id.text_Total));
        assertEquals("1", text(report, R.id.text_right));
        assertEquals("50%", text(report, R.id.text_grade));
        assertEquals(View.VISIBLE, report.findViewById(R.id.buttonLayout).getVisibility());

        assertTrue(new File(Environment.getExternalStorageDirectory(), ".PreAlgebra/cover.png").isFile());
        PdfReader pdf = new PdfReader(pdf().getPath());
        assertEquals(3, pdf.getNumberOfPages());
        // Content streams are read as Latin-1 bytes. Each image is placed with the PDF Do
        // operator, so three pieces mean two images on page 2.
        String page2 = new String(pdf.getPageContent(2), "ISO-8859-1");
        assertTrue(page2.contains("Problem : 1"));
        assertEquals(3, page2.split(" Do").length);
    }

    @Test
    public void aMissingProblemImageOnlyDropsThatImage() throws Exception {
        openReport(new File(Environment.getExternalStorageDirectory(), ".PreAlgebra/image1_0.png"));
        PdfReader pdf = new PdfReader(pdf().getPath());
        assertEquals(3, pdf.getNumberOfPages());
        // Without image1_0.png, page 2 draws one image instead of two. Page 3 keeps its two, and
        // the page count stays three.
        assertEquals(2, new String(pdf.getPageContent(2), "ISO-8859-1").split(" Do").length);
        assertEquals(3, new String(pdf.getPageContent(3), "ISO-8859-1").split(" Do").length);
    }

    @Test
    public void showSendsThePdfToAViewer() throws Exception {
        report report = openReport();
        report.findViewById(R.id.show_report).performClick();
        Intent view = App.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(Uri.fromFile(pdf()), view.getData());

        // From here Robolectric resolves intents only to installed activities, so no PDF viewer is
        // found and the report shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        report.findViewById(R.id.show_report).performClick();
        assertEquals("No application found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareMailsOrSavesThePdf() throws Exception {
        report report = openReport();
        share(report).findViewById(R.id.btn_shared_mail).performClick();
        Intent chooser = App.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send Email..", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the mail intent, which carries the PDF as its stream.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(pdf()), mail.getParcelableExtra(Intent.EXTRA_STREAM));

        Dialog dialog = share(report);
        dialog.findViewById(R.id.btn_shared_save).performClick();
        File copy = new File(Environment.getExternalStorageDirectory(), "AlgebraSkills_SaveFile/practice_Report.pdf");
        assertTrue(Files.readAllBytes(pdf().toPath()).length > 0);
        // Save copies the PDF byte for byte into AlgebraSkills_SaveFile and closes the dialog.
        assertTrue(Arrays.equals(Files.readAllBytes(pdf().toPath()), Files.readAllBytes(copy.toPath())));
        assertFalse(dialog.isShowing());

        share(report).findViewById(R.id.btn_shared_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the PDF and its folder gone, Save reports the missing directory in a dialog
        // instead.
        pdf().delete();
        pdf().getParentFile().delete();
        share(report).findViewById(R.id.btn_shared_save).performClick();
        assertEquals("No Directory Found", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void onlyTheCloseButtonClosesTheReport() throws Exception {
        report report = openReport();
        // onBackPressed leaves the report open; only the close button finishes it.
        report.onBackPressed();
        assertFalse(report.isFinishing());
        report.findViewById(R.id.btn_report_close).performClick();
        assertTrue(report.isFinishing());
    }
}
