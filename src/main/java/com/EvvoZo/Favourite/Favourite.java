/*
 * Screen that lists stored favourites; tapping one opens the video screen with its chapter,
 * section and video URL. onResume reads the list from FavoriteDao, so it reloads each time the
 * screen comes back. The Edit button switches between view and delete modes and passes the mode to
 * the adapter. Deletes come back through onDeleteFravorite, which removes the row from both the
 * database and the in-memory list.
 */
package com.EvvoZo.Favourite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.EvvoZo.Courses.Video;
import com.EvvoZo.Data.FavoriteModel;
import com.EvvoZo.R;
import com.EvvoZo.adapters.FavoriteAdapter;
import com.EvvoZo.db.FavoriteDao;
import com.EvvoZo.listener.OnFavoriteDeleteClickListener;

import java.util.ArrayList;

public class Favourite extends Activity implements
		OnFavoriteDeleteClickListener {
	
	public enum ViewType {
		View,
		Delete
	};

	public static final String Table_Name = "favorite";
	private ViewType viewType = ViewType.View;
	private Button editBtn;
	private ListView Fav_List;
	private FavoriteAdapter adapter ;
	
	/**
	 * Null until the first onResume, which follows onCreate, so the adapter is built with a null
	 * list and receives the real one later.
	 */
	ArrayList<FavoriteModel> favorites = null;
	FavoriteDao favDao = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favourite);
		
		favDao = new FavoriteDao(this);
		
		editBtn = (Button) findViewById(R.id.Edit);
		editBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyVewModeChanged();
			}
		});

		adapter = new FavoriteAdapter(this, favorites, viewType);
		adapter.setOnFravoriteDeleteClickListener(this);
		Fav_List = (ListView) findViewById(R.id.Fav_list);
		Fav_List.setAdapter(adapter);
		
		Fav_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (favorites != null) {
					FavoriteModel item = favorites.get(position);
					Intent intent = new Intent(Favourite.this, Video.class);
					intent.putExtra(Video.Chapter_Name, item.getChapter());
					intent.putExtra(Video.Section_Name, item.getSection());
					intent.putExtra(Video.Video_Url, item.getVideo());
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Flips the mode, shows the done label while deleting and the edit label while viewing, and
	 * passes the new mode to the adapter.
	 */
	private void notifyVewModeChanged() {
		if (viewType == ViewType.View) {
			viewType = ViewType.Delete;
			editBtn.setText(getResources().getString(R.string.favorite_done));
		} else {
			viewType = ViewType.View;
			editBtn.setText(getResources().getString(R.string.favorite_edit));
		}
		adapter.notifyUpdate(viewType);
	}

	@Override
	public void onDeleteFravorite(int position) {
		if (favorites != null && favDao != null) {
			FavoriteModel fav = favorites.get(position);
			// Deletes from the database first, then removes the same object from the list and
			// hands the list back, so the row disappears without a reload.
			favDao.delete(fav);
			favorites.remove(fav);
			adapter.setItemList(favorites);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	    if(favDao != null)
	    {
		    favorites = favDao.getFavorites();
			adapter.setItemList(favorites);
			adapter.notifyDataSetChanged();
		}
	}
}
