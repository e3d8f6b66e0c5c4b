/*
 * Builds and shows an About dialog for the given activity: three centered text views stacked in a
 * vertical LinearLayout, placed in a cancelable AlertDialog. Version name and code come from the
 * package manager, with the R.string.brak_informacji text used when the package lookup fails. The
 * first view opens the web link resource in a browser when tapped, the second opens a mail chooser
 * addressed to a fixed recipient, and the third relies on Linkify for its links.
 */
package garradex.pl.alnolio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Html;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.alnolio.app.R;

public class AboutBox
{
 
 
 /**
  * Returns the versionName of the running package, or the brak_informacji string if the package
  * manager cannot find the package.
  */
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

 /**
  * Same lookup as VersionName, but returns versionCode as text, so a code of 7 gives "7".
  */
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
   * Builds views and shows a dialog, so it needs a live activity on the UI thread.
   */
  public static void Show(final Activity activity) {
     // Html.fromHtml turns the br tags into line breaks, and the link resource goes into the href
     // unquoted, exactly as stored.
     String aboutText1= 
     "Wersja: " + VersionName(activity) + 
     "<br/>Numer wewn\u0119trzny: "+ VersionCode(activity) + 
     "<br/><br/>" + activity.getString(R.string.o_programie_prawa) +
     " <a href="+activity.getString(R.string.www_link)+">" + activity.getString(R.string.www) +"</a>"+
     "<br/><br/>" + activity.getString(R.string.wykonanie) + " "
     ;
     
      String aboutText2=  
        "<a href=" + "mailto:jan.nowak@mail.example" + ">Jan Nowak</a>"
     ;
      
      String aboutText3= 
       "<br/><br/>" + activity.getString(R.string.pomoc_techniczna) +
       " <a href="+activity.getString(R.string.pomoc_techniczna_link)+">" + activity.getString(R.string.pomoc_techniczna_link) +"</a>"+
       ""
       ;
  
        final TextView tvAbout1 = new TextView(activity);
        tvAbout1.setText(Html.fromHtml(aboutText1));
        tvAbout1.setGravity(Gravity.CENTER_HORIZONTAL);
      // The whole view is clickable, so a tap anywhere on it opens the web link, not only a tap on
      // the anchor text.
      tvAbout1.setClickable(true);
      tvAbout1.setOnClickListener(new OnClickListener() {

       @Override
       public void onClick(View v) {
        Intent i= new Intent(Intent.ACTION_VIEW,Uri.parse(activity.getString(R.string.www_link)));
        activity.startActivity(i);
       }
      });
        
        
        
      final TextView tvAbout2 = new TextView(activity);
      final TextView tvAbout3 = new TextView(activity);
      
      tvAbout2.setText(Html.fromHtml(aboutText2));
      tvAbout2.setGravity(Gravity.CENTER_HORIZONTAL);
      tvAbout2.setClickable(true);
      tvAbout2.setOnClickListener(new OnClickListener() {

       @Override
       public void onClick(View v) {
        // Plain-text ACTION_SEND with the app name as subject, and createChooser lets the user
        // pick the mail app.
        final Intent mail = new Intent(Intent.ACTION_SEND);
        mail.setType("text/plain");
        mail.putExtra(Intent.EXTRA_EMAIL, new String[]{"jan.nowak@mail.example"});
        mail.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(mail, "Send Email"));
       }
      });


      // Linkify scans only the visible text, so an address becomes a link only if it appears
      // there.
      Linkify.addLinks(tvAbout2, Linkify.EMAIL_ADDRESSES);

      tvAbout3.setText(Html.fromHtml(aboutText3));
      tvAbout3.setGravity(Gravity.CENTER_HORIZONTAL);
      // Linkify.ALL makes web and mail addresses, phone numbers and map addresses in the help text
      // clickable.
      Linkify.addLinks(tvAbout3, Linkify.ALL);


      LinearLayout LL= new LinearLayout(activity);
      LL.setOrientation(LinearLayout.VERTICAL);
      LL.addView(tvAbout1);
      LL.addView(tvAbout2);
      LL.addView(tvAbout3);
     
      // The OK button has a null listener, so it only closes the dialog.
      new AlertDialog.Builder(activity)
      .setTitle(activity.getString(R.string.o_programie)+" "+activity.getString(R.string.app_name))
      .setCancelable(true)
      .setIcon(R.drawable.ic_launcher)
      .setPositiveButton(activity.getString(R.string.ok), null)
      .setView(LL)
      .show();



  }  
  
  
  
  
}
