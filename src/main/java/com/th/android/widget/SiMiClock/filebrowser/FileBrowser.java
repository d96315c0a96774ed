/*
 * Lists folders and .ttf files, starting at external storage, and lets the user walk the tree.
 * browse() either rebuilds entries for a directory or, for any other path, shows a confirmation
 * dialog wired to FontConfirmListener and CancelListener. onListItemClick turns a tapped entry
 * back into a File using the same path mode that browse used, so entries and currentDir must stay
 * in step.
 */
package com.th.android.widget.SiMiClock.filebrowser;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.th.android.widget.SiMiClock.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileBrowser extends ListActivity {
	/**
	 * Fixed at RELATIVE, so each entry holds its path with the current directory's prefix cut off.
	 */
	private final PathMode mode = PathMode.RELATIVE;
	private LinearLayout cancelButton;

	private List entries = new ArrayList();
	private File currentDir = new File("/");

	private void browse(final File dir) {
		if (dir.isDirectory()) {
			currentDir = dir;
			File[] files = dir.listFiles();
			// listFiles() returns null for directories that cannot be read
			if (files == null) {
				files = new File[0];
			}
			entries.clear();
			try {
				Thread.sleep(10);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
			// "." is always the first entry and re-lists the current directory; ".." is left out
			// at the root and at the external storage directory, so that entry cannot climb above
			// either.
			entries.add(".");
			if (currentDir.getParent() != null) {
				if (!currentDir.getPath().equals(
						Environment.getExternalStorageDirectory().getPath())) {
					entries.add("..");
				}
			}
			switch (mode) {
			case ABSOLUTE:
				for (final File file : files) {
					if (file.getPath().toLowerCase().contains(".ttf")
							|| file.isDirectory()) {
						entries.add(file.getPath());
					}
				}
				break;
			case RELATIVE:
				// The match uses contains and ignores case, so any path with ".ttf" anywhere in it
				// is listed. For currentDir /sdcard and the file /sdcard/Fonts, cutting 7
				// characters leaves "/Fonts", whose leading slash lets onListItemClick append it
				// back.
				final int currentPathStringLength = currentDir
						.getAbsolutePath().length();
				for (final File file : files) {
					if (file.getPath().toLowerCase().contains(".ttf")
							|| file.isDirectory()) {
						entries.add(file.getAbsolutePath().substring(
								currentPathStringLength));
					}
				}
				break;
			}
			setListAdapter(new ArrayAdapter(this, R.layout.filerow, entries));
		} else {
			final DialogInterface.OnClickListener confirmFontClickListener = new FontConfirmListener(
					this, dir);
			final DialogInterface.OnClickListener cancelAlertClickListener = new CancelListener(
					this);
			new AlertDialog.Builder(this)
					.setTitle("Custom Font")
					.setMessage(
							"Do you want to use this font? \n" + dir.getName())
					.setPositiveButton("OK", confirmFontClickListener)
					.setNegativeButton("Cancel", cancelAlertClickListener)
					.show();
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filebrowser);
		// The result starts as cancelled, so leaving by Back or by the cancel button reports no
		// font.
		setResult(RESULT_CANCELED, new Intent());
		cancelButton = (LinearLayout) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new FinishClickListener(this));
		browse(new File(Environment.getExternalStorageDirectory().getPath()));
	}

	@Override
	protected void onListItemClick(final ListView l, final View v,
			final int position, final long id) {
		// An ArrayAdapter's row id equals its position, so the id indexes entries directly.
		final String currentEntry = (String) entries.get((int) id);
		if (currentEntry.equals(".")) {
			browse(currentDir);
		} else if (currentEntry.equals("..")) {
			if (currentDir.getParent() != null) {
				browse(currentDir.getParentFile());
			}
		} else {
			File file = null;
			switch (mode) {
			case ABSOLUTE:
				file = new File((String) entries.get((int) id));
				break;
			case RELATIVE:
				// Rebuilds the full path from the relative entry, for example /sdcard plus /Fonts.
				file = new File(currentDir.getAbsolutePath()
						+ entries.get((int) id));
				break;
			}
			if (file != null)
				browse(file);
		}
	}

}
