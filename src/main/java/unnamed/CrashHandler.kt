/*
 * Handles errors two ways: as an RxJava Consumer it logs a message chosen by error type, and as an
 * uncaught-exception handler it shows a toast, logs the throwable and writes a crash file. attach
 * must run before any crash, because the toast reads the lateinit applicationContext.
 */
package unnamed

import android.app.Application
import android.os.Environment
import android.os.Looper
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import io.reactivex.functions.Consumer
import retrofit2.HttpException

/**
 * 描述: 应用全局异常捕获
 */
abstract class CrashHandler : Consumer<Throwable>, Thread.UncaughtExceptionHandler, BaseView {

  lateinit var applicationContext: Application
  var defaultHandler: Thread.UncaughtExceptionHandler? = null

  override fun accept(e: Throwable?) {
    val message = when {
      // Null and unlisted errors fall through to the server-error text.
      e is HttpException || e is SocketTimeoutException || e is ConnectException -> "网络连接异常,请检查网络...."
      e is UnknownHostException -> "无法连接到网络,请检查设备网络..."
      else -> "服务器异常,请稍候..."
    }
    if (message.isNotEmpty()) {
      showLog(message)
    }
  }

  override fun uncaughtException(thread: Thread, throwable: Throwable) {
    if (!handleCrash(throwable) && defaultHandler != null) {
      defaultHandler!!.uncaughtException(thread, throwable)
    }
  }

  fun handleCrash(throwable: Throwable?): Boolean {
    throwable ?: return false
    Thread {
      showCrashToast(this)
    }.start()
    LogUtil.log("uncaughtException  $throwable")
    saveCrashLog(throwable.toString())

    return true
  }

  open fun attach(application: Application) {
    this.applicationContext = application
    LifeMgr.init(this)
  }

  companion object {
    private fun showCrashToast(crashHandler: CrashHandler) {
      // A new thread has no Looper, so one is prepared for the toast, and loop() keeps this thread
      // running to show it.
      Looper.prepare()
      ToastHelper.showToast(crashHandler.applicationContext, "程序异常退出")
      Looper.loop()
    }
  }

  fun saveCrashLog(crashInfo: String) {
    val fileName = "crash_${LogFileManager.dateFormat.get()?.format(Date())}.log"

    // The log is written only when external storage is mounted; otherwise nothing is saved.
    when (Environment.getExternalStorageState()) {
      Environment.MEDIA_MOUNTED -> {
        LogFileManager.writeLog(crashInfo, fileName)
      }
    }
  }
}
