/*
 * Local bound service. onCreate attaches each new service instance to ChatManager. onBind hands
 * out a binder whose getService returns this instance, so clients in the same process call the
 * service directly.
 */
package com.mivator.channel.app.im.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import unnamed.ChatManager;

/**
 * 主界面绑定的本地服务：IM在主界面存续期间运行在它之下。
 */
public class GeniusService extends Service {

    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public GeniusService getService() {
            return GeniusService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ChatManager.attach(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
