/*
 * Shows a dialog-style screen with a title and body from intent extras, coloured from the
 * interface settings held in Globalsvars. When the "share" extra is "1", it lists the activities
 * that accept a plain-text ACTION_SEND, sorted by label and filtered by package name. Tapping one
 * sends the shared intent to that component. The close button either opens VipCardActivity or
 * finishes the screen, depending on the protection flags and the active-card value. The back key
 * is ignored.
 */
package com.cyrilia.appidays.autosystem.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrilia.appidays.autosystem.Appidays;
import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.appidays.autosystem.pojo.Interfaccia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InfoDialogActivity extends UtilActivity implements View.OnClickListener{
	private String titolo="";
	private String corpo="";
	private TextView titolo_edit;
	private TextView corpo_edit;
	private Button ok;
	private String share;
	private Intent email;
	private List<ResolveInfo> launchables_selected;
	private AppAdapter adapter;
	private ListView list;
	private Button chiudi;
	private String is_protetto;
	private String is_appipoint;
	/**
	 * Set in onCreate after the adapter is attached. The adapter only reads it in getView, which
	 * runs after onCreate returns.
	 */
	private String[] rgbText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_dialog);
		titolo_edit = (TextView)findViewById(R.id.titolo);
		corpo_edit = (TextView)findViewById(R.id.corpo);
		list = (ListView) findViewById(R.id.listView1);
		
		chiudi=(Button)findViewById(R.id.chiudi);
		chiudi.setOnClickListener(this);
		
		
	    // With no extras, titolo and corpo stay "" and share stays null, so neither text nor share
	    // list is set up.
	    Bundle extras = getIntent().getExtras();
	
	    // An exception anywhere in extras or share setup is swallowed. The share list is then
	    // skipped, but the colours below are still applied.
	    try{
		    if(extras !=null)
		    {
		        titolo = extras.getString("titolo");
		        corpo = extras.getString("corpo");
		        share = extras.getString("share");
		        is_protetto = extras.getString("is_protetto");
		        is_appipoint = extras.getString("is_appipoint");
		        
		    	}
		    // Text is set only when both strings are present and the title is non-empty; otherwise
		    // the layout's own text stays.
		    if (titolo!=null && corpo!=null && !titolo.equals("")){
		        titolo_edit.setText(titolo);
		        corpo_edit.setText(corpo);
			    
		    }
	    
	    if (share!=null && share.equals("1")){
	    	titolo_edit.setTextSize(24);
			email = new Intent(Intent.ACTION_SEND);
			email.setType("text/plain");
		
			PackageManager pm = getPackageManager();
		    List<ResolveInfo> launchables = pm.queryIntentActivities(email, 0);
		    launchables_selected = new ArrayList<ResolveInfo>();
		    // Sorts the queried list in place by display label, so the filtered list keeps that
		    // order.
		    Collections.sort(launchables,new ResolveInfo.DisplayNameComparator(pm));
		    ListView lv = (ListView)findViewById(R.id.listView1);
		    lv.setVisibility(View.VISIBLE);
		    for (int i = 0; i<launchables.size();++i)
		    {
		    	ActivityInfo activity = launchables.get(i).activityInfo;
		    	ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);
		    	// The match is on a lowercase package name containing either of two fixed
		    	// substrings. If nothing matches, the list is shown with no rows.
		    	if(name.getPackageName().toLowerCase().contains("facebook") || name.getPackageName().toLowerCase().contains("whatsapp")){
		    		launchables_selected.add(launchables.get(i));
		    	}
		    }

		    adapter = new AppAdapter(pm, launchables_selected);
		    lv.setAdapter(adapter);
		    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        public void onItemClick(AdapterView<?> parent, View view,
		                int position, long id) {
		        	// The same email Intent is reused for every tap. Its extras and component are
		        	// overwritten each time, so only the last chosen target matters.
		        	ResolveInfo launchable = adapter.getItem(position);
		        	ActivityInfo activity = launchable.activityInfo;
		    	    ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);
		    	    email.putExtra(Intent.EXTRA_SUBJECT, "test");
		    	    email.putExtra(Intent.EXTRA_TEXT, "yfyyf");
		    	    email.addCategory(Intent.CATEGORY_LAUNCHER);
		            email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		            email.setComponent(name);
		        
		            startActivity(email);
		        }
		    });
		    }
	    }catch(Exception ex){
	    	
	    }
	    
		Interfaccia intf = Globalsvars.getinterfaccia();
		// Each colour is an "r,g,b" string split on commas. For example, "255,128,0" gives
		// Color.argb(255,255,128,0). Fewer than three parts, or a non-integer part, throws here,
		// outside the try.
		String rgbSecond[] = intf.getTabbarcolor().split("[,]");
		String rgbBackgroud[] = intf.getBgcolor().split("[,]");
		rgbText = intf.getTextcolor().split("[,]");
		
		// The casts require the close button and popup backgrounds to be shape (GradientDrawable)
		// drawables.
		GradientDrawable exitShape = (GradientDrawable) chiudi.getBackground();
		exitShape.setColor(Color.argb(255,Integer.parseInt(rgbSecond[0]),Integer.parseInt(rgbSecond[1]),Integer.parseInt(rgbSecond[2])));
		
		LinearLayout ll = (LinearLayout) findViewById(R.id.popup);
	    GradientDrawable bgShape = (GradientDrawable) ll.getBackground();
	    bgShape.setColor(Color.argb(255,Integer.parseInt(rgbBackgroud[0]),Integer.parseInt(rgbBackgroud[1]),Integer.parseInt(rgbBackgroud[2])));
	    // The popup border is 2 px wide in the tab bar colour, matching the close button fill.
	    bgShape.setStroke(2, Color.argb(255,Integer.parseInt(rgbSecond[0]),Integer.parseInt(rgbSecond[1]),Integer.parseInt(rgbSecond[2])));
	    
	    titolo_edit.setTextColor(Color.argb(255,Integer.parseInt(rgbText[0]),Integer.parseInt(rgbText[1]),Integer.parseInt(rgbText[2])));
	    corpo_edit.setTextColor(Color.argb(255,Integer.parseInt(rgbText[0]),Integer.parseInt(rgbText[1]),Integer.parseInt(rgbText[2])));

	}
    
		@Override
		public void onClick(View v) {
			switch(v.getId()){

			case R.id.chiudi:
				
				// Protected or appipoint content leads to VipCardActivity only when the
				// active-card value is "1"; otherwise it just finishes. Other content finishes
				// with RESULT_CANCELED.
				if ((is_protetto!=null && is_protetto.equals("1")) || (is_appipoint!=null && is_appipoint.equals("1"))){
					if (Appidays.getDc().getACTIVE_CARD().equals("1")){
					Intent intent = new Intent(this, VipCardActivity.class);
					startActivity(intent);
					finish();
					} else
						finish();
				}else
					{
						setResult(RESULT_CANCELED);
						finish();
					}
				break;
			}
		}
		

	/**
	 * The back key does nothing, so the close button is this screen's own way out.
	 */
	@Override 
	public void onBackPressed() {}



