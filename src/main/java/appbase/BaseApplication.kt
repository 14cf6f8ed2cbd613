package appbase

import android.app.Application

/**
 * The app's base Application; BrainChatApplication builds on it.
 */
open class BaseApplication : Application()
