/*
 * Shows a practice result summary and builds a PDF report from it. onCreate fills the summary from
 * intent extras and from the current section's item node. On the first layout pass where the top
 * view has a width, it saves that view as .PreAlgebra/cover.png and then starts a background task.
 * That task writes droidText/practice_Report.pdf: the cover image, then one page for each record
 * that has a user answer. Cover capture must run before the PDF task, because the task reads
 * cover.png back from disk. The item, document and mypath fields are shared between the UI thread
 * and that task. Buttons open the PDF in a viewer, email it, or copy a file from droidText into a
 * save folder.
 */
package com.EvvoZo.About;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.EvvoZo.Data.XmlItemModel;
import com.EvvoZo.Data.XmlModelWrapper;
import com.EvvoZo.Data.XmlRecordModel;
import com.EvvoZo.Data.XmlSectionModel;
import com.EvvoZo.R;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class report extends Activity {

	Button btn_close, btn_sharereport;
	TextView name, school, chno, totalque, rightque, grade,subchname;
	/**
	 * Item node of the current section; its parents supply the chapter title and subtitle, and its
	 * record list supplies the PDF pages.
	 */
	private XmlItemModel item;
	/**
	 * Keys for the intent extras read in onCreate: name, school and percent are read as strings,
	 * the two counts as ints, and a missing int key reads as 0.
	 */
	public static final String School = "school";
	public static final String Total_Question = "total_question";
	public static final String Right_Answer = "right_answer";
	public static final String Right_Percent = "right_percent";
	public static final String Name = "name";

	private static Font HeadingFont = new Font(Font.TIMES_ROMAN, 22,
			Font.BOLD);
	private static Font SubHeadingFont = new Font(Font.TIMES_ROMAN,
			20, Font.BOLD);
	/**
	 * Font for the problem text cell on each PDF page.
	 */
	private static Font subFont = new Font(Font.TIMES_ROMAN, 20,
			Font.NORMAL);

	/**
	 * Reused path holder: it points at cover.png first, then at each question image while the PDF
	 * is built on the background thread.
	 */
	File mypath;
	ImageView img_ReadPDF;
	/**
	 * Replaced by a new Document on every New_CreatePdfFile call.
	 */
	Document document;
	int index;
	/**
	 * When there is no current section or it has no item node, only the layout is set, and no
	 * views are filled and no buttons are wired.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportgenerate1);

		XmlSectionModel section = XmlModelWrapper.getInstance().getCurrentSection();

		if (section != null && section.getItemNode() != null) {
			item = section.getItemNode();
			
			final View buttonLayout = findViewById(R.id.buttonLayout);
			topView = findViewById(R.id.topView);
			// Global layout fires on every layout pass, so isDecidedSize limits the work to one
			// run. A width below 2 means the view is not measured yet, and Bitmap.createBitmap
			// cannot take a zero size.
			topView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {

							if (!isDecidedSize) {
								if (topView.getWidth() < 2) {
									return;
								}
								// Order matters: cover.png is written here before the PDF task
								// that reads it starts, and the buttons appear only after the task
								// is launched.
								convertToBitmap(topView); 
								Progress_dialog();
								buttonLayout.setVisibility(View.VISIBLE);
								isDecidedSize = true;
							}
						}
					});



			// With no extras, the summary shows empty text for the strings and 0 for both counts.
			Bundle bundle = getIntent().getExtras();

			String person_name = null, school_name = null, percent = null;
			int total_question = 0, right_answer = 0;

			if (bundle != null) {
				person_name = bundle.getString(Name);
				school_name = bundle.getString(School);
				total_question = bundle.getInt(Total_Question);
				right_answer = bundle.getInt(Right_Answer);
				percent = bundle.getString(Right_Percent);
			}

			img_ReadPDF = (ImageView) findViewById(R.id.img__ReadPDF);
			name = (TextView) findViewById(R.id.text_name);
			school = (TextView) findViewById(R.id.text_school);
			chno = (TextView) findViewById(R.id.txt_chname);
			subchname = (TextView) findViewById(R.id.txt_subchname);
			totalque = (TextView) findViewById(R.id.text_Total);
			rightque = (TextView) findViewById(R.id.text_right);
			grade = (TextView) findViewById(R.id.text_grade);

			// Chapter title comes from the item's grandparent node and the subtitle from its
			// parent node.
			chno.setText(item.getParentNode().getParentNode().getTitle());
			subchname.setText(item.getParentNode().getSubtitle());
			name.setText(person_name);
			school.setText(school_name);
			totalque.setText(String.valueOf(total_question));
			rightque.setText(String.valueOf(right_answer));
			grade.setText(percent);

			btn_close = (Button) findViewById(R.id.btn_report_close);
			btn_sharereport = (Button) findViewById(R.id.btn_share_report);

			btn_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					report.this.finish();

				}
			});
			Button showReport = (Button) findViewById(R.id.show_report);
			showReport.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showReportFile();
				}
			});

			btn_sharereport.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// The share dialog cannot be cancelled by touch or back; only its three
					// buttons dismiss it.
					final Dialog builder = new Dialog(report.this);

					builder.setTitle("Share");
					builder.setContentView(R.layout.dialog_share_layout);
					builder.setCancelable(false);

					Button btn_share_mail = (Button) builder
							.findViewById(R.id.btn_shared_mail);

					Button btn_share_save = (Button) builder
							.findViewById(R.id.btn_shared_save);

					Button btn_share_cancel = (Button) builder
							.findViewById(R.id.btn_shared_cancel);

					btn_share_mail.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							builder.dismiss();

							// Only the droidText folder's existence is tested before
							// practice_Report.pdf is attached to a send intent by file URI.
							File path = new File((Environment
									.getExternalStorageDirectory()
									.getAbsolutePath())
									+ "/droidText/");

							if (path.exists()) {

								File attachment = new File(path, "practice_Report.pdf");

								Intent email = new Intent(Intent.ACTION_SEND,
										Uri.parse("mailto:"));

								email.setType("application/pdf");
								email.putExtra(Intent.EXTRA_SUBJECT,
										"Share Report ");
								email.putExtra(Intent.EXTRA_TEXT,
										"Hello Check out your Read Pdf file.");

								email.putExtra(Intent.EXTRA_STREAM,
										Uri.fromFile(attachment));

								email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

								startActivity(Intent.createChooser(email,
										"Send Email.."));
							} else {
								Toast.makeText(getApplicationContext(),
										"this is not share ", Toast.LENGTH_LONG)
										.show();

							}
						}
					});

					btn_share_save
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Save copies whichever entry listFiles returns first from droidText
							// into AlgebraSkills_SaveFile under the same name. The order of
							// listFiles results is not fixed by the platform.
							File dir = new File((Environment
									.getExternalStorageDirectory()
									.getAbsolutePath())
									+ "/droidText/");

							if (dir.exists()) {

								File[] fileN = dir.listFiles();

								if (fileN != null && fileN.length > 0) {
									for (int i = 0; i < fileN.length; i++) {

										System.out.println("fileN :  "
												+ fileN[i].getName());

									}

									String file_Name = fileN[0].getName();

									File sourceFile = fileN[0].getAbsoluteFile();

									System.out.println("file ff :  "
											+ sourceFile.getPath());

									System.out.println("file_Name :  "
											+ file_Name);

									File externalDir = new File(
											(Environment
													.getExternalStorageDirectory()
													.getAbsolutePath())
													+ "/AlgebraSkills_SaveFile/");

									// mkdir creates only this one level, directly under the
									// external storage root.
									if (!externalDir.exists()) {
										externalDir.mkdir();
									}

									File copiedFile = new File(externalDir,
											fileN[0].getName());

									// Any earlier copy with the same name is removed so the new
									// copy replaces it.
									if (copiedFile.exists()) {
										copiedFile.delete();

									}

									try {
										// copyFile returns false only when an exception occurred,
										// which is the only case that shows the retry toast.
										if (copyFile(sourceFile, copiedFile)) {
											System.out
											.println("Save file : "
													+ copiedFile
													.getAbsolutePath());

										} else {

											Toast toast = Toast
													.makeText(
															report.this
															.getApplicationContext(),
															"Please, Try Again Later",
															Toast.LENGTH_LONG);

											toast.show();

										}

									} catch (Exception e) {

										e.printStackTrace();
									}

								}

							} else {

								// When droidText is missing, an alert is shown instead. Its
								// message view is looked up only after show(), because the
								// dialog's views exist only from then on.
								AlertDialog.Builder alert1 = new AlertDialog.Builder(
										report.this);
								alert1.setTitle("No Directory Found")
								.setMessage("Please Try Again Later")
								.setCancelable(false)
								.setPositiveButton(
										"Ok",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});

								final AlertDialog info_alert = alert1
										.create();

								info_alert.show();

								TextView info_text = (TextView) info_alert
										.findViewById(android.R.id.message);

								info_text
								.setGravity(Gravity.CENTER);

							}

							// The share dialog closes after either save branch; success is
							// reported only on standard output.
							builder.dismiss();

						}
					});

					btn_share_cancel
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							builder.dismiss();

						}
					});

					// The title view is fetched after show() for the same reason, then centred and
					// restyled.
					builder.show();

					TextView titleView = (TextView) builder
							.findViewById(android.R.id.title);

					titleView.setGravity(Gravity.CENTER);

					titleView.setTextColor(Color.WHITE);

					titleView.setTextSize(18);

				}

			});

			img_ReadPDF.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

		}

	}
	/**
	 * Root view of the report layout; it is captured as the PDF cover.
	 */
	View topView;
	/**
	 * Set once the cover has been captured and the PDF task started, so later layout passes do
	 * nothing.
	 */
	boolean isDecidedSize = false;
	/**
	 * onPreExecute shows a non-cancelable progress dialog on the UI thread, doInBackground builds
	 * the PDF, and onPostExecute closes the dialog on the UI thread.
	 */
	private void Progress_dialog() {

		class CreatePdfTask extends AsyncTask<String, String, String> {


			private ProgressDialog progressDlg;
			private boolean dataRetValue = false;

			@Override
			protected String doInBackground(String... arg0) {
				try {

					// dataRetValue stays false if New_CreatePdfFile throws or returns false.
					dataRetValue=New_CreatePdfFile();

				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {

				// Both outcomes dismiss the dialog, and failure also shows a toast; the last check
				// repeats the dismiss only if the dialog is still showing.
				if (dataRetValue) 
				{
					if (progressDlg.isShowing())
						progressDlg.dismiss();
				} 
				else if(dataRetValue==false) 
				{
					if (progressDlg.isShowing())
						progressDlg.dismiss();
					Toast.makeText(report.this, "PDF File could not be created", Toast.LENGTH_LONG).show();
				}

				if (progressDlg.isShowing()) 
				{
					progressDlg.dismiss();
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				progressDlg = new ProgressDialog(report.this);
				progressDlg.setTitle("Create PDF File...");
				progressDlg.setMessage("Please wait...");
				progressDlg.setIndeterminate(false);
				progressDlg.setCancelable(false);
				progressDlg.show();
			}
		}

		new CreatePdfTask().execute();
	}

	/**
	 * The page size equals the screen size in pixels. For a 1080-pixel width, problemCellWidth =
	 * 1080/8*6 - 100 = 135*6 - 100 = 710, using integer division. The method returns true only
	 * after every record is processed and the document is closed. An error before the record loop
	 * returns false at once, and an error inside the loop falls through to the final return false.
	 */
	public boolean New_CreatePdfFile(){

		try {	

			document=new Document();
			
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			int signCellWidth = 100;
			int docWidth = metrics.widthPixels;
			int docHeight = metrics.heightPixels;
			int problemCellWidth = docWidth / 8 * 6 - signCellWidth;
			document.setPageSize(new Rectangle(docWidth, docHeight));


			String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/droidText";  

			File dir=new File(folderPath);
			if(!dir.exists())
				dir.mkdirs();

			File file = new File(dir, "practice_Report.pdf");
			// Any earlier report is deleted, so each run writes a new file.
			if (file.exists ()) file.delete ();

			FileOutputStream fOut = new FileOutputStream(file);

			// The writer is bound to the document before open(), as iText requires, so that added
			// content reaches fOut.
			PdfWriter.getInstance(document, fOut);

			document.open();

			File directory = new File(Environment.getExternalStorageDirectory() + "/.PreAlgebra/");
			mypath = new File(directory, "cover.png");
			ByteArrayOutputStream cover_stream = new ByteArrayOutputStream();

			// decodeFile returns null for a missing or unreadable file, so compress then throws
			// and the whole PDF fails with false.
			Bitmap coverBmp = BitmapFactory.decodeFile(mypath.getAbsolutePath());
			coverBmp.compress(CompressFormat.PNG,90, cover_stream);
			Image cover_img = Image.getInstance(cover_stream.toByteArray());
			cover_img.setAlignment(Image.ALIGN_CENTER);

			cover_img.scaleToFit(docWidth, docHeight);
			cover_stream.close();
			document.add(cover_img);
			
			try {

				// Only records with a user answer get a page. Numbering uses the list index, so if
				// only records 0 and 2 are answered, the pages read Problem 1 and Problem 3.
				ArrayList<XmlRecordModel> recordList = item.getXmlRecordList();
				for (int i=0; i<recordList.size(); i++) {
					XmlRecordModel record = recordList.get(i);
					if (record.getUserPickAsner() != null) {

						document.newPage();

						Paragraph preface1=new Paragraph();

						addEmptyLine(preface1, 1);
						document.add(preface1);

						PdfPTable table = new PdfPTable(2);

						table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
						// Column widths are relative, so with the example values the text and sign
						// columns share the row 710:100.
						float[] columnWidths = { problemCellWidth, signCellWidth };
						table.setWidths(columnWidths);
						
						PdfPCell c1 = new PdfPCell(new Paragraph(
								"Problem : " + (i+1) + "\n" + record.getQtitle()
								+ "\nCorrect Answer : " +  record.getTruans() + 
								"\n" + "User Answer : " + record.getUserPickAsner(), subFont));
						c1.setHorizontalAlignment(Image.ALIGN_LEFT);
						c1.setVerticalAlignment(Image.ALIGN_CENTER);
						table.addCell(c1);

						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						Bitmap bmImg;

						// The answers are compared ignoring case. If the true answer is null, the
						// wrong sign is chosen, because equalsIgnoreCase(null) returns false.
						if (record.getUserPickAsner().equalsIgnoreCase(record.getTruans())) {

							bmImg = BitmapFactory.decodeResource(getBaseContext().getResources(),R.drawable.right_sign);

						} else {

							bmImg = BitmapFactory.decodeResource(getBaseContext().getResources(),R.drawable.wrong_sign_01);

						}
						
						bmImg.compress(CompressFormat.PNG, 100, stream);
						Image myImg1 = Image.getInstance(stream.toByteArray());
						myImg1.setAlignment(Image.ALIGN_RIGHT);
						myImg1.scaleToFit(signCellWidth, signCellWidth); //100, 100
						PdfPCell c11 = new PdfPCell(myImg1, false);

						c11.setHorizontalAlignment(Image.ALIGN_RIGHT);
						c11.setVerticalAlignment(Image.ALIGN_CENTER);
						table.addCell(c11);

						stream.close();

						document.add(table);

						Paragraph preface11 = new Paragraph();

						addEmptyLine(preface11, 1);

						// The question image for record i is read from .PreAlgebra/image1_i.png,
						// using the same list index as the problem number.
						mypath = new File(directory, "image1_" + i + ".png");
						System.out.println("this is mypath :   "+ mypath.getAbsolutePath());

						ByteArrayOutputStream stream1 = new ByteArrayOutputStream();

						// A missing or bad question image only drops that image; the page text and
						// sign are kept.
						try{
							Bitmap bitmap = BitmapFactory.decodeFile(mypath.getAbsolutePath());

							bitmap.compress(CompressFormat.PNG,100, stream1);
							Image myImg_signature = Image.getInstance(stream1.toByteArray());

							myImg_signature.setAlignment(Image.ALIGN_CENTER);
							
							// The image is scaled to fit the text column's width and the page
							// height minus 150, which leaves room for the table above it.
							myImg_signature.scaleToFit(problemCellWidth, docHeight - signCellWidth - 50);
							
							stream1.close();
							
							document.add(myImg_signature);
						} catch(Exception e){
							e.printStackTrace();
						}
					}	
				}

				// The document is closed before its stream so that iText writes the file trailer
				// first.
				document.close();
				fOut.close();
				return true;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}  


	// show report
	private void showReportFile(){
		 
		// Does nothing when the folder or the PDF is missing; when no app can view PDFs, a short
		// toast is shown.
		String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/droidText";  
		
		File dir = new File(folderPath);
		if (dir.exists()) {
 
			File file = new File(dir, "practice_Report.pdf");

			if(file.exists()){
				Uri path = Uri.fromFile(file);

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setDataAndType(path, "application/pdf");
				try {

					startActivity(intent);

				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(), "No application found", Toast.LENGTH_SHORT).show();
				}
			}
		}

	}
	
	
	/**
	 * Adds a paragraph holding one space for each requested line; a number of zero or less adds
	 * nothing.
	 */
	private static void addEmptyLine(Paragraph paragraph, int number) {
		for (int i = 0; i < number; i++) {
			paragraph.add(new Paragraph(" "));
		}
	}
	
	/**
	 * Copies in 1444-byte chunks. It returns true also when the source does not exist and nothing
	 * was copied, and false only when an exception is thrown.
	 */
	public static boolean copyFile(File oldPathName, File newPathName) {
		boolean isCopied = false;
		try {

			int bytesum = 0;
			int byteread = 0;
			if (oldPathName.exists()) {
				InputStream inStream = new FileInputStream(oldPathName);
				FileOutputStream fs = new FileOutputStream(newPathName);

				byte[] buffer = new byte[1444];
				while ((byteread = inStream.read(buffer)) != -1) {
					bytesum += byteread;
					fs.write(buffer, 0, byteread);
				}
				inStream.close();
				fs.close();

			}
			isCopied = true;
		} catch (Exception e) {

			System.out.println(e.getMessage());
		}
		return isCopied;
	}

	
	/**
	 * The two scales multiply to 200/height, so the output is always 200 pixels high, give or take
	 * rounding, and its width keeps the aspect ratio. For a 600x400 input: scaleWidth = 300/900 ≈
	 * 0.333 and scaleHeight = 300/(400*0.333*1.5) = 1.5, giving a total of 0.5 and an output of
	 * 300x200. Returns null if anything throws.
	 */
	public static Bitmap ResizeImageBitmap(Bitmap originalBitmap) {

		Bitmap bm=null;

		try {


			int width = originalBitmap.getWidth();
			int height = originalBitmap.getHeight();

			int newWidth = 300;
			int newHeight = 300;

			float ww=1.5f,hh=1.5f;
			float scaleWidth = ((float) newWidth) / (width*ww);
			float scaleHeight = ((float) newHeight) / (height*scaleWidth*hh);


			// create a matrix for the manipulation
			Matrix matrix = new Matrix();

			// resize the bit map
			matrix.postScale(scaleWidth, scaleWidth);

			matrix.postScale(scaleHeight, scaleHeight);

			// recreate the new Bitmap
			bm = Bitmap.createBitmap(originalBitmap, 0, 0, width, height,
					matrix, true);


			System.out.println("FullScreen final width : "+ (bm.getWidth())+"^^^^^ "+"FullScreen  height : "+ (bm.getHeight()));


		}
		catch(Exception e)

		{

			e.printStackTrace();

		}
		return bm;
	}



	/**
	 * The back key does nothing, so the close button is the way to leave this screen.
	 */
	@Override
	public void onBackPressed() {
	}
	
	/**
	 * Draws the view at its current size into an RGB_565 bitmap, which has no alpha channel, and
	 * saves it as a PNG to .PreAlgebra/cover.png, replacing any earlier file.
	 */
	private void convertToBitmap(View v) {
		Log.d("writeToPdf", v.getWidth()+" :" + v.getHeight());
		Bitmap b = Bitmap.createBitmap(v.getWidth(),
				v.getHeight(), Bitmap.Config.RGB_565);
		Canvas c = new Canvas(b);
		v.draw(c);

		FileOutputStream mFileOutStream = null;
		try {

			File directory = new File(Environment.getExternalStorageDirectory() + "/.PreAlgebra/");
			directory.mkdirs();
			File mypath = new File(directory, "cover.png");
			
			if(mypath.exists()) {
				mypath.delete();
			}

			mFileOutStream = new FileOutputStream(mypath);
			b.compress(Bitmap.CompressFormat.PNG, 100, mFileOutStream);

		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			try {
				// If the stream was never opened, close() throws on null, and that exception is
				// ignored here.
				mFileOutStream.close();
			} catch (Exception e) {

			}
		}
	}  

}
