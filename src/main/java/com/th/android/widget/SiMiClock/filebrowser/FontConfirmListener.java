/*
 * Runs when the user confirms a font. It copies the chosen file into the activity's private files
 * under the same name, then returns that name as the FontName extra with RESULT_OK and closes the
 * browser.
 */
package com.th.android.widget.SiMiClock.filebrowser;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

final class FontConfirmListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		try {
			// copy the chosen font into the app's private files
			try (final FileInputStream in = new FileInputStream(
						fontFile.getAbsolutePath());
				final FileOutputStream out = browser.openFileOutput(
						fontFile.getName(), Context.MODE_WORLD_READABLE)) {
				// Copies in 1 KB chunks until read returns -1; writing only the bytes read keeps a
				// short last chunk from adding old buffer data.
				final byte[] buffer = new byte[1024];
				while (true) {
					final int read = in.read(buffer);
					if (read == -1) {
						break;
					}
					out.write(buffer, 0, read);
				}
			} catch (final IOException e) {
				// A failed copy returns no font; the browser stays open.
				System.out.println("Error copying file");
				return;
			}
			// This point is reached only after try-with-resources has closed both streams.
			final Intent intent = new Intent();
			intent.putExtra("FontName", fontFile.getName());
			browser.setResult(Activity.RESULT_OK, intent);
			browser.finish();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	private FileBrowser browser;
	private final File fontFile;

	FontConfirmListener(final FileBrowser browser, final File file) {
		this.browser = browser;
		fontFile = file;
	}
}
