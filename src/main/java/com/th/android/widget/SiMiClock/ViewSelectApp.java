/*
 * Activity that lists launcher apps and clock settings activities so the user can pick one.
 * onStart runs AppListLoadRunnable on a new thread and shows a progress dialog. The loader fills
 * apps and posts AppListUpdateRunnable to the UI thread, which fills the adapter and dismisses the
 * dialog. AppPickListener returns the chosen entry to the caller.
 */
package com.th.android.widget.SiMiClock;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.th.android.widget.SiMiClock.util.AppListAdapter;

import java.util.List;

public class ViewSelectApp extends ListActivity
{
	/**
	 * The loader thread replaces this list, and the update runnable then reads it on the UI
	 * thread.
	 */
	List apps;
	AppListAdapter adapter;
	private ListView listView;
	/**
	 * Dismissed by AppListUpdateRunnable once the list has been filled.
	 */
	ProgressDialog progressDialog = null;

	private Runnable loadAppsTask = new AppListLoadRunnable (this);
	Runnable updateListTask = new AppListUpdateRunnable (this); 
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
       	setContentView(R.layout.viewselectapp);
       	
        listView = (ListView) findViewById(android.R.id.list);
        registerForContextMenu (listView);

        adapter = new AppListAdapter(this);
        adapter.resetLayout();
        setListAdapter(adapter);
        Intent nData = new Intent();
        // если назад, будет отмена
        setResult(RESULT_CANCELED, nData);

        listView.setOnItemClickListener(new AppPickListener(this));
	}

	@Override
	public void onStart ()
	{
		super.onStart();
        // The list is reloaded on every onStart, so each return to the activity queries the
        // package manager again.
        new Thread(null, loadAppsTask).start();
        progressDialog = ProgressDialog.show(
        		ViewSelectApp.this,
        		"Пожалуйста, подождите...", 
        		"Получение данных...", true);
	}
}
