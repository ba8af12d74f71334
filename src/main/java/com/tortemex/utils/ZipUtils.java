/*
 * Walks the archive's entries in order and copies each file entry through a 10 KB buffer. The
 * archive is closed in finally, so an entry that fails still releases it, and the exception
 * reaches the caller.
 */
package com.tortemex.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipUtils {

	/**
	 * 解压zipFile中的每一项到folderPath目录，需要的目录一并创建
	 */
	public static void upZipFile(File zipFile, String folderPath) throws ZipException, IOException {
		File folder = new File(folderPath);
		folder.mkdirs();
		ZipFile zf = new ZipFile(zipFile);
		try {
			for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements();) {
				ZipEntry entry = entries.nextElement();
				// Entry names keep their slashes, so an entry img/3 is written to
				// folderPath/img/3.
				File file = new File(folder, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// An archive does not have to list a directory entry before its files, so each
				// file creates its own parent folder.
				file.getParentFile().mkdirs();
				InputStream in = zf.getInputStream(entry);
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[10 * 1024];
				int count;
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
				out.close();
				in.close();
			}
		} finally {
			zf.close();
		}
	}
}