/**
 * Inner adapter that renders each ResolveInfo as a label and icon. It uses the outer activity's
 * inflater and its rgbText colour.
 */
class AppAdapter extends ArrayAdapter<ResolveInfo> {
	private PackageManager pm=null;

  AppAdapter(PackageManager pm, List<ResolveInfo> apps) {
    super(InfoDialogActivity.this, R.layout.row, apps);
    this.pm=pm;
  }

  @Override
  public View getView(int position, View convertView,
                      ViewGroup parent) {
    // A recycled row is reused and only rebound; a new row is inflated when none is supplied.
    if (convertView==null) {
      convertView=newView(parent);
    }

    bindView(position, convertView);
    
    return(convertView);
  }

  private View newView(ViewGroup parent) {
    return(getLayoutInflater().inflate(R.layout.row,
                                       parent, false));
  }

  private void bindView(int position, View row) {
    TextView label=(TextView)row.findViewById(R.id.label);

    label.setText(getItem(position).loadLabel(pm));
    // rgbText is parsed again on every bind, with the same three-part rule as in onCreate.
    label.setTextColor(Color.argb(255,Integer.parseInt(rgbText[0]),Integer.parseInt(rgbText[1]),Integer.parseInt(rgbText[2])));
    ImageView icon=(ImageView)row.findViewById(R.id.icon);

    icon.setImageDrawable(getItem(position).loadIcon(pm));
  }
  
  

}
}
