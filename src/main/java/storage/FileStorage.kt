/*
 * Resolves app files and directories for attachments, logs, copies and the downloaded APK, under
 * the external files directory or a cache directory. Paths are recomputed on every property read.
 * The directory helpers create a missing directory with a single mkdir, which does not create
 * parents. getFileInDir and copyFile also create the target file, while getAttachFile,
 * getSuSongFile and getFile only build the path.
 */
package storage

import android.os.Environment
import com.talberio.utils.blankj.AppContext
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter

/** APP内部存储，用于管理APP的文件存取 */
object FileStorage {

  /** The callers reach the storage through FileStorage.instance. */
  @JvmStatic
  val instance: FileStorage
    get() = this
  
  private val externalFilesPath: String?
    /** 获取外部存储目录路径 */
    get() {
      // 获取外部存储目录
      val rootDirFile = AppContext.getApp().getExternalFilesDir(null)
      // 返回目录路径
      return rootDirFile?.absolutePath
    }
  
  private val isExternalStorageAvailable: Boolean
    /** 判断 外部存储是否可用 */
    get() {
      // Counts as available when media is mounted, or when primary external storage is not
      // removable even if unmounted.
      var isAvailable = false
      val state: String = Environment.getExternalStorageState()
      // 判断外部存储 是否可用状态
      if (Environment.MEDIA_MOUNTED == state) {
        isAvailable = true
      } else if (!Environment.isExternalStorageRemovable()) {
        isAvailable = true
      }
      return isAvailable
    }

  private val apkCacheDir: String
    /** APK 缓存目录，不存在时创建 */
    get() {
      // Uses the external cache only when storage is available and that directory is non-null,
      // otherwise the internal cache, then appends ApkCache.
      val dir =
        (
                  if (isExternalStorageAvailable && AppContext.getApp().externalCacheDir != null)
                    AppContext.getApp().externalCacheDir?.path
                  else AppContext.getApp().cacheDir?.path) +
                File.separator +
                "ApkCache"
      val apkCache = File(dir)
      if (!apkCache.exists()) {
        apkCache.mkdir()
      }
      return dir
    }

  /**
   * Every read resolves the cache directory again, so the path follows the current storage state
   * and ApkCache is created if missing.
   */
  val apkPath: String
    /** APK 缓存文件路径 */
    get() = apkCacheDir + File.separator + "yunting.apk"

  /** 在 APP目录中生成文件 */
  fun getFileInDir(fileName: String, dirName: String = "AttachDir"): File {
    val directory = File(externalFilesPath, dirName)
    if (!directory.exists()) {
      directory.mkdir()
    }
    val file = File(directory.absolutePath, fileName)
    // Creates an empty file if missing, so callers get an existing file; an existing file is kept
    // unchanged.
    if (!file.exists()) {
      file.createNewFile()
    }
    return file
  }

  fun getDir(dirName: String = "RenameDir"): File  {
    val directory = File(externalFilesPath, dirName)
    if (!directory.exists()) {
      directory.mkdir()
    }
    return directory
  }
  
  /** A file directly in the APP's external files directory. */
  fun getFile(fileName: String): File = File(externalFilesPath, fileName)

  /** The APP's internal cache directory. */
  fun getCacheDir(): File = AppContext.getApp().cacheDir

  /**
   * Null or empty paths give null rather than a File.
   */
  fun toFile(path: String?): File? {
    return if(path.isNullOrEmpty()) null else File(path)
  }
  
  fun getAttachFile(fileName: String): File {
    val file = File(externalFilesPath, "AttachDir")
    if (!file.exists()) {
      file.mkdir()
    }
    return File(file.absolutePath, fileName)
  }
  
  fun getSuSongFile(fileName: String): File {
    val file = File(externalFilesPath, "SuSongDir")
    if (!file.exists()) {
      file.mkdir()
    }
    return File(file.absolutePath, fileName)
  }
  
  /**
   * Appends one timestamped line ending in CRLF to a per-day file in GmsLogDir; any exception is
   * swallowed, so logging failures are silent.
   */
  fun writeLog(content: String) {
    try {
      val dateString = DateUtils.format(System.currentTimeMillis(), "yyyy_MM_dd")
      val writer = FileWriter(getFileInDir("${dateString}.txt", "GmsLogDir"), true)
      writer.write("${DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")} : $content \r\n")
      writer.close()
    } catch (exception: Exception) {
    }
  }
  
  /**
   * Copies fileName in copyFileDirName to copy_fileName in the same directory, creating an empty
   * source first if it is missing.
   */
  fun copyFile(fileName: String, copyFileDirName: String): File {
    val fileDir = File(externalFilesPath, copyFileDirName)
    if (!fileDir.exists()) {
      fileDir.mkdir()
    }

    val file = File(fileDir.absolutePath, fileName)
    if (!file.exists()) {
        file.createNewFile();
    }

    val fuzhiFile = File(fileDir.absolutePath, "copy_${fileName}")
    if(fuzhiFile.exists()) {
        fuzhiFile.delete()
    }
    fuzhiFile.createNewFile()       // 如果 copy_${fileName}文件已存在，那么先删除该文件再创建新建，确保是一个新文件

    val fis = FileInputStream(file)
    val fos = FileOutputStream(fuzhiFile)
    try {
//        创建输入流和输出流
        val isr = InputStreamReader(fis)
        val osw = OutputStreamWriter(fos)
//        用字符流的拷贝方法
        val br = BufferedReader(isr)
        val bw = BufferedWriter(osw)
        var line: String = ""
        // Reads line by line and writes each line followed by CRLF, so line endings become CRLF
        // and the last line also gets one.
        while(true) {
            val _line = br.readLine()
            _line?.let {
                line = it
            }
            if(_line == null) {
                break
            }
            bw.write("${line}\r\n")
        }
        br.close()
        bw.close()
    } catch (e : Exception) {
        // On a read or write error the stack trace is printed and the copy, possibly partial, is
        // still returned.
        print(e.printStackTrace())
    }

    return fuzhiFile // 返回新建的拷贝文件
}
}
