/*
 * Lets the learner draw over a stored problem image and writes the result back over the same file.
 * onCreate builds the path from the capture_image_id extra, decodes that file as the background
 * and adds a Signature view to the layout. Clear resets the strokes. Save composites them onto a
 * copy of the background, writes the PNG, returns RESULT_OK and finishes. The outer fields are
 * shared with the inner view, which replaces background when no image could be decoded.
 */
package com.EvvoZo.About;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.EvvoZo.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Free-writing pad for one problem. It shows the problem's image1_<index>.png with the finger
 * strokes over it, and saves both back to that file.
 */
public class CaptureSignature extends Activity {

	private File mypath;
	private Bitmap background;
	private Signature mSignature;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signature);

		// A missing extra falls back to 0, which gives image1_0.png.
		int imageId = getIntent().getIntExtra("capture_image_id", 0);
		File directory = new File(
				Environment.getExternalStorageDirectory() + "/.PreAlgebra/");
		mypath = new File(directory, "image1_" + imageId + ".png");
		// decodeFile returns null when the file is absent or unreadable; onSizeChanged then
		// supplies a white bitmap of the view's size.
		background = BitmapFactory.decodeFile(mypath.getAbsolutePath());

		mSignature = new Signature(this);
		LinearLayout mContent = (LinearLayout) findViewById(R.id.linearLayout);
		mContent.addView(mSignature, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		Button mClear = (Button) findViewById(R.id.clear);
		mClear.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mSignature.clear();
			}
		});

		Button mGetSign = (Button) findViewById(R.id.getsign);
		mGetSign.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mSignature.save();
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	/**
	 * Drawing view: one Path collects every stroke until clear, and it is drawn over background
	 * both on screen and when saving.
	 */
	private class Signature extends View {
		private Paint paint = new Paint();
		private Path path = new Path();

		public Signature(Context context) {
			super(context);
			paint.setAntiAlias(true);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeWidth(5f);
		}

		public void clear() {
			path.reset();
			invalidate();
		}

		public void save() {
			// Draws into a mutable ARGB_8888 copy, because a Canvas needs a mutable target;
			// background itself stays free of strokes, so the screen keeps showing it and the path
			// separately.
			Bitmap drawing = background.copy(Bitmap.Config.ARGB_8888, true);
			new Canvas(drawing).drawPath(path, paint);
			try {
				FileOutputStream mFileOutStream = new FileOutputStream(mypath);
				drawing.compress(Bitmap.CompressFormat.PNG, 90, mFileOutStream);
				mFileOutStream.flush();
				mFileOutStream.close();
			} catch (Exception e) {
				// A failed write is only logged; the click handler still sets RESULT_OK and
				// finishes.
				Log.v("log_tag", e.toString());
			}
		}

		/**
		 * After the last problem the quiz's index has no image yet; the pad then starts blank.
		 */
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			if (background == null) {
				background = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				background.eraseColor(Color.WHITE);
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(background, 0, 0, null);
			canvas.drawPath(path, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float eventX = event.getX();
			float eventY = event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Down only starts a new subpath; returning true is what makes Android deliver the
				// following MOVE and UP events to this view, and nothing new needs drawing yet.
				path.moveTo(eventX, eventY);
				return true;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				path.lineTo(eventX, eventY);
				break;
			// Other actions, such as CANCEL, are not consumed and leave the path as it is.
			default:
				return false;
			}
			invalidate();
			return true;
		}
	}
}
