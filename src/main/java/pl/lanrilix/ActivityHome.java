/*
 * Shows a fixed list of four sounds and lets the user play one at a time, open its video link,
 * vote on it, or save it as the default ringtone or notification sound. On creation a background
 * task fills the parallel arrays filmy, icons and sounds from the DataFilmy, DataYoutube and
 * DataRozne tables, keyed by the ids codes. Once they are filled, the UI thread builds the adapter
 * and shows the list. Row buttons find their slot by matching the row's title text against
 * filmy[i][0], and the first match wins. The MediaPlayer mp and playing_id are shared by the click
 * listener, the back key and onDestroy.
 */
package pl.lanrilix;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ActivityHome extends ActivityClass {

	MediaPlayer mp;
	Boolean playing = false;
	/**
	 * Index of the row whose sound is playing, or -1 when none; tapping that same row again stops
	 * it.
	 */
	int playing_id = -1;

	ListView lview;
	ItemAdapter adapter;
	
	ProgressBar progress;

	TextView pomoc;

	String extStorageDirectory;
	
	String font_path = "fonts/Roboto-BoldCondensed.ttf";
	Typeface font;

	/**
	 * Codes of the listed sounds in display order. The first letter picks the data table (F, Y or
	 * R), and the whole code is looked up in that table's id list, so slot i of filmy, icons and
	 * sounds belongs to ids[i].
	 */
	private static final String[] ids = {"Y48", "R32", "F74", "F75"};
	
	/**
	 * Per slot, column 0 holds the title that is shown and that the row buttons match; column 1
	 * holds the address that clickHandler opens.
	 */
	String filmy[][] = new String [4][2];
	/**
	 * Drawable resource per slot, passed to the adapter.
	 */
	int icons[] = new int [4];
	/**
	 * Raw audio resource per slot, used both for playback and by saveRingtone.
	 */
	int sounds[] = new int [4];

    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        
        // Base folder under which saveRingtone creates its ringtones directory.
        extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        
        lview = (ListView) findViewById(R.id.listHome);
        progress = (ProgressBar) findViewById(R.id.progress);
        
        // Kept hidden while the arrays are still empty; onPostExecute reveals it once the adapter
        // is set.
        lview.setVisibility(View.INVISIBLE);
        
        // Fills the arrays off the UI thread; the listeners below can be set before it finishes
        // because no row exists to click until the adapter is attached.
        DownloadFilesTask atask = new DownloadFilesTask();
        atask.execute();  
        
        
        lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	// Row marked as playing by the previous tap, kept across calls so it can be unmarked
        	// when another tap or the end of playback arrives.
        	View v;
        	@Override
			public void onItemClick(AdapterView<?> arg0, final View view, final int position, long arg3) {
        		// Every tap first stops any current sound, so at most one player exists; e.g.
        		// tapping row 2 while row 0 plays releases row 0's player, unmarks it and starts
        		// row 2.
        		if (mp != null){
        			mp.release();
        		}
        		// The row that was playing is no longer marked.
        		if(v != null)
        			v.setSelected(false);
        		// Tapping a different row starts its sound; tapping the playing row again falls to
        		// the else branch, which only clears playing_id, so that tap acts as stop.
        		if (playing_id != position){
        			playing_id = position;
        			v = view;
        			view.setSelected(true);
					try {
						mp = MediaPlayer.create(getApplicationContext(), sounds[position]);
						// Playback starts from the prepared callback; when it ends the player is
						// released, the row unmarked and playing_id cleared so any row can be
						// played again.
						mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								mp.start();
							}
						});
						mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
								v.setSelected(false);
								playing_id = -1;
							}
						});
					} catch (Exception e) {

					}
        		}
        		else{
        			playing_id = -1;
        		}
			}
		});
        
        lview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
        	
        	// Position of the current long press; each dialog button copies it into its own pos
        	// when its listener is created.
        	int p;
        	
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, final View view, final int position, long arg3) {
				p = position;
				AlertDialog alertDialog = new AlertDialog.Builder(ActivityHome.this).create();
		        alertDialog.setTitle(filmy[position][0]);
		        alertDialog.setMessage("Ustaw d\u00fcwi\u00cdk jako:");
		        alertDialog.setCancelable(true);
		        // The deprecated setButton, setButton3 and setButton2 fill the positive, neutral
		        // and negative buttons; the first two pass the action word that saveRingtone
		        // matches to pick the ringtone or notification default.
		        alertDialog.setButton("Dzwonek", new DialogInterface.OnClickListener() {
		            int pos = p;
					public void onClick(DialogInterface dialog, int which) {
		            	String action = "dzwonek";
		            	saveRingtone(sounds[pos], pos, action);
		            	return;
		            } });
		        alertDialog.setButton3("Powiadomienie", new DialogInterface.OnClickListener() {
		            int pos = p;
					public void onClick(DialogInterface dialog, int which) {
		                String action = "powiadomienie";
		                saveRingtone(sounds[pos], pos, action);
		                return;
		            } });
		        alertDialog.setButton2("Anuluj", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                return;
		        } });
		        
		        alertDialog.show();
				// Returning true consumes the long press, so the plain click listener does not
				// also start playback.
				return true;
			} 
        });

    }
    
    /**
     * Runs getNew on a worker thread, then on the UI thread hides the spinner, builds the adapter
     * from the filled arrays and shows the list.
     */
    private class DownloadFilesTask extends AsyncTask<Void, Void, Boolean> {
        protected void onPreExecute() {}
        protected void onPostExecute(Boolean ok) {
            super.onPostExecute(ok);
            progress.setVisibility(View.INVISIBLE);
            adapter = new ItemAdapter(ActivityHome.this, filmy, icons, false);
    		lview.setAdapter(adapter);
            lview.setVisibility(View.VISIBLE);
        }
        protected Boolean doInBackground(Void... params) {
            getNew();
	        return null;
	    }
    }
    
    /**
     * Handles a row's video button: from the button's parent row it reads the title in the child
     * at index 3, looks up the link with getYoutubeURL and opens it with ACTION_VIEW; offline,
     * only a toast is shown.
     */
    public void clickHandler(View v){
    	if (isOnline()){
	    	TextView child = (TextView) ((RelativeLayout) v.getParent()).getChildAt(3);
	    	String text = (String) child.getText();
	    	String youtube_url = getYoutubeURL(text);
	        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtube_url));
			startActivity(intent);
    	}
    	else{
    		Toast.makeText(this, "Brak po\u2265\u013bczenia z Internetem!", Toast.LENGTH_SHORT).show();
    	}
    }
    
    /**
     * Stores -1 for a bad vote, 1 for a good vote and 0 for none under the sound's id; a vote
     * against the stored one is sent with the last argument true and resets the store to 0. E.g.
     * stored 1, tap bad: sends "nie" with true, stores 0; tap bad again: sends "nie" with false,
     * stores -1; a third tap only shows a toast.
     */
    public void rateBadHandler(View v){
    	if (isOnline()){
	    	RelativeLayout  clickedRow = (RelativeLayout)v.getParent();
	    	TextView child = (TextView) clickedRow.getChildAt(3);
	    	String text = (String) child.getText();
	    	String id = getID(text);

	    	ActivityClass.RateTask atask = new ActivityClass.RateTask();
	    	
	    	if (LoadPreferences(id) == 0){
	    		atask.execute(id, text, "nie", false);
	    		SavePreferences(id, -1);
	    	}
	    	else if (LoadPreferences(id) == -1){
	    		Toast.makeText(this, "Odda\u2265e\u00fa ju\u0145 g\u2265os na ten dzwonek!", Toast.LENGTH_SHORT).show();
	    	}
	    	else if (LoadPreferences(id) == 1){
	    		atask.execute(id, text, "nie", true);
	    		SavePreferences(id, 0);
	    	}
    	}
    	else{
    		Toast.makeText(this, "Brak po\u2265\u013bczenia z Internetem!", Toast.LENGTH_SHORT).show();
    	}

    }
    
    /**
     * Mirror of rateBadHandler with "tak" and 1: stored 0 sends a plain vote and stores 1, stored
     * -1 sends with true and stores 0, stored 1 only shows a toast.
     */
    public void rateGoodHandler(View v){
    	if (isOnline()){
	    	RelativeLayout  clickedRow = (RelativeLayout)v.getParent();
	    	TextView child = (TextView) clickedRow.getChildAt(3);
	    	String text = (String) child.getText();
	    	String id = getID(text);
	
	    	ActivityClass.RateTask atask = new ActivityClass.RateTask();
	    	if (LoadPreferences(id) == 0){
	    		atask.execute(id, text, "tak", false);
	    		SavePreferences(id, 1);
	    	}
	    	else if (LoadPreferences(id) == 1){
	    		Toast.makeText(this, "Odda\u2265e\u00fa ju\u0145 g\u2265os na ten dzwonek!", Toast.LENGTH_SHORT).show();
	    	}
	    	else if (LoadPreferences(id) == -1){
	    		atask.execute(id, text, "tak", true);
	    		SavePreferences(id, 0);
	    	}
    	}
    	else{
    		Toast.makeText(this, "Brak po\u2265\u013bczenia z Internetem!", Toast.LENGTH_SHORT).show();
    	}

    }
    
    /**
     * Maps a title to its code through the slot where filmy[i][0] equals it, relying on slot i of
     * filmy matching ids[i] as getNew fills them.
     */
    public String getID(String text){
    	int k = -1;
    	for (int i=0; i<filmy.length; i++){
    		if (text.equals(filmy[i][0])){
    			k = i;
    			break;
    		}
    	}
    	
    	return ids[k];
    }
    
    /**
     * For each code, the first character selects the table and the lookup gives its row j there;
     * e.g. R32 is searched in DataRozne.id_rozne and that row's title, link, icon and sound go
     * into slot 1. A code whose letter is none of F, Y or R leaves its slot empty.
     */
    public void getNew(){
    	for (int i = 0; i<ids.length; i++){
    		char aChar = ids[i].charAt(0);
    		String indeks = Character.toString(aChar);
    		if (indeks.equals("F")){
    			int j = getFilmyID(ids[i]);
    			filmy[i][0] = DataFilmy.filmy[j][0];
    			filmy[i][1] = DataFilmy.filmy[j][1];
    			icons[i] = DataFilmy.icons[j];
    			sounds[i] = DataFilmy.sounds[j];
    		}
    		else if (indeks.equals("Y")){
    			int j = getYoutubeID(ids[i]);
    			filmy[i][0] = DataYoutube.filmy[j][0];
    			filmy[i][1] = DataYoutube.filmy[j][1];
    			icons[i] = DataYoutube.icons[j];
    			sounds[i] = DataYoutube.sounds[j];
    		}
    		else if (indeks.equals("R")){
    			int j = getRozneID(ids[i]);
    			filmy[i][0] = DataRozne.filmy[j][0];
    			filmy[i][1] = DataRozne.filmy[j][1];
    			icons[i] = DataRozne.icons[j];
    			sounds[i] = DataRozne.sounds[j];
    		}
    	}
    	
    }
    
    /**
     * Linear search of DataFilmy.id_filmy; returns the first matching index, or -1 when the code
     * is absent.
     */
    public int getFilmyID(String text){
    	int k = -1;
    	for (int i=0; i<DataFilmy.id_filmy.length; i++){
    		if (text.equals(DataFilmy.id_filmy[i])){
    			k = i;
    			break;
    		}
    	}
    	
    	return k;
    }
    
    /**
     * Same search over DataYoutube.id_youtube.
     */
    public int getYoutubeID(String text){
    	int k = -1;
    	for (int i=0; i<DataYoutube.id_youtube.length; i++){
    		if (text.equals(DataYoutube.id_youtube[i])){
    			k = i;
    			break;
    		}
    	}
    	
    	return k;
    }
    
    /**
     * Same search over DataRozne.id_rozne.
     */
    public int getRozneID(String text){
    	int k = -1;
    	for (int i=0; i<DataRozne.id_rozne.length; i++){
    		if (text.equals(DataRozne.id_rozne[i])){
    			k = i;
    			break;
    		}
    	}
    	
    	return k;
    }
    
    /**
     * Returns column 1 of the first slot whose title equals text, the address clickHandler opens.
     */
    public String getYoutubeURL(String text){
    	int k = -1;
    	for (int i=0; i<filmy.length; i++){
    		if (text.equals(filmy[i][0])){
    			k = i;
    			break;
    		}
    	}
    	return filmy[k][1];
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
      // Volume keys return true, so the system does not also apply its own change; they go through
      // ActivityMain's static helpers, which need its setupSeekBar to have run.
      boolean eventProcessed = true;
      switch (keyCode)  {
          case KeyEvent.KEYCODE_VOLUME_UP:
              ActivityMain.volUp();
              break;
          case KeyEvent.KEYCODE_VOLUME_DOWN:
              ActivityMain.volDown();
              break;
          case KeyEvent.KEYCODE_BACK:
              if (mp != null)
              	mp.release();
      	      finish();
              // falls through: back is reported as not consumed
          default:
              eventProcessed = false;
              break;
      }
      return eventProcessed;
    }
    
    /**
     * Copies a raw sound to external storage and registers it in MediaStore. For action dzwonek or
     * powiadomienie it also makes the sound the default ringtone or notification sound; any other
     * action only registers the file. The name depends on the slot, so position 2 writes
     * .../ringtones/smieszne_dzwonki_h2.mp3, and a later save of that slot overwrites it.
     */
    public void saveRingtone(int ressound, int position, String action){   
   	    byte[] buffer = null;
        InputStream fIn = getBaseContext().getResources().openRawResource(ressound);
        int size = 0;
        
        try {
		   // The whole resource is read with a single read call into a buffer sized by
		   // available().
		   size = fIn.available();
		   buffer = new byte[size];
	 	   fIn.read(buffer);
		   fIn.close();
        } catch (IOException e) {
        }   
        
        String path = extStorageDirectory+"/ringtones/";    // folder name where these ringtones are stored in sdcard
        String filename = "smieszne_dzwonki_h"+position+".mp3";    // filename
         
        boolean exists = (new File(path)).exists();
        // Creates the ringtones folder and any missing parents on first use.
        if (!exists){ new File(path).mkdirs();}
        
        FileOutputStream save = null;
        try {
        	
		   save = new FileOutputStream(path+filename);
		   save.write(buffer);
		   save.flush();
		   save.close();   
        } catch (IOException e) {
        	// A file that could not be written is neither registered nor set.
        	try { if (save != null) save.close(); } catch (IOException e2) {}
        	Toast.makeText(this, "Wyst\u013bpi\u2265 b\u2265\u013bd, spr\u016fbuj ponownie", Toast.LENGTH_SHORT).show();
        	return;
        }
           
        // Asks the media scanner to index the new file.
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ path+filename)));
   
        File k = new File(path, filename);

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());

        String title = filmy[position][0]; 

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.ARTIST, "Smieszne dzwonki");
        // Flagged as ringtone, notification and alarm but not music, so it is offered in the
        // system sound pickers rather than among songs.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
   
        // Removes any earlier row for the same path before inserting, so repeated saves of a slot
        // leave one entry and newUri points at the fresh row.
        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);
   
        Uri newUri = getContentResolver().insert(uri, values);
    
        
        if (action.equals("dzwonek")){
			try {
	            // Any Throwable from writing the system default, not only exceptions, turns into
	            // the error toast.
	            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
	            Toast.makeText(this, "Ustawiono pomy\u00falnie!", Toast.LENGTH_SHORT).show();
			} catch (Throwable t) {
				Toast.makeText(this, "Wyst\u013bpi\u2265 b\u2265\u013bd, spr\u016fbuj ponownie", Toast.LENGTH_SHORT).show();
			}  
        }
        else if (action.equals("powiadomienie")){
        	try {
	            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
	            Toast.makeText(this, "Ustawiono pomy\u00falnie!", Toast.LENGTH_SHORT).show();
        	}catch (Throwable t) {
        		Toast.makeText(this, "Wyst\u013bpi\u2265 b\u2265\u013bd, spr\u016fbuj ponownie", Toast.LENGTH_SHORT).show();
        	}
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen closed other than by the back key still releases its player.
        if(mp != null)
            mp.release();
    }
}
