// Stand-in for the game's C++ side of purchases: each call goes into the native side's log.
package gameside;

import org.cocos2dx.iaputil.AthenaIAPHelper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AthenaIAPHelper.class)
public class ShadowAthenaIAPHelper {
    @Implementation
    protected static void onNativeCallback(String callbackType, String callbackData) {
        NativeSide.received("onNativeCallback", callbackType, callbackData);
    }

    @Implementation
    protected static void onPurchaseValidated(String product_title, String product_id,
            float product_price, String product_currency, float transaction_revenue,
            String transaction_currency, String transaction_id) {
        NativeSide.received("onPurchaseValidated", product_title, product_id, product_price,
                product_currency, transaction_revenue, transaction_currency, transaction_id);
    }
}
