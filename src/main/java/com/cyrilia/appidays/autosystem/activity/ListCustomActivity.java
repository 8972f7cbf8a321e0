/*
 * Lists options and icons from intent extras through ImageAndTextAdapter. Tapping a row finishes
 * with RESULT_OK, a "result" of "ok" and the row's "selected" position.
 */
package com.cyrilia.appidays.autosystem.activity;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.customView.ImageAndTextAdapter;

import java.util.ArrayList;

public class ListCustomActivity extends ListActivity{

	private ArrayList<String> options= null;
	private ArrayList<Integer> icons= null;
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_language);

		Context ctx = getApplicationContext();

		Bundle parameters = getIntent().getExtras();
		// Without extras, options and icons stay null and are passed to the adapter as null.
		if(parameters != null)
		{
			options = parameters.getStringArrayList("options");
			icons = parameters.getIntegerArrayList("icons");
		}

		setListAdapter(new ImageAndTextAdapter(ctx, R.layout.list_language_item, options, icons));

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent returnIntent = new Intent();
		returnIntent.putExtra("result", "ok");
		// The position indexes the options list directly, with no placeholder offset.
		returnIntent.putExtra("selected", position);
		setResult(RESULT_OK,returnIntent);
		finish();
	}
}
