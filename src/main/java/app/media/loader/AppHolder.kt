/*
 * Wraps an Application instance so that loaders can reach resources and services.
 */
package app.media.loader

import android.app.Application

class AppHolder(val application: Application)
