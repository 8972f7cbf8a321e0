/*
 * Runs a multi-step booking form, one activity instance per step, with the step chosen by the
 * "indice" extra and drawn by step type: a choice list, text fields, date and time pickers, or a
 * fixed layout. The forward button validates the step and appends label/value pairs to nomeCampo
 * and valoreCampo. It then either starts a new instance for the next step, carrying the whole
 * booking and both lists, or, on the last step, mails a summary through RichiesteServer. Instances
 * are chained by startActivityForResult. A result with an intent closes the whole chain; a result
 * without one means the user came back, so this step's values are dropped.
 */
package com.cyrilia.appidays.autosystem.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.appidays.autosystem.pojo.Formato;
import com.cyrilia.appidays.autosystem.pojo.Interfaccia;
import com.cyrilia.appidays.autosystem.pojo.Prenotazione;
import com.cyrilia.appidays.autosystem.pojo.StepFormato;
import com.cyrilia.appidays.autosystem.utility.ConfigParser;
import com.cyrilia.appidays.autosystem.utility.network.RichiesteServer;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PrenotazioneActivity extends UtilActivity implements View.OnClickListener{

	/**
	 * Holds the generated field views; it is set by the createTipo method that matches the step
	 * type, before onCreate colours it.
	 */
	private LinearLayout container;
	private Context context;
	private Prenotazione prenotazione;
	private ArrayList<StepFormato> steps;
	/**
	 * Position of the shown step in prenotazione.getNodi(); it is raised before starting the next
	 * step and lowered again when that step is left.
	 */
	private int indice;
	/**
	 * Number of entries this step appended to nomeCampo and valoreCampo, so that exactly those can
	 * be removed from the tail.
	 */
	private int counterCampi=0;
	private ArrayAdapter<String> adapter;
	private ListView lista;
	private Button indietro;
	private Button avanti;
	private ArrayList<String> selectedItems;
	private StepFormato step;
	/**
	 * Red, green and blue parts of the background colour; rgbText holds the same for the text
	 * colour.
	 */
	private String[] rgb;
	private String[] rgbText;
	private TextView titolo;
	private SharedPreferences pref;
	/**
	 * Parallel to valoreCampo, so index z of both lists forms one summary line; the lists carry
	 * the values of all earlier steps followed by this step's.
	 */
	private ArrayList<String> nomeCampo;
	private ArrayList<String> valoreCampo;
	/**
	 * The setContentView inside the createTipo methods must run before any findViewById call here,
	 * because the heading and buttons are looked up in the layout that method chose.
	 */
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context=getApplicationContext(); 
		pref = getSharedPreferences("preferenze", Context.MODE_PRIVATE);
		Bundle parameters = getIntent().getExtras();
		String prenota = parameters.getString("prenotazione");
		Interfaccia interfaccia=Globalsvars.getinterfaccia();
		// The regex "[,]" splits on commas, so "200,30,30" gives {"200","30","30"};
		// Integer.parseInt throws on a part with spaces, such as " 30".
		rgb=interfaccia.getVipcardbgcolor().split("[,]");
		rgbText=interfaccia.getVipcardtextcolor().split("[,]");
		nomeCampo=new ArrayList<String>();
		valoreCampo=new ArrayList<String>();
		
		// The first step receives the booking as a string to parse. Later steps receive the parsed
		// Prenotazione as the only element of a parcelable list, along with the lists collected so
		// far.
		if(prenota!=null&&!prenota.equals("")){
			ConfigParser cp=new ConfigParser();
			prenotazione=new Prenotazione();
			prenotazione.setTitolo(parameters.getString("titolo"));
			try {
				// An IOException is only printed, and the activity goes on with whatever the
				// parser filled in.
				cp.getPrenotazione(prenota, prenotazione);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			if(parameters.getParcelableArrayList("prenotazione")!=null){
				if(parameters.getParcelableArrayList("prenotazione").size()>0){
					prenotazione=(Prenotazione) parameters.getParcelableArrayList("prenotazione").get(0);
					nomeCampo=parameters.getStringArrayList("nomeCampo");
					valoreCampo=parameters.getStringArrayList("valoreCampo");
				}
			}
		}
		steps=prenotazione.getNodi();
		// With no "indice" extra this is the first step, index 0.
		indice=parameters.getInt("indice",0);
		step=steps.get(indice);
		if(step.getTipo().equals("1")){
			createTipo1();
		}else if(step.getTipo().equals("2")){
			createTipo2();
		}else if(step.getTipo().equals("3")){
			createTipo3();
		} else if (step.getTipo().equals("4")) {
			createTipo4();
		}

		// Alpha is fixed at 255, so "200,30,30" becomes an opaque Color.argb(255,200,30,30).
		container.setBackgroundColor(Color.argb(255, Integer.parseInt(rgb[0]),Integer.parseInt(rgb[1]),Integer.parseInt(rgb[2])));

		titolo=(TextView)findViewById(R.id.titolo);
		// On a type "4" step the step title goes on the forward button instead of the heading.
		if (!step.getTipo().equals("4")) {
			titolo.setText(step.getTitolo());
		} else {
			titolo.setText("");
		}
		titolo.setTextColor(Color.argb(255, Integer.parseInt(rgbText[0]),Integer.parseInt(rgbText[1]),Integer.parseInt(rgbText[2])));
		// The same field is reused for the second heading, which shows the booking title.
		titolo=(TextView)findViewById(R.id.titolo_marker);
		titolo.setText(prenotazione.getTitolo());
		titolo.setTextColor(Color.argb(255, Integer.parseInt(rgbText[0]),Integer.parseInt(rgbText[1]),Integer.parseInt(rgbText[2])));
		indietro=(Button)findViewById(R.id.indietro);
		indietro.setText(Globalsvars.getLanguage().getEtichette().getLbl_indietro());
		avanti=(Button)findViewById(R.id.avanti);
		if (!step.getTipo().equals("4")) {
			avanti.setText(Globalsvars.getLanguage().getEtichette().getLbl_avanti());
		} else {
			avanti.setText(step.getTitolo());
		}
		
		indietro.setOnClickListener(this);
		avanti.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	private void createTipo4() {
		setContentView(R.layout.prenotazione_type4);
		container=(LinearLayout)findViewById(R.id.tipoLayout);
	}
	/**
	 * For each field, adds a label, then by format: "0" a DatePicker, "2" a TimePicker, "1" a
	 * DatePicker followed by a TimePicker. verificaCampiObbligatori finds the pickers by child
	 * index, so this order and count must match its arithmetic.
	 */
	private void createTipo3()  {
		setContentView(R.layout.prenotazione_type3);
		container=(LinearLayout)findViewById(R.id.tipoLayout);
		findViewById(R.id.containerBox).setBackgroundColor(Color.argb(255, Integer.parseInt(rgb[0]),Integer.parseInt(rgb[1]),Integer.parseInt(rgb[2])));
		for(int i=0;i<step.getNodi().size();i++){
			Formato formato=step.getNodi().get(i);
			TextView etichetta=new TextView(context);
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 10);
			etichetta.setLayoutParams(lp);
			etichetta.setGravity(Gravity.LEFT);
			etichetta.setTextColor(Color.argb(255, Integer.parseInt(rgbText[0]),Integer.parseInt(rgbText[1]),Integer.parseInt(rgbText[2])));
			etichetta.setText(formato.getLabel());
			container.addView(etichetta);
			if(formato.getFormato().equals("0")){
				DatePicker data=new DatePicker(context);
				int currentapiVersion = android.os.Build.VERSION.SDK_INT;
				// The calendar view is hidden by reflection and any failure is ignored; the date
				// is set to today only inside this version check.
				if (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB){
					// hide the calendar view through reflection
					try{
						Method m=data.getClass().getMethod("setCalendarViewShown",boolean.class);
						m.invoke(data, false);
					}catch(Exception e){
						
					}
					Calendar c = Calendar.getInstance();
					int mYear = c.get(Calendar.YEAR);
					int mMonth = c.get(Calendar.MONTH);
					int mDay = c.get(Calendar.DAY_OF_MONTH);
					data.updateDate(mYear, mMonth, mDay);
				}
				container.addView(data);
			}else if(formato.getFormato().equals("2")){
				TimePicker ora=new TimePicker(context);
				// 24-hour mode makes getCurrentHour return 0–23, which verificaCampiObbligatori
				// writes as it is.
				ora.setIs24HourView(true);
				Calendar c = Calendar.getInstance();
				int hour = c.get(Calendar.HOUR_OF_DAY);
				int minute = c.get(Calendar.MINUTE);
				ora.setCurrentHour(hour);
				ora.setCurrentMinute(minute);
				container.addView(ora);
			}else if(formato.getFormato().equals("1")){
				DatePicker data=new DatePicker(context);
				int currentapiVersion = android.os.Build.VERSION.SDK_INT;
				if (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB){
					try{
						Method m=data.getClass().getMethod("setCalendarViewShown",boolean.class);
						m.invoke(data, false);
					}catch(Exception e){
						
					}
					Calendar c = Calendar.getInstance();
					int mYear = c.get(Calendar.YEAR);
					int mMonth = c.get(Calendar.MONTH);
					int mDay = c.get(Calendar.DAY_OF_MONTH);
					data.updateDate(mYear, mMonth, mDay);
				}
				TimePicker ora=new TimePicker(context);
				ora.setIs24HourView(true);
				Calendar c = Calendar.getInstance();
				int hour = c.get(Calendar.HOUR_OF_DAY);
				int minute = c.get(Calendar.MINUTE);
				ora.setCurrentHour(hour);
				ora.setCurrentMinute(minute);
				container.addView(data);
				container.addView(ora);			
			}
		}
	}
	/**
	 * Adds one label and one EditText per field, in node order; verificaCampiObbligatori relies on
	 * the i-th EditText belonging to the i-th node.
	 */
	private void createTipo2() {
		setContentView(R.layout.prenotazione_type2);
		container=(LinearLayout)findViewById(R.id.tipoLayout);
		findViewById(R.id.containerBox).setBackgroundColor(Color.argb(255, Integer.parseInt(rgb[0]),Integer.parseInt(rgb[1]),Integer.parseInt(rgb[2])));
		for(int i=0;i<step.getNodi().size();i++){
			Formato formato=step.getNodi().get(i);
			TextView etichetta=new TextView(context);
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 10);
			etichetta.setLayoutParams(lp);
			etichetta.setGravity(Gravity.LEFT);
			etichetta.setTextColor(Color.argb(255, Integer.parseInt(rgbText[0]),Integer.parseInt(rgbText[1]),Integer.parseInt(rgbText[2])));
			String valoreEtichetta=formato.getLabel();
			// A mandatory field ("1") gets " * " after its label, so "Email" shows as "Email * ".
			if(formato.getObbligatorio().equals("1")){
				valoreEtichetta+=" * ";
			}
			etichetta.setText(valoreEtichetta);
			container.addView(etichetta);	
			EditText field=new EditText(context);
			LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp1.setMargins(0, 0, 0, 10);
			field.setLayoutParams(lp1);
			field.setGravity(Gravity.LEFT);
			// Format "1" is capitalised text, "3" digits, "2" e-mail text; any other format keeps
			// the EditText's default input type.
			if(formato.getFormato().equals("1")){
				field.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_CLASS_TEXT);
			}else if(formato.getFormato().equals("3")){
				field.setInputType(InputType.TYPE_CLASS_NUMBER);
			}else if(formato.getFormato().equals("2")){
				field.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
			}
			container.addView(field);	
		}
	}
	/**
	 * Lists the labels of the step's nodes; the step's own format picks the selection mode.
	 */
	private void createTipo1() {
		setContentView(R.layout.prenotazione_type1);
		container=(LinearLayout)findViewById(R.id.tipoLayout);
		lista=(ListView)findViewById(R.id.list);
		selectedItems=new ArrayList<String>();
		String[] elements=new String[step.getNodi().size()];
		for(int i=0;i<step.getNodi().size();i++){
			Formato formato=step.getNodi().get(i);
			elements[i]=formato.getLabel();
		}
		// Format "1" allows several checked rows; any other value allows one.
		if(step.getFormato().equals("1")){
			adapter=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, elements);
			lista.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		}else{
			adapter=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, elements);
			lista.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}
		lista.setAdapter(adapter);
	}
	
	/**
	 * The system back key does nothing, so a step is left only through the indietro button, which
	 * returns no intent.
	 */
	public void onBackPressed(){
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.indietro:
			finish();
			break;
		case R.id.avanti:
			// Validation also appends this step's values to nomeCampo and valoreCampo, so it runs
			// once per press of the forward button; a failed send removes them again.
			if(verificaCampiObbligatori(step)){
				// Not the last step: a new instance receives the raised index and this step's
				// lists, and reports back in onActivityResult.
				if(indice<prenotazione.getNodi().size()-1){
					Intent intent=new Intent(getApplicationContext(),PrenotazioneActivity.class);
					// Raising this instance's index too is undone by the decrement in
					// onActivityResult when the user comes back.
					indice++;
					intent.putExtra("indice",indice);
					ArrayList<Prenotazione> prenotazioni=new ArrayList<Prenotazione>();
					prenotazioni.add(prenotazione);
					intent.putStringArrayListExtra("nomeCampo", nomeCampo);
					intent.putStringArrayListExtra("valoreCampo", valoreCampo);
					intent.putExtra("counterCampi", counterCampi);
					intent.putParcelableArrayListExtra("prenotazione", prenotazioni);
					startActivityForResult(intent,1);
				}else{
					if(indice==prenotazione.getNodi().size()-1){
						String corpoMail="";
						corpoMail+="Riepilogo:\n";
						// Each pair adds one line, e.g. label "Servizio" with value "selezionato"
						// adds "Servizio - selezionato\n" after "Riepilogo:\n".
						for(int z=0;z<nomeCampo.size();z++){
							corpoMail+=nomeCampo.get(z)+" - "+valoreCampo.get(z)+"\n";
						}
						RichiesteServer rs=new RichiesteServer();
						List<NameValuePair> parametri=new ArrayList<NameValuePair>();
						// The sender is the "email" preference, or an empty string if none is
						// stored.
						parametri.add(new BasicNameValuePair("from",pref.getString("email", "")));
						// The recipient list holds only the last step's format value, so the
						// comma-joining loop yields that value unchanged.
						String address[]={step.getFormato()};
						String destinatari="";
						for(int j=0;j<address.length;j++){
							if(j<address.length-1){
							 destinatari+=address[j]+",";	
							}else{
							 destinatari+=address[j];	
							}
						}
						parametri.add(new BasicNameValuePair("to",destinatari));
						parametri.add(new BasicNameValuePair("subject",getResources().getString(R.string.appName)+" Prenotazione "+prenotazione.getTitolo()));
						parametri.add(new BasicNameValuePair("message",corpoMail));
						String result=rs.sendMail(parametri);
						Intent intentInfo=new Intent(PrenotazioneActivity.this,InfoDialogActivity.class);
						intentInfo.putExtra("titolo", Globalsvars.getLanguage().getEtichette().getLbl_info());
						// "OK" is checked first, so a reply containing both "OK" and "KO" counts
						// as sent; a reply with neither shows no dialog.
						if(result.contains("OK")){
							String value_msg=Globalsvars.getLanguage().getEtichette().getLbl_msg_send_mail_ok();
							intentInfo.putExtra("corpo", value_msg );
							startActivity(intentInfo);
							Intent intent2=new Intent();
							// Any non-null intent makes the previous instance's onActivityResult
							// finish it as well, so the chain closes step by step back to the
							// first.
							setResult(RESULT_CANCELED, intent2);
							finish();
						}else if(result.contains("KO")){
							String value_msg=Globalsvars.getLanguage().getEtichette().getLbl_msg_send_mail_ko();
							intentInfo.putExtra("corpo", value_msg );
							startActivity(intentInfo);
						}
						// the step's values leave the lists after a send, so a press after a failed one adds them once
						togliValoriDelPasso();
					}
				}
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * The request code and result code are ignored; only whether an intent came back matters.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent){
		if(intent!=null){
			Intent i=new Intent();
			setResult(RESULT_CANCELED, i);
			finish();
		}else{
			// the next step was left: drop the values collected by this step
			togliValoriDelPasso();
			--indice;
		}
	}

	/** Drops the values this step added to nomeCampo and valoreCampo. */
	private void togliValoriDelPasso() {
		// Since this step's values sit at the tail of both lists, removing the last counterCampi
		// entries leaves the earlier steps' values intact.
		if(counterCampi>0){
			for(int counter=0;counter<counterCampi;counter++){
				// Guards against removing from an empty list when a counted field added no value.
				if(nomeCampo.size()>0){
				nomeCampo.remove(nomeCampo.size()-1);
				valoreCampo.remove(valoreCampo.size()-1);
				}
			}
			// Resetting to zero makes a second call remove nothing until new values are counted.
			counterCampi=0;
		}
	}

	/**
	 * Returns whether the step may advance, and appends the step's label/value pairs as it reads
	 * the widgets, raising counterCampi by the number of fields it counts.
	 */
	private boolean verificaCampiObbligatori(
			StepFormato step2) {
		int counter;
		boolean result=true;
		// Pickers always hold a value, so a type "3" step always returns true.
		if(step2.getTipo().equals("3")){
			for(int i = 1;i<=step.getNodi().size();i++){
				counterCampi++;
				Formato formato=step.getNodi().get(i-1);
				// index of the picker among the container's children: each earlier field added
				// its label and one picker, or two for format "1"; then this field's label
				counter=4;
				// For formats "1","0","2" the pickers fall at children 5 and 6, then 8, then 10,
				// matching label, picker(s), label, picker, label, picker after the first four
				// children.
				for(int k = 0;k < i-1;k++)
					counter+=step.getNodi().get(k).getFormato().equals("1") ? 3 : 2;
				counter++;
				if(formato.getFormato().equals("0")){
					DatePicker datePicker=(DatePicker) container.getChildAt(counter);
					int day = datePicker.getDayOfMonth();
					// DatePicker months start at 0, so this adds 1 to produce day-month-year text.
					int month = datePicker.getMonth() + 1;
	                int year =  datePicker.getYear();
					
				    nomeCampo.add(formato.getLabel());
				    valoreCampo.add(""+day+"-"+month+"-"+year);
				}else if(formato.getFormato().equals("1")){
					DatePicker datePicker=(DatePicker) container.getChildAt(counter);
					int day = datePicker.getDayOfMonth();
					int month = datePicker.getMonth() + 1;
	                int year =  datePicker.getYear();
					TimePicker timePicker=(TimePicker) container.getChildAt(counter+1);
					int ora=timePicker.getCurrentHour();
					int minuti=timePicker.getCurrentMinute();
					nomeCampo.add(formato.getLabel());
					// Only minutes get a leading zero: 9 h 5 min becomes "9:05" and 14 h 30 min
					// becomes "14:30".
					if (minuti < 10)
						valoreCampo.add("" + day + "-" + month + "-" + year
								+ " " + ora + ":0" + minuti);
					else
						valoreCampo.add("" + day + "-" + month + "-" + year
								+ " " + ora + ":" + minuti);
				}else if(formato.getFormato().equals("2")){
					TimePicker timePicker=(TimePicker) container.getChildAt(counter);
					int ora=timePicker.getCurrentHour();
					int minuti=timePicker.getCurrentMinute();
					nomeCampo.add(formato.getLabel());
					if (minuti < 10)
						valoreCampo.add("" + ora + ":0" + minuti);
					else
						valoreCampo.add("" + ora + ":" + minuti);
				}
				}
			return result;
			}else if(step2.getTipo().equals("1")){
			int i = 0;
			try {
				 // In multiple-choice mode, or with no row checked, getCheckedItemPosition gives
				 // no valid row, so getItem throws and the catch below runs instead.
				 nomeCampo.add(lista.getAdapter().getItem(lista.getCheckedItemPosition()).toString());
	    		 valoreCampo.add("selezionato");
	    		 counterCampi++;
				 
			 }
		catch(Exception e) {
			// no single checked position: collect every checked item
			for (i = 0; i < lista.getAdapter().getCount(); i++) {
				 // Each checked label is recorded with the fixed value "selezionato".
				 if(lista.getCheckedItemPositions().get(i)){
                    		 nomeCampo.add(lista.getAdapter().getItem(i).toString());
                    		 valoreCampo.add("selezionato");
                    		 counterCampi++;
					 }
			}
		}
		if (valoreCampo == null || valoreCampo.size() == 0 ) {
			result=false;
			Toast.makeText(getApplicationContext(), Globalsvars.getLanguage().getEtichette().getLbl_campi_obbligatori(), Toast.LENGTH_LONG).show();
		}
			return result;
			} else if (step2.getTipo().equals("2")) {
				ArrayList<EditText> list = new ArrayList<EditText>();
				// Labels are plain TextViews, so the cast fails for them and only the EditTexts
				// are kept, in the order they were added.
				for (int i = 0; i < container.getChildCount(); i++) {
							try{
								EditText edit = (EditText) container.getChildAt(i);
								list.add(edit);
							}catch(Exception e){
								
							}
						}
				// The first empty mandatory field shows one toast and stops the check; nothing is
				// appended on failure.
				for (int i = 0; i < step2.getNodi().size(); i++) {
					Formato formato = step.getNodi().get(i);
					if (formato.getObbligatorio().equals("1")
							&& !list.get(i).getText().toString()
									.equals("")) {

					} else if (formato.getObbligatorio().equals("1")
							&& list.get(i).getText().toString().equals("")) {
						result=false;
						Toast.makeText(getApplicationContext(), Globalsvars.getLanguage().getEtichette().getLbl_campi_obbligatori(), Toast.LENGTH_LONG).show();
						break;
					}
				}

				if(result){
									
				
				// Optional fields left empty are skipped, and counterCampi counts only the pairs
				// actually added.
				for (int i = 0; i < list.size(); i++) {
					Formato formato=step.getNodi().get(i);
					if(!list.get(i).getText().toString().equals("")){
					counterCampi++;
					nomeCampo.add(formato.getLabel());
					valoreCampo.add(list.get(i).getText().toString());
					}
				}
				
			}
			return result;
		} else if (step2.getTipo().equals("4")) {
			
			// Name and surname are checked and recorded only while the novipcard view is visible;
			// otherwise the step passes with nothing added.
			if(findViewById(R.id.novipcard).getVisibility()==View.VISIBLE){
				EditText nome=(EditText)findViewById(R.id.nome);
				EditText cognome=(EditText)findViewById(R.id.cognome);
				Editable nomeText=nome.getText();
				Editable cognomeText=cognome.getText();
				if (nomeText.toString().equals("")) {
					result = false;
					Toast.makeText(
							getApplicationContext(), 
							Globalsvars .getLanguage().getEtichette().getLbl_campi_obbligatori(), Toast.LENGTH_LONG)
							.show();
				}
				// When both are empty, each check shows its own toast.
				if (cognomeText.toString().equals("")) {
					result = false;
					Toast.makeText(
							getApplicationContext(), 
							Globalsvars .getLanguage().getEtichette().getLbl_campi_obbligatori(), Toast.LENGTH_LONG)
							.show();
				
				}
				// name and surname go into the summary with the other values
				if (result) {
					counterCampi += 2;
					nomeCampo.add(Globalsvars.getLanguage().getEtichette().getLbl_nome());
					valoreCampo.add(nomeText.toString());
					nomeCampo.add(Globalsvars.getLanguage().getEtichette().getLbl_cognome());
					valoreCampo.add(cognomeText.toString());
				}
			}
			return result;
		}else{
			// Unknown step types always advance and add no values.
			return true;
		}
	
		
	}
	
	
}
