/*
 * showDir is the only place the shown folder changes. It sets currentDir, which the up button
 * relies on, and refills the shared adapter that both the row renderer and the tap handler read
 * from.
 */
package com.daltato.mcpeaioml;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ua.com.syravio.androidfilebrowser.R;

/**
 * The file picker AndroidFileBrowserExampleActivity starts for a result. It shows the current
 * folder, starting at external storage; a folder opens on a tap, a file is returned in
 * "ua.com.syravio.androidfilebrowser.filePathRet".
 */
public class FileBrowserActivity extends Activity {

	File currentDir;
	/**
	 * Read from the launching intent's extra, with true as the default; when it is false, entries
	 * the app cannot read are left out of the list.
	 */
	boolean showCannotRead;
	ArrayAdapter<File> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ua_com_syravio_filebrowser_layout);
		showCannotRead = getIntent().getBooleanExtra("ua.com.syravio.androidfilebrowser.showCannotRead", true);
		adapter = new ArrayAdapter<File>(this, android.R.layout.simple_list_item_1) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The base view is reused for its TextView, then its text is replaced with the
				// bare name, since ArrayAdapter would otherwise show File.toString, which is the
				// full path.
				TextView text = (TextView) super.getView(position, convertView, parent);
				File file = getItem(position);
				text.setText(file.getName());
				text.setCompoundDrawablesWithIntrinsicBounds(file.isDirectory() ? R.drawable.folder_icon : R.drawable.file_icon, 0, 0, 0);
				return text;
			}
		};
		ListView list = (ListView) findViewById(R.id.fileListView);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File file = adapter.getItem(position);
				if (file.isDirectory()) {
					showDir(file);
				} else {
					Intent result = new Intent();
					result.putExtra("ua.com.syravio.androidfilebrowser.filePathRet", file.getAbsolutePath());
					setResult(RESULT_OK, result);
					finish();
				}
			}
		});
		findViewById(R.id.upDirectoryButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// At the filesystem root getParentFile is null, so the button then does nothing.
				if (currentDir.getParentFile() != null)
					showDir(currentDir.getParentFile());
			}
		});
		showDir(Environment.getExternalStorageDirectory());
	}

	public void showDir(File dir) {
		currentDir = dir;
		((TextView) findViewById(R.id.currentDirectoryTextView)).setText(dir.getAbsolutePath());
		List<File> dirs = new ArrayList<File>();
		List<File> files = new ArrayList<File>();
		// listFiles returns null for an unreadable folder or an I/O error, and here that yields an
		// empty list rather than a crash.
		File[] entries = dir.listFiles();
		if (entries != null) {
			// Files sort by path name, and the loop keeps that order within each list, so folders
			// come first and each group stays sorted. For example, [b.zip, Download, a.txt] shows
			// as Download, a.txt, b.zip.
			Arrays.sort(entries);
			for (File entry : entries) {
				if (!showCannotRead && !entry.canRead())
					continue;
				(entry.isDirectory() ? dirs : files).add(entry);
			}
		}
		adapter.clear();
		adapter.addAll(dirs);
		adapter.addAll(files);
	}
}
