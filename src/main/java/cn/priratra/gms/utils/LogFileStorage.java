/*
 * Keeps one log file per device id, named from LogCollectorUtility.getMid plus LOG_SUFFIX, in two
 * places: the app's internal files directory and a "ts" folder under external storage. A single
 * shared instance holds the application context that every method uses to build those paths.
 * Internal writes replace the whole file, and getUploadLogFile hands that same internal file back
 * only once it exists. External writes can append or overwrite, and each copy has its own delete
 * method.
 */
package cn.priratra.gms.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 给上传服务器提供的日志文件相关操作
 * 
 */
public class LogFileStorage {
	private static final String TAG = LogFileStorage.class.getName();
	/**
	 * Application context taken in the constructor; every path below is built from it.
	 */
	private Context mContext;
	/**
	 * Created by the first getInstance call and then reused.
	 */
	private static LogFileStorage sInstance;
	public static final String LOG_SUFFIX = ".log";
	private static final String CHARSET = "UTF-8";

	private LogFileStorage(Context context) {
		// Keeps the application context so the static instance does not hold on to the caller's
		// own context.
		mContext = context.getApplicationContext();
	}

	private File getExternalLogDir() {
		// Folder "ts" directly under the external storage root; it is not created here.
		File dir = new File(Environment.getExternalStorageDirectory().getPath()+File.separator+"ts");
		Log.d(TAG, dir.getPath());

		return dir;
	}

	/**
	 * Synchronized so two threads cannot both see null and build two instances; the context passed
	 * on later calls is ignored.
	 */
	public static synchronized LogFileStorage getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new LogFileStorage(context);
		}

		return sInstance;
	}

	/**
	 * Removes only the external copy; a missing file is not an error.
	 */
	public void deleteSdcardLog() {
		File dir = getExternalLogDir();
		File logFile = new File(dir,
				LogCollectorUtility.getMid(mContext) + LOG_SUFFIX);
		try {
			logFile.delete();
		} catch (Exception e) {
			Log.d(TAG,"deleteSdcardLog fail!");
			e.printStackTrace();
		}

	}

	/**
	 * Returns File.delete's result, so false when the internal file was already absent.
	 */
	public boolean deleteUploadLogFile() {
		File dir = mContext.getFilesDir();
		File logFile = new File(dir, LogCollectorUtility.getMid(mContext)
				+ LOG_SUFFIX);

		return logFile.delete();
	}

	/**
	 * Returns null instead of a missing file, so callers can test for null before uploading.
	 */
	public File getUploadLogFile() {
		if (mContext == null) {
			return null;
		}
		File dir = mContext.getFilesDir();
		File logFile = new File(dir, LogCollectorUtility.getMid(mContext)
				+ LOG_SUFFIX);
		if (logFile.exists()) {
			return logFile;
		}

		return null;
	}

	public boolean saveLogFile2Internal(String log) {
		FileOutputStream outputStream = null;
		// Null or empty text writes nothing and returns false.
		if (TextUtils.isEmpty(log)) {
			return false;
		}
		try {
			File dir = mContext.getFilesDir();
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File logFile = new File(dir, LogCollectorUtility.getMid(mContext)
					+ LOG_SUFFIX);
			// append is false, so each save replaces the previous internal content.
			outputStream = new FileOutputStream(logFile, false);
			outputStream.write(log.getBytes(CHARSET));
		} catch (Exception e) {
			Log.e(TAG, "saveLogFile2Internal failed!");
			e.printStackTrace();
		}finally{
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			}catch (Exception e) {
				Log.e(TAG, "saveLogFile2Internal failed!");
				e.printStackTrace();
				// A failure while closing the stream makes the method return false.
				return false;
			}
		}

		
		return true;
	}

	public boolean saveLogFile2SDcard(String log, boolean append) {
		// Checked first, so no folder is created when external storage is unavailable.
		if (!LogCollectorUtility.isSDcardExsit()) {
			Log.e(TAG, "sdcard not exist");
			return false;
		}
		boolean flage = true;
		FileOutputStream outputStream = null;
		if (TextUtils.isEmpty(log)) {
			Log.e(TAG, "sdcard not exist");
			return false;
		}
		try {
			File dir = getExternalLogDir();
			if (!dir.exists()) {
				// Creates the "ts" folder, and any missing parents, on first use.
				dir.mkdirs();
			}
			File logFile = new File(dir, LogCollectorUtility.getMid(mContext)
					+ LOG_SUFFIX);
			Log.e(TAG, logFile.getPath());
			// With append true, text is added to the end of the file; with false, the file is
			// rewritten.
			outputStream = new FileOutputStream(logFile, append);
			outputStream.write(log.getBytes(CHARSET));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "saveLogFile2SDcard failed!");
		}finally{
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception e) {
					// flage starts true and becomes false only when closing the stream fails.
					flage = false;
					e.printStackTrace();
					Log.e(TAG, "saveLogFile2SDcard failed!");
				}
			}
			
		}

		return flage;
	}
}
