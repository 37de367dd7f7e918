/*
 * Lists FavoriteModel entries as chapter and section rows that switch between a view mode and a
 * delete mode. The adapter keeps its own favorites list, and getCount, getItem and getItemId read
 * from it, so setItemList swaps the data without touching the superclass's copy. notifyUpdate sets
 * the mode and redraws. In delete mode each row shows a delete button that reports its position to
 * the registered listener, and the rows stop being clickable.
 */
package com.EvvoZo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.EvvoZo.Data.FavoriteModel;
import com.EvvoZo.Favourite.Favourite.ViewType;
import com.EvvoZo.R;
import com.EvvoZo.listener.OnFavoriteDeleteClickListener;

import java.util.ArrayList;

public class FavoriteAdapter extends ArrayAdapter<FavoriteModel> {
	private Context mContext;
	private ArrayList<FavoriteModel> favorites = null;
	private OnFavoriteDeleteClickListener listener = null;
	/**
	 * This stays null with the two-argument constructor. getView then shows the video icon as in
	 * view mode, but isEnabled returns false for every row.
	 */
	private ViewType viewType;

	public FavoriteAdapter(Context context, ArrayList<FavoriteModel> items) {
		super(context, 0, items);
		this.mContext = context;
		this.favorites = items;
	}

	public FavoriteAdapter(Context context, ArrayList<FavoriteModel> items, ViewType type) {
		super(context, 0, items);
		this.mContext = context;
		this.favorites = items;
		viewType = type;
	}

	public void setOnFravoriteDeleteClickListener(
			OnFavoriteDeleteClickListener listener_arg) {
		listener = listener_arg;
	}

	public void setItemList(ArrayList<FavoriteModel> favorites) {
		// Nothing is redrawn here, so call notifyUpdate or notifyDataSetChanged afterwards.
		this.favorites = favorites;
	}

	public int getCount() {
		return (favorites != null) ? favorites.size() : 0;
	}

	public FavoriteModel getItem(int position) {
		return (favorites != null) ? favorites.get(position) : null;
	}

	public long getItemId(int position) {
		// The id is the model's hashCode, so it depends on how FavoriteModel defines that method.
		return (favorites != null) ? favorites.get(position).hashCode() : 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;

		FavoriteModel fav = favorites.get(position);
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.fav_custom_video, null, true);

			holder = new ViewHolder();
			holder.chapterName = (TextView) row.findViewById(R.id.textView1);
			holder.sectionName = (TextView) row
					.findViewById(R.id.fav_part_text);
			holder.videoImg = (ImageView) row.findViewById(R.id.videoImg);
			holder.deleteBtn = (ImageView) row.findViewById(R.id.deleteBtn);

			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		holder.chapterName.setText(fav.getChapter());
		holder.sectionName.setText(fav.getSection());
		// A fresh listener is set on every bind so that a recycled row reports its current
		// position, not the one it was inflated for.
		holder.deleteBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if (listener != null) {
					listener.onDeleteFravorite(position);
				}
			}
		});
		
		if (viewType == ViewType.Delete) {
			holder.deleteBtn.setVisibility(View.VISIBLE);
			holder.videoImg.setVisibility(View.GONE);
		} else {
			holder.deleteBtn.setVisibility(View.GONE);
			holder.videoImg.setVisibility(View.VISIBLE);
		}

		return row;
	}

	static class ViewHolder {
		TextView chapterName;
		TextView sectionName;
		ImageView videoImg;
		ImageView deleteBtn;
	}

	public void notifyUpdate(ViewType viewType_arg) {
		viewType = viewType_arg;
		notifyDataSetChanged();
	}

	@Override
	public boolean isEnabled(int position) {
		if (viewType == ViewType.View) {
			return true;
		} else {
			return false;
		}
	}
}
