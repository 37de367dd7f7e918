/*
 * Checks for a network connection, then downloads the course XML and parses it with SAX into
 * chapter models in a background AsyncTask. The chapters go to the XmlModelWrapper singleton
 * before TabData is launched. Download and parsing run on a worker thread, and onPostExecute
 * chooses success or failure on the UI thread. If there is no connection, or any step of the
 * download or parse throws, an alert is shown and its button finishes the activity.
 */
package com.EvvoZo.Courses;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.EvvoZo.Data.XmlChapterModel;
import com.EvvoZo.Data.XmlModelWrapper;
import com.EvvoZo.Parser.XmlCourseParser;
import com.EvvoZo.R;
import com.EvvoZo.Tab.TabData;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class Splash extends Activity {
    static final String URL = "https://cdn.example/Pre-Algebra.xml";
    /**
     * Read by the splash thread in init() as its keep-waiting flag; onBackPressed clears it to end
     * the wait early.
     */
    protected boolean _active = true;
    protected int _splashTime = 2000; // time to display the splash screen in
    // ms

    private void init() {
        // thread for displaying the SplashScreen
        Thread splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // Sleeps in 100 ms steps until the flag drops or waited passes _splashTime.
                    // With 2000 and _active kept true, waited is checked at 0, 100, ..., 2100, so
                    // the loop exits after 22 sleeps, about 2.2 s.
                    while (_active) {
                        sleep(100);
                        if (waited > _splashTime) {
                            break;
                        }

                        waited += 100;
                    }
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    // Runs whether the wait ended normally or was interrupted, so TabData is
                    // started and the splash finished once the thread stops.
                    _active = false;
                    Intent intent = new Intent(Splash.this, TabData.class);
                    startActivity(intent);

                    finish();
                }
            }
        };
        splashTread.start();

    }

    @Override
    public void onBackPressed() {
        // Does not call super, so Back does not close the splash; it only clears the flag the
        // splash thread polls.
        _active = false;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // check internet connection
        if (isOnline()) {
            parserXmlFromServer();
        } else {
            new AlertDialog.Builder(Splash.this).setTitle("No Connection Internet").setMessage("Internet connection is failed")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // finish the activity
                            finish();
                        }

                    }).show();
        }
    }

    private boolean isOnline() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isOnline = false;
        try {
            // Any exception from the connectivity query is swallowed and the result stays false,
            // so such a failure reads as offline.
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                isOnline = true;
            }
        } catch (Exception e) {
        }
        return isOnline;
    }

    private void parserXmlFromServer() {
        new GetXMLTask().execute(URL);
    }

    private void parserSuccess() {
        Intent intent = new Intent(Splash.this, TabData.class);
        startActivity(intent);
        finish();
    }

    private void parserFail() {
        new AlertDialog.Builder(Splash.this).setTitle("Xml Parser Error").setMessage("Xml file may be incorrect.\nOr there is problem in server.")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // finish the activity
                        finish();
                    }

                }).show();
    }

    /**
     * Takes one or more URLs in and returns a chapter list to onPostExecute, or null on any
     * failure.
     */
    private class GetXMLTask extends AsyncTask<String, Void, ArrayList<XmlChapterModel>> {

        protected ArrayList<XmlChapterModel> doInBackground(String... urls) {
            // One handler is shared by every URL, so each document is parsed into the same
            // XmlCourseParser, whose chapter list is returned at the end.
            XmlCourseParser parser = new XmlCourseParser();
            try {

                for (String url : urls) {
                    String strXml = getXmlFromUrl(url);
                    // The text is re-encoded with the platform default charset before SAX reads
                    // it. An empty string, as returned after a failed download, has no root
                    // element, so parse throws and the task ends in null.
                    InputStream is = new ByteArrayInputStream(strXml.getBytes());
                    SAXParserFactory spf = SAXParserFactory.newInstance();
                    spf.setNamespaceAware(true);
                    SAXParser sp = spf.newSAXParser();
                    XMLReader xr = sp.getXMLReader();
                    // do not resolve external entities of the downloaded document
                    try {
                        // A parser that rejects these features throws SAXException; that is
                        // ignored so parsing still goes ahead.
                        xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (SAXException e) {
                    }
                    xr.setContentHandler(parser);
                    InputSource inputSource = new InputSource(is);
                    xr.parse(inputSource);

                }
            } catch (Exception e) {

                Log.d("XML", "XmlCourseParser: parse() failed");
                e.printStackTrace();
                // Null tells onPostExecute to show the parser error dialog instead of storing a
                // list.
                return null;
            }

            return parser.getXmlChapterList();
        }

        private String getXmlFromUrl(String urlString) {
            // Lines are appended without their line breaks. Any response other than HTTP 200, or
            // any exception, leaves the buffer empty, so callers get an empty string rather than
            // an error.
            StringBuffer output = new StringBuffer("");
            try {
                URL url = new URL(urlString);
                HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.setRequestMethod("GET");
                httpConnection.connect();

                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream stream = httpConnection.getInputStream();
                    BufferedReader buffer = new BufferedReader(new InputStreamReader(stream));
                    String s = "";
                    while ((s = buffer.readLine()) != null) {
                        output.append(s);
                    }
                    buffer.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return output.toString();
        }

        protected void onPostExecute(ArrayList<XmlChapterModel> result) {
            // Runs on the UI thread, so the singleton is filled before TabData starts and can read
            // it.
            if (result != null) {
                XmlModelWrapper.getInstance().setXmlChapterList(result);
                parserSuccess();
            } else
                parserFail();

        }
    }
}
