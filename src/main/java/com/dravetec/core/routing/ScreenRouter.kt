package com.dravetec.core.routing

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.dravetec.core.base_domain.model.Extras
import com.dravetec.core.utils.AppLogger
import java.util.LinkedList

/**
 * Subclasses supply fragments. initFullScreenContainer must run before any fullscreen open, dialog
 * or popScreen, or those throw IllegalStateException.
 */
abstract class ScreenRouter {

    companion object ;

    val listeners = LinkedList<RouterListener>()

    var fragmentManager: FragmentManager? = null
        private set

    /**
     * This is 0 until initFullScreenContainer runs; elsewhere -1 marks an invalid container.
     */
    private var containerId: Int = 0


    /**
     * create initialized fragment of type [screenName] with provided [contentUrl]
     */
    open fun createFragment(screenName: String, contentUrl: String?): Fragment? = null

    open fun getFragmentForType(
        screenName: String,
        contentUrl: String?,
        action: String? = null,
        extras: Extras? = null,
        modal: Boolean? = false,
        screenDesignType: String? = null,
        contentId: String? = null
    ): Fragment? {
        // The default builds only plain routes; with an action or extras it returns null, so
        // openScreen does nothing unless a subclass overrides this.
        if (action == null && extras == null) {
            return createFragment(screenName, contentUrl)
        }
        return null
    }

    open fun isStandaloneScreen(screenName: String): Boolean {
        return false
    }

    fun initFullScreenContainer(fm: FragmentManager, containerId: Int) {
        this.fragmentManager = fm
        this.containerId = containerId
    }

    /**
     * Throws IllegalStateException if initFullScreenContainer was never called.
     */
    fun isFullScreenContainerEmpty(): Boolean =
        isBackStackEmpty(fragmentManager ?: throw IllegalStateException("call initFullScreenContainer first"))

    /**
     * Fragments added without a back stack entry are not counted, so this can be true while
     * fragments are shown.
     */
    fun isBackStackEmpty(fm: FragmentManager): Boolean = fm.backStackEntryCount == 0

    /**
     * Open screen
     *
     * @param screenName Screen name to open
     * @param contentUrl Content URL for screen assumed content on screen
     * @param fragmentManager FragmentManager for fragment container
     * @param containerId View ID of container in fragment manager
     * @param addToBackStack Is [containerId] fragment adding to backstack
     * @param fullscreen Is [containerId] fullscreen container
     */
    fun openScreen(
        screenName: String,
        contentUrl: String?,
        navigationAction: NavigationAction = NavigationAction.Push,
        fragmentManager: FragmentManager?,
        containerId: Int?,
        fullscreen: Boolean = false,
        addToBackStack: Boolean = true,
        action: String? = null,
        extras: Extras? = null,
        modal: Boolean? = false,
        screenDesignType: String? = null,
        contentId: String? = null
    ) {
        AppLogger.logDebug(
            ScreenRouter::class.java.simpleName,
            "router: ${this.hashCode()} ::open screen: $screenName " +
                "with content url: $contentUrl"
        )
        // A null fragment ends the call silently, and listeners are not notified.
        val fragment = getFragmentForType(
            screenName = screenName, contentUrl = contentUrl, action = action, modal = modal,
            extras = extras, screenDesignType = screenDesignType, contentId = contentId
        ) ?: return

        val targetFragmentManager: FragmentManager
        val targetContainerId: Int
        // Standalone screens ignore fullscreen and use the caller's manager and container.
        if (fullscreen && !isStandaloneScreen(screenName)) {
            targetFragmentManager = this.fragmentManager ?: throw IllegalStateException("call initFullScreenContainer first")
            targetContainerId = this.containerId
        } else {
            if (fragmentManager == null) {
                AppLogger.logError(ScreenRouter::class.java.simpleName, "can't open fragment - fragmentManager is null")
                return
            }
            // A null container id maps to -1, which the next check rejects.
            targetContainerId = containerId ?: -1
            targetFragmentManager = fragmentManager
        }
        if (targetContainerId == -1) {
            AppLogger.logError(ScreenRouter::class.java.simpleName, "can't open fragment - invalid container id: $targetContainerId")
            return
        }
        // A FragmentManager throws on commit after its state is saved, so the open is recorded and
        // dropped instead.
        if (targetFragmentManager.isStateSaved) {
            AppLogger.recordError(
                ScreenRouter::class.java.simpleName,
                "can't open fragment - fragment manager is in saved state",
                IllegalStateException("can't open fragment - fragment manager is in saved state")
            )
            return
        }
        // Dialogs always use the full-screen manager, not targetFragmentManager, so the !! throws
        // if initFullScreenContainer was never called.
        if (fragment is DialogFragment) {
            fragment.show(this.fragmentManager!!, screenName)
        } else {
            if (navigationAction == NavigationAction.Push) {
                pushFragment(fragment, addToBackStack, targetFragmentManager, targetContainerId, screenName)
            } else if (navigationAction == NavigationAction.Replace) {
                replaceFragment(fragment, addToBackStack, targetFragmentManager, targetContainerId, screenName)
            } else if (navigationAction == NavigationAction.ClearAndReplace) {
                clearAndReplaceFragment(fragment, targetFragmentManager, targetContainerId, screenName)
            }
        }
        // This runs only after a fragment was shown; every early return above skips it. screenName
        // is null here; the extras name the screen opened (its design type, else its route), which
        // the top bar shows its items by.
        sendAction(screenName = null, action = "change_screen_name", extras = (extras ?: Extras()).copy(screenName = screenDesignType ?: screenName))
    }

