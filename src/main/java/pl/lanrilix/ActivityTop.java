/*
 * Fetches a ranked list of up to ten entry IDs from a server and shows the matching entries from
 * DataFilmy, DataYoutube and DataRozne in one list. DownloadFilesTask runs getTop off the main
 * thread to fill the parallel arrays filmy, icons and sounds by rank. Its onPostExecute then
 * installs the adapter, and until then the list has no adapter. Taps play a row's sound, long
 * presses save it as ringtone or notification, and clickHandler opens a row's link, all indexing
 * those same arrays. With no network at start no download is made and the list stays hidden.
 */
package pl.lanrilix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ActivityTop extends Activity {
    ListView lview;
    MediaPlayer mp;
    Boolean playing = false;
    int playing_id = -1;
    String extStorageDirectory;
    /**
     * Per-rank title and link, filled by getTop. Rows the server does not fill keep null values.
     */
    String[][] filmy = new String[10][2];
    ProgressBar progress;
    /**
     * icons and sounds share the index of filmy, and a 0 in sounds marks a row getTop did not
     * fill.
     */
    int[] icons = new int[10];
    int[] sounds = new int[10];
    /**
     * Created only after a successful download.
     */
    ItemAdapter adapter;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        lview = (ListView) findViewById(R.id.listFilmy);
        TextView message = (TextView) findViewById(R.id.message);
        TextView help = (TextView) findViewById(R.id.help);
        progress = (ProgressBar) findViewById(R.id.progress);
    // When online, the message and help views are hidden and onPreExecute shows the progress bar
    // again. When offline, the list and progress bar are hidden, so only the message and help
    // stay.
    if (isOnline()){
        progress.setVisibility(View.INVISIBLE);
        message.setVisibility(View.INVISIBLE);
        help.setVisibility(View.INVISIBLE);
        DownloadFilesTask atask = new DownloadFilesTask();
        atask.execute();
    }
    else{
        lview.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.INVISIBLE);
    }
        lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            View v;

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                if(mp != null){
                    mp.release();
                }
                // The row that was playing is no longer marked.
                if(v != null)
                    v.setSelected(false);
                // Same start/stop rule as the other list: a second tap on the playing row stops
                // it, and a different row starts its own sound from this screen's sounds array.
                if(playing_id != position){
                    playing_id = position;
                    v = view;
                    v.setSelected(true);
                    try{
                        mp = MediaPlayer.create(getApplicationContext(),sounds[position]);
                        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
                            public void onPrepared(MediaPlayer mp){
                                mp.start();
                            }
                        });
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                            // Completion unmarks the row and resets playing_id, so the next tap
                            // restarts it.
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
            // Latest long-pressed position, copied into each button listener's pos when the dialog
            // is built.
            int p;
            
            @Override
           public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // An unfilled row has no sound to save.
                if(sounds[position]==0)
                    return true;
                p = position;
                AlertDialog alertDialog = new AlertDialog.Builder(ActivityTop.this).create();
                alertDialog.setTitle(filmy[position][0]);
                alertDialog.setMessage("Ustaw d\u00fcwi\u00cdk jako:");
                alertDialog.setCancelable(true);
                alertDialog.setButton("Dzwonek",new DialogInterface.OnClickListener (){
                    int pos = p;
                    public void onClick(DialogInterface dialog, int which){
                        String action = "dzwonek";
                        saveRingtone(sounds[pos],pos,action);
                    }});
                alertDialog.setButton3("Powiadomienie",new DialogInterface.OnClickListener (){
                    int pos = p;
                    public void onClick(DialogInterface dialog, int which){
                        String action = "powiadomienie";
                        saveRingtone(sounds[pos],pos,action);
                    }});
                alertDialog.setButton2("Anuluj",new DialogInterface.OnClickListener (){
                    public void onClick(DialogInterface dialog, int which){}});
                alertDialog.show();
               // Returning true consumes the long press, unfilled rows included, so no item click
               // follows.
               return true;
           }
       });
    }

    /**
     * Opens the link stored in filmy for the title found in the row's child at index 3, only when
     * a network is up.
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
     * Reads the whole response as one string, with line breaks dropped by readLine, splits it on
     * "-" and fills row i from the i-th part. The first character picks the table, and the whole
     * part, prefix included, is looked up in that table's id array. For example, the body F1-X2-R5
     * fills row 0 if DataFilmy.id_filmy holds "F1". It leaves row 1 unfilled for the unknown
     * prefix X, and fills row 2 if DataRozne.id_rozne holds "R5".
     */
    public Boolean getTop(){        
        // The server base comes from the serwer system property when set, otherwise from the
        // default, and the top query is appended to it.
        String myString = System.getProperty("serwer", "http://ringtones.example/dzwonki/")+"glosuj.php?top"; 
        URI myUri;
        try {
            myUri = new URI(myString);
            HttpClient client = new DefaultHttpClient();
            HttpGet request = new HttpGet(myUri);         
            // The request runs synchronously, so this method has to run off the main thread, as
            // DownloadFilesTask does.
            InputStream in = client.execute(request).getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder str = new StringBuilder();
            String line = null;
            while((line = reader.readLine()) != null){
                str.append(line);
            }
            in.close();
            String html = str.toString();
            String[] ids = html.split("-");
            // Parts past the 10 rows are dropped, and an empty part leaves its row unfilled.
            for(int i=0;i<ids.length && i<filmy.length;i++){
                if(ids[i].isEmpty())
                    continue;
                // Only the first character selects the table, and any other character leaves the
                // row unfilled.
                String indeks = Character.toString(ids[i].charAt(0));
                if(indeks.equals("F")){
                    int j = getFilmyID(ids[i]);
                    // An ID missing from the table also leaves the row unfilled, keeping sounds[i]
                    // at 0.
                    if(j!=-1){
                        filmy[i][0] = DataFilmy.filmy[j][0];
                        filmy[i][1] = DataFilmy.filmy[j][1];
                        icons[i] = DataFilmy.icons[j];
                        sounds[i] = DataFilmy.sounds[j];
                    }
                }
                else if(indeks.equals("Y")){
                    int j = getYoutubeID(ids[i]);
                    if(j!=-1){
                        filmy[i][0] = DataYoutube.filmy[j][0];
                        filmy[i][1] = DataYoutube.filmy[j][1];
                        icons[i] = DataYoutube.icons[j];
                        sounds[i] = DataYoutube.sounds[j];
                    }
                }
                else if(indeks.equals("R")){
                    int j = getRozneID(ids[i]);
                    if(j!=-1){
                        filmy[i][0] = DataRozne.filmy[j][0];
                        filmy[i][1] = DataRozne.filmy[j][1];
                        icons[i] = DataRozne.icons[j];
                        sounds[i] = DataRozne.sounds[j];
                    }
                }
            }
        } catch (ClientProtocolException e) {
            return false;
        } catch (URISyntaxException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Returns the index of the first DataFilmy.id_filmy entry equal to the whole text, or -1.
     * getYoutubeID and getRozneID do the same for their own tables.
     */
    public int getFilmyID(String text){
        int k=-1;
        for(int i=0;i<DataFilmy.id_filmy.length;i++){
            if(text.equals(DataFilmy.id_filmy[i])){
                k=i;
                break;
            }
        }
        return k;
    }

    public int getYoutubeID(String text){
        int k=-1;
        for(int i=0;i<DataYoutube.id_youtube.length;i++){
            if(text.equals(DataYoutube.id_youtube[i])){
                k=i;
                break;
            }
        }
        return k;
    }
    
    public int getRozneID(String text){
        int k=-1;
        for(int i=0;i<DataRozne.id_rozne.length;i++){
            if(text.equals(DataRozne.id_rozne[i])){
                k=i;
                break;
            }
        }
        return k;
    }

    /**
     * Searches this screen's filmy. Unfilled rows have a null title, which equals never matches.
     * The text must be a title shown in the list.
     */
    public String getYoutubeURL(String text){
        int k=-1;
        for(int i=0;i<filmy.length;i++){
            if(text.equals(filmy[i][0])){
                k=i;
                break;
            }
        }
        return filmy[k][1];
    }
    
    /**
     * A network that is still connecting counts as online, and a null active network means
     * offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }
    
    /**
     * Volume keys go to ActivityMain's static methods and are reported as handled. Back releases
     * the player and finishes, yet like any other key returns false.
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
     * Runs getTop on a background thread. onPreExecute and onPostExecute run on the main thread,
     * so only they touch the views.
     */
    private class DownloadFilesTask extends AsyncTask<Void, Void, Boolean> {
        protected void onPreExecute() {
            progress.setVisibility(View.VISIBLE);
        }

        /**
         * The arrays filled in the background are read here only after doInBackground has
         * returned. On failure only the message is shown, and the list keeps no adapter.
         */
        protected void onPostExecute(Boolean ok) {
            super.onPostExecute(ok);
            if(ok){
                progress.setVisibility(View.INVISIBLE);
                adapter = new ItemAdapter(ActivityTop.this, filmy, icons, true);
                lview.setAdapter(adapter);
            }
            else
                Toast.makeText(ActivityTop.this,"Wyst\u013bpi\u2265 b\u2265\u013bd, zrestartuj aplikacje", Toast.LENGTH_SHORT).show();
        }
        
        protected Boolean doInBackground(Void... params) {
            return getTop();
        }
    }
    
    /**
     * Copies the raw resource to external storage, registers it with MediaStore and sets it as the
     * default for the chosen action. It takes the title from this screen's filmy and adds a "t" to
     * the file name, so position 3 becomes smieszne_dzwonki_t3.mp3 and never overwrites a file
     * from the other list. Saving the same position again reuses that name.
     */
    public void saveRingtone(int ressound, int position, String action) {
        byte[] buffer = null;

        InputStream fIn = getBaseContext().getResources().openRawResource(ressound);

        // read the ringtone
        // create the file from input stream & save to buffer

        int size=0;
        try{
            // The buffer size comes from available(), and a single read fills it.
            size = fIn.available();
            buffer = new byte[size];
            fIn.read(buffer);
            fIn.close();
        }catch (IOException e){}

        // write the buffer to destination
        String path = extStorageDirectory+"/ringtones/";
        String filename = "smieszne_dzwonki_t"+position+".mp3";
        boolean exists = (new File(path)).exists();
        // The ringtones folder and any missing parents are created before writing.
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
       // Asks the media scanner to index the new file.
       sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ path+filename)));

        // create the file object
        File k = new File(path, filename);

        // set all the values
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
        String title = filmy[position][0];
        ContentValues values = new ContentValues();
        // DATA carries the absolute path that the delete below matches on, so saving a position
        // again replaces its MediaStore entry instead of adding another.
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, title );
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.ARTIST, "Smieszne dzwonki");
        // All three sound flags are set whatever action was chosen, and IS_MUSIC false keeps the
        // file out of music lists.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // remove any existing media store entry for this file
        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
        // insert the values in the mediaprovider
        Uri newUri = getContentResolver().insert(uri, values);

        // newUri is the inserted entry. Action "dzwonek" makes it the default ringtone and
        // "powiadomienie" the default notification, while any other value sets nothing. Any
        // Throwable while setting it shows the error message.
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
