package com.mivator.channel.app.app

/**
 * The Application that the manifest names: AppApplication holds all of the start-up work.
 */
class App : AppApplication()
