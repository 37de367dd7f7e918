/*
 * Shows the course's chapters in a list titled "Lessons". On a tap, it records the chosen chapter
 * in the shared XmlModelWrapper singleton and then opens Topics inside the parent tab group, which
 * reads that chapter back.
 */
package com.EvvoZo.Courses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.EvvoZo.Data.XmlModelWrapper;
import com.EvvoZo.R;
import com.EvvoZo.Tab.TabGroupActivity;
import com.EvvoZo.adapters.ChapterAdapter;

public class Chapter extends Activity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chapter);

        TextView topText = (TextView) findViewById(R.id.text_top);
        topText.setText("Lessons");
        ListView lvChapter = (ListView) findViewById(R.id.list);
        lvChapter.setAdapter(new ChapterAdapter(this, XmlModelWrapper.getInstance().getXmlChapterList()));
        // Item click listener
        lvChapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the same list handed to the adapter, so each row
                // matches its chapter. Topics needs this value set before it starts.
                XmlModelWrapper.getInstance().setCurrentChapter(XmlModelWrapper.getInstance().getXmlChapterList().get(position));

                // Assumes this activity runs as a child of a TabGroupActivity; otherwise the cast
                // fails.
                TabGroupActivity parentActivity = (TabGroupActivity) getParent();
                Intent intent = new Intent(Chapter.this, Topics.class);
                parentActivity.startChildActivity("Chapter", intent);
            }

        });
    }
}
