/*
 * Hosts the app's main screen: a five-tab bottom navigation bar drives a view pager, and an
 * overlay container can show a search listing over the pager. The screen runs in renter or partner
 * mode. The mode is held in mAppMode and mirrored in UserInfo.applicationMode, and it decides the
 * menu labels and whether review checks run. onCreate resolves the mode before building the menu,
 * wires tab selection to the pager and starts the review, language, consent and version checks.
 * RxBus events and notification types later flip the mode behind a fade animation and jump to a
 * tab. Every network subscription goes into mCompositeDisposable, which is cleared in onStop.
 */
package asia.drivemate.android.ui.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator

import androidx.core.content.ContextCompat

import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.events.NotificationNumberEvent
import asia.drivemate.android.events.OpenNotificationPageEvent
import asia.drivemate.android.events.OpenSearchListingEvent
import asia.drivemate.android.events.SwitchToListCar
import asia.drivemate.android.events.SwitchToOwnerEvent
import asia.drivemate.android.screens.consentform.ConsentFormActivity
import asia.drivemate.android.screens.consentform.ConsentFormRepository
import asia.drivemate.android.screens.consentform.ConsentFormViewModel
import asia.drivemate.android.screens.reviewdialog.ReviewDialogFragment
import asia.drivemate.android.screens.reviewlist.CarReviewActivity
import asia.drivemate.android.screens.undermaintenance.UnderMaintenanceScreen
import asia.drivemate.android.service.ApiManager
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.source.remote.AccountRemoteDataSource
import asia.drivemate.android.service.source.remote.MemberRemoteDataSource
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.utils.AppRating
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.entities.NotificationType
import asia.drivemate.domain.repositories.NotificationRepository

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.onesignal.OSSubscriptionObserver
import com.onesignal.OSSubscriptionStateChanges
import com.onesignal.OneSignal

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_main.*

import org.jetbrains.anko.intentFor

/**
 * Implements OSSubscriptionObserver so OneSignal can report push subscription changes; the
 * observer is registered in onCreate.
 */
class MainActivity : BaseActivity(), OSSubscriptionObserver, Injectable {

    /**
     * Acts only on the transition from unsubscribed to subscribed, and only for a signed-in user.
     * It stores the OneSignal user id as UserInfo.playerID and sends it to the server together
     * with the device name, the OS release and the platform "ANDROID".
     */
    override fun onOSSubscriptionChanged(stateChanges: OSSubscriptionStateChanges?) {
        stateChanges!!.let { change ->
            if (!change.from.isSubscribed &&
                change.to.isSubscribed
            ) {
                // A guest (empty access token) is never registered here, even if the device
                // subscribes.
                if (UserInfo.accessToken.isNotEmpty()) {
                    with(change.to.userId) {
                        UserInfo.playerID = this
                        // Manufacturer and model joined by one space.
                        val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"
                        val version = Build.VERSION.RELEASE
                        mCompositeDisposable.add(
                            AccountRemoteDataSource.instance.registerPlayerId(
                                this,
                                deviceName,
                                version,
                                "ANDROID"
                            )
                                .subscribe(
                                    { UserInfo.registeredOneSignal = true },
                                    {
                                        // On failure the error is printed and wrapped in
                                        // NetworkError, and registeredOneSignal keeps its previous
                                        // value.
                                        it.printStackTrace()
                                        NetworkError(it)
                                    }
                                )
                        )
                    }
                }
            }
        }


    }

    /**
     * Created in onCreate before the pager, onNewIntent or any mode switch uses it.
     */
    private lateinit var mainViewpagerAdapter: MainViewPagerAdapter
    /**
     * Collects every Rx subscription this activity starts, so onStop can drop them in one call.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Saved and restored under the "ready_show" key; the shown code only carries it across
     * recreation.
     */
    private var firstInformUpdate: Boolean = true
    /**
     * Current mode. Each place that changes it also writes its id to UserInfo.applicationMode, so
     * the two stay equal after every switch.
     */
    private var mAppMode = ApplicationMode.RENTER
    private fun getNotificationNumber() {
    }

