// Stand-in for the Funsol billing helper (com.funsol.iap.billing.model.ErrorType): why a billing call failed.
package com.funsol.iap.billing.model

enum class ErrorType {
    CLIENT_NOT_READY,
    SERVICE_DISCONNECTED,
    PRODUCT_NOT_EXIST,
    USER_CANCELED,
    BILLING_UNAVAILABLE,
    ITEM_ALREADY_OWNED,
    ACKNOWLEDGE_ERROR,
    ERROR
}
