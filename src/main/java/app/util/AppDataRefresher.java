/*
 * Deletes the temporary airport file stamped with today's date from the cache directory, if it
 * exists; files stamped with other dates are left alone.
 */
package app.util;

import app.core.data.FileStorage;

import java.io.File;

public class AppDataRefresher {

	public static void deleteTempFile() {
		String filePath = FileStorage.getFilePath(FileStorage.cacheDir,
				"airport_" + TimeUtils.currentDate() + ".tmp");
		File temp = new File(filePath);
		if (temp.exists()) {
			temp.delete();
		}
	}

}
