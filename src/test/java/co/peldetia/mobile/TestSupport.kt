package co.peldetia.mobile

import android.app.Application
import android.os.Looper
import co.peldetia.mobile.business.encryption.ciphers.RSA
import co.peldetia.mobile.business.injection.module.ApiClientModule
import co.peldetia.mobile.helpers.PrefsHelper
import androidx.room.Room
import co.peldetia.mobile.managers.AuthManager
import co.peldetia.mobile.managers.DataManager
import co.peldetia.mobile.managers.database.AppDatabase
import co.peldetia.mobile.managers.network.YodoEndpoint
import co.peldetia.mobile.managers.network.requests.RegistrationRequest
import co.peldetia.mobile.managers.network.requests.Request
import co.peldetia.mobile.models.User
import co.peldetia.mobile.services.YodoMessagingService
import co.peldetia.mobile.ui.main.MainActivity
import co.peldetia.stubs.YodoServer
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicInteger

/**
 * What the tests share: the server stand-in, the main looper, the app's graph and users.
 */
object TestSupport {

    const val PIP = "1234"
    const val CURRENCY = "BOB"

    /**
     * The server keeps its users across tests and refuses a phone number already registered, so
     * each test takes a number from this counter.
     */
    private val phones = AtomicInteger()

    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Only the first call starts the server; later calls return at once.
     */
    fun startServer() = YodoServer.start(app.getString(R.string.settings_server_url))

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs what is posted to the main looper until [done], as the app's callbacks arrive. */
    fun waitFor(done: () -> Boolean) {
        // Replies come from HTTP threads, so the looper is pumped every 10 ms until [done] or 15 s
        // of wall time, when check throws "timed out".
        val end = System.currentTimeMillis() + 15_000
        // Runs what is already posted first, so a condition met by it needs no sleep.
        idle()
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            idle()
        }
    }

    /** The text of the view with [id] below [view], null when there is none. */
    fun textOf(view: android.view.View, id: Int): String? =
            view.findViewById<android.widget.TextView>(id)?.text?.toString()

    /** The message of the snackbar shown in [activity]. */
    fun snackbar(activity: android.app.Activity): String? =
            textOf(activity.window.decorView, com.google.android.material.R.id.snackbar_text)

    /** The dialog on top of the others. */
    fun shownDialog(): android.app.Dialog = org.robolectric.shadows.ShadowDialog.getShownDialogs().last { it.isShowing }

    /** The message of the message dialog on top, if one is showing. */
    fun dialogMessage(): String? = org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
            ?.let { textOf(it.window!!.decorView, android.R.id.message) }

    /** Launches the app from the launcher and follows it to the screen it reaches. */
    fun launch(): android.app.Activity {
        // Follows each activity to the one it starts, leaving every one of them running; the last
        // one, which starts nothing, is returned.
        var intent: android.content.Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: android.app.Activity? = null
        while (intent != null) {
            activity = start(intent)
            intent = shadowOf(activity).nextStartedActivity
        }
        return activity!!
    }

    /** The controllers of the activities started here, to end them as the system does. */
    private val controllers = java.util.WeakHashMap<android.app.Activity, ActivityController<*>>()

    /** Starts the activity of an [intent] the app sent. */
    fun start(intent: android.content.Intent): android.app.Activity {
        // Needs an explicit component; an implicit intent fails at the !!.
        val activityClass = Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java)
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        // Weak keys let activities no longer referenced drop out; close() throws for an activity
        // that was not started here.
        controllers[controller.get()] = controller
        idle()
        return controller.get()
    }

    /** Ends a started activity, as leaving it for good does. */
    fun close(activity: android.app.Activity) {
        // Pause, stop and destroy, in the order the lifecycle requires.
        controllers.remove(activity)!!.pause().stop().destroy()
        idle()
    }

    /**
     * Holds the app's requests back until [block] calls the function it is given, then fails with
     * what the app's subscriptions left unhandled: on a device, that ends the app.
     */
    fun held(block: (release: () -> Unit) -> Unit) {
        // Work sent to the IO scheduler waits in this scheduler until triggerActions.
        val requests = TestScheduler()
        val unhandled = ArrayList<Throwable>()
        RxJavaPlugins.setIoSchedulerHandler { requests }
        // Replaces the default handler, which would rethrow on the thread, so the errors are
        // collected and thrown once the block ends.
        RxJavaPlugins.setErrorHandler { unhandled += it }
        try {
            block {
                requests.triggerActions()
                idle()
            }
        } finally {
            // Restores the real schedulers and error handler even when the block throws.
            RxJavaPlugins.reset()
        }
        // Only the first unhandled error is thrown; the others are dropped.
        unhandled.firstOrNull()?.let { throw it }
    }

    fun launchMain(): MainActivity = launch() as MainActivity

    /**
     * Returns once any item has arrived; an observable that completes without an item fails with
     * "timed out" after 15 s.
     */
    fun <T> await(observable: Observable<T>): T {
        var result: T? = null
        var error: Throwable? = null
        observable.subscribe({ result = it }, { error = it })
        waitFor { result != null || error != null }
        error?.let { throw it }
        return result!!
    }

    /**
     * A success never sets error, so it fails only when the 15 s run out.
     */
    fun awaitError(observable: Observable<*>): Throwable {
        var error: Throwable? = null
        observable.subscribe({ }, { error = it })
        waitFor { error != null }
        return error!!
    }

    /** A phone number no test used yet, as the app stores it (00 and the country code). */
    fun newPhone(): String = String.format("005917%07d", phones.incrementAndGet())

    /** The app's graph, handed to a service as the Firebase host would create it. */
    private fun injected(): YodoMessagingService = Robolectric.buildService(YodoMessagingService::class.java).create().get()

    /**
     * Each call creates a service to read the fields injected into it.
     */
    fun authManager(): AuthManager = injected().authManager

    /**
     * Same as authManager(): a new service is created to read its injected field.
     */
    fun dataManager(): DataManager = injected().dataManager

    /** The rows of a table of the app's database. */
    fun count(table: String, where: String = "1"): Int {
        // A second Room handle on "yodo.db", closed after the query; the default condition "1"
        // counts every row.
        val db = Room.databaseBuilder(app, AppDatabase::class.java, "yodo.db").build()
        try {
            // COUNT(*) always returns one row, so moveToFirst has a row to move to.
            return db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table WHERE $where").use { it.moveToFirst(); it.getInt(0) }
        } finally {
            db.close()
        }
    }

    /** Swipes the row at [position] of a list, as its ItemTouchHelper would report it. */
    fun swipe(list: androidx.recyclerview.widget.RecyclerView, position: Int) {
        // single() throws unless exactly one ItemTouchHelper is attached.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }
                .filterIsInstance<androidx.recyclerview.widget.ItemTouchHelper>().single()
        // The callback is held in a private field, so it is read by reflection and depends on that
        // field name.
        val callback = androidx.recyclerview.widget.ItemTouchHelper::class.java.getDeclaredField("mCallback")
                .apply { isAccessible = true }.get(helper) as androidx.recyclerview.widget.ItemTouchHelper.Callback
        // The gesture is skipped; the callback gets the row and LEFT directly.
        callback.onSwiped(row(list, position), androidx.recyclerview.widget.ItemTouchHelper.LEFT)
        idle()
    }

    /** The view holder of a row of a list, laid out as on a screen. */
    fun row(list: androidx.recyclerview.widget.RecyclerView, position: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // Lays the list out at 480×800 px so that view holders exist; a row beyond that height has
        // none and the !! throws.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list.findViewHolderForAdapterPosition(position)!!
    }

    /** Enters a PIP in the PIP dialog on top. */
    fun enterPip(pip: String) {
        // Dialogs without the PIP field are skipped, even when they are on top.
        val dialog = org.robolectric.shadows.ShadowDialog.getShownDialogs()
                .last { it.isShowing && it.findViewById<android.view.View>(R.id.etPip) != null } as androidx.appcompat.app.AlertDialog
        dialog.findViewById<android.widget.EditText>(R.id.etPip)!!.setText(pip)
        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Signs a user up through the app's graph; the user is signed in on this device. With [credit],
     * the user registered earlier, was topped up, and the registration resumes.
     */
    fun signUp(phone: String = newPhone(), credit: String? = null): User {
        val user = User(fcmId = FirebaseInstanceId.getInstance().token, currency = CURRENCY, phoneNumber = phone)
        user.pip = PIP
        // The template is the capture of whatever face FaceCamera shows now.
        user.biometric = co.peldetia.stubs.FaceCamera.capture()
        // The credit path registers from the other device first, because credit() needs the phone
        // to exist on the server.
        if (credit != null) {
            val registered = OtherDevice.request(RegistrationRequest(user))
            YodoServer.credit(phone, credit)
            user.userId = registered.uuid
            // The id and auth number are put in the preferences so that signUp resumes this
            // registration.
            PrefsHelper.userId = registered.uuid
            PrefsHelper.authNumber = registered.authNumber
        }
        val signedUp = await(authManager().signUp(user))
        // Cleared after signing up so they don't carry over to the next sign-up.
        PrefsHelper.userId = null
        PrefsHelper.authNumber = null
        return signedUp
    }

    /** Another device, which makes its requests with the app's request classes. */
    object OtherDevice {

        /**
         * Built once from the app's network module, not from this device's graph, so it targets
         * the same base URL.
         */
        private val endpoint: YodoEndpoint by lazy {
            val module = ApiClientModule()
            module.providesEndpoint(module.providesRetrofit(
                    module.providesOkHttpClient(module.providesInterceptor()), module.providesBaseUrl()))
        }

        /**
         * Blocks the test thread until the first item; an error is thrown here.
         */
        fun <T> request(request: Request<T>): T = request.execute(RSA, endpoint).blockingFirst()

        /**
         * Registers with no biometric template and signs nobody in on this device.
         */
        fun register(phone: String = newPhone(), pip: String = PIP): User {
            val user = User(currency = CURRENCY, phoneNumber = phone)
            user.pip = pip
            user.userId = request(RegistrationRequest(user)).uuid
            return user
        }
    }
}
