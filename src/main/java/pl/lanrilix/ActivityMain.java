/*
 * Hosts the app's five tabs, each running its own activity, above a shared volume seek bar, and
 * schedules an interstitial ad. The music stream volume is held in the static audio and seek, so
 * the tab activities can change it through volUp and volDown. These statics stay null until
 * setupSeekBar has run in onCreate. The seek bar and the volume keys both act on STREAM_MUSIC and
 * keep each other in step. The interstitial is requested 30 seconds after creation and shown as
 * soon as it loads, and onDestroy drops that pending request.
 */
package pl.lanrilix;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ActivityMain extends TabActivity {
	
	String font_path = "fonts/Roboto-BoldCondensed.ttf";
	Typeface font;

	static AudioManager audio;
	static SeekBar seek;
	private TabHost tabHost;
	
	private Context context;
	
	private InterstitialAd interstitial;
	private Handler handler;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // Hardware volume keys pressed here act on the music stream, the same one the seek bar
        // controls.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // Order matters: the font must be loaded before setTabs, since addTab sets it on each tab
        // title.
        getFont();
        setTabs();
        setupTabBackground();
        tabListener();
        
        setupSeekBar();
        
        context = getApplicationContext();
        
        Ads ad = new Ads(this, this, "pl.lanrilix");
        ad.getAd();
        
        // Create the interstitial Ad
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
         
        // Create an ad request.
        final AdRequest adRequest = new AdRequest.Builder().build();
        
        // The listener shows the ad the moment loading succeeds; displayInterstitial still checks
        // isLoaded first.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
               displayInterstitial();
            }
         });
        
        // load the interstitial after 30 seconds
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitial.loadAd(adRequest);
            }
        }, 30000);
        
    }
    
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
     }
    

    /**
     * Tabs appear in the order added, so home is first and top last; each name is both the tab tag
     * and the key addTab uses to choose the activity.
     */
    private void setTabs()
    {
    	tabHost = getTabHost();
    	 
        // setting the divider for TabHost
        tabHost.getTabWidget().setDividerDrawable(R.drawable.layout_divider);

    	addTab("home", R.string.tab_1);
    	addTab("filmy", R.string.tab_2);
    	addTab("youtube", R.string.tab_3);
    	addTab("rozne", R.string.tab_4);
    	addTab("top", R.string.tab_0);
    }
    /**
     * Counts a network that is still connecting as online; no active network gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    private void tabListener()
    {
       getTabHost().setOnTabChangedListener(new TabHost.OnTabChangeListener()
        {
    	   public void onTabChanged(String tabId)
    	   {
    	    getTabHost().setCurrentTabByTag(tabId);
       }
      });
    }
    
    /**
     * Inflates a custom indicator with the shared font and the label, then sets the activity
     * matching name as the tab's content.
     */
    private void addTab(String name, int labelId)
    {
    	Intent intent = null;
      TabHost.TabSpec spec = tabHost.newTabSpec(name);
      View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator_lay, getTabWidget(), false);
      TextView title = (TextView) tabIndicator.findViewById(R.id.title);
      title.setTypeface(font);
      title.setText(labelId);
      if (name.equals("top"))
      {
        intent = new Intent(this, ActivityTop.class);
      }
      else if(name.equals("home")){
          intent = new Intent(this, ActivityHome.class);
      }
      else if (name.equals("filmy"))
      {
        intent = new Intent(this, ActivityFilmy.class);
      }
      else if (name.equals("youtube"))
      {
        intent = new Intent(this, ActivityYoutube.class);
      }
      else if (name.equals("rozne"))
      {
        intent = new Intent(this, ActivityRozne.class);
      }
      spec.setIndicator(tabIndicator);
      spec.setContent(intent);
      this.tabHost.addTab(spec);
    }

    /**
     * Switches the window to 32-bit colour with dithering and decodes the background bitmap as
     * ARGB_8888, so it is drawn at full colour depth.
     */
    private void setupTabBackground()
    {
    	getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
      
      BitmapFactory.Options opt = new BitmapFactory.Options();
      opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
      Bitmap gradient = BitmapFactory.decodeResource(getResources(), R.drawable.layout_bkg, opt);
      findViewById(R.id.tab_relative_layout).setBackgroundDrawable(new BitmapDrawable(gradient));
    }
    
    

    private void getFont()
    {
      this.font = Typeface.createFromAsset(getAssets(), this.font_path);
    }
    
    /**
     * The bar's range is 0 to the stream's maximum and it starts at the current level, so one bar
     * step equals one volume step. Moving it sets the volume with flags 0, which shows no system
     * volume panel.
     */
    private void setupSeekBar(){
    	audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    	int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    	int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    	seek = (SeekBar) findViewById(R.id.seekVolume);
    	seek.setMax(maxVolume);
    	seek.setProgress(currentVolume);
    	seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				audio.setStreamVolume(AudioManager.STREAM_MUSIC,progress, 0);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
    		
    	});
    }
     
    public void onRestart() {
      super.onRestart();
    }
    
    public void onStart() {
      super.onStart();
    }
    
    public void onResume() {
      super.onResume();
    }
    
    public void onPause() {
      super.onPause();
    }
  
    public void onStop() {
      super.onStop();
    }
    
    public void onDestroy() {
      super.onDestroy();
      // An interstitial not loaded yet is not loaded for a closed screen.
      handler.removeCallbacksAndMessages(null);
    }
    
    /**
     * Lowers the volume by one step with the system panel shown, then copies the new level into
     * the bar; e.g. at 5 of 15 it becomes 4, and setProgress(4) fires onProgressChanged, which
     * sets 4 again with no further change.
     */
    public static void volDown() {
          audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
          int currentVolumeDown = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
          seek.setProgress(currentVolumeDown);
      }
      /**
       * Same as volDown in the raising direction; at the maximum the level and the bar stay
       * unchanged.
       */
      public static void volUp() {
          audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
          int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
          seek.setProgress(currentVolume);
      }
}