    /**
     * Handles relaunches of an existing instance. An EXTRA_PAGE value selects the same page on
     * both the pager and the bottom bar. The adapter is notified for any non-null intent, with or
     * without the extra.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            if (it.hasExtra(EXTRA_PAGE)) {
                val pageIndex = it.getIntExtra(EXTRA_PAGE, 0)
                vpMain.currentItem = pageIndex
                bottomNavigation.currentItem = pageIndex
            }
            mainViewpagerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 3 is the index of the notifications item, the fourth one added in setUpMenu.
     */
    private fun notificationPosition(): Int {
        return 3
    }

    /**
     * Filled by injection; checkPrivacyPolicyUpdates reads it.
     */
    @Inject lateinit var consentFormRepository : ConsentFormRepository

    @Inject lateinit var notificationRepository : NotificationRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Clears pending OneSignal notifications each time the screen is created.
        OneSignal.clearOneSignalNotifications()
        // from() throws NoSuchElementException for any stored id other than 0 or 1.
        mAppMode = ApplicationMode.from(UserInfo.applicationMode)

        // Partner mode needs a signed-in user. A signed-out user stored as partner is reset to
        // renter, and the reset is persisted before the menu is built.
        if (mAppMode == ApplicationMode.PARTNER &&
            UserInfo.accessToken.isEmpty()
        ) {
            mAppMode = ApplicationMode.RENTER
            UserInfo.applicationMode = mAppMode.id
        }

        mainViewpagerAdapter = MainViewPagerAdapter(this, supportFragmentManager)
        // Only a recreated activity restores the flag; a fresh start keeps the default of true.
        savedInstanceState?.let {
            firstInformUpdate = it.getBoolean("ready_show", true)
        }
        // Registers the @Subscribe methods below for bus events; onDestroy unregisters them.
        RxBus.get().register(this)
        vpMain.adapter = mainViewpagerAdapter
        // A limit of 5 keeps pages alive on each side of the current one, so with five tabs none
        // are destroyed while switching.
        vpMain.offscreenPageLimit = 5
        OneSignal.addSubscriptionObserver(this)
        // Must run after mAppMode is final, because the menu labels depend on it.
        setUpMenu()

