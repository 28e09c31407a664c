/*
 * Lists the DataRozne entries: a tap plays that row's raw sound, a second tap on the same row
 * stops it, and a long press offers to save the sound as the default ringtone or notification. One
 * MediaPlayer in mp and the playing position in playing_id are shared by the click listener, the
 * back key handler and onDestroy. The row handlers clickHandler, rateGoodHandler and
 * rateBadHandler take the clicked view and find the row's entry by the title text in its row. They
 * then open the entry's link or send a vote through RateTask. Saving copies the raw resource to
 * external storage, registers it with MediaStore and then points the chosen default at it.
 */
package pl.lanrilix;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

public class ActivityRozne extends ActivityClass {
	ListView lview;
	/**
	 * The one player for this screen. It is released before each new tap, on completion, on back
	 * and in onDestroy, so it may already be released when referenced again.
	 */
	MediaPlayer mp;
	Boolean playing = false;
	/**
	 * Position of the row whose sound was last started, or -1 when none. The click listener
	 * compares it with the tapped position to choose between starting and stopping.
	 */
	int playing_id = -1;
	/**
	 * Root of external storage, read once here. saveRingtone writes under its ringtones folder.
	 */
	String extStorageDirectory;
	ItemAdapter adapter;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filmy);
        extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        // The adapter gets DataRozne.filmy and DataRozne.icons, so list position i matches index i
        // of DataRozne.sounds as well, which the listeners below rely on.
        adapter = new ItemAdapter(this, DataRozne.filmy, DataRozne.icons, false);
        lview = (ListView) findViewById(R.id.listFilmy);
        lview.setAdapter(adapter);
        lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            // The row view currently marked as playing, kept across clicks so it can be unmarked
            // on the next tap or when playback ends.
            View v;

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // Whatever was playing stops before either branch below, which is what lets a tap
                // on the playing row act as stop.
                if(mp != null){
                    mp.release();
                }
                // The row that was playing is no longer marked.
                if(v != null)
                    v.setSelected(false);
                // A different row starts its own sound, while the same row again only clears
                // playing_id. For example, tapping row 2 twice plays it and then stops it, and a
                // third tap plays it again.
                if(playing_id != position){
                    playing_id = position;
                    v = view;
                    v.setSelected(true);
                    try{
                        mp = MediaPlayer.create(getApplicationContext(),DataRozne.sounds[position]);
                        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
                            public void onPrepared(MediaPlayer mp){
                                mp.start();
                            }
                        });
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                            // When the sound ends on its own, the row is unmarked and playing_id
                            // reset, so the next tap on that row starts it again instead of
                            // counting as stop.
                            public void onCompletion(MediaPlayer mp){
                                mp.release();
                                v.setSelected(false);
                                playing_id = -1;
                            }
                        });
                    }
                    catch (Exception e){}
                }
                else{
                    playing_id = -1;
                }
            }
        });
        lview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
             // Position of the latest long press, copied by each button listener when the listener
             // is built.
             int p;
             
             @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                 p = position;
                 AlertDialog alertDialog = new AlertDialog.Builder(ActivityRozne.this).create();
                 alertDialog.setTitle(DataRozne.filmy[position][0]);
                 alertDialog.setMessage("Ustaw d\u00fcwi\u00cdk jako:");
                 alertDialog.setCancelable(true);
                 // setButton, setButton3 and setButton2 fill the dialog's positive, neutral and
                 // negative buttons.
                 alertDialog.setButton("Dzwonek",new DialogInterface.OnClickListener (){
                     // Copied when the dialog is built, so this button still acts on the row it
                     // was shown for even if a later long press changes p.
                     int pos = p;
                     public void onClick(DialogInterface dialog, int which){
                         String action = "dzwonek";
                         saveRingtone(DataRozne.sounds[pos],pos,action);
                     }});
                 alertDialog.setButton3("Powiadomienie",new DialogInterface.OnClickListener (){
                     int pos = p;
                     public void onClick(DialogInterface dialog, int which){
                         String action = "powiadomienie";
                         saveRingtone(DataRozne.sounds[pos],pos,action);
                     }});
                 alertDialog.setButton2("Anuluj",new DialogInterface.OnClickListener (){
                     public void onClick(DialogInterface dialog, int which){}});
                 alertDialog.show();
                // Returning true marks the long press as handled, so no item click follows it.
                return true;
            }
        });
    }
    
    /**
     * The stored vote per entry id is 1, -1 or 0. A negative vote from 0 sends RateTask "nie" with
     * false and stores -1, and from 1 it sends "nie" with true and stores 0. A repeated negative
     * vote only shows a message, and any other stored value does nothing.
     */
    public void rateBadHandler(View v){
        if(isOnline()){
            // The clicked view sits directly in the row layout, whose child at index 3 is the
            // TextView holding the entry title.
            RelativeLayout clickedRow = (RelativeLayout) v.getParent();
            TextView child=(TextView) clickedRow.getChildAt(3);
            String text = (String) child.getText();
            String id = getFilmyID(text);
            RateTask atask = new RateTask();
            if(LoadPreferences(id) == 0){
                atask.execute(id,text,"nie",false);
                SavePreferences(id,-1);
            }
            else if(LoadPreferences(id) == -1){
                Toast.makeText(this,"Odda\u2265e\u00fa ju\u0145 g\u2265os na ten dzwonek!", Toast.LENGTH_SHORT).show();
            }
            else if (LoadPreferences(id)==1){
                atask.execute(id,text,"nie",true);
                SavePreferences(id,0);
            }
        }
        else{
            Toast.makeText(this,"Brak po\u2265\u013bczenia z Internetem!", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Mirrors rateBadHandler with "tak": from 0 it sends false and stores 1, from -1 it sends true
     * and stores 0, and from 1 it only shows a message. For example, a stored -1 followed by a
     * positive tap sends (id, title, "tak", true) and leaves 0, so a second positive tap then
     * stores 1.
     */
    public void rateGoodHandler(View v){
        if(isOnline()){
            RelativeLayout clickedRow = (RelativeLayout) v.getParent();
            TextView child=(TextView) clickedRow.getChildAt(3);
            String text = (String) child.getText();
            String id = getFilmyID(text);
            RateTask atask = new RateTask();
            if(LoadPreferences(id) == 0){
                atask.execute(id,text,"tak",false);
                SavePreferences(id,1);
            }
            else if(LoadPreferences(id) == 1){
                Toast.makeText(this,"Odda\u2265e\u00fa ju\u0145 g\u2265os na ten dzwonek!", Toast.LENGTH_SHORT).show();
            }
            else if (LoadPreferences(id)==-1){
                atask.execute(id,text,"tak",true);
                SavePreferences(id,0);
            }
        }
        else{
            Toast.makeText(this,"Brak po\u2265\u013bczenia z Internetem!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps a title to the DataRozne.id_rozne entry at the index of the first DataRozne.filmy row
     * with that title. The text must be one of those titles.
     */
    public String getFilmyID(String text){
        int k=-1;
        for(int i=0;i<DataRozne.filmy.length;i++){
            if(text.equals(DataRozne.filmy[i][0])){
                k=i;
                break;
            }
        }
        return DataRozne.id_rozne[k];
    }
    
    /**
     * Opens the second column of the row's DataRozne.filmy entry through an ACTION_VIEW intent, so
     * any app that handles the link can show it, but only when a network is up.
     */
    public void clickHandler(View v){
        if(isOnline()){
            RelativeLayout clickedRow = (RelativeLayout) v.getParent();
            TextView child=(TextView) clickedRow.getChildAt(3);
            String text = (String) child.getText();
            String youtube_url = getYoutubeURL(text);
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(youtube_url)));
        }
        else{
            Toast.makeText(this,"Brak po\u2265\u013bczenia z Internetem!", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * The first row with an equal title wins. The text must match a title in DataRozne.filmy.
     */
    public String getYoutubeURL(String text){
        int k=-1;
        for(int i=0;i<DataRozne.filmy.length;i++){
            if(text.equals(DataRozne.filmy[i][0])){
                k=i;
                break;
            }
        }
        return DataRozne.filmy[k][1];
    }

    /**
     * A null active network means no connection, and a network that is still connecting already
     * counts as online.
     */
    @Override
    public boolean isOnline() {
        ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }
    
    /**
     * Volume keys go to ActivityMain's static volume methods and are reported as handled. Back
     * releases the player and finishes but returns false, as does every other key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                ActivityMain.volUp();
                ret = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                ActivityMain.volDown();
                ret = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                if(mp != null){
                    mp.release();
                }
                finish();
        }

        return ret;
    }
    
    /**
     * Copies the raw resource ressound to external storage under a name built from position and
     * registers it with MediaStore. For action "dzwonek" it makes the copy the default ringtone,
     * and for "powiadomienie" the default notification sound. Any other action leaves the file
     * saved and registered but sets nothing. The same position always reuses the same file name,
     * so saving again overwrites the earlier copy.
     */
    public void saveRingtone(int ressound, int position, String action) {
        byte[] buffer = null;

        InputStream fIn = getBaseContext().getResources().openRawResource(ressound);

        // read the ringtone
        // create the file from input stream & save to buffer

        int size=0;
        try{
            // The buffer is sized from available() and filled by a single read.
            size = fIn.available();
            buffer = new byte[size];
            fIn.read(buffer);
            fIn.close();
        }catch (IOException e){}

        // write the buffer to destination
        String path = extStorageDirectory+"/ringtones/";
        // The "r" in the name keeps these files apart from those ActivityTop writes for the same
        // position; position 4 here becomes smieszne_dzwonki_r4.mp3.
        String filename = "smieszne_dzwonki_r"+position+".mp3";
        boolean exists = (new File(path)).exists();
        // mkdirs creates the ringtones folder and any missing parents before the write.
        if (!exists){new File(path).mkdirs();}
        FileOutputStream save = null;
        try {
          // writing the file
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
        // Asks the media scanner to pick up the new file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ path+filename)));
        // create the file object
        File k = new File(path, filename);

        // set all the values
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
        String title = DataRozne.filmy[position][0];
        ContentValues values = new ContentValues();
        // DATA holds the absolute path, which the delete below also matches on.
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.ARTIST, "Smieszne dzwonki");
        // The entry is flagged as usable for ringtone, notification and alarm, and kept out of
        // music, whatever the chosen action.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // remove any existing media store entry for this file
        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
        // insert the values in the mediaprovider
        
        Uri newUri = getContentResolver().insert(uri, values);

        // Because the old entry for this path was deleted before the insert, saving the same
        // position again keeps one MediaStore row. newUri is the inserted row that the default is
        // pointed at, and any Throwable while setting it shows the error message instead of the
        // success one.
        if (action.equals("dzwonek")){
             try{
                 RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
                    Toast.makeText(this, "Ustawiono pomy\u00falnie!",Toast.LENGTH_SHORT).show();
             }
             catch(Throwable t){
                 Toast.makeText(this, "Wyst\u013bpi\u2265 b\u2265\u013bd, spr\u016fbuj ponownie",Toast.LENGTH_SHORT).show(); }
         }
         else if (action.equals("powiadomienie")){
             try{RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
                    Toast.makeText(this, "Ustawiono pomy\u00falnie!",Toast.LENGTH_SHORT).show();
             }
             catch(Throwable t){
                 Toast.makeText(this, "Wyst\u013bpi\u2265 b\u2265\u013bd, spr\u016fbuj ponownie",Toast.LENGTH_SHORT).show(); }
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
