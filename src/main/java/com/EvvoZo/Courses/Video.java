/*
 * Plays one section's video from a URL passed in extras, with a MediaController, an animated
 * loading image and a header bar holding back and add-to-favourite buttons. Once the player is
 * prepared, a repeating timer polls the playback position. After playback passes 500 ms, it hides
 * the loading image and header on the UI thread. Touching the video shows the header again and
 * schedules it to hide after 10 seconds. The favourite button stores chapter, section and URL
 * through FavoriteDao unless an entry with that section subtitle already exists.
 */
package com.EvvoZo.Courses;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.EvvoZo.Data.FavoriteModel;
import com.EvvoZo.R;
import com.EvvoZo.db.FavoriteDao;

import java.util.Timer;
import java.util.TimerTask;

public class Video extends Activity {

    /**
     * Extra keys shared with Topics, which fills them when starting this activity.
     */
    public static final String Chapter_Name = "chapter_name";
    public static final String Section_Name = "section_name";
    public static final String Video_Url = "video_url";
    public static final String ID = "id";
    private String chapterName;
    private String sectionName;
    private String videoUrl;

    RelativeLayout header_video_Layout;
    VideoView Playing_Video;
    private ImageView loadigView;
    private Button Add_Favourite;
    private TextView Top_Text;
    private Button Back;
    /**
     * Holds the position-polling timer so onDestroy can cancel it if the activity closes before
     * playback passes 500 ms.
     */
    private Timer loadingTimer;

    @Override
    public void onBackPressed() {
        // Stops playback before the activity closes, as the header's back button also does.
        Playing_Video.stopPlayback();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (loadingTimer != null) {
            loadingTimer.cancel();
        }
        super.onDestroy();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_video);

        Bundle extras = getIntent().getExtras();
        // Without extras, the three fields stay null.
        if (extras != null) {
            chapterName = extras.getString(Chapter_Name);
            sectionName = extras.getString(Section_Name);
            videoUrl = extras.getString(Video_Url);
        }

        header_video_Layout = (RelativeLayout) findViewById(R.id.header_video);

        Playing_Video = (VideoView) findViewById(R.id.video);
        Top_Text = (TextView) findViewById(R.id.text_top);
        Add_Favourite = (Button) findViewById(R.id.Add_Fav);
        Back = (Button) findViewById(R.id.back);
        loadigView = (ImageView) findViewById(R.id.loadigView);
        // load Animation View
        AnimationDrawable loading = (AnimationDrawable) loadigView.getBackground();
        loading.start();
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Playing_Video.stopPlayback();
                finish();
            }
        });
        Playing_Video.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                header_video_Layout.setVisibility(View.VISIBLE);
                // Each touch makes a fresh one-shot timer that hides the header 10000 ms later and
                // then cancels itself. The hide is posted to the UI thread because a TimerTask
                // runs on the timer's own thread.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {

                    public void run() {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                header_video_Layout.setVisibility(View.GONE);
                                timer.cancel();
                            }
                        });
                    }
                }, 10000);

                // Returning false leaves the touch unconsumed, so the view's own handling, such as
                // showing the MediaController, still runs.
                return false;
            }
        });

        // add favorite
        Add_Favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                FavoriteDao favDao = new FavoriteDao(Video.this);
                // The lookup uses only the section subtitle, so two videos with the same subtitle
                // count as one favourite.
                if (favDao.getFavoriteWithSubTitle(sectionName) == null) {
                    FavoriteModel favorite = new FavoriteModel();
                    favorite.setChapter(chapterName);
                    favorite.setSection(sectionName);
                    favorite.setVideo(videoUrl);
                    favDao.create(favorite);
                    Toast.makeText(Video.this, "Video added into Favorite", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Video.this, "Video already added into Favorite", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // top bar
        Top_Text.setText(sectionName);

        // video
        MediaController mcontroller = new MediaController(this);
        mcontroller.setAnchorView(Playing_Video);
        mcontroller.setMediaPlayer(Playing_Video);
        Playing_Video.setMediaController(mcontroller);
        Uri video = Uri.parse(videoUrl);
        Playing_Video.setVideoURI(video);
        Playing_Video.seekTo(6000);
        Playing_Video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            public void onPrepared(MediaPlayer mp) {

                Playing_Video.start();
                final Timer timer = new Timer();
                loadingTimer = timer;
                // The first check comes after 1000 ms, then one every 1000 ms. For example, if
                // playback reaches 500 ms within the first second, the overlay is hidden at the
                // first tick and the timer cancels itself after that hit.
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {

                        if (Playing_Video.getCurrentPosition() >= 500) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    ((AnimationDrawable) loadigView.getBackground()).stop();
                                    loadigView.setVisibility(View.GONE);
                                    header_video_Layout.setVisibility(View.GONE);
                                }
                            });
                            timer.cancel();
                        }
                    }
                }, 1000, 1000);

            }
        });

        Playing_Video.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            public boolean onError(MediaPlayer mp, int what, int extra) {
                // remove loading image
                ((AnimationDrawable) loadigView.getBackground()).stop();
                loadigView.setVisibility(View.GONE);
                // Returning false lets VideoView carry on with its default error handling after
                // the loading image is removed.
                return false;
            }
        });
    }

}
