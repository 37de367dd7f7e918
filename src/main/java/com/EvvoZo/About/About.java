/*
 * Shows the practice tab's chapter list and, on a tap, moves to the section screen inside the same
 * tab. The picked chapter is handed on through the shared XmlModelWrapper, not through the intent.
 * The next screen is started by the enclosing TabGroupActivity under the id "SubTopic", so it
 * stays inside the tab.
 */
package com.EvvoZo.About;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.EvvoZo.Data.XmlModelWrapper;
import com.EvvoZo.R;
import com.EvvoZo.Tab.TabGroupActivity;
import com.EvvoZo.adapters.ChapterAdapter;

/**
 * Root of the practice tab: lists the chapters and opens the sections of the picked one.
 */
public class About extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapter);

		TextView topText = (TextView) findViewById(R.id.text_top);
		topText.setText("Practice");
		ListView chapterList = (ListView) findViewById(R.id.list);
		chapterList.setAdapter(new ChapterAdapter(this, XmlModelWrapper
				.getInstance().getXmlChapterList()));
		chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Set before the start below, since the intent carries no extras; position indexes
				// the same list that was handed to the adapter.
				XmlModelWrapper.getInstance().setCurrentChapter(
						XmlModelWrapper.getInstance().getXmlChapterList()
								.get(position));

				// Holds only while this screen runs inside a TabGroupActivity; anywhere else the
				// cast throws ClassCastException.
				TabGroupActivity parentActivity = (TabGroupActivity) getParent();
				Intent intent = new Intent(About.this, SubTopic.class);
				parentActivity.startChildActivity("SubTopic", intent);
			}
		});
	}
}
