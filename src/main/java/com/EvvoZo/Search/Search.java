/*
 * Screen that searches the section subtitles of the parsed course for a typed keyword and lists
 * the matching sections. Every text change runs the search again. Enter runs it through
 * searchProcess, which also hides the keyboard. Both paths replace the list adapter, clear it when
 * nothing matches, and hide the list when the field is blank. Tapping a result either stores the
 * section in XmlModelWrapper and opens the sub-topic screen, or opens the video screen with the
 * chapter title, subtitle and video URL.
 */
package com.EvvoZo.Search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.EvvoZo.About.About_sub_topics;
import com.EvvoZo.Courses.Video;
import com.EvvoZo.Data.XmlChapterModel;
import com.EvvoZo.Data.XmlModelWrapper;
import com.EvvoZo.Data.XmlSectionModel;
import com.EvvoZo.R;
import com.EvvoZo.adapters.SearchAdapter;
import com.EvvoZo.listener.OnSearchItemClickListener;

import java.util.ArrayList;

public class Search extends Activity implements  OnSearchItemClickListener
{
	
	private EditText Search_Text;
	private ListView Search_List;
	/**
	 * Rebuilt by every search and read by the click callbacks, whose positions index into it.
	 */
	private ArrayList<XmlSectionModel> searchResults = null;
	
	/**
	 * Scans every section of every chapter and keeps each one whose subtitle contains the keyword
	 * as a case-sensitive substring. For example, "Loop" matches "For Loops" but "loop" does not.
	 */
	private void search(String keyword) 
	{
		searchResults = new ArrayList<XmlSectionModel>();
		
		for(XmlChapterModel chapter :  XmlModelWrapper.getInstance().getXmlChapterList())
		{
			for(XmlSectionModel section : chapter.getXmlSectionList())
			{
				String subTitle = section.getSubtitle();
				if(subTitle.contains(keyword))
				{
					searchResults.add(section);
				}
			}
		}
	}
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.search);
		
		Search_Text = (EditText) findViewById(R.id.search);
		Search_List = (ListView) findViewById(R.id.Search_List);
		
		Search_Text.addTextChangedListener(filterTextWatcher);
		Search_Text.setOnKeyListener(mKeyListener);

	}
	
	private void searchProcess()
	{
		// Blank or whitespace-only input hides the list instead of searching. The keyword is
		// trimmed, so " java " searches for "java".
		if (!Search_Text.getText().toString().trim().equals("")) 
		{

			Search_List.setVisibility(View.VISIBLE);
			
			String keyword = Search_Text.getText().toString().trim();
			
			search(keyword);

			// With no matches the list is emptied, so no result of an earlier keyword stays.
			if (searchResults == null || searchResults.isEmpty()) 
			{
				Search_List.setAdapter(null);
				return;
			}
			
			SearchAdapter adapter = new SearchAdapter(this, searchResults);
			adapter.setOnSearchItemClickListener(this);
			
			Search_List.setAdapter(adapter);
		} 
		else 
		{
			Search_List.setVisibility(View.INVISIBLE);
		}
		
		// hide virtual keyboard
	    InputMethodManager imm =   (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	    // Runs on both branches, so pressing Enter on an empty field still closes the keyboard.
	    imm.hideSoftInputFromWindow(Search_Text.getWindowToken(), 0);
	}
	
	private TextWatcher filterTextWatcher = new TextWatcher()
	{
		public void afterTextChanged(Editable s) 
		{
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) 
		{
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) 
		{
			// Same steps as searchProcess but without hiding the keyboard, so the results update
			// while the user types.
			if (!Search_Text.getText().toString().trim().equals("")) 
			{

				Search_List.setVisibility(View.VISIBLE);
				
				String keyword = Search_Text.getText().toString().trim();
				
				search(keyword);

				if (searchResults == null || searchResults.isEmpty()) 
				{
					Search_List.setAdapter(null);
					return;
				}
				
				SearchAdapter adapter = new SearchAdapter(Search.this, searchResults);
				adapter.setOnSearchItemClickListener(Search.this);
				
				Search_List.setAdapter(adapter);
			} 
			else 
			{
				Search_List.setVisibility(View.INVISIBLE);
			}
		}
	};

	View.OnKeyListener mKeyListener = new View.OnKeyListener() 
	{
		
		public boolean onKey(View v, int keyCode, KeyEvent event) 
		{
			boolean isProcessed = false;

			// Acts only on the key press and not on its release, so one Enter runs one search;
			// returning true consumes the event.
			if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) 
			{	
				searchProcess();
				isProcessed = true;
			}
			
			return isProcessed;
		}
	};

	@Override
	public void onPracticeItemClick(int position) 
	{
		// The section reaches the next screen only through the shared wrapper; the intent carries
		// no extras.
		XmlModelWrapper.getInstance().setCurrentSection(searchResults.get(position));
		
		Intent intent = new Intent(Search.this, About_sub_topics.class);
		startActivity(intent);		
	}

	@Override
	public void onVideoItemClick(int position) 
	{
		XmlSectionModel item = searchResults.get(position);

		Intent intent = new Intent(Search.this, Video.class);
		intent.putExtra(Video.Chapter_Name, item.getParentNode().getTitle());
		intent.putExtra(Video.Section_Name, item.getSubtitle());
		intent.putExtra(Video.Video_Url, item.getVideo());
		startActivity(intent);
	}
}
