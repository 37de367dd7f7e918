/*
 * Lists the sections of the chapter currently held by XmlModelWrapper and opens the quiz screen
 * for whichever section is tapped. The tap stores that section in the shared wrapper before
 * starting About_sub_topics, which reads it back in its own onCreate, so the store has to happen
 * first.
 */
package com.EvvoZo.About;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.EvvoZo.Data.XmlChapterModel;
import com.EvvoZo.Data.XmlModelWrapper;
import com.EvvoZo.R;
import com.EvvoZo.adapters.SubTopicAdapter;

public class SubTopic extends Activity {

	private XmlChapterModel mChapterModel = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topics);
		mChapterModel = XmlModelWrapper.getInstance().getCurrentChapter();

		// With no current chapter the screen keeps only its layout: no title, no back handler and
		// no list.
		if (mChapterModel == null) {
			return;
		}

		findViewById(R.id.listViewLayout).setBackgroundColor(
				Color.TRANSPARENT);

		int color = getResources().getColor(R.color.focused_color);

		Drawable myIcon = getResources().getDrawable(R.drawable.back);

		myIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

		TextView bannerTop = (TextView) findViewById(R.id.text_top);

		bannerTop.setText(mChapterModel.getTitle());

		ImageView back = (ImageView) findViewById(R.id.back);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ListView subtopicList = (ListView) findViewById(R.id.list);

		// The adapter and the click handler both use the chapter's section list, so a row position
		// maps straight to a section.
		subtopicList.setAdapter(new SubTopicAdapter(this, mChapterModel
				.getXmlSectionList()));

		subtopicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Setting the current section here is what the next screen depends on; starting it
				// without this would show whatever section was stored before.
				XmlModelWrapper.getInstance().setCurrentSection(
						mChapterModel.getXmlSectionList().get(position));

				Intent intent = new Intent(SubTopic.this,
						About_sub_topics.class);
				startActivity(intent);
			}
		});
	}
}
