/*
 * Shows a notice screen until its button is pressed once, then records that in this activity's
 * private preferences so later launches go straight to ActivityMain.
 */
package pl.lanrilix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class ActivitySplash extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        // LoadPreferences returns 0 when the key was never saved, so the notice shows on first
        // launch. finish() only schedules closing, so the layout below is still set up.
        if(LoadPreferences("splash") == 1){
            finish();
            Intent i = new Intent(this,ActivityMain.class);
            startActivity(i);
        }
        setContentView(R.layout.splash);
        ImageButton splash = (ImageButton) findViewById(R.id.zrozumialem);
        splash.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View v) {
                    SavePreferences("splash",1);
                    finish();
                    Intent i = new Intent(ActivitySplash.this,ActivityMain.class);
                    startActivity(i);
                    }
        });
    }

    /**
     * getPreferences is private to this activity. commit writes the flag before the button's
     * finish and start run.
     */
    private void SavePreferences(String key, int value){
        int mode = Activity.MODE_PRIVATE;
        SharedPreferences mySharedPreferences = getPreferences(mode);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
      }

      private int LoadPreferences(String key){
        int mode = Activity.MODE_PRIVATE;
        SharedPreferences mySharedPreferences = getPreferences(mode);
        return mySharedPreferences.getInt(key, 0);
      }
}