    /**
     * Open screen inside full screen container
     *
     * @param screenName Screen name to open
     * @param contentUrl Content URL for screen assumed content on screen
     * @param addToBackStack Is fragment added to backstack
     */
    fun openFullScreen(
        screenName: String,
        contentUrl: String?,
        navigationAction: NavigationAction = NavigationAction.Push,
        addToBackStack: Boolean = true,
        action: String? = null,
        contentId: String? = null,
        screenDesignType: String? = null,
        extras: Extras? = null
    ) {
        // This throws before opening if not initialised. The passed manager is replaced by the
        // same one because fullscreen is true.
        openScreen(
            screenName,
            contentUrl,
            navigationAction,
            fragmentManager = fragmentManager ?: throw IllegalStateException("call initFullScreenContainer first"),
            containerId = this.containerId,
            fullscreen = true,
            addToBackStack = addToBackStack,
            action = action,
            extras = extras,
            screenDesignType = screenDesignType,
            contentId = contentId
        )
    }

    /**
     * Open all data available in NavigationRouteModel.
     *
     * @param route NavigationRouteModel.
     * @param fragmentManager FragmentManager for fragment container.
     * @param containerId View ID of container in fragment manager.
     */
    fun openModel(route: NavigationRouteModel?, fragmentManager: FragmentManager?, containerId: Int?, navigationAction: NavigationAction) {
        // A null route does nothing. Only the listed route fields reach openScreen.
        route?.apply {
            openScreen(
                microAppType,
                endpoint,
                navigationAction,
                fragmentManager,
                containerId,
                fullscreen = isFullscreen,
                action = action,
                screenDesignType = screenDesignType,
                contentId = contentId
            )
        }
    }

    /**
     * Open all data available in NavigationRouteModel and replace current fragment.
     *
     * @param route NavigationRouteModel.
     * @param fragmentManager FragmentManager for fragment container.
     * @param containerId View ID of container in fragment manager.
     */
    fun openModelReplace(route: NavigationRouteModel?, fragmentManager: FragmentManager?, containerId: Int?) {
        // Forces fullscreen and passes no contentId, so route.isFullscreen and route.contentId are
        // ignored.
        route?.apply {
            openScreen(
                microAppType,
                endpoint,
                NavigationAction.Replace,
                fragmentManager,
                containerId,
                fullscreen = true,
                screenDesignType = screenDesignType,
                contentId = null
            )
        }
    }

    /**
     * Open all data available in NavigationRouteModel, clearing the back stack and replacing current fragment.
     *
     * @param route NavigationRouteModel.
     * @param fragmentManager FragmentManager for fragment container.
     * @param containerId View ID of container in fragment manager.
     */
    fun openModelClearAndReplace(route: NavigationRouteModel?, fragmentManager: FragmentManager?, containerId: Int?) {
        // Like openModelReplace, this forces fullscreen and drops contentId.
        route?.apply {
            openScreen(
                microAppType,
                endpoint,
                NavigationAction.ClearAndReplace,
                fragmentManager,
                containerId,
                fullscreen = true,
                screenDesignType = screenDesignType,
                contentId = null
            )
        }
    }

