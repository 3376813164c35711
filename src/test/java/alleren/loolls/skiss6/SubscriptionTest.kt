package alleren.loolls.skiss6

import alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraActivities.Bang
import alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraActivities.Contradict
import alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraActivities.Descend
import alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraActivities.myUniqId
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingStandIn
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {

    @After
    fun emptyTheStore() {
        BillingStandIn.purchases.clear()
        BillingStandIn.products.clear()
    }

    /** Runs the loading screen to its end, idling the main looper while its thread counts. */
    private fun loadingScreenOpens(): String {
        val bang = Robolectric.buildActivity(Bang::class.java).setup().get()
        var next: Intent? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(bang).nextStartedActivity
        }
        assertEquals("...", bang.findViewById<TextView>(R.id.skin_loading_progress_text_view).text.toString())
        assertTrue(bang.isFinishing)
        return next!!.component!!.className
    }

    /** Starts the loading screen and the thread that counts its progress. */
    private fun loadingScreenAndItsThread(): Pair<ActivityController<Bang>, Thread> {
        val threadsBefore = Thread.getAllStackTraces().keys
        val controller = Robolectric.buildActivity(Bang::class.java).setup()
        return controller to Thread.getAllStackTraces().keys.single { it !in threadsBefore && it.name.startsWith("Thread-") }
    }

    private fun descend() = Robolectric.buildActivity(Descend::class.java).setup().get()

    private fun opened(descend: Descend) = shadowOf(descend).nextStartedActivity?.component?.className

    @Test
    fun loadingScreenOpensTheSubscribeScreenWithoutAPurchase() {
        assertEquals(Descend::class.java.name, loadingScreenOpens())
    }

    @Test
    fun loadingScreenOpensTheMainScreenWhenSubscribed() {
        BillingStandIn.purchases += Purchase(myUniqId, "token")
        assertEquals(Contradict::class.java.name, loadingScreenOpens())
    }

    @Test
    fun loadingScreenOpensTheNextScreenOnceWhenTheMainThreadFallsBehind() {
        val (controller, counting) = loadingScreenAndItsThread()
        counting.join()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Descend::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun loadingScreenLeftEarlyStopsCountingAndOpensNothing() {
        val (controller, counting) = loadingScreenAndItsThread()
        controller.pause().stop().destroy()
        counting.join(1000)
        assertFalse(counting.isAlive)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun subscribeScreenWithoutAProductPlaysTheVideoAndToastsTheError() {
        val descend = descend()
        assertEquals("android.resource://alleren.loolls.skiss6/2131820544",
            shadowOf(descend.assBinding.epicVideo).videoURIString)
        assertTrue(descend.resources.openRawResource(2131820544).read() >= 0)
        assertEquals(View.GONE, descend.assBinding.blockerScreen.visibility)
        descend.findViewById<View>(R.id.continue_button).performClick()
        assertEquals(descend.getString(R.string.sku_error_message), ShadowToast.getTextOfLatestToast())
        assertNull(opened(descend))
    }

    @Test
    fun subscribeScreenShowsThePriceAndABoughtSubscriptionOpensTheMainScreen() {
        BillingStandIn.products += SkuDetails(myUniqId, "€ 4.49")
        val descend = descend()
        for (text in listOf(descend.assBinding.mainSubText, descend.assBinding.secondarySubText)) {
            assertTrue(text.text.contains("€ 4.49"))
            assertFalse(text.text.contains("$ 25.99"))
        }
        val continueButton = descend.findViewById<View>(R.id.continue_button)
        continueButton.performClick()
        assertNull(opened(descend))
        BillingStandIn.purchases += Purchase(myUniqId, "token")
        continueButton.performClick()
        assertEquals(Contradict::class.java.name, opened(descend))
    }

    @Test
    fun subscribeScreenOpensTheMainScreenAtOnceWhenSubscribed() {
        BillingStandIn.purchases += Purchase(myUniqId, "token")
        val descend = descend()
        assertEquals(Contradict::class.java.name, opened(descend))
        assertTrue(descend.isFinishing)
    }

    @Test
    fun privacyAndTermsOpenTheirLinks() {
        val descend = descend()
        for ((id, link) in listOf(R.id.privacy_text to R.string.privacy_and_terms_link, R.id.terms_text to R.string.terms_of_use_link)) {
            descend.findViewById<View>(id).performClick()
            val browser = shadowOf(descend).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, browser.action)
            assertEquals(Uri.parse(descend.getString(link)), browser.data)
        }
    }
}
