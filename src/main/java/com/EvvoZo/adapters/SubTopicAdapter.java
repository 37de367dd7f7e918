/*
 * Shows each XmlSectionModel as a newcustomesubtopic row containing only its subtitle. A
 * ViewHolder kept in the row's tag lets recycled rows reuse the TextView lookup instead of
 * searching the layout again.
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

public class SubTopicAdapter extends ArrayAdapter<XmlSectionModel> {
	private Context mContext;

	public SubTopicAdapter(Context context, ArrayList<XmlSectionModel> items) {
		super(context, 0, items);
		this.mContext = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;

		XmlSectionModel section = getItem(position);

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null root the attach flag has no effect, and the inflated row comes back
			// without a parent, ready for the list to place.
			row = inflater.inflate(R.layout.newcustomesubtopic, null, true);

			holder = new ViewHolder();
			holder.sectionName = (TextView) row.findViewById(R.id.textView1);

			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		holder.sectionName.setText(section.getSubtitle());

		return row;
	}

	static class ViewHolder {
		TextView sectionName;
	}

}
