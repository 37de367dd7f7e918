/*
 * Shows each XmlChapterModel as a custom_question_list row, where the only bound text is the
 * chapter title. A ViewHolder stored in the row's tag means findViewById runs once per inflated
 * row, and recycled rows reuse the lookup.
 */
package com.EvvoZo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.EvvoZo.Data.XmlChapterModel;
import com.EvvoZo.R;

import java.util.ArrayList;

public class ChapterAdapter extends ArrayAdapter<XmlChapterModel> {
	private Context mContext;

	public ChapterAdapter(Context context, ArrayList<XmlChapterModel> items) {
		// The layout id is 0 because getView below inflates the row layout itself rather than
		// relying on the superclass.
		super(context, 0, items);
		this.mContext = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;

		XmlChapterModel chapter = getItem(position);

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.custom_question_list, null, true);
			holder = new ViewHolder();
			holder.chapterName = (TextView) row.findViewById(R.id.textView1);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		holder.chapterName.setText(chapter.getTitle());

		return row;
	}

	static class ViewHolder {
		TextView chapterName;
	}

}
