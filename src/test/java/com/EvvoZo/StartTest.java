/*
 * Checks start-up and the course parser. App.start runs the splash and returns the tab data, and
 * the test then reads the model that is left in the XmlModelWrapper singleton. Two failure tests,
 * one with no active network and one given an empty folder, expect a specific dialog title and no
 * started activity. The parser test feeds inline XML to a SAX reader and then calls the handler's
 * methods directly to show how it links records, items, sections and chapters and how it gathers
 * text.
 */
package com.EvvoZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.EvvoZo.Data.XmlChapterModel;
import com.EvvoZo.Data.XmlModelWrapper;
import com.EvvoZo.Data.XmlRecordModel;
import com.EvvoZo.Data.XmlSectionModel;
import com.EvvoZo.Parser.XmlCourseParser;
import com.EvvoZo.Tab.TabData;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLoadsTheCourseAndOpensTheTabs() throws Exception {
        TabData tabs = App.start();

        assertEquals(4, tabs.getTabHost().getTabWidget().getTabCount());
        ArrayList<XmlChapterModel> chapters = XmlModelWrapper.getInstance().getXmlChapterList();
        assertEquals(2, chapters.size());
        assertEquals("Integers", chapters.get(0).getTitle());
        // Chapter index 1, section index 1 is the second equations section; record index 1 below
        // is its second question.
        XmlSectionModel section = chapters.get(1).getXmlSectionList().get(1);
        assertEquals("Two-Step Equations", section.getSubtitle());
        assertEquals("https://cdn.example/video/two-step-equations.mp4", section.getVideo());
        XmlRecordModel record = section.getItemNode().getXmlRecordList().get(1);
        assertEquals("5x - 5 = 20, x = ?", record.getQtitle());
        assertEquals("5", record.getTruans());
    }

    @Test
    public void noNetworkSaysSo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app sees as having no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        App.splash(new File("stubs"));

        assertEquals("No Connection Internet", App.dialogTitle());
        // A null result means nothing was started after the splash, so start-up stopped at the
        // dialog.
        assertNull(App.nextStarted());
    }

    @Test
    public void aServerWithoutTheCourseIsAParserError() throws Exception {
        // Here the folder is an empty temporary one, and the expected title names a parser error,
        // not a missing connection.
        App.splash(Files.createTempDirectory("empty").toFile());

        assertEquals("Xml Parser Error", App.dialogTitle());
        assertNull(App.nextStarted());
    }

    @Test
    public void parserLinksRecordsToItemsSectionsAndChapters() throws Exception {
        XmlCourseParser parser = new XmlCourseParser();
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // With namespace awareness the reader fills the localName argument of startElement and
        // endElement.
        spf.setNamespaceAware(true);
        XMLReader reader = spf.newSAXParser().getXMLReader();
        reader.setContentHandler(parser);
        // The second record has no truans element, which shows that a record with a missing field
        // is still added.
        reader.parse(new InputSource(new StringReader("<course><chapter><title>Ch</title>"
                + "<section><subtitle>Sec</subtitle><item>"
                + "<record><qtitle>Q1</qtitle><truans>a</truans></record>"
                + "<record><qtitle>Q2</qtitle></record>"
                + "</item></section></chapter></course>")));

        XmlChapterModel chapter = parser.getXmlChapterList().get(0);
        XmlSectionModel section = chapter.getXmlSectionList().get(0);
        ArrayList<XmlRecordModel> records = section.getItemNode().getXmlRecordList();
        assertEquals(2, records.size());
        assertEquals("Q2", records.get(1).getQtitle());
        // assertSame shows that each node holds the very object that contains it, not a copy, up
        // to the chapter.
        assertSame(section, section.getItemNode().getParentNode());
        assertSame(chapter, section.getItemNode().getParentNode().getParentNode());

        // Called after parsing, the handler still writes into the last section, and text arriving
        // in two characters calls is joined: "Two " (4 chars) plus "parts" (5 chars) gives "Two
        // parts".
        parser.startElement("", "subtitle", "subtitle", null);
        parser.characters("Two ".toCharArray(), 0, 4);
        parser.characters("parts".toCharArray(), 0, 5);
        parser.endElement("", "subtitle", "subtitle");
        assertEquals("Two parts", section.getSubtitle());
    }
}
