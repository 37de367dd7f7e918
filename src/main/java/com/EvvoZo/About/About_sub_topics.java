/*
 * Runs a four-choice quiz over the records of the section currently held by XmlModelWrapper,
 * showing one record at a time by index. Tapping an answer stores the pick on that record and
 * highlights it. Next scores the pick against the true answer, refreshes the score labels and the
 * vertical bar, then moves on. For each problem shown, a scaled blank image named after the index
 * is written to external storage, and the free-writing button opens CaptureSignature with that
 * same index. The report button passes the name, school and totals to the report screen.
 */
package com.EvvoZo.About;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.EvvoZo.Data.XmlItemModel;
import com.EvvoZo.Data.XmlModelWrapper;
import com.EvvoZo.Data.XmlRecordModel;
import com.EvvoZo.Data.XmlRecordModel.UserPickType;
import com.EvvoZo.Data.XmlSectionModel;
import com.EvvoZo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class About_sub_topics extends Activity {
	TextView qu_no, p_no, answer1, answer2, answer3, answer4, ch_name,
			sub_ch_name,percentage,abovescore,belowscore;
	Button next, free, reportbtn, back;
	/**
	 * Running tallies of scored answers; a record left without a pick counts toward neither, so
	 * their sum can be less than the number of problems passed.
	 */
	int true_a = 0, false_a = 0;
	/**
	 * Position in the section's record list, read by the answer listeners, Next, showProblem and
	 * save_signature; it only grows, and once it reaches the list size Next is disabled so it
	 * stops there.
	 */
	private int itemIndex = 0;
	private XmlItemModel item;
	EditText Edit_name, Edit_School_Name;
	private VerticalProgressBar progressBar;
	ListView listview1;
	public Percent currentPercent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_about_topic1);
		XmlSectionModel section = XmlModelWrapper.getInstance()
				.getCurrentSection();
		// With no section or item, onCreate stops before wiring any view, so no button responds.
		if (section == null || section.getItemNode() == null) {
			return;
		}
		item = section.getItemNode();
		next = (Button) findViewById(R.id.btn_next);
		reportbtn = (Button) findViewById(R.id.btn_getyourReport);
		free = (Button) findViewById(R.id.btn_freewriting);
		back = (Button) findViewById(R.id.btn_back);
		progressBar = (VerticalProgressBar) findViewById(R.id.acd_id_proress_bar);
		ch_name = (TextView) findViewById(R.id.txt_chapter_name);
		ch_name.setText(item.getParentNode().getParentNode().getTitle());
		sub_ch_name = (TextView) findViewById(R.id.txt_sub_chapter_name_topic);
		sub_ch_name.setText(item.getParentNode().getSubtitle());
		Edit_name = (EditText) findViewById(R.id.user_name);
		Edit_School_Name = (EditText) findViewById(R.id.school_name);
		abovescore = (TextView) findViewById(R.id.txt_first_uppervalue);
		belowscore = (TextView) findViewById(R.id.txt_downvalues);
		percentage = (TextView) findViewById(R.id.txt_percentagevalues);
		ArrayList<XmlRecordModel> recordList = item.getXmlRecordList();
		// An empty record list also stops here, after the header texts are set but before any
		// listener is attached, so every button stays inert and the score labels keep their layout
		// text.
		if (recordList == null || recordList.isEmpty()) {
			return;
		}

		p_no = (TextView) findViewById(R.id.prob_no);
		qu_no = (TextView) findViewById(R.id.que_no);
		answer1 = (TextView) findViewById(R.id.ans1);
		answer2 = (TextView) findViewById(R.id.ans2);
		answer3 = (TextView) findViewById(R.id.ans3);
		answer4 = (TextView) findViewById(R.id.ans4);
		answer1.setSelected(true);
		answer2.setSelected(true);
		answer3.setSelected(true);
		answer4.setSelected(true);
		// Order on start: showProblem resets the first record's pick to NONE, the score is drawn
		// as 0 of 0, and the image for index 0 is written.
		showProblem();
		showTrueAnserPercent();
		save_signature();

		answer1.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Each listener reads itemIndex at click time, so the pick lands on the problem
				// currently shown; a later tap replaces an earlier one.
				XmlRecordModel record = item.getXmlRecordList()
						.get(itemIndex);
				record.setUserPickAnswerType(UserPickType.ANS1);
				changeAnswerViewBkg(answer1);
			}
		});

		answer2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				XmlRecordModel record = item.getXmlRecordList()
						.get(itemIndex);
				record.setUserPickAnswerType(UserPickType.ANS2);
				changeAnswerViewBkg(answer2);
			}
		});
		answer3.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				XmlRecordModel record = item.getXmlRecordList()
						.get(itemIndex);
				record.setUserPickAnswerType(UserPickType.ANS3);
				changeAnswerViewBkg(answer3);
			}
		});
		answer4.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				XmlRecordModel record = item.getXmlRecordList()
						.get(itemIndex);
				record.setUserPickAnswerType(UserPickType.ANS4);
				changeAnswerViewBkg(answer4);
			}
		});
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				XmlRecordModel record = item.getXmlRecordList()
						.get(itemIndex);
				String userPickedAnswer = record.getUserPickAsner();
				// Only a non-null pick is scored, and the comparison ignores case.
				if (userPickedAnswer != null) {
					String truAnswer = record.getTruans();
					if (userPickedAnswer.equalsIgnoreCase(truAnswer)) {
						true_a++;
					} else {
						false_a++;
					}
				}
				showTrueAnserPercent();
				// The score is refreshed before the index moves, so the answer to the last problem
				// is still counted when the list ends.
				itemIndex++;

				// After the last record, Next and the answers are disabled and the final problem
				// stays on screen. showProblem also guards the index, so it never reads past the list.
				if (itemIndex >= item.getXmlRecordList().size()) {
					next.setEnabled(false);
					answer1.setEnabled(false);
					answer2.setEnabled(false);
					answer3.setEnabled(false);
					answer4.setEnabled(false);
				} else {
					// Clearing the highlight first keeps the previous pick from appearing selected
					// on the new problem.
					changeAnswerViewBkg(null);
					showProblem();
					save_signature();
					
				}

			}
		});

		free.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(About_sub_topics.this, CaptureSignature.class);
				// Passes the current problem index under capture_image_id; the reply comes back
				// through onActivityResult with SIGNATURE_ACTIVITY.
				intent.putExtra("capture_image_id", itemIndex);
				startActivityForResult(intent, SIGNATURE_ACTIVITY);

			}
		});
		reportbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(About_sub_topics.this, report.class);
				intent.putExtra(report.Name, Edit_name.getText().toString().trim());
				intent.putExtra(report.School, Edit_School_Name.getText().toString()
						.trim());
				// The total counts only scored answers, not problems shown; the percent is sent as
				// the displayed text, such as "66%".
				intent.putExtra(report.Total_Question, true_a + false_a);
				intent.putExtra(report.Right_Answer, true_a);
				intent.putExtra(report.Right_Percent, percentage.getText());
				startActivity(intent);

			}
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	
	/**
	 * Example: 2 right and 1 wrong gives rate 0.666…, times 100 is 66.66…, and the int cast
	 * truncates to 66, shown as "66%". With no scored answers the division is skipped and 0% is
	 * shown.
	 */
	private void showTrueAnserPercent() {
		abovescore.setText(Integer.valueOf(true_a).toString());
		belowscore.setText(Integer.valueOf(true_a+false_a).toString());
		int percent = 0;
		if ((true_a+false_a)!=0) {
			float rate = (float)true_a/(true_a+false_a);
			percent = (int)(rate*100);
		}
		percentage.setText(String.valueOf(percent)+"%");
		// A new Percent is built on each call, kept in currentPercent and handed to the vertical
		// bar.
		currentPercent = new Percent(percent);
		updateScoreCylinder(currentPercent);
		
	}

	@Override
	public void onBackPressed(){}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SIGNATURE_ACTIVITY:
			// Only a RESULT_OK reply shows the toast; a cancelled capture or any other request
			// code is ignored.
			if (resultCode == RESULT_OK) {
				Toast toast = Toast.makeText(About_sub_topics.this,
						"Signature capture successful!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 105, 50);
				toast.show();
			}
			break;

		default:
			break;
		}
	}
	
	public static final int SIGNATURE_ACTIVITY = 1;

	// Writes a blank, screen-sized signature background for the current problem to external storage.
	public void save_signature() {
		Bitmap bg = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_signature);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int w = dm.widthPixels;
		// Height is the display height less the signature button row, so the image fills the area
		// above those buttons; for example 1280 minus a 96 px row gives 1184.
		int h = dm.heightPixels - getResources().getDimensionPixelOffset(R.dimen.signature_button_layout_height);
		bg = Bitmap.createScaledBitmap(bg, w, h, false);
		try {
			
			File directory = new File(
					Environment.getExternalStorageDirectory() + "/.PreAlgebra/");
			directory.mkdirs();
			// One file per problem index, so moving on keeps earlier images, while writing the
			// same index again replaces its file.
			File mypath = new File(directory, "image1_" + itemIndex + ".png");

			if (mypath.exists()) {
				mypath.delete();
			}
			FileOutputStream mFileOutStream = new FileOutputStream(mypath);

			try {
				// PNG is lossless, so the quality value 90 does not change the output.
				bg.compress(Bitmap.CompressFormat.PNG, 90, mFileOutStream);
				mFileOutStream.flush();
			} finally {
				mFileOutStream.close();
			}
		} catch (Exception e) {

			Log.v("log_tag", e.toString());
		}

	}
	
	private void updateScoreCylinder(Percent currentValue) {
		progressBar.setCurrentValue(currentValue);
	}

	private void showProblem() {
		// The bound check makes this a no-op once the index passes the last record.
		if (itemIndex < item.getXmlRecordList().size()) {
			XmlRecordModel record = item.getXmlRecordList().get(
					itemIndex);
			// The pick is reset each time the record is displayed, so any earlier choice on it is
			// discarded.
			record.setUserPickAnswerType(UserPickType.NONE);

			// Numbering is zero-based: the first record shows as "Problem : 0".
			p_no.setText("Problem : " + itemIndex);

			qu_no.setText(record.getQtitle());

			answer1.setText(record.getAns1());
			answer2.setText(record.getAns2());
			answer3.setText(record.getAns3());
			answer4.setText(record.getAns4());

		}
	}

	/**
	 * Clears all four answer backgrounds, then highlights the given view; passing null only
	 * clears.
	 */
	private void changeAnswerViewBkg(View selectedView) {
		answer2.setBackgroundResource(android.R.color.transparent);
		answer1.setBackgroundResource(android.R.color.transparent);
		answer3.setBackgroundResource(android.R.color.transparent);
		answer4.setBackgroundResource(android.R.color.transparent);
		
		if (selectedView != null) {
			selectedView.setBackgroundResource(R.drawable.row_bg_03);
		}
	}

}