        bottomNavigation.apply {
            accentColor = ContextCompat.getColor(this@MainActivity, R.color.colorPrimary)
            inactiveColor = ContextCompat.getColor(this@MainActivity, R.color.grey300)
            currentItem = 0
            setDefaultBackgroundColor(Color.WHITE)
            titleState = AHBottomNavigation.TitleState.ALWAYS_SHOW
            // wasSelected is true when the current tab is tapped again, and that case does
            // nothing. Returning true lets the bar accept the selection.
            setOnTabSelectedListener { position, wasSelected ->

                if (!wasSelected) {
                    vpMain.currentItem = position
                    // Landing on the first tab as a signed-in renter triggers a check for a
                    // pending review.
                    if (position == 0 && mAppMode == ApplicationMode.RENTER && UserInfo.accessToken.isNotEmpty()) {
                        checkReview()
                    }
                    // Any tab tap leaves the search-listing overlay: the pager is shown again and
                    // fragmentMain is hidden.
                    if (vpMain.visibility != View.VISIBLE) {
                        vpMain.visibility = View.VISIBLE
                    }
                    if (fragmentMain.visibility == View.VISIBLE) {
                        fragmentMain.visibility = View.GONE
                    }
                    changeStatusBarColorByPage(position)
                }

                true
            }
        }
        // The same review check runs once at startup for signed-in renters.
        if (mAppMode == ApplicationMode.RENTER && UserInfo.accessToken.isNotEmpty()) {
            checkReview()
        }
        checkDefaultUserLanguage()
        // The extra is parsed with valueOf. A null string becomes "UnDefined", and any unknown
        // name makes valueOf throw, which is caught and mapped to UnDefined. For example "Message"
        // becomes NotificationType.Message, and openNotificationPage is called directly rather
        // than through the bus.
        if (intent.hasExtra(EXTRA_NOTIFICATION_TYPE)) {
            val type: NotificationType
            type = try {
                NotificationType.valueOf(
                    (intent.getStringExtra(EXTRA_NOTIFICATION_TYPE) ?: "UnDefined")
                )
            } catch (e: Exception) {
                NotificationType.UnDefined
            }
            openNotificationPage(
                OpenNotificationPageEvent(
                    type
                )
            )
        }
        // Both checks are asynchronous; either one may later open a dialog or finish this
        // activity.
        checkPrivacyPolicyUpdates()
        checkVersion()
    }

    /**
     * Styles the status bar per tab. On tab 4 (profile) it uses the primary colour and clears the
     * light-status-bar flag, so the icons draw light. Every other tab gets white with the flag
     * set, so the icons draw dark. statusBarColor needs Lollipop and the light flag needs M; older
     * versions are left unchanged.
     */
    private fun changeStatusBarColorByPage(position: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            when (position) {
                4 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        window?.decorView?.systemUiVisibility = window?.decorView?.systemUiVisibility!! and
                                (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
                    }
                    window?.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
                }
                else -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        window?.decorView?.systemUiVisibility =
                            window?.decorView?.systemUiVisibility!! or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                    window?.statusBarColor = ContextCompat.getColor(this, R.color.white)
                }
            }
        }
    }

    /**
     * Builds the five bottom items in a fixed order. Other code depends on these positions: 0
     * home/orders, 1 messages/calendar, 2 bookings/cars, 3 notifications, 4 profile. A signed-in
     * partner gets partner labels and icons for the first three items.
     */
    private fun setUpMenu() {
        var homeMenuItem: AHBottomNavigationItem
        var inboxMenuItem: AHBottomNavigationItem
        var myListingMenuItem: AHBottomNavigationItem
        val notificationMenuItem = AHBottomNavigationItem(R.string.notifications, R.drawable.ic_notifications, R.color.colorPrimary)
        val profileMenuItem = AHBottomNavigationItem(R.string.profile, R.drawable.ic_profile, R.color.colorPrimary)
        homeMenuItem = AHBottomNavigationItem(R.string.home, R.drawable.ic_home, R.color.colorPrimary)
        inboxMenuItem = AHBottomNavigationItem(R.string.messages, R.drawable.ic_messages, R.color.colorPrimary)
        myListingMenuItem = AHBottomNavigationItem(getString(R.string.my_bookings), R.drawable.ic_trips, R.color.colorPrimary)
        if (mAppMode == ApplicationMode.PARTNER && UserInfo.accessToken.isNotEmpty()) {
            homeMenuItem = AHBottomNavigationItem(R.string.orders, R.drawable.ic_list, R.color.colorPrimary)
            inboxMenuItem = AHBottomNavigationItem(R.string.calendar, R.drawable.ic_clock, R.color.colorPrimary)
            myListingMenuItem = AHBottomNavigationItem(R.string.my_cars, R.drawable.ic_car, R.color.colorPrimary)
        }

        // Clears existing items first, so calling this again after a mode switch replaces the
        // items instead of appending five more.
        bottomNavigation.removeAllItems()
        bottomNavigation.addItem(homeMenuItem)
        bottomNavigation.addItem(inboxMenuItem)
        bottomNavigation.addItem(myListingMenuItem)
        bottomNavigation.addItem(notificationMenuItem)
        bottomNavigation.addItem(profileMenuItem)
    }

    /**
     * Each resume counts a visit through AppRating and reapplies the status bar style for the
     * selected tab. A pending guest sign-up flag is consumed once and refreshes the pages.
     */
    override fun onResume() {
        super.onResume()
        getNotificationNumber()
        AppRating(this@MainActivity).count()
        changeStatusBarColorByPage(bottomNavigation.currentItem)
        if (UserInfo.isGuestSignUp) {
            UserInfo.isGuestSignUp = false
            mainViewpagerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Asks the server for a booking that still needs a review. The dialog is shown only when the
     * returned booking has a non-empty _assetId. On failure the error is only wrapped in
     * NetworkError, and no dialog appears.
     */
    private fun checkReview() {
        mCompositeDisposable.add(
            MemberRemoteDataSource.instance.checkReview()
                .subscribe(
                    {
                        val dialog = ReviewDialogFragment()
                        if (it.booking._assetId.isNotEmpty()) {
                            dialog.reviewObj = it.booking
                            dialog.onSubmitReview = {
                            }
                            dialog.show(supportFragmentManager, "reviewDialog")
                        }
                    },
                    { NetworkError(it).appErrorState.ordinal }
                )
        )
    }

    /**
     * Falls back to "0.0.0" when the package info cannot be read, so the version check still sends
     * a value.
     */
    private fun getVersionName(): String {
        return try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "0.0.0"
        }
    }

    /**
     * Sends the installed version name on the io scheduler and handles the reply on the main
     * thread. Only a NO_CONNECTION error shows a dialog, and its retry button calls this method
     * again. Every other error is only printed.
     */
    private fun checkVersion() {
        mCompositeDisposable.add(
            ApiManager.versionService.getAppUpdatingStatus(getVersionName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        handleAppUpdating(it)
                    },
                    {
                        it.printStackTrace()
                        when (NetworkError(it).appErrorState) {
                            NetworkError.ErrorState.NO_CONNECTION -> {
                                showErrorDialog(R.string.no_connection)
                            }
                            else -> {
                            }
                        }
                    }
                )
        )
    }

    /**
     * For a signed-in user, compares the profile's default language with the stored locale. On a
     * mismatch it stores the new one, using "en" when the profile has none, and starts
     * MainActivity on page 0 with NEW_TASK and CLEAR_TOP, so screens stacked above it are cleared.
     * For example, stored "en" and profile "th" stores "th" and restarts. Errors are only printed.
     */
    private fun checkDefaultUserLanguage() {
        if (UserInfo.accessToken.isNotEmpty()) {
            mCompositeDisposable.add(
                AccountRemoteDataSource.instance.getProfileInfo()
                    .subscribe(
                        {
                            if (UserInfo.languageLocale != it.defaultLanguageCode) {
                                UserInfo.languageLocale = it.defaultLanguageCode ?: "en"
                                val intent = intentFor<MainActivity>(EXTRA_PAGE to 0)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                startActivity(intent)
                            }
                        },
                        {
                            it.printStackTrace()
                        }
                    )
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("ready_show", firstInformUpdate)
    }

    /**
     * Non-cancelable, so the only way out is the retry button, which reruns checkVersion.
     */
    private fun showErrorDialog(errorString: Int) {
        MaterialDialog.Builder(this@MainActivity)
            .title(R.string.error_default)
            .content(errorString)
            .cancelable(false)
            .buttonRippleColorRes(R.color.ripple_light)
            .positiveText(getString(R.string.again))
            .theme(Theme.LIGHT)
            .onPositive { _, _ ->
                checkVersion()
            }.build().show()
    }

    /**
     * The ids are what UserInfo.applicationMode stores: 0 is renter and 1 is partner. The literal
     * 0 checks below compare against RENTER's id.
     */
    enum class ApplicationMode constructor(val id: Int) {
        RENTER(0),
        PARTNER(1);

        companion object {
            /**
             * Linear search with first, which throws when no mode has the given id.
             */
            fun from(findValue: Int): ApplicationMode = ApplicationMode.values().first { it.id == findValue }
        }
    }

    /**
     * Routes a notification type to a tab, switching mode when the target tab belongs to the other
     * mode. An Order while in renter mode starts the animated switch and selects tab 0 at once.
     * Message, Trip and CAR go straight to tab 1 or 2 in renter mode. In partner mode they first
     * switch mode and then land on the given tab. Review opens the review list in owner or renter
     * form. Profile and Account go to tab 4. Any other type, including UnDefined, is ignored.
     */
    @Subscribe
    fun openNotificationPage(e: OpenNotificationPageEvent) {
        when (e.notificationType) {
            NotificationType.Order -> {
                if (UserInfo.applicationMode == 0) {
                    switchToOwner(SwitchToOwnerEvent(true))
                    bottomNavigation.currentItem = 0
                } else {

                    bottomNavigation.currentItem = 0
                }
            }
            NotificationType.Message -> {
                if (UserInfo.applicationMode == 0) {
                    bottomNavigation.currentItem = 1
                } else {

                    switchTypeForNotification(
                        true,
                        1
                    )
                }
            }
            NotificationType.Review -> {
                startActivity(
                    intentFor<CarReviewActivity>(
                        "EXTRA_REVIEW_MODE" to if (UserInfo.applicationMode == ApplicationMode.PARTNER.id) "owner" else "renter"
                    )
                )
            }
            NotificationType.Trip, NotificationType.CAR -> {
                if (UserInfo.applicationMode == 0) {
                    bottomNavigation.currentItem = 2
                } else {
                    switchTypeForNotification(
                        true,
                        2
                    )
                }
            }
            NotificationType.Profile, NotificationType.Account -> bottomNavigation.currentItem = 4
            else -> {
            }
        }
    }

    /**
     * With isSwitch, shows the overlay with text naming the target mode. The overlay fades in over
     * 700 ms and out over 700 ms, and only at the end of the fade-out does the mode flip. The app
     * then persists the mode, rebuilds the menu, refreshes the pages and moves to pageNumber.
     * Until then, about 1400 ms, mAppMode still holds the old mode. Without isSwitch, it sets
     * renter mode immediately and always lands on page 0.
     */
    fun switchTypeForNotification(isSwitch: Boolean, pageNumber: Int) {
        if (isSwitch) {
            if (mAppMode == ApplicationMode.PARTNER) {
                tvProgressText.setText(getString(R.string.changing_to_drivemate_renter))
            } else {
                tvProgressText.setText(getString(R.string.changing_to_drivemate_partner))
            }
            flSwitchLoading.alpha = 0f
            flSwitchLoading.visibility = View.VISIBLE
            flSwitchLoading.animate()
                .alpha(1f)
                .setDuration(700)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    flSwitchLoading.animate()
                        .alpha(0f)
                        .setDuration(700)
                        .setInterpolator(AccelerateInterpolator())
                        .withEndAction {

                            // Toggles between the two modes, so calling this twice returns to the
                            // starting mode.
                            mAppMode =
                                if (mAppMode == ApplicationMode.PARTNER) ApplicationMode.RENTER else ApplicationMode.PARTNER
                            UserInfo.applicationMode = mAppMode.id
                            setUpMenu()
                            // Refreshes the pages after the menu is rebuilt, so the pager matches
                            // the new mode before the page index is set.
                            mainViewpagerAdapter.notifyDataSetChanged()
                            vpMain.currentItem = pageNumber
                            bottomNavigation.currentItem = pageNumber
                            flSwitchLoading.visibility = View.GONE
                        }.start()
                }.start()
        } else {
            mAppMode = ApplicationMode.RENTER
            if (mAppMode == ApplicationMode.RENTER && UserInfo.accessToken.isNotEmpty()) {
                checkReview()
            }
            UserInfo.applicationMode = mAppMode.id
            setUpMenu()
            mainViewpagerAdapter.notifyDataSetChanged()
            vpMain.currentItem = 0
            bottomNavigation.currentItem = 0
        }
    }

    /**
     * Reacts to a notification-count event by calling getNotificationNumber.
     */
    @Subscribe
    fun refreshTab(e: NotificationNumberEvent) {
        getNotificationNumber()
    }

    /**
     * Same animated toggle as switchTypeForNotification, but it always lands on page 0 and then
     * calls getNotificationNumber. Without isSwitch, it forces renter mode, runs the review check
     * for signed-in users and shows page 0.
     */
    @Subscribe
    fun switchToOwner(e: SwitchToOwnerEvent) {
        if (e.isSwitch) {
            if (mAppMode == ApplicationMode.PARTNER) {
                tvProgressText.setText(getString(R.string.changing_to_drivemate_renter))
            } else {
                tvProgressText.setText(getString(R.string.changing_to_drivemate_partner))
            }
            flSwitchLoading.alpha = 0f
            flSwitchLoading.visibility = View.VISIBLE
            flSwitchLoading.animate()
                .alpha(1f)
                .setDuration(700)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    flSwitchLoading.animate()
                        .alpha(0f)
                        .setDuration(700)
                        .setInterpolator(AccelerateInterpolator())
                        .withEndAction {

                            mAppMode =
                                if (mAppMode == ApplicationMode.PARTNER) ApplicationMode.RENTER else ApplicationMode.PARTNER
                            UserInfo.applicationMode = mAppMode.id
                            setUpMenu()
                            mainViewpagerAdapter.notifyDataSetChanged()
                            vpMain.currentItem = 0
                            bottomNavigation.currentItem = 0
                            flSwitchLoading.visibility = View.GONE
                            getNotificationNumber()
                        }.start()
                }.start()
        } else {
            mAppMode = ApplicationMode.RENTER
            if (mAppMode == ApplicationMode.RENTER && UserInfo.accessToken.isNotEmpty()) {
                checkReview()
            }
            UserInfo.applicationMode = mAppMode.id
            setUpMenu()
            mainViewpagerAdapter.notifyDataSetChanged()
            vpMain.currentItem = 0
            bottomNavigation.currentItem = 0
        }
    }

    /**
     * Same flow as switchToOwner, except both branches land on page 2, the bookings/cars tab.
     */
    @Subscribe
    fun switchToListCar(e: SwitchToListCar) {
        if (e.isSwitch) {
            if (mAppMode == ApplicationMode.PARTNER) {
                tvProgressText.setText(getString(R.string.changing_to_drivemate_renter))
            } else {
                tvProgressText.setText(getString(R.string.changing_to_drivemate_partner))
            }
            flSwitchLoading.alpha = 0f
            flSwitchLoading.visibility = View.VISIBLE
            flSwitchLoading.animate()
                .alpha(1f)
                .setDuration(700)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    flSwitchLoading.animate()
                        .alpha(0f)
                        .setDuration(700)
                        .setInterpolator(AccelerateInterpolator())
                        .withEndAction {

                            mAppMode =
                                if (mAppMode == ApplicationMode.PARTNER) ApplicationMode.RENTER else ApplicationMode.PARTNER
                            UserInfo.applicationMode = mAppMode.id
                            setUpMenu()
                            mainViewpagerAdapter.notifyDataSetChanged()
                            vpMain.currentItem = 2
                            bottomNavigation.currentItem = 2
                            flSwitchLoading.visibility = View.GONE
                            getNotificationNumber()
                        }.start()
                }.start()
        } else {
            mAppMode = ApplicationMode.RENTER
            if (mAppMode == ApplicationMode.RENTER && UserInfo.accessToken.isNotEmpty()) {
                checkReview()
            }
            UserInfo.applicationMode = mAppMode.id
            setUpMenu()
            mainViewpagerAdapter.notifyDataSetChanged()
            vpMain.currentItem = 2
            bottomNavigation.currentItem = 2
        }
    }

    /**
     * The value "Back" closes the search overlay: the pager returns on page 0 and the HomeFragment
     * found by its class-name tag is removed. Any other value rebuilds the menu, selects tab 0 and
     * replaces fragmentMain's content with a new HomeFragment for that search type. It uses the
     * same tag, so later lookups find it.
     */
    @Subscribe
    fun openSearchListingEvent(e: OpenSearchListingEvent) {
        if (e.searchListType == "Back") {
            vpMain.visibility = View.VISIBLE
            fragmentMain.visibility = View.GONE
            vpMain.currentItem = 0
            supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name)?.let {
                (supportFragmentManager.beginTransaction()).remove(it)
                    .commit()
            }
        } else {
            setUpMenu()
            bottomNavigation.currentItem = 0
            vpMain.visibility = View.GONE
            fragmentMain.visibility = View.VISIBLE
            (supportFragmentManager.beginTransaction()).replace(
                R.id.fragmentMain,
                HomeFragment.newInstance(e.searchListType),
                HomeFragment::class.java.name
            ).commit()
        }
    }

    /**
     * clear() rather than dispose(), so the same container still accepts subscriptions added after
     * the activity comes back. Replies still in flight when the activity stops are dropped.
     */
    override fun onStop() {
        super.onStop()
        mCompositeDisposable.clear()
    }

    /**
     * Pairs with the register call in onCreate, so a destroyed instance no longer receives events.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    /**
     * Acts on three server answers. UnderMaintenance replaces this screen with the maintenance
     * screen and finishes it. Any other string means no action.
     */
    private fun handleAppUpdating(updMessage: String) {
        when (updMessage) {
            "OptionalUpdate" -> dialogForOptionalUpdate()
            "ForceFulUpdate" -> dialogForForceUpdate()
            "UnderMaintenance" -> {
                startActivity(Intent(this@MainActivity, UnderMaintenanceScreen::class.java))
                finish()
            }
            else -> {
            }
        }
    }

    /**
     * Optional update: Cancel only closes the dialog, and Update opens the store page.
     */
    private fun dialogForOptionalUpdate() {
        MaterialDialog.Builder(this@MainActivity)
            .title(R.string.regular_update)
            .content(R.string.update_description)
            .cancelable(false)
            .buttonRippleColorRes(R.color.ripple_light)
            .positiveText(getString(R.string.update))
            .negativeText(getString(R.string.cancel))
            .theme(Theme.LIGHT)
            .onNegative { dialog, _ -> dialog.dismiss() }
            .onPositive { _, _ -> redirectToPlayStore() }
            .build()
            .show()
    }

    /**
     * Forced update: the dialog has no cancel button and cannot be dismissed. The only button
     * opens the store and finishes this activity, so the app cannot be used past it.
     */
    private fun dialogForForceUpdate() {
        MaterialDialog.Builder(this@MainActivity)
            .title(R.string.critical_update)
            .content(R.string.update_description)
            .cancelable(false)
            .buttonRippleColorRes(R.color.ripple_light)
            .positiveText(getString(R.string.update))
            .theme(Theme.LIGHT)
            .onPositive { _, _ ->
                redirectToPlayStore()
                finish()
            }.build().show()
    }

    /**
     * Tries the store app's scheme first. If no activity can handle it, it falls back to the web
     * store page for the same package.
     */
    private fun redirectToPlayStore() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    /**
     * Runs only when a member id is stored. The loop scans the consent records for PrivacyPolicy
     * entries: an agreed one ends the whole callback, and an unagreed one shows the consent
     * dialog. An empty list clears the stored session instead. For example, [Other, PrivacyPolicy
     * unagreed] gives one dialog, and [PrivacyPolicy agreed] gives none.
     */
    private fun checkPrivacyPolicyUpdates() {
        if(UserInfo.memberID.isNotEmpty()) {
            mCompositeDisposable.add(
                consentFormRepository.getUserConsentsForm(UserInfo.memberID)
                    .subscribe(
                        { response ->
                            if (response.isNotEmpty()) {
                                for (item in response) {
                                    if (item.disclaimerType == "PrivacyPolicy") {
                                        if (item.hasUserAgreed) {
                                            // Returns from the whole subscribe lambda, so records
                                            // after the first agreed PrivacyPolicy entry are never
                                            // checked.
                                            return@subscribe
                                        }
                                        privacyPolicyDialog()
                                    }
                                }
                            } else {
                                // No consent records for this member: clear the stored session
                                UserInfo.memberID = ""
                                UserInfo.firstname = ""
                                UserInfo.lastname = ""
                                UserInfo.profileImage = ""
                                UserInfo.refreshToken = ""
                                UserInfo.accessToken = ""
                                UserInfo.userType = ""
                                UserInfo.ownerTypeCode = ""
                                UserInfo.emailAddress = ""
                                // The locale goes back to "en" rather than empty, unlike the other
                                // session fields.
                                UserInfo.languageLocale = "en"

                            }
                        },
                        {
                            // Errors are printed; the session and the screen stay unchanged.
                            it.printStackTrace()
                        }
                    )
            )
        }
    }

    /**
     * Non-cancelable. Proceed opens the consent form in the general-update flow, prefilled with
     * the stored email, and finishes this activity.
     */
    private fun privacyPolicyDialog() {
        MaterialDialog.Builder(this@MainActivity)
            .title("Consent Approval Required")
            .content("You need to accept the consent form")
            .cancelable(false)
            .buttonRippleColorRes(R.color.ripple_light)
            .positiveText("Proceed")
            .theme(Theme.LIGHT)
            .onPositive { _, _ ->
                startActivity(
                    intentFor<ConsentFormActivity>( "EXTRA_CONSENT_FLOW" to ConsentFormViewModel.ConsentFlow.GeneralUpdateFlow.value , "EXTRA_EMAIL_ADDRESS" to UserInfo.emailAddress)
                )
                finish()
            }.build().show()
    }

    /**
     * If the search-listing HomeFragment is visible, Back hides the fragment held in fragmentMain,
     * which is the one openSearchListingEvent placed there, and returns to pager page 0 instead of
     * leaving. Otherwise the default back handling runs.
     */
    override fun onBackPressed() {
        val homeFragment = supportFragmentManager.findFragmentByTag(HomeFragment().javaClass.name)
        if (homeFragment != null && homeFragment.isVisible) {
            val ft = supportFragmentManager.beginTransaction()
            ft.hide(supportFragmentManager.findFragmentById(R.id.fragmentMain)!!)
            ft.commit()
            vpMain.visibility = View.VISIBLE
            fragmentMain.visibility = View.GONE
            vpMain.currentItem = 0
        } else {

            super.onBackPressed()
        }
    }

    /**
     * Intent extra keys read in onCreate and onNewIntent; other screens use them to open a given
     * page or notification type here.
     */
    companion object {
        const val EXTRA_PAGE = "EXTRA_PAGE"
        const val EXTRA_NOTIFICATION_TYPE = "EXTRA_NOTIFICATION_TYPE"
    }
}
