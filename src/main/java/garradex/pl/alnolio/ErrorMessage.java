/*
 * Helpers for failure handling. One sends the user back to MainActivity with a NO_CONNECTION flag
 * and closes the caller, and the other shows an error dialog. That dialog shows version name,
 * version code and the given message, inside the inflated aboutbox layout or, if inflation fails,
 * in a bare TextView.
 */
package garradex.pl.alnolio;

import evsadex.pl.alnolio.MainActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pl.alnolio.app.R;

public class ErrorMessage
{
 
 
 static String VersionName(Context context) {
  String version = null;
  try {
   PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
   version = pi.versionName;
  } catch (PackageManager.NameNotFoundException e) {
   version = context.getString(R.string.brak_informacji);
  } 
  return version;
 }

 static String VersionCode(Context context) {
  String version = null;
  try {
   PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
   version =  ""+pi.versionCode;
  } catch (PackageManager.NameNotFoundException e) {
   version = context.getString(R.string.brak_informacji);
  } 
  return version;
 }


 
 /**
  * Puts only the boolean extra NO_CONNECTION=true on the intent, and finishes the caller after
  * starting MainActivity so Back does not return to it.
  */
 public static void showNoConnection (Activity activity) {
  Intent goMain = new Intent(activity, MainActivity.class);
  goMain.putExtra("NO_CONNECTION", true);
  activity.startActivity(goMain);
  activity.finish();  
 }
 
 
  public static void Show(Activity activity, String wiadomosc_error) {
     // Plain text with \n breaks, not HTML; for example name 1.2, code 5 and message Timeout give
     // "Wersja: 1.2", "Numer wewnetrzny: 5", a blank line, then "Timeout".
     String aboutText1= 
     "Wersja: " + VersionName(activity) + 
     "\nNumer wewnetrzny: "+ VersionCode(activity) + 
     "\n\n" + wiadomosc_error
     ;

    SpannableString aboutText= new SpannableString(aboutText1);
  
     TextView tvAbout;
     View layout;
     try{
      LayoutInflater inflater = activity.getLayoutInflater();
      // If the activity has no aboutbox_view, the root passed here is null.
      layout = inflater.inflate(R.layout.aboutbox, (ViewGroup)activity.findViewById(R.id.aboutbox_view));
    
       tvAbout = (TextView)layout.findViewById(R.id.aboutbox_txt); //dopisujemy informacje o blędzie
     
     }
     catch (InflateException ex){
      // Only InflateException is caught; the bare TextView then serves as the whole dialog
      // content.
      tvAbout=new TextView(activity);
      layout=tvAbout;
     }
     tvAbout.setText(aboutText); 
     // Lets web and mail addresses and phone numbers in the error message be tapped.
     Linkify.addLinks(tvAbout, Linkify.ALL);

       
        new AlertDialog.Builder(activity)
        .setTitle(activity.getString(R.string.wystapil_blad))
        .setCancelable(true)
        .setPositiveButton(activity.getString(R.string.ok), null)
        .setView(layout)
        .show();
  }  
  
  
  
  
}