    fun pushFragment(fragment: Fragment, addToBackStack: Boolean, fragmentManager: FragmentManager, containerId: Int, tag: String) {
        val transaction = fragmentManager.beginTransaction()
            .add(containerId, fragment, tag)
        AppLogger.logDebug(FragmentTransaction::class.java.simpleName, "::push fragment into: $containerId")
        // Without a back stack entry, popBackStack cannot remove this fragment.
        if (addToBackStack) {
            // back stack entry name is the referenced method's name, "getCanonicalName"
            transaction.addToBackStack(fragment::class.java::getCanonicalName.name)
        }
        transaction.commit()
    }

    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, fragmentManager: FragmentManager, containerId: Int, tag: String) {
        val transaction = fragmentManager.beginTransaction()
            .replace(containerId, fragment, tag)
        AppLogger.logDebug(FragmentTransaction::class.java.simpleName, "::replace fragment into: $containerId")
        if (addToBackStack) {
            // back stack entry name is the referenced method's name, "getCanonicalName"
            transaction.addToBackStack(fragment::class.java::getCanonicalName.name)
        }
        transaction.commit()
    }

    fun clearAndReplaceFragment(fragment: Fragment, fragmentManager: FragmentManager, containerId: Int, tag: String) {
        // Pops every back stack entry synchronously before replacing. The new fragment gets no
        // entry, so it becomes the root.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val transaction = fragmentManager.beginTransaction()
            .replace(containerId, fragment, tag)
        transaction.commit()
    }

    /**
     * Pop top (last) fragment from provided [containerId]
     *
     * @param fragmentManager FragmentManager to pop fragment from
     * @param containerId View ID of container in fragment manager
     */
    fun popFragment(fragmentManager: FragmentManager, containerId: Int) {
        AppLogger.logDebug(ScreenRouter::class.java.simpleName, "::pop fragment from: $containerId")
        // popBackStack is asynchronous and pops the manager's top entry whatever containerId was
        // given.
        fragmentManager.popBackStack()
    }

    /**
     * Send onAction to all exist [listeners]
     */
    fun sendAction(screenName: String?, action: String, extras: Extras? = null) {
        // Every listener is called regardless of handleAction's return value. Adding or removing
        // listeners from inside handleAction causes ConcurrentModificationException on this
        // LinkedList.
        listeners.forEach { listener ->
            listener.handleAction(action, screenName, extras)
        }
    }

    /**
     * Add [listener] to router
     */
    fun addListener(listener: RouterListener) {
        // Duplicates are allowed: a listener added twice gets each action twice, and remove drops
        // only one copy.
        listeners.add(listener)
    }

    /**
     * Remove [listener] from router
     */
    fun removeListener(listener: RouterListener) {
        listeners.remove(listener)
    }

    /**
     * Pop top screen from the full screen container
     */
    fun popScreen() {
        val fragmentManager = fragmentManager ?: throw IllegalStateException("call initFullScreenContainer first")

        popScreenFrom(fragmentManager, containerId)
    }

    fun popScreenFrom(fragmentManager: FragmentManager?, containerId: Int?) {
        if (fragmentManager == null) {
            AppLogger.logError(ScreenRouter::class.java.simpleName, "can't pop screen- fragmentManager is null")
            return
        }
        // -1 is rejected here, as in openScreen.
        if (containerId == null || containerId == -1) {
            AppLogger.logError(ScreenRouter::class.java.simpleName, "can't pop screen - invalid container id: $containerId")
            return
        }
        if (fragmentManager.isStateSaved) {
            AppLogger.recordError(
                ScreenRouter::class.java.simpleName,
                "can't pop screen - fragment manager is in saved state",
                IllegalStateException("can't pop screen - fragment manager is in saved state")
            )
            return
        }
        popFragment(fragmentManager, containerId)
    }

    /**
     * Listener for screens
     */
    interface RouterListener {

        /**
         * Action with custom [action] key received
         */
        fun handleAction(action: String, screenName: String?, extras: Extras? = null): Boolean
    }
}
