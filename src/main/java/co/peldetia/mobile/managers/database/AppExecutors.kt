package co.peldetia.mobile.managers.database

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Executors the local database work runs on, off the main thread.
 */
@Singleton
class AppExecutors @Inject constructor() {

    private val networkIO: Executor = Executors.newFixedThreadPool(THREAD_COUNT)

    fun networkIO(): Executor = networkIO

    companion object {
        private const val THREAD_COUNT = 3
    }
}
