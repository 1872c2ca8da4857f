package app.billing;

/** What a purchase launch is handed: the client's request runner (BillingClient.Requests). */
public interface BillingStatus {
}
