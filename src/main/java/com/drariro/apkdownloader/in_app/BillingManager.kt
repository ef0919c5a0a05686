/*
 * Handles one non-consumable purchase through the Play Billing library. Construction starts the
 * store connection. launchPurchaseFlow checks that the client is ready, queries the product's
 * details and then opens the purchase sheet on the UI thread. Results come back to
 * onPurchasesUpdated, which acknowledges completed purchases.
 */
package com.drariro.apkdownloader.in_app

import android.app.Activity
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * Product id looked up in the store when the purchase flow starts.
 */
private const val REMOVE_ADS_PRODUCT_ID = "remove_ads"

/**
 * The "Remove Ads" in-app purchase. It connects to the store at once; a purchase that comes back is
 * acknowledged.
 */
class BillingManager(activity: Activity) : PurchasesUpdatedListener {
    /**
     * Pending purchases must be enabled for one-time products before build, and the listener is
     * this object, so purchase results arrive in onPurchasesUpdated.
     */
    private val billingClient = BillingClient.newBuilder(activity)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    init {
        // Both setup callbacks are empty, so the connection's outcome is seen only through isReady
        // in launchPurchaseFlow.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {}

            override fun onBillingServiceDisconnected() {}
        })
    }

    fun launchPurchaseFlow(activity: Activity) {
        // A purchase can start only after setup has finished; tapping earlier just shows a toast.
        if (!billingClient.isReady) {
            Toast.makeText(activity, "Billing is unavailable", Toast.LENGTH_SHORT).show()
            return
        }
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(REMOVE_ADS_PRODUCT_ID)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        // The callback may run off the main thread, so the toasts and the billing flow launch are
        // moved onto the UI thread.
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            activity.runOnUiThread {
                // An empty list, such as when the store knows no product with this id, takes the
                // unavailable branch.
                val productDetails = productDetailsList.firstOrNull()
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || productDetails == null) {
                    Toast.makeText(activity, "Remove Ads is unavailable", Toast.LENGTH_SHORT).show()
                } else {
                    val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
                    billingClient.launchBillingFlow(
                        activity,
                        BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build()
                    )
                }
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Cancels and errors come with other response codes and are ignored.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        // Only completed purchases that are not yet acknowledged are handled; pending ones are
        // skipped here and come back through this listener once their state changes.
        purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }?.forEach {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it.purchaseToken).build()
            // The acknowledgement result is not checked.
            billingClient.acknowledgePurchase(params) {}
        }
    }
}
