/*
 * Checks how AmcnResourcesImpl finds a title. Before a MessagesProvider is set, it falls back to
 * the app string resource of the same name. Once one is set, loaded messages win over that
 * resource. A missing key gives null from getTitle and an empty string from getTitleM15. A second
 * test checks that a failed reload in MessagesProvider keeps the messages from the earlier load.
 */
package com.dravetec.core.message

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.domain.repository.MessagesRepository
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AmcnResourcesImplTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * The repository ignores both addresses and returns the given Single, so every load yields
     * exactly that result.
     */
    private fun provider(result: Single<Messages>) =
        MessagesProvider(MessagesRepository { _, _ -> result }, AppConfig())

    @Test
    fun messagesFirstThenTheAppStringOfTheSameName() {
        val provider = provider(Single.just(Messages(mapOf("sign_in" to "Sign in now", "app_name" to "From messages"))))
        provider.loadMessages("https://messages", "https://fallback").blockingAwait()
        val resources = AmcnResourcesImpl(context)
        // No provider is set yet, so the title comes from the string resource named app_name.
        assertEquals(context.getString(context.resources.getIdentifier("app_name", "string", context.packageName)), resources.getTitle("app_name"))

        resources.setMessagesProvider(provider)
        assertEquals("Sign in now", resources.getTitle("sign_in"))
        // The messages map has its own app_name, and once the provider is set it replaces the
        // resource string.
        assertEquals("From messages", resources.getTitle("app_name"))
        assertNull(resources.getTitle("no_such_key"))
        assertEquals("", resources.getTitleM15("no_such_key"))
    }

    @Test
    fun failedLoadKeepsTheMessagesLoadedBefore() {
        // The lambda reads next on each call, so reassigning it makes the second load see the
        // error.
        var next: Single<Messages> = Single.just(Messages(mapOf("episode" to "Episode")))
        val provider = MessagesProvider(MessagesRepository { _, _ -> next }, AppConfig())
        provider.loadMessages("u", "f").blockingAwait()
        next = Single.error(RuntimeException("offline"))
        // onErrorComplete turns the error into completion, so blockingAwait returns instead of
        // throwing.
        provider.loadMessages("u", "f").onErrorComplete().blockingAwait()
        assertEquals("Episode", provider.getLanguageMessages()?.getTitle("episode"))
    }
}
