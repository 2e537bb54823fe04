/*
 * Generic comma-separated table. The constructor reads lines into rows through a factory, reload
 * refreshes their columns in place, and write saves every row to private app storage. Once that
 * stored file exists, read prefers it over the bundled asset.
 */
package com.nordelio.games.common.store.data;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.function.Function;

/** Rows read from the app's storage, or before the first write() from assets. */
public class Table<T extends Row> {
	private final Context context;
	private final String name;
	final ArrayList<T> list = new ArrayList<T>();

	Table(Context context, String name, Function<String[], T> newRow) throws IOException {
		this.context = context;
		this.name = name;
		for (String[] columns : read()) {
			list.add(newRow.apply(columns));
		}
	}

	private ArrayList<String[]> read() throws IOException {
		File file = context.getFileStreamPath(name);
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				file.exists() ? new FileInputStream(file) : context.getAssets().open(name)));
		ArrayList<String[]> rows = new ArrayList<String[]>();
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			// split drops trailing empty fields, so "a,,b," yields three columns, not four.
			rows.add(line.split(","));
		}
		reader.close();
		return rows;
	}

	/** Reads the stored values into the rows held. */
	public void reload() throws IOException {
		ArrayList<String[]> rows = read();
		for (int i = 0; i < list.size(); i++) {
			// Pairs stored lines with held rows by position, and rows keep their identity, so
			// references held elsewhere see the new values. A file with fewer lines than rows
			// throws IndexOutOfBoundsException.
			list.get(i).columns = rows.get(i);
		}
	}

	public void write() throws IOException {
		// MODE_PRIVATE replaces the file, so the whole list is rewritten each time.
		PrintWriter writer = new PrintWriter(context.openFileOutput(name, Context.MODE_PRIVATE));
		for (T row : list) {
			writer.println(TextUtils.join(",", row.columns));
		}
		writer.close();
	}
}
