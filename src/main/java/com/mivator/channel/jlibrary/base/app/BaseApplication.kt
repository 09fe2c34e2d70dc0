/*
 * Application base class that, in onCreate, publishes itself and its application context through
 * companion fields, creates an app-wide ViewModelStore and initializes toast, component and
 * service helpers. MultiDex is installed in attachBaseContext, which runs before onCreate. The
 * companion fields and mAppViewModelStore are lateinit, so reading them before onCreate throws.
 * fileDownLoaderInit and liveEventBusRegister are not called here; subclasses invoke them after
 * onCreate, since liveEventBusRegister reads appContext.
 */
package com.mivator.channel.jlibrary.base.app

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.multidex.MultiDex
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.AppComponentInitializer
import unnamed.AppServiceInitializer
import unnamed.FileDownloaderManager
import unnamed.ToastHelper
import unnamed.UrlConnectionProvider

abstract class BaseApplication : Application(), ViewModelStoreOwner {

    /**
     * Handed out by getViewModelStore, so ViewModels scoped to the application live as long as the
     * process.
     */
    lateinit var mAppViewModelStore: ViewModelStore

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context
        @SuppressLint("StaticFieldLeak")
        lateinit var app: Application
        val instance: Application get() = app
    }

    override fun getViewModelStore(): ViewModelStore {
        return mAppViewModelStore
    }

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        app = this
        mAppViewModelStore = ViewModelStore()
        ToastHelper.init(this)
        AppComponentInitializer.init(this)
        AppServiceInitializer.init(this)
    }

    /**
     * The timeout is in milliseconds and is used for both connect and read, so the default waits
     * 15 s for each.
     */
    open fun fileDownLoaderInit(timeOut: Int = 15_000) {
        val builder = FileDownloaderManager.setupOnApplicationCreate(this)
        val downloadBuilder = UrlConnectionProvider.Configuration()
        downloadBuilder.connectTimeout(timeOut)
        downloadBuilder.readTimeout(timeOut)
        builder.connectionCreator(UrlConnectionProvider.Creator(downloadBuilder))
        builder.commit()
    }

    open fun liveEventBusRegister(isDebug: Boolean = false) {
        // Observers keep receiving events while their lifecycle owner is inactive, events with no
        // observers left are cleared, and logging follows isDebug.
        LiveEventBus.config()
            .setContext(appContext)
            .lifecycleObserverAlwaysActive(true)
            .enableLogger(isDebug)
            .autoClear(true)
    }
}
