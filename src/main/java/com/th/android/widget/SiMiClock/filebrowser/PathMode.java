/*
 * Chooses whether browser entries show full paths or paths relative to the current directory.
 */
package com.th.android.widget.SiMiClock.filebrowser;

enum PathMode {
	ABSOLUTE, RELATIVE
}
