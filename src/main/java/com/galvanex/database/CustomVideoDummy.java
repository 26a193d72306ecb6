/*
 * Plays one video file full screen in a VideoView, with custom play/pause, ten-second skip, seek
 * and volume controls that fade out after three seconds without use. onCreate asks a running music
 * service to stop, reads the path, title and author from the launching intent, wires the listeners
 * and sets the path. Playback starts only in onPrepared, which sizes the view, sets the seek bar
 * range and starts the onEverySecond poll. That poll, playpause, onPause and onResume share
 * isPause, isPausedByOnPause and resumePosition to keep the icon, poll and position consistent.
 */
package com.galvanex.database;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.SplashScreen;
import com.galvanex.musicplayer.MyMediaPlayerService;
import com.galvanex.musicplayer.SwipeInterface;
import com.galvanex.musicplayer.Utilities;

public class CustomVideoDummy extends Activity implements SwipeInterface 
{
	private static final String LOGTAG = "CustomVideoView ";
    private static final String TAG = "log";
    private ImageView image_play;
    private ImageView image_replay;
    private ImageView image_stop;
    private SeekBar seekBar;
    ImageView imageVolume;
    
    TextView textvVolume;
    RelativeLayout relayVolume;
    RelativeLayout relayPlffayer;
    
    private Utilities utils;
    private int seekForwardTime = 1000 * 10; // 10 seconds
    private int seekBackwardTime = 1000 * 10; // 10 seconds
    TextView textvTotal, textvCurrent, textvTitle;
    private VideoView vv_video;
   
    AudioManager audioManager;
    SeekBar volControl;
   
    ProgressBar progressBar;
    /**
     * Playback position in milliseconds saved by onPause and restored by onResume.
     */
    int resumePosition = 0;
    /**
     * True while playback is paused or finished; playpause reads it to choose between start and
     * pause, and the completion listener sets it so the next tap takes the start branch.
     */
    boolean isPause = false;
    /**
     * Set to true only when onPause paused a playing video, and cleared when onResume restarts it.
     */
    boolean isPausedByOnPause = false;
    View viewTop;
    View view;
    /**
     * Runs the onEverySecond poll; playpause removes callbacks from it to stop the poll at once.
     */
    private Handler mHandler = new Handler();
    String filePath;
    String fileName;
    String fileAuthor;
    
    String userName;
    String password = "";
    
    /**
     * Flipped on each setVideoSize call; true means the next call takes the window-flag branch.
     */
    boolean fullscreen = false;
    /**
     * Alternates on each system UI visibility change and decides whether that change shows or
     * hides the player controls.
     */
    boolean bool_visible = false;
    RelativeLayout relayTopwe;
    private View mMainView;
    /**
     * Starts with layout-only flags; hideSystemUi and showSystemUi OR more bits in and never clear
     * any, so the value only grows.
     */
    private int mSystemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    
    ImageView imagevClose;
    
    private Handler uiHandler = null;
    
    /**
     * Filled in onPrepared from the decoded video and used there to choose landscape or portrait
     * placement.
     */
    int videoWidth = 0;
    int videoHeight = 0;
    
