/*
 * Base activity for screens that take votes on items. It stores each item's vote state as an int
 * in this activity's private preferences, checks whether a network is up, and sends votes over
 * HTTP away from the UI thread. A subclass runs RateTask with an id, text, option and reset flag.
 * doInBackground hands these to rateHTML, which makes a blocking GET and turns the reply into a
 * message that onPostExecute shows as a toast.
 */
package pl.lanrilix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ActivityClass extends Activity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hardware volume keys adjust media volume while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	public void SavePreferences(String key, int value){

	    // getPreferences keeps a separate store for each activity class, so each subclass has its
	    // own vote map; commit writes before returning.
	    SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
	    SharedPreferences.Editor editor = sharedPreferences.edit();
	    editor.putInt(key, value);
	    editor.commit();
	}
	
	public int LoadPreferences(String key){
	    SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
	    // An id that was never saved reads as 0, which callers treat as no vote.
	    return sharedPreferences.getInt(key, 0);
	}
	
	// Sends the vote to the server and returns the message to show to the user
	public String rateHTML(String id, String text, String option, Boolean reset)
	{
		// The error message is set first, so any exception caught below returns it unchanged.
		String html = "Wyst\u0105pi\u0142 b\u0142\u0105d, spr\u00f3buj ponownie";
		 try{
			   // The option becomes the query key and the id its value: option tak and id 7 give
			   // glosuj.php?tak=7 after the server base. The base comes from the serwer system
			   // property or a built-in default.
			   String myString = System.getProperty("serwer", "http://ringtones.example/dzwonki/")+"glosuj.php?"+option+"="+id;
			   URI myUri = new URI(myString);
			   HttpClient myClient = new DefaultHttpClient();
			   HttpGet myConnection = new HttpGet(myUri);
			   
			   InputStream in = myClient.execute(myConnection).getEntity().getContent();
			   BufferedReader in_r = new BufferedReader(new InputStreamReader(in));
			   
			   StringBuilder sb = new StringBuilder();
			   String line;
			   // Lines are joined with no separator, so a body of OK followed by a newline still
			   // equals OK.
			   while ((line = in_r.readLine()) != null) 
			      sb.append(line);

			   in.close();
			   html = sb.toString();
			   
			   // Only an exact OK body counts as success. The reset flag chooses between two
			   // messages, both starting with the item text and a newline.
			   if(html.equals("OK")) {
				   if(!reset)
					   html = text+"\nDodano g\u0142os na: "+option;
				   else
					   html = text+"\nWyzerowa\u0142e\u015b sw\u00f3j g\u0142os";
			   }
			   else {
				   // Any other body, including an empty one, gives the same message as the
				   // exception paths.
				   html = "Wyst\u0105pi\u0142 b\u0142\u0105d, spr\u00f3buj ponownie";
			   }

		    } catch (ClientProtocolException e) {
		    } catch (IOException e) {
		    } catch (URISyntaxException e) {
			}
		
		return html;
	}
	
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // A connecting network counts as online; no active network gives null and therefore false.
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
	
	/**
	 * Arguments must come in the order id, text, option, reset, as three Strings and a Boolean, or
	 * the casts in doInBackground throw.
	 */
	public class RateTask extends AsyncTask<Object, Void, String>{
		
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected void onPostExecute(String text) {
			super.onPostExecute(text);
			
			// Runs on the UI thread, which a toast needs, after doInBackground has returned.
			Toast toast = Toast.makeText(ActivityClass.this, text, Toast.LENGTH_SHORT);
			toast.show();
		}
		@Override
		protected String doInBackground(Object... args) {
			String id = (String) args[0];
			String text = (String) args[1];
			String option = (String)args[2];
			Boolean reset = (Boolean)args[3];

			return rateHTML(id, text, option, reset);
		}
		
	}
}
