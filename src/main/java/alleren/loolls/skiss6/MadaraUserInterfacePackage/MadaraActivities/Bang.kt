/*
 * Shows a timed loading screen while checking over Play Billing whether the user owns a purchased
 * myUniqId subscription, then opens Contradict if so and Descend otherwise. onCreate starts the
 * billing connection and the progress animation side by side, without either waiting for the
 * other. The setup callback may set gh. The animation's last step reads gh, ends the connection
 * and picks the next screen, so gh is the only state the two paths share.
 */
package alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraActivities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import alleren.loolls.skiss6.R
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Bang is the purchase-update listener the builder requires, but its callback ignores every
 * update.
 */
class Bang : AppCompatActivity(), PurchasesUpdatedListener {
    lateinit var bll: BillingClient
    /**
     * Becomes true once a purchased myUniqId subscription is found, and is read only when progress
     * reaches MAX_PROGRESS.
     */
    var gh = false
    val ZERO = 0
    val MAX_PROGRESS = 100
    val TEN = 10
    val FIFTEEN = 15
    val HUNDRED = 100
    val THIRTY = 30L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_skins)

        bll = BillingClient.newBuilder(this)
                .enablePendingPurchases().setListener(this).build()
        bll.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {}
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    // Reads the cached subscription purchases synchronously; only the PURCHASED
                    // state counts, so a pending purchase leaves gh false.
                    val purchasesResult = bll.queryPurchases(BillingClient.SkuType.SUBS)
                    purchasesResult.purchasesList?.let { list ->
                        list.forEach { purchase ->
                            if (purchase.sku == myUniqId &&
                                purchase.purchaseState == Purchase.PurchaseState.PURCHASED)
                                gh = true
                        }
                    }
                }
            }
        })
        playLoadingScreenAnimation()
    }

    private fun playLoadingScreenAnimation() {
        var progressCounter = ZERO
        val handler = Handler()
        val progressTextView = findViewById<TextView>(R.id.skin_loading_progress_text_view)
        val progressThread = Thread {
            // Each pass sleeps about THIRTY ms, so 100 steps take roughly three seconds; the loop
            // also stops early once the activity is destroyed.
            while (progressCounter < MAX_PROGRESS && !isDestroyed) {
                progressCounter++
                val postedProgress = progressCounter
                handler.post(object : Runnable {
                    override fun run() {
                        // The checks run in order, so the later one wins: at 30 both the TEN and
                        // FIFTEEN checks match and ".." remains, and at 100 the HUNDRED check
                        // replaces "." with "...".
                        if (postedProgress % TEN == ZERO) {
                            progressTextView.text = "."
                        }
                        if (postedProgress % FIFTEEN == ZERO) {
                            progressTextView.text = ".."
                        }
                        if (postedProgress % HUNDRED == ZERO) {
                            progressTextView.text = "..."
                        }
                        // Only the post carrying 100 navigates, and it runs on the main thread
                        // through handler.
                        if (postedProgress == MAX_PROGRESS)
                            startMainActivityScreenIntent()
                    }
                })
                try {
                    Thread.sleep(THIRTY)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
        progressThread.start()
    }

    internal fun startMainActivityScreenIntent() {
        // If billing setup has not reported by now, gh is still false and Descend opens; Descend
        // repeats the purchase check on its own connection.
        bll.endConnection()
        if (gh) {
            startActivity(Intent(this, Contradict::class.java))
            finish()
        } else {
            startActivity(Intent(this, Descend::class.java))
            finish()
        }
    }

    override fun onPurchasesUpdated(p0: BillingResult, p1: MutableList<Purchase>?) {
    }
}
