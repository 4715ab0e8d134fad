/*
 * Stand-in for the maker's in-app billing library, which no registry serves: hands out the store
 * stand-in, PaymentHelper.
 */
package com.pridevel.topgradepayment;

public class PaymentManager {

    public static PaymentHelper getPaymentHelper() {
        return new PaymentHelper();
    }
}
