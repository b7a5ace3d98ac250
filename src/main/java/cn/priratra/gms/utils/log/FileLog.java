/*
 * Writes log lines to a file per day on a background thread: printFile posts each message to a
 * lazily started HandlerThread, whose callback opens the day's file in the set directory, appends
 * or overwrites it, and closes it again. Messages are dropped until setLogFileDir gives a
 * directory. Changing the directory, or an IOException while writing, quits the thread, and the
 * next printFile starts a new one.
 */
package cn.priratra.gms.utils.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import cn.priratra.gms.utils.CommonUtils;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Calendar;

public class FileLog {

  private		static			FileLog			instance;
  private 		static			int 			NORMAL_MSG = 0;

  private 	Handler 	sHandler = null;
  private 	File 		sLogsDirectory = null;
  private final DateFormat DATE_FORMAT = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
  /**
   * 2 MiB, that is 2,097,152 bytes; an existing file at or above this size is overwritten instead
   * of appended to.
   */
  private final static long MAX_LOG_FILE_SIZE = 1024 * 1024 * 2; // 2M

  private static String getFileName() {
	  String fileName = CommonUtils.getCurrentDayTime() +".log";
	  return fileName;
  }

  /**
   * The handler is reused until releaseHandler clears it, and then a new thread is built here.
   */
  private Handler getHandler() {
	if(sHandler == null){
		synchronized (Object.class) {
			if(sHandler == null){
				HandlerThread handlerThread = new HandlerThread("file-logger");
				handlerThread.start();
				sHandler = new Handler(handlerThread.getLooper(), new LogWriterCallback());
			}
		}
	}
	return sHandler;
  }

  public static FileLog getInstance(){
	  if(instance == null){
		  synchronized (FileLog.class) {
			  if(instance == null){
				  instance = new FileLog();
			  }
		  }
	  }
	  return  instance;
  }

  /**
   * Needs sHandler to be non-null; quitting the looper drops any queued messages not yet written.
   */
  private void releaseHandler(){
	  HandlerThread handlerThread = (HandlerThread)sHandler.getLooper().getThread();
	  handlerThread.quit();
	  sHandler = null;
  }



  public void printFile(String msg){
	  Message.obtain(getHandler(), NORMAL_MSG, msg).sendToTarget();
  }
  
  public void setLogFileDir(String logsDirPath) {
	  if(TextUtils.isEmpty(logsDirPath))  return;
	  // Stop the running writer thread when the log directory changes.
	  synchronized (DATE_FORMAT) {
		  // Only a different path stops the thread, so setting the same directory again keeps it
		  // running.
		  if(sHandler != null && !new File(logsDirPath).equals(sLogsDirectory))
			  releaseHandler();
	}
    sLogsDirectory = new File(logsDirPath);
  }
  private class LogWriterCallback implements Handler.Callback {
	  private String mCurrentFileName = null;

	  private boolean append = false;

	  void closeIo(Closeable io) {
		  if (io != null) {
			  try {
				  io.close();
			  } catch (IOException e) {
				  e.printStackTrace();
			  }
		  }
	  }

	  @Override
	  public boolean handleMessage(Message msg) {
		  String msgFromCaller = (String) msg.obj;

		  String logFileName = getFileName();
		  String msgToPrint = msgFromCaller;
  
		  PrintWriter out = null;
		  if (!logFileName.equals(mCurrentFileName))
			  closeIo(out);
  
		  try {
			  mCurrentFileName = logFileName;
  
			  if (sLogsDirectory == null)
				  return true;
			  if (!sLogsDirectory.exists())
				  if (!sLogsDirectory.mkdirs())
					  return true;
			  File fileForLog = new File(sLogsDirectory.getAbsolutePath() + File.separator + logFileName);
			  // 文件存在、24小时内修改过并且文件大小小于MAX_LOG_FILE_SIZE，则直接在原有文件上追加log
			  if (fileForLog.exists()) {
				  Calendar lastModificated = Calendar.getInstance();
				  lastModificated.setTimeInMillis(fileForLog.lastModified());
				  // Example: file last changed yesterday at 10:00; at 09:00 today now is before
				  // the +24h mark, so a file under 2 MiB is appended to, while at 11:00 it is
				  // overwritten.
				  lastModificated.add(Calendar.HOUR, 24);

				  boolean smallSize = fileForLog.length() < MAX_LOG_FILE_SIZE;
				  boolean afterToday = Calendar.getInstance().before(lastModificated);
				  append = afterToday && smallSize;
			  }
			  // The writer is opened and closed for each message, so each line reaches the file
			  // before the next is handled.
			  out = new PrintWriter(new BufferedWriter(new FileWriter(fileForLog, append)));
			  out.println(msgToPrint);
			  out.flush();
			  closeIo(out);
		  } catch (IOException e) {
			  closeIo(out);
			  releaseHandler();
		  }
  
		  return true;
	  }
  }
}
