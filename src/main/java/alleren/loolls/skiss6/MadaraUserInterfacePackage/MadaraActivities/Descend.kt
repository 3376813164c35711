/*
 * Runs the subscription paywall on a Play Billing connection and sends users who already own
 * myUniqId straight to Contradict. The flow is driven by callbacks. onBillingSetupFinished checks
 * cached purchases; if none is found, querySkuDetailsAsync fills mySku and the price texts. The
 * continue button launches the purchase flow, the purchase listener acknowledges a completed
 * myUniqId purchase, and a successful acknowledgement opens Contradict. The looping background
 * video restarts on every resume.
 */
package alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraActivities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import alleren.loolls.skiss6.R
import alleren.loolls.skiss6.databinding.ActivitySubscribeBinding
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

class Descend : AppCompatActivity(), BillingClientStateListener,
    SkuDetailsResponseListener, AcknowledgePurchaseResponseListener {
    /**
     * Assigned in createBilling from onCreate; every later callback and click handler assumes it
     * is set.
     */
    private lateinit var billing: BillingClient
    lateinit var assBinding: ActivitySubscribeBinding
    /**
     * Stays null until a details response contains myUniqId, and the continue button depends on
     * it.
     */
    private var mySku: SkuDetails? = null
    var rawVideoPath: String = ""
    val RAW = "android.resource://"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        assBinding = DataBindingUtil.setContentView(this, R.layout.activity_subscribe)

        createBilling()
    }


    private fun createBilling() {
        // This inline listener receives the results of launchBillingFlow. Only OK results are
        // examined, so a cancelled or failed purchase leaves the page as it is.
        billing = BillingClient.newBuilder(this).enablePendingPurchases()
                .setListener(object : PurchasesUpdatedListener {
                    override fun onPurchasesUpdated(
                        billingResult: BillingResult,
                        purchases: MutableList<Purchase>?
                    ) {
                        if (werappResultCheck(billingResult)) {
                            checkPurchaseList(purchases)
                        }
                    }
                }).build()
        // Descend itself receives the setup result and the disconnect callback.
        billing.startConnection(this)
    }

    private fun playVideo() {
        // Raw resource id of the background video
        rawVideoPath = RAW + packageName + "/2131820544"
        assBinding.epicVideo.setVideoURI(Uri.parse(rawVideoPath))
        // Looping is set when the player is prepared, so the video repeats until the activity
        // pauses.
        assBinding.epicVideo.setOnPreparedListener { mp -> mp?.isLooping = true }
        assBinding.epicVideo.start()
    }

    fun privacyAndTermsClick(view: View) {
        val link = resources.getString(R.string.privacy_and_terms_link)
        openLink(link)
    }

    fun termsOfUseClick(view: View) {
        val link = resources.getString(R.string.terms_of_use_link)
        openLink(link)
    }

    private fun openLink(link: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * If details have not arrived, or lacked myUniqId, a toast appears instead of the purchase
     * flow.
     */
    fun handleContinueButtonClick(view: View) {
        if (mySku != null)
            billing.launchBillingFlow(
                this,
                BillingFlowParams.newBuilder().setSkuDetails(mySku!!).build()
            )
        else
            Toast.makeText(this, getString(R.string.sku_error_message), Toast.LENGTH_SHORT).show()
    }

    /**
     * A null list does nothing. Each matching PURCHASED entry is acknowledged separately, and
     * pending ones are skipped.
     */
    private fun checkPurchaseList(purchases: List<Purchase>?) {
        if (purchases != null) {
            for (purchaseFromList in purchases) {
                if (purchaseFromList.sku == myUniqId &&
                    purchaseFromList.purchaseState == Purchase.PurchaseState.PURCHASED)
                    notifypurchaseSuccess(purchaseFromList)
            }
        }
    }


    private fun notifypurchaseSuccess(purchaseFromList: Purchase) {
        // The token identifies the purchase, and the result arrives in
        // onAcknowledgePurchaseResponse.
        val params: AcknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseFromList.purchaseToken).build()
        billing.acknowledgePurchase(params, this)
    }


    /**
     * A non-OK setup result calls neither branch, so blockerScreen is not hidden and no price is
     * loaded.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (werappResultCheck(billingResult)) {
            if (makeHistoryRequest()) {
                launchMainAct()
            } else {
                showBillingPage()
            }
        }
    }

    private fun showBillingPage() {
        // Hidden only here, after the cached purchases showed no owned subscription.
        assBinding.blockerScreen.visibility = View.GONE
        obtainNewSkuForPricesAndButton()
    }

    private fun obtainNewSkuForPricesAndButton() {
        billing.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder()
                    .setType(BillingClient.SkuType.SUBS)
                    .setSkusList(listOf(myUniqId)).build(), this
            )
    }

    private fun launchMainAct() {
        startActivity(Intent(this, Contradict::class.java))
        finish()
    }


    /**
     * Returns true if any cached subscription purchase of myUniqId is PURCHASED; duplicate matches
     * just keep it true.
     */
    private fun makeHistoryRequest(): Boolean {
        var alreadyhas = false
        val purchaseHistoryResult = billing.queryPurchases(BillingClient.SkuType.SUBS)
        purchaseHistoryResult.purchasesList?.let { list ->
            list.forEach { purchaseFromHistory ->
                if (purchaseFromHistory.sku == myUniqId &&
                    purchaseFromHistory.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    alreadyhas = true
                }
            }
        }
        return alreadyhas
    }

    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: MutableList<SkuDetails>?
    ) {
        if (werappResultCheck(billingResult))
            // A null list, or one without myUniqId, leaves mySku null and the resource texts
            // unchanged.
            skuDetailsList?.let { list ->
                list.forEach { details ->
                    if (details.sku == myUniqId) {
                        mySku = details
                        val currentPrice = details.price
                        updatePricesWithNewSku(currentPrice)
                    }
                }
            }
    }

    private fun updatePricesWithNewSku(currentPrice: String) {
        // Each literal "$ 25.99" in the resource text is replaced case-sensitively with the store
        // price, so a price of "€9.99" takes its place; a text without that literal shows
        // unchanged.
        assBinding.mainSubText.text =
            resources.getString(R.string.sub_title).replace("$ 25.99", currentPrice, false)
        assBinding.secondarySubText.text =
            resources.getString(R.string.sub_description).replace("$ 25.99", currentPrice, false)
    }

    /**
     * A failed acknowledgement leaves the user on the paywall.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (werappResultCheck(billingResult)) {
            launchMainAct()
        }
    }

    private fun werappResultCheck(billingResult: BillingResult) =
        billingResult.responseCode == BillingClient.BillingResponseCode.OK

    override fun onBillingServiceDisconnected() {
    }

    /**
     * Runs on every resume, so the video URI is set and playback restarts after returning to the
     * activity.
     */
    override fun onResume() {
        super.onResume()
        playVideo()
    }
}
