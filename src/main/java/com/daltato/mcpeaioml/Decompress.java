/*
 * Extracts a zip archive entry by entry into a target folder, skipping entries whose path resolves
 * outside it. The constructor creates that folder at once; unzip then streams each file through a
 * 2 KB buffer.
 */
package com.daltato.mcpeaioml;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress {
	private String _zipFile;
	private String _location;

	public Decompress(String zipFile, String location) {
		_zipFile = zipFile;
		_location = location;

		_dirChecker("");
	}

	/** Returns false when the zip could not be read or a file not written, so extraction stopped. */
	public boolean unzip() {
		try {
			FileInputStream fin = new FileInputStream(_zipFile);
			ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(fin));
			if (!new File(_location).exists()) {
				new File(_location).mkdir();
			}
			ZipEntry ze = null;
			while ((ze = zipStream.getNextEntry()) != null) {
				Log.v("Decompress", "Unzipping " + ze.getName());

				// An entry such as "../x" resolves outside the location and is skipped rather than
				// written.
				if (!_isInsideLocation(ze.getName())) {
					continue;
				}

				if (ze.isDirectory()) {
					_dirChecker(ze.getName());
				} else {
					byte[] buffer = new byte[2048];

					// Parent folders are created here because archives may omit directory entries.
					new File(_location + ze.getName()).getParentFile().mkdirs();
					FileOutputStream fout = new FileOutputStream(_location + ze.getName());
					BufferedOutputStream bufferOut = new BufferedOutputStream(fout, buffer.length);
					int size;
					while ((size = zipStream.read(buffer, 0, buffer.length)) != -1) {
						bufferOut.write(buffer, 0, size);
					}

					bufferOut.flush();
					bufferOut.close();
				}
			}
				zipStream.close();

		} catch (Exception e) {
			return false;
		}
		return true;
	}             

	/**
	 * Names are appended to _location directly, so it must end with a separator, e.g.
	 * "/sdcard/games/temp/" + "World/level.dat".
	 */
	private boolean _isInsideLocation(String name) throws IOException {
		String base = new File(_location).getCanonicalPath();
		String target = new File(_location + name).getCanonicalPath();
		// Comparing with base plus a separator keeps a sibling like "temp2" from passing as inside
		// "temp"; equals covers an empty name.
		return target.equals(base) || target.startsWith(base + File.separator);
	}

	private void _dirChecker(String dir) {
		File f = new File(_location + dir);

		if (!f.isDirectory()) {
			f.mkdirs();
		}
	}
}
