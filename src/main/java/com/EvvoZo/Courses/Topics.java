/*
 * Lists the sections of the chapter that Chapter stored in XmlModelWrapper, under the chapter's
 * title. Tapping a section opens Video, passing its chapter title, subtitle and video URL as
 * intent extras. If no current chapter is set, the layout is shown with nothing bound.
 */
package com.EvvoZo.Courses;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.EvvoZo.Data.XmlChapterModel;
import com.EvvoZo.Data.XmlModelWrapper;
import com.EvvoZo.Data.XmlSectionModel;
import com.EvvoZo.R;
import com.EvvoZo.adapters.TopicAdapter;

public class Topics extends Activity {

    private XmlChapterModel mChapterModel = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topics);

        // Read once here and kept in mChapterModel for the click handler below.
        mChapterModel = XmlModelWrapper.getInstance().getCurrentChapter();
        if (mChapterModel != null) {

            ListView lvTopic = (ListView) findViewById(R.id.list);
            TextView topText = (TextView) findViewById(R.id.text_top);

            int yellow = getResources().getColor(R.color.focused_color);
            Drawable myIcon = getResources().getDrawable(R.drawable.back);
            // MULTIPLY tints the back drawable's pixels by the focused colour.
            myIcon.setColorFilter(yellow, PorterDuff.Mode.MULTIPLY);
            ImageView back = (ImageView) findViewById(R.id.back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    finish();
                }
            });

            topText.setText(mChapterModel.getTitle());
            lvTopic.setAdapter(new TopicAdapter(this, mChapterModel.getXmlSectionList()));
            // Item click listener
            lvTopic.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Position indexes the same section list given to TopicAdapter, so the tapped
                    // row maps to its section.
                    XmlSectionModel sectionModel = mChapterModel.getXmlSectionList().get(position);

                    Intent intent = new Intent(Topics.this, Video.class);
                    // The chapter title comes from the section's parent node rather than
                    // mChapterModel; Video reads these three keys back from its extras.
                    intent.putExtra(Video.Chapter_Name, sectionModel.getParentNode().getTitle());
                    intent.putExtra(Video.Section_Name, sectionModel.getSubtitle());
                    intent.putExtra(Video.Video_Url, sectionModel.getVideo());
                    startActivity(intent);
                }

            });
        }
    }
}
