/*
 * Binds XmlSectionModel subtitles into custom_video_list rows, following the same pattern as the
 * subtopic list but with a different layout. Inflation happens only when the list offers no view
 * to recycle; otherwise the holder in the tag supplies the TextView.
 */
package com.EvvoZo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.EvvoZo.Data.XmlSectionModel;
import com.EvvoZo.R;

import java.util.ArrayList;

public class TopicAdapter extends ArrayAdapter<XmlSectionModel> {
	private Context mContext;

	public TopicAdapter(Context context, ArrayList<XmlSectionModel> items) {
		super(context, 0, items);
		this.mContext = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;

		XmlSectionModel section = getItem(position);

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.custom_video_list, null, true);

			holder = new ViewHolder();
			holder.sectionName = (TextView) row.findViewById(R.id.textView1);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		// The text is set on every call because a recycled row still shows the previous item's
		// subtitle.
		holder.sectionName.setText(section.getSubtitle());

		return row;
	}

	static class ViewHolder {
		TextView sectionName;
	}

}
