/*
 * Lists clips from DataFilmy in a ListView and lets the user play one, open its link, vote on it,
 * or install it as the default ringtone or notification sound. A tap releases the previous player
 * and starts the tapped clip, unless that row is already playing, which only stops it. The tap and
 * completion listeners share mp, v and playing_id. A long press opens a dialog whose buttons call
 * saveRingtone, which copies the raw resource to external storage, registers it in MediaStore and
 * sets it as default. The view handlers find the row's title in DataFilmy.filmy, and the vote
 * handlers keep each item's vote state through the inherited preferences.
 */
package pl.lanrilix;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ActivityFilmy extends ActivityClass {
	/**
	 * Player for the clip tapped last; it is released before another is created, and again on back
	 * or destroy.
	 */
	MediaPlayer mp;
	ListView lview;
	ItemAdapter adapter;
	Boolean playing = false;
	/**
	 * Position of the row now playing, or -1 when none; the tapped position is compared with it to
	 * choose between start and stop.
	 */
	int playing_id = -1;
	/**
	 * Read once in onCreate; saveRingtone uses it as the parent of the ringtones folder.
	 */
	String extStorageDirectory;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filmy);
		extStorageDirectory = Environment.getExternalStorageDirectory().toString();
 		adapter = new ItemAdapter(this, DataFilmy.filmy, DataFilmy.icons, false);
 		lview = (ListView) findViewById(R.id.listFilmy);
 		lview.setAdapter(adapter);
 		lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Row view marked as playing, kept across taps so the next tap or the completion
			// callback can unmark it.
			View v;
 			@Override
 			public void onItemClick(AdapterView<?> arg0, View view, int position,
 				long id) {
 				// The earlier player is released first, so only one clip plays at a time.
 				if(mp != null)
 					mp.release();
 				// The row that was playing is no longer marked.
 				if(v != null)
 					v.setSelected(false);
 				// With playing_id 0, tapping row 2 starts row 2, while tapping row 0 again only
 				// sets playing_id to -1 after the release above.
 				if(playing_id != position) {
 					playing_id = position;
 					v = view;
 					view.setSelected(true);
 					try{
 						 mp = MediaPlayer.create(getApplicationContext(),DataFilmy.sounds[position]);
 						 mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							
							@Override
							public void onPrepared(MediaPlayer mp) {
								mp.start();
							}
						});
 						mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							
							@Override
							public void onCompletion(MediaPlayer mp) {
								// When a clip ends, the player releases itself and the row and
								// playing_id are reset, so the next tap on that row starts it
								// again instead of stopping it.
								mp.release();
								v.setSelected(false);
								playing_id = -1;
								
							}
						});
 					}
 					catch(Exception e) {
 					}
 				}
 				else
 					playing_id = -1;
 				
 			}
 			
 		});					
 		
 		lview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
 			// Position of the latest long press; each button listener copies it into pos when the
 			// dialog is built, so the dialog keeps its own row.
 			int p;
 			@Override
 			public boolean onItemLongClick(AdapterView<?> parent, View view,
 					int position, long id) {
 				p = position;
 				AlertDialog alertDialog = new AlertDialog.Builder(ActivityFilmy.this).create();
				alertDialog.setTitle(DataFilmy.filmy[position][0]);
				alertDialog.setMessage("Ustaw d\u00fcwi\u00cdk jako:");
				alertDialog.setCancelable(true);
				
				// Only the ringtone and notification buttons call saveRingtone, passing the action
				// strings dzwonek and powiadomienie that it compares against.
				alertDialog.setButton("Dzwonek", new DialogInterface.OnClickListener() {
					int pos = p;
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String action = "dzwonek";
						saveRingtone(DataFilmy.sounds[pos], pos, action);
					}
				});
				alertDialog.setButton3("Powiadomienie", new DialogInterface.OnClickListener() {
				    int pos = p;
				    
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        String action = "powiadomienie";
				        saveRingtone(DataFilmy.sounds[pos], pos, action);
				    }
				});
				alertDialog.setButton2("Anuluj", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alertDialog.show();
 		
 				// return false if you want the normal short-press action to perform
 				return true;
 			}
 		});
		
    }
	public void clickHandler (View row) 
	{
		if(isOnline()) {
			// The handler gets a view inside the row; its parent must be the row layout, and that
			// layout's child at index 3 must be the TextView holding the title stored in
			// DataFilmy.filmy.
			RelativeLayout clickedRow = (RelativeLayout) row.getParent();
			TextView tv = (TextView) clickedRow.getChildAt(3);
			String text = (String) tv.getText();
			String youtube_url = getYoutubeURL(text);
			// The matched entry's second column is opened with ACTION_VIEW, so the system picks
			// the app.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youtube_url)));
		}
		else {
			Toast toast = Toast.makeText(this, "Brak po\u2265\u013bczenia z Internetem!", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	/**
	 * Vote state per id is 0 for none, 1 for tak and -1 for nie. From 0 this sends nie and stores
	 * -1; at -1 it only shows a toast; from 1 it sends nie with reset true and stores 0. An
	 * opposite vote therefore clears the earlier one instead of replacing it.
	 */
	public void rateBadHandler (View row) 
	{
		if(isOnline()) {
			RelativeLayout clickedRow = (RelativeLayout) row.getParent();
			TextView tv = (TextView) clickedRow.getChildAt(3);
			String text = (String) tv.getText();
			String id = getFilmyID(text);
			// A new task is made on each call, since an AsyncTask instance can run only once.
			RateTask atask = new RateTask();
			if(LoadPreferences(id)==0) {
				atask.execute(id, text, "nie", false);
				// The state is stored right after execute, before the server answers, so it
				// changes even if the request later fails.
				SavePreferences(id, -1);	
			}
			else if(LoadPreferences(id)==-1) {
			
				Toast toast = Toast.makeText(this, "Odda\u2265e\u00fa ju\u0145 g\u2265os na ten dzwonek!", Toast.LENGTH_SHORT);
				toast.show();
			}
			else if(LoadPreferences(id)==1) {
				atask.execute(id, text, "nie", true);
				SavePreferences(id, 0);	
			}
		}
		else {
			Toast toast = Toast.makeText(this, "Brak po\u2265\u013bczenia z Internetem!", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	/**
	 * Mirrors rateBadHandler with option tak: from 0 it stores 1, at 1 it only warns, and from -1
	 * it resets to 0.
	 */
	public void rateGoodHandler (View row)
	{
		if(isOnline()) {
			RelativeLayout clickedRow = (RelativeLayout) row.getParent();
			TextView tv = (TextView) clickedRow.getChildAt(3);
			String text = (String) tv.getText();
			String id = getFilmyID(text);
			RateTask atask = new RateTask();
			if(LoadPreferences(id)==0) {
				atask.execute(id, text, "tak", false);
				SavePreferences(id, 1);
			}
			else if(LoadPreferences(id)==1) {
				Toast toast = Toast.makeText(this, "Odda\u2265e\u00fa ju\u0145 g\u2265os na ten dzwonek!", Toast.LENGTH_SHORT);
				toast.show();
			}
			else if(LoadPreferences(id)==-1) {
				atask.execute(id, text, "tak", true);
				SavePreferences(id, 0);	
			}
			
		}
		else {
			Toast toast = Toast.makeText(this, "Brak po\u2265\u013bczenia z Internetem!", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
	/**
	 * Linear search by title that stops at the first match. The id is read from DataFilmy.id_filmy
	 * at the same index, so that array must run parallel to filmy.
	 */
	public String getFilmyID(String text)
	{
		int k=-1;
		for(int i=0; i<DataFilmy.filmy.length; i++)
		{
			if(text.equals(DataFilmy.filmy[i][0])) {
				k = i;
				break;
			}
		}
		
		return DataFilmy.id_filmy[k];
	}
	
	/**
	 * Same lookup as getFilmyID, returning the second column of the matched row.
	 */
	public String getYoutubeURL(String text)
	{
		int k=-1;
		for(int i=0; i<DataFilmy.filmy.length; i++)
		{
			if(text.equals(DataFilmy.filmy[i][0])) {
				k = i;
				break;
			}
		}
		
		return DataFilmy.filmy[k][1];

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Volume keys are consumed here and passed to ActivityMain, so the system does not adjust
	    // the volume for them.
	    boolean result = true;
	    switch (keyCode) {
	        case KeyEvent.KEYCODE_VOLUME_DOWN: {
	            ActivityMain.volDown();
	            break;
	        }
	        case KeyEvent.KEYCODE_VOLUME_UP: {
	            ActivityMain.volUp();
	            break;
	        }
	        case KeyEvent.KEYCODE_BACK: {
	        	if(mp != null)
   					 mp.release();
	        	finish();
	        }
	        default: {
	            result = false;
	        }
	    }
	    return result;
	}
	/**
	 * Copies a raw resource into a ringtones folder on external storage under a name built from
	 * position: position 3 gives smieszne_dzwonki_f3.mp3. The file is then registered with the
	 * media scanner and MediaStore and set as the default sound for the action.
	 */
	public void saveRingtone(int ressound, int position, String action) 
	{
		byte[] buffer = null;
		InputStream fIn  = getBaseContext().getResources().openRawResource(ressound);
		try{
	    // The buffer is sized from available() and filled by a single read.
	    int size = fIn.available();
	    buffer = new byte[size];
	    fIn.read(buffer);
	    fIn.close();
		}
		catch(IOException e) {
			
		}

		String path = extStorageDirectory + "/ringtones/"; 
	    String filename = "smieszne_dzwonki_f"+position+".mp3";
	    boolean exists = (new File(path)).exists();
	    // mkdirs also creates any missing parent folders.
	    if (!exists){new File(path).mkdirs();}
		FileOutputStream save = null;
		try
		{
			save = new FileOutputStream(path + filename);
			save.write(buffer);
			save.flush();
			save.close();
		}
		catch (IOException e) {
			// A file that could not be written is neither registered nor set.
			try { if (save != null) save.close(); } catch (IOException e2) {}
			Toast.makeText(this, "Wyst\u013bpi\u2265 b\u2265\u013bd, spr\u016fbuj ponownie", Toast.LENGTH_SHORT).show();
			return;
		}
	    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + filename)));
	    File k = new File(path, filename);
	    Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
	    String title = DataFilmy.filmy[position][0];
	    ContentValues values = new ContentValues();
	    values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
	    values.put(MediaStore.MediaColumns.TITLE, title);
	    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
	    values.put(MediaStore.Audio.Media.ARTIST, "Smieszne dzwonki");
	    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
	    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
	    values.put(MediaStore.Audio.Media.IS_ALARM, true);
	    values.put(MediaStore.Audio.Media.IS_MUSIC, false);
	    // Any earlier MediaStore row with the same path is deleted first, so saving one position
	    // twice leaves a single entry.
	    getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);
	    // The Uri of this new row is the one set as the default below.
	    Uri newUri = getContentResolver().insert(uri, values);
	    // Only dzwonek and powiadomienie change a default; any other action still saves and
	    // registers the file.
	    if(action.equals("dzwonek")) {
	    	try {
			    // Throwable is caught, so a refusal such as a SecurityException for lacking
			    // settings permission ends in the error toast instead of a crash.
			    RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
			    Toast toast = Toast.makeText(this, "Ustawiono pomy\u00falnie!", Toast.LENGTH_SHORT);
				toast.show();
			}
			catch (Throwable t) {
			 Toast toast = Toast.makeText(this, "Wyst\u013bpi\u2265 b\u2265\u013bd, spr\u016fbuj ponownie", Toast.LENGTH_SHORT);
			 toast.show();
			}
	    }
	    else if(action.equals("powiadomienie")) {
	    	try {
			    RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
			    Toast toast = Toast.makeText(this, "Ustawiono pomy\u00falnie!", Toast.LENGTH_SHORT);
				toast.show();
			}
			catch (Throwable t) {
			 Toast toast = Toast.makeText(this, "Wyst\u013bpi\u2265 b\u2265\u013bd, spr\u016fbuj ponownie", Toast.LENGTH_SHORT);
			 toast.show();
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