    @Override
    @SuppressLint("InlinedApi")
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.custom_videoview);
        
        mMainView = findViewById(R.id.custom_VideoMain);
        
        // mMainView must be found before hideSystemUi, which applies the accumulated flags to it.
        mMainView.setSystemUiVisibility(mSystemUiVisibility);
        hideSystemUi();
      
      // A stop request is sent only when the music service reports running; otherwise the branch
      // just logs.
      boolean bool_serviceRuning = SplashScreen.isMusicServiceRunning(getApplicationContext());
          
      if(bool_serviceRuning == false)
      {
      	 Log.e(TAG, "onCreate service is not playing "+bool_serviceRuning);
      }
      else
      {
    	   Log.e(TAG, "onCreate service is playing "+bool_serviceRuning);
        
    	   String str_playOldSong = "MUSIC_STOP";
        
    	        // Ask the music service to stop while the video plays
    	        Intent serviceIntent = new Intent(CustomVideoDummy.this, MyMediaPlayerService.class);
    	        
		    	 serviceIntent.putExtra(str_playOldSong, true);
		            
		           	 // From Android O a service started while the app may be in the background
		           	 // must go through startForegroundService, which obliges the service to call
		           	 // startForeground soon after.
		           	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
                    {
                    	startForegroundService(serviceIntent);
                    } 
                    else 
                    {
                    	startService(serviceIntent);
                    }
      }

      
        Bundle bundleFile = CustomVideoDummy.this.getIntent().getExtras();

       // Without extras the path, name and author stay null and are passed on as such.
       if (bundleFile != null) 
       {
    	   filePath = bundleFile.getString("videopath");
    	   fileName = bundleFile.getString("filename");
    	   fileAuthor= bundleFile.getString("author");
      }
        
       Log.d(TAG, "CustomVideoView received video file path "+fileName +" "+filePath +" "+fileAuthor);
   	   
   	   String tablename = "LoginStatusTable";
   	   String column_key = "Key";
   	   String column_UName_Pass_Status = "LoginData";
   	   String column_pass_UName_Pass_Status = "Password";
   	   String column_UName_UName_Pass_Status = "UserName";
   	   
   	  // Both lookups pass the same table and the LoginData and Key column names, differing only in
   	  // the first column passed.
   	  userName = MyAppInfo.getLoginDataDB(getApplicationContext(),tablename,column_UName_UName_Pass_Status,column_UName_Pass_Status,column_key); 
		 password = MyAppInfo.getLoginDataDB(getApplicationContext(),tablename,column_pass_UName_Pass_Status,column_UName_Pass_Status,column_key); 
       
	   Log.d(TAG, "CustomVideoView username "+userName);
       
        // volume Button
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
       
        // The volume bar uses the music stream's own scale, so progress equals a volume step: with
        // a maximum of 15 and current 7, the bar sits at 7 of 15 and the label shows 7.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
       
        textvVolume = (TextView)findViewById(R.id.custom_volumeTextv);
        volControl = (SeekBar)findViewById(R.id.custom_volbar);
        volControl.setMax(maxVolume);
        volControl.setProgress(curVolume);
        
        textvVolume.setText(curVolume +"");
        
        
        Log.d(TAG, "CustomVideoView  maxVolume "+maxVolume +" curVolume "+curVolume);

       
        volControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                   
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    // Fires for programmatic changes as well as drags, since fromUser is not
                    // checked; when dispatchKeyEvent syncs the bar, this writes back the volume
                    // the stream already has and restarts the volume hide timer.
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) 
                    {
                    	 visibleSeekVolume();
                    	 
                    	 // Flag 0 applies the change without showing the system volume panel.
                    	 audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    	 textvVolume.setText(volume +"");
                          
                    }
            });
       
        volControl.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				visibleSeekVolume();
				
				return false;
			}
		});
        
        seekBar = (SeekBar) findViewById(R.id.custom_video_seekBar1);
        
        vv_video = (VideoView)findViewById(R.id.custom_videoView);
        image_play = (ImageView) findViewById(R.id.custom_video_PlayPauseImage);
        
        image_replay= (ImageView) findViewById(R.id.custom_video_RewindImage);
        image_stop = (ImageView) findViewById(R.id.custom_video_ForwardImage);
        textvTotal = (TextView)  findViewById(R.id.custom_video_TotalTextDuration);
        textvCurrent = (TextView)  findViewById(R.id.custom_video_CurrentTextDuration);
        textvTitle = (TextView)  findViewById(R.id.custom_textFileTitle);
        progressBar = (ProgressBar)  findViewById(R.id.custom_progressBar1);
        
        imageVolume = (ImageView)  findViewById(R.id.custom_volume);
        imagevClose = (ImageView)  findViewById(R.id.custom_imagevClose);
        
        viewTop = (RelativeLayout)  findViewById(R.id.custom_videoRelayTop);
        
        view = (RelativeLayout) findViewById(R.id.custom_video_RelayPlayer);
        // setAlpha takes 0 to 255, so 51 gives both control strips a background at 20 percent
        // opacity.
        view.getBackground().setAlpha(51);
        
        viewTop.getBackground().setAlpha(51);
        
        relayVolume = (RelativeLayout)  findViewById(R.id.custom_volbar_relayBG);
        
         utils = new Utilities();
         // One listener serves all three transport buttons and dispatches by view id.
         image_play.setOnClickListener(click);
         image_replay.setOnClickListener(click);
         image_stop.setOnClickListener(click);
         
         textvTitle.setText(fileName);
       
         
         seekBar.setOnSeekBarChangeListener(change);
         // Setting the path begins preparation; playback itself starts in onPrepared.
         vv_video.setVideoPath(filePath);
         
         vv_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
         {
                   
                 @Override
                 public void onCompletion(MediaPlayer mp) 
                 {
                         // The poll ends on its own once isPlaying turns false; setting isPause
                         // makes the next play/pause tap call start.
                         image_play.setImageResource(R.drawable.video_play);
                         isPause = true;
                 }
         });
                   
         vv_video.setOnErrorListener(new MediaPlayer.OnErrorListener() 
         {
                   
                 @Override
                 public boolean onError(MediaPlayer mp, int what, int extra) 
                 {
                         // Returning false reports the error as not handled here, leaving it to
                         // the player's default handling.
                         return false;
                 }
         });
        
        vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() 
         {
                   
                   @Override
                   public void onPrepared(MediaPlayer mp) 
                   {
             	// Set The Video ViewSize   
                   videoWidth = mp.getVideoWidth();  
                   videoHeight = mp.getVideoHeight();  
                             
                           Log.d(TAG, "onPrepared videoWidth "+videoWidth +" videoHeight "+videoHeight);
                           
                           // Wider-than-tall videos stretch between left and right edges, square
                           // or taller ones between top and bottom: 1920x1080 takes the first
                           // branch, 1080x1080 the second.
                           if(videoWidth > videoHeight)
                           {
                        	   Log.d(TAG, "onPrepared set full width videoWidth "+videoWidth);
                               
                               RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                       				RelativeLayout.LayoutParams.MATCH_PARENT,
                       				RelativeLayout.LayoutParams.MATCH_PARENT);
                       
                       			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
                       			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                       			params.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
                       			params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
                       			vv_video.setLayoutParams(params);
                           }
                           else
                           {
                        	   Log.d(TAG, "onPrepared set full height videoHeight "+videoHeight);
                        	   
                        	   RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                          				RelativeLayout.LayoutParams.MATCH_PARENT,
                          				RelativeLayout.LayoutParams.MATCH_PARENT);
                          			
                                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                                params.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
                          			params.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
                          			params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
                          			vv_video.setLayoutParams(params);
                           }

                         // Started here rather than after setVideoPath, because duration and size
                         // are only known once prepared.
                         vv_video.start();
                         progressBar.setVisibility(View.INVISIBLE);
                         image_play.setImageResource(R.drawable.video_pause);
                         
                         // The range is the duration in milliseconds, so progress is a direct
                         // playback position: a 90000 ms video gives a 0 to 90000 bar.
                         seekBar.setMax(vv_video.getDuration()); 
                         // Starts the poll that keeps the seek bar and time labels in step with
                         // playback.
                         mHandler.postDelayed(onEverySecond, 100);
                   }
         });

        
        // These touch listeners return false so the touch still reaches the view's own handling;
        // each only shows the controls and restarts their hide timer.
        view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				    visiblePlayer();
				
				return false;
			}
		});   
        
        viewTop.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				visiblePlayer();
				
				return false;
			}
		});   
        
        relayVolume.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				visibleSeekVolume();
				
			}
		});
        
   vv_video.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				Log.d(TAG, "CustomVideoView  vv_video  onTouch ");
				
				visiblePlayer();
				
				return false;
			}
		});   
         
    		  getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
    		   (new View.OnSystemUiVisibilityChangeListener() {
    		        @Override
    		        public void onSystemUiVisibilityChange(int visibility) 
    		        {
    		            	// Toggle the player controls on every system UI change
    		            	if(bool_visible)
	                		{
	                			Log.d(TAG, "CustomVideoView  rootView  setOnSystemUiVisibilityChangeListener true");
	    		            	
	    		            	visiblePlayer();
	    		            	
	    		            	bool_visible = false;
	                		}
	                		else
	                		{
	                			Log.d(TAG, "CustomVideoView  rootView  setOnSystemUiVisibilityChangeListener false");
	    		            	
	    		            	hidePlayer();
	                			
	    		            	bool_visible = true;
	                		}
    		        }
    		    });
    		  
        
        imageVolume.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v) 
			{
				// Shows both the player controls and the volume overlay, each with its own
				// three-second timer.
				visiblePlayer();
				
				visibleSeekVolume();
				
			}
		});
        
        imagevClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
  
    }
   
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) 
    {
    	
    	// Volume keys are consumed for both down and up events so the system never handles them;
    	// the stream moves one step only on down, and any other key goes to the default dispatch.
    	int action = event.getAction();
        
        switch (event.getKeyCode()) 
        {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN) 
                {
                	 audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE,0);
                	 
                	 visibleSeekVolume();
                	 
                	 // The new stream volume is read back and pushed into the bar and label;
                	 // setProgress also fires the bar's listener.
                	 int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                     volControl.setProgress(curVolume);
                     
                     textvVolume.setText(curVolume +"");
                }
                return true;
                
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) 
                {
                	  audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER,0);
                	 
                	 visibleSeekVolume();
                	 
                	 int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                     volControl.setProgress(curVolume);
                     
                     textvVolume.setText(curVolume +"");
                }
                return true;
                
  
            default:
                return super.dispatchKeyEvent(event);
        }
       
    	
	}
    
    /**
     * Shows both control strips and restarts the three-second hide timer; removing the pending
     * uiRunnable first means repeated touches push the hide back instead of an earlier post hiding
     * the controls early.
     */
    protected void visiblePlayer() 
    {
		 view.setVisibility(View.VISIBLE);
	     viewTop.setVisibility(View.VISIBLE); 
    	
			view.removeCallbacks(uiRunnable);
		  view.postDelayed(uiRunnable, 3000);
	}
    
    /**
     * Hides both control strips and reapplies the system UI hiding flags; visiblePlayer posts it
     * on the bottom strip.
     */
    Runnable uiRunnable = new Runnable() 
    {
        @Override
        public void run() 
        {
        	 Log.d(TAG, "CustomVideoView  INVISIBLE after 3 seconds ");
	    	
	    	 view.setVisibility(View.INVISIBLE);
		     
		     viewTop.setVisibility(View.INVISIBLE); 
			 
			 hideSystemUi();
        }
    };
    
    /**
     * Hides the volume overlay, bar and label; visibleSeekVolume posts it.
     */
    Runnable uiVolumeRunnable = new Runnable() 
    {
        @Override
        public void run() 
        {
        	 Log.d(TAG, "CustomVideoView  INVISIBLE volume after after 3 seconds ");
		     
		     relayVolume.setVisibility(View.INVISIBLE);
			 
			    volControl.setVisibility(View.INVISIBLE);
			    textvVolume.setVisibility(View.INVISIBLE);
        }
    };
   

    /**
     * Hides the controls at once without cancelling a pending uiRunnable, which still runs later
     * and hides them again.
     */
    protected void hidePlayer() 
    {
		 view.setVisibility(View.INVISIBLE);
		     
		     viewTop.setVisibility(View.INVISIBLE); 
		     
		     // Remove SystemUI
			 
			hideSystemUi();
	}
    
    /**
     * Posts a fresh three-second hide on the bottom strip; unlike visiblePlayer it cancels
     * nothing, so each call adds another pending hide.
     */
    private void uiHandlerUpdate() 
    {
    	final RelativeLayout relayTopwe = (RelativeLayout)  findViewById(R.id.custom_video_RelayPlayer);
    	relayTopwe.postDelayed(new Runnable() {

    	    public void run() {
    	    	Log.d(TAG, "CustomVideoView  INVISIBLE after 3 seconds ");
		    	
		    	relayTopwe.setVisibility(View.INVISIBLE);
			     
			     viewTop.setVisibility(View.INVISIBLE); 
			     
			     hideSystemUi();
    	    }

    	}, 3000);
	}

	/**
	 * Shows the volume overlay and restarts its own three-second timer, separate from the player
	 * controls' timer.
	 */
	protected void visibleSeekVolume() 
    {
		 relayVolume.setVisibility(View.VISIBLE);
			    volControl.setVisibility(View.VISIBLE);
			    textvVolume.setVisibility(View.VISIBLE);
			    
			    // The same id as relayVolume, so the runnable is removed from and posted on the
			    // one view.
			    RelativeLayout relativelayoutPl = (RelativeLayout) findViewById(R.id.custom_volbar_relayBG);
			    
			    relativelayoutPl.removeCallbacks(uiVolumeRunnable);
			    relativelayoutPl.postDelayed(uiVolumeRunnable, 3000);
	}

	/**
	 * Seek bar listener whose progress values are milliseconds, because onPrepared set the max to
	 * the duration.
	 */
	private SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() 
  {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
        	 // Touch start and end only refresh the labels and the control timer, and only while
        	 // playing.
        	 if(vv_video != null && vv_video.isPlaying())
      		{
                visiblePlayer();
        	 
                long totalDuration = vv_video.getDuration();
                long currentDuration = vv_video.getCurrentPosition();
       
                textvCurrent.setText(utils.milliSecondsToTimer(currentDuration));
                textvTotal.setText(utils.milliSecondsToTimer(totalDuration));
      		}
        	
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) 
        {
        	
        	 if(vv_video != null && vv_video.isPlaying())
           		{
                     visiblePlayer();
             	 
                     long totalDuration = vv_video.getDuration();
                     long currentDuration = vv_video.getCurrentPosition();
            
                     textvCurrent.setText(utils.milliSecondsToTimer(currentDuration));
                     textvTotal.setText(utils.milliSecondsToTimer(totalDuration));
           		}
         
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
        {
                // Only user drags seek; the poll's own setProgress calls arrive with fromUser
                // false, so they never feed back into seekTo. Dragging to 45000 seeks to 45
                // seconds.
                if(fromUser)
                {
                     visiblePlayer();
                     vv_video.seekTo(progress);
                     seekBar.setProgress(progress);
                }
        }
  };
  
  
  private View.OnClickListener click = new View.OnClickListener() 
  {
	  
       @Override
       public void onClick(View v) 
       {
              // Each button first restarts the control hide timer, then acts.
              switch (v.getId()) 
              {
	              case R.id.custom_video_PlayPauseImage:
	                     visiblePlayer();
	                     playpause();
	                     break;
	                     
	              case R.id.custom_video_RewindImage:
	                     visiblePlayer();
	                     
	            	 	 rewind();
	                     break;
	                     
	              case R.id.custom_video_ForwardImage:
	                     visiblePlayer();
	                     forward();
	                     break;
               
              }
       }
  };

  /**
   * Stops playback if the video is playing
   */
  protected void stop() 
  {

        if(vv_video != null && vv_video.isPlaying()) 
        {
               vv_video.stopPlayback();
               image_play.setImageResource(R.drawable.video_pause);
        }

  }
 
  
  protected void playpause() 
  {
	  Log.i(TAG, " playpause");
       
       // Resuming restarts the poll that pausing removed, so the bar and labels move only while
       // playing.
       if (isPause) 
		{
			Log.i(TAG, " playpause  play");
			vv_video.start();
			isPause = false;
			
			image_play.setImageResource(R.drawable.video_pause);
			mHandler.postDelayed(onEverySecond, 100);
		}
		else 
		{
			Log.i(TAG, " playpause  pause");
			vv_video.pause();
			isPause = true;
			
			image_play.setImageResource(R.drawable.video_play);
			
			// Removing the pending poll stops label updates right away instead of after one more
			// tick.
			mHandler.removeCallbacks(onEverySecond);
		}
  }
  
  // When Player Plays
  private Runnable onEverySecond = new Runnable() 
  {

        @Override
        public void run() 
        {        	
               // Reposts itself every 100 ms while the video plays, copying the position into the
               // seek bar and formatting position and duration with Utilities.milliSecondsToTimer.
               // Once isPlaying is false the chain ends, so each restart of playback must post it
               // again.
               if(vv_video != null)
               {
                     seekBar.setProgress(vv_video.getCurrentPosition());
                     
                     long totalDuration = vv_video.getDuration();
                     long currentDuration = vv_video.getCurrentPosition();

                     // Displaying time completed playing
                     textvCurrent.setText(utils.milliSecondsToTimer(currentDuration));

                     // Displaying Total Duration time
                     textvTotal.setText(utils.milliSecondsToTimer(totalDuration));
               }
               
               if (vv_video.isPlaying()) 
               {
                    mHandler.postDelayed(onEverySecond, 100);
               }
               
        }
  };
  
  /**
   * SwipeInterface callbacks; in this activity they do nothing.
   */
  @Override
  public void left2right(View v)
  {
  }
  @Override
  public void right2left(View v)
  {
  }
  @Override
  public void top2bottom(View v)
  {
  }
  @Override
  public void bottom2top(View v)
  {
  }
  
  /**
   * Classifies a touch gesture from its down and up points and forwards it to the given
   * SwipeInterface; it also restarts the outer activity's control hide timer on every finger lift.
   */
  public class ActivitySwipeDetector implements View.OnTouchListener 
  {
    
    private SwipeInterface activity; 
    /**
     * Minimum travel in pixels, compared strictly, for a movement to count as a swipe.
     */
    static final int MIN_DISTANCE = 100;
    private float downX, downY, upX, upY;
    static final String logTag = "log";

    public ActivitySwipeDetector(SwipeInterface activity){
        this.activity = activity;
    }
    public void onRightToLeftSwipe(View v){
        Log.i(logTag, "RightToLeftSwipe!");
        activity.right2left(v);
    }
     
    public void onLeftToRightSwipe(View v){
        Log.i(logTag, "LeftToRightSwipe!");
       
        activity.left2right(v);
    }
   
    public void onTopToBottomSwipe(View v, int distance)
    {
        Log.i(logTag, "onTopToBottomSwipe!");
        activity.top2bottom(v);
        
    }

    public void onBottomToTopSwipe(View v, int distance)
    {
        Log.i(logTag, "onBottomToTopSwipe!");
        activity.bottom2top(v);
        
    }
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch(event.getAction())
        {
        case MotionEvent.ACTION_DOWN: 
            {
                downX = event.getX();
                downY = event.getY();
                Log.i(logTag, "Swipe touch ");
                
                // Returning true on down makes the later up event of the same gesture reach this
                // listener.
                return true;
            }
        case MotionEvent.ACTION_UP:
            {
                upX = event.getX();
                upY = event.getY();
                
                // Deltas are down minus up, so a negative deltaX means the finger moved right and
                // a negative deltaY means it moved down.
                float deltaX = downX - upX;
                float deltaY = downY - upY;
                
                visiblePlayer();
                
                // swipe horizontal?
                if(Math.abs(deltaX) > MIN_DISTANCE)
                {
                    // left or right
                    if(deltaX < 0) 
                    { 
                    	this.onLeftToRightSwipe(v); 
                    	return true; 
                    }
                    if(deltaX > 0) 
                    { 
                    	// Horizontal travel is tested first and wins: down at (300, 200) and up at
                    	// (120, 230) give deltaX 180, over 100 and positive, so this reports
                    	// right-to-left though the finger also moved 30 pixels down.
                    	this.onRightToLeftSwipe(v); 
                    	return true; 
                    }
                }
                else 
                {
                    Log.i(logTag, "Left right Swipe was only " + Math.abs(deltaX) + " long, need at least " + MIN_DISTANCE);
                }
                // swipe vertical?
                if(Math.abs(deltaY) > MIN_DISTANCE)
                {
                    // top or down
                    if(deltaY < 0) 
                    { 
                    	// Reached only when horizontal travel was 100 pixels or less and the
                    	// finger moved down past the threshold.
                    	this.onTopToBottomSwipe(v, Math.round(Math.abs(deltaX))); 
                    	return true; 
                    }
                    if(deltaY > 0)
                    { 
                    	this.onBottomToTopSwipe(v, Math.round(Math.abs(deltaX))); 
                    	return true; 
                    }
                }
                else {
                    Log.i(logTag, "Swipe was only " + Math.abs(deltaX));
                    // A gesture short in both directions counts as a tap: the view's click runs
                    // and false is returned.
                    v.performClick();
                }
                return false; // no swipe horizontally and no swipe vertically
            }
        }
        return false;
    }
}
  
  @Override
  protected void onResume() 
  {
	  super.onResume();
	  
	  Log.i("log", "onResume");
		
		// Only a pause caused by onPause is undone, so a video the user paused stays paused;
		// playback starts before seeking back to the saved position.
		if (isPause && isPausedByOnPause) 
		{
			Log.i("log", "onResume pausing resumePosition "+resumePosition);
			
			vv_video.start();
			vv_video.seekTo(resumePosition);
			isPausedByOnPause = false;
			
			isPause = false;
		}
  }
  
  @Override
  protected void onPause()
  {
	  super.onPause();
	  
	  Log.e("log", "onPause");
	  
	  // Position and flags are recorded only if the video was playing, so onResume leaves a
	  // user-paused or finished video alone; the progress bar is shown while paused.
	  if (vv_video.isPlaying()) 
		{
			isPause = true;
			
			isPausedByOnPause = true;
			vv_video.pause();
			progressBar.setVisibility(View.VISIBLE);
			
			resumePosition = vv_video.getCurrentPosition();
			
			Log.e("log", "onPause isPlaying resumePosition "+resumePosition);
		} 
	  
	  
  }
  
  /**
   * Jumps ten seconds ahead, clamped to the duration: at 55000 ms of a 60000 ms video, 65000 would
   * overshoot, so it seeks to 60000.
   */
  private void forward() 
  {
         // get current position
         int currentPosition = vv_video.getCurrentPosition();
         
         // check if seekForward time is lesser than video duration
         if (currentPosition + seekForwardTime <= vv_video.getDuration()) 
         {
                // forward video
                vv_video.seekTo(currentPosition + seekForwardTime);
         } 
         else 
         {
                // forward to end position
                vv_video.seekTo((int) vv_video.getDuration());
         }

  }
 
  /**
   * Jumps ten seconds back, clamped at zero: from 4000 ms, 4000 minus 10000 is negative, so it
   * seeks to 0.
   */
  private void rewind() 
  {
         // get current position
         int currentPosition = vv_video.getCurrentPosition();
         
         // check if seekBackward time is greater than 0 sec
         if (currentPosition - seekBackwardTime >= 0) 
         {
                // rewind video
                vv_video.seekTo(currentPosition - seekBackwardTime);
         } 
         else 
         {
                // backward to starting position
                vv_video.seekTo(0);
         }

  }
  
  /**
   * Alternates on the fullscreen flag between setting the window's FLAG_FULLSCREEN and hiding bars
   * through hideSystemUi; both give the video the same centered match-parent layout, dropping any
   * edge rules set in onPrepared.
   */
  @SuppressLint("InlinedApi")
  protected void setVideoSize() 
  {
	  if(fullscreen) 
	  {
	          getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            		RelativeLayout.LayoutParams.MATCH_PARENT,  
            		RelativeLayout.LayoutParams.MATCH_PARENT);
	        
            params.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
              
            vv_video.setLayoutParams(params);
	          
	          fullscreen = false;
	      } 
	      else 
	      {
	          hideSystemUi();
	          
	          RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
	            		RelativeLayout.LayoutParams.MATCH_PARENT,  
	            		RelativeLayout.LayoutParams.MATCH_PARENT);		
	         
	          params.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
	          params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
	            
	          vv_video.setLayoutParams(params);
	          
	          fullscreen = true;
	      }
  }
 	
 	/**
 	 * ORs the fullscreen, hide-navigation and layout-stable bits into the accumulated flags and
 	 * applies them to the root view; since bits are only added, repeated calls change nothing
 	 * further.
 	 */
 	private void hideSystemUi() 
 	{
 		mSystemUiVisibility = mSystemUiVisibility | View.SYSTEM_UI_FLAG_FULLSCREEN;
 		mSystemUiVisibility = mSystemUiVisibility | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
 		mSystemUiVisibility = mSystemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
 		 
 		mMainView.setSystemUiVisibility(mSystemUiVisibility);
 	}

 	/**
 	 * Adds only the fullscreen and layout-stable bits and reapplies the flags; because bits are
 	 * only ever ORed in, a hide-navigation bit set earlier stays set.
 	 */
 	private void showSystemUi() 
 	{
 		mSystemUiVisibility = mSystemUiVisibility | View.SYSTEM_UI_FLAG_FULLSCREEN;
 		mSystemUiVisibility = mSystemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
 		
          mMainView.setSystemUiVisibility(mSystemUiVisibility);
 	}
  
 	 @Override
     public void onConfigurationChanged(Configuration image) 
     {
          super.onConfigurationChanged(image);
          
          // Landscape and portrait both go to setVideoSizeConfig; any other orientation value
          // leaves the layout as it is.
          if (image.orientation == Configuration.ORIENTATION_LANDSCAPE) 
          {
        	   Log.d(TAG, "CustomVideoView onConfigurationChanged landscape ");
               
               setVideoSizeConfig("landscape");
               	
          } 
          else if (image.orientation == Configuration.ORIENTATION_PORTRAIT) 
          {
        	   Log.d(TAG, "CustomVideoView onConfigurationChanged portrait ");
                 
               	setVideoSizeConfig("portrait");
               	
          }
     }
 
 /**
  * The orientation argument is not read: every call installs the same centered match-parent
  * layout, replacing the edge rules chosen in onPrepared.
  */
 protected void setVideoSizeConfig(String screenOrientation) 
 {
	 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
     		RelativeLayout.LayoutParams.MATCH_PARENT,  
     		RelativeLayout.LayoutParams.MATCH_PARENT);
	 
	 params.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
	 params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
	 
	 vv_video.setLayoutParams(params);
 }

    
}
