/*
 * Renders XmlSectionModel results as rows showing the section subtitle and two image buttons, one
 * for practice and one for the video. Clicks are not handled here: each one passes the row
 * position to the OnSearchItemClickListener set through setOnSearchItemClickListener. If no
 * listener is set, the clicks do nothing.
 */
package com.EvvoZo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.EvvoZo.Data.XmlSectionModel;
import com.EvvoZo.R;
import com.EvvoZo.listener.OnSearchItemClickListener;

import java.util.ArrayList;

public class SearchAdapter extends ArrayAdapter<XmlSectionModel> {
	private Context mContext;
	private OnSearchItemClickListener listener = null;
	
	public SearchAdapter(Context context, ArrayList<XmlSectionModel> items) {
		super(context, 0, items);
		this.mContext = context;
	}

	public void setOnSearchItemClickListener(OnSearchItemClickListener listener_arg) {
		listener = listener_arg;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;

		// getItem reads the list given to the constructor, so position is an index into that list.
		XmlSectionModel section = getItem(position);

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.custom_search, null, true);

			holder = new ViewHolder();
			holder.sectionName = (TextView) row.findViewById(R.id.Main_Text);
			holder.practice = (ImageButton) row.findViewById(R.id.gotoPractice);
			holder.lessons = (ImageButton) row.findViewById(R.id.gotoVideo);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		holder.sectionName.setText(section.getSubtitle());
		
		// Both listeners are replaced on every bind because rows are recycled, so the captured
		// position is always the one this call binds.
		holder.practice.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (listener != null) {
					listener.onPracticeItemClick(position);
				}
			}
		});
		holder.lessons.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (listener != null) {
					listener.onVideoItemClick(position);
				}
			}
		});

		return row;
	}

	static class ViewHolder {
		TextView sectionName;
		ImageButton practice;
		ImageButton lessons;
	}


}
