/*
 * Wraps the Chartboost SDK so an Activity can start it, preload an interstitial for the "Home
 * Screen" location, then check for and show that ad.
 */
package sonar.systems.frameworks.BaseClass;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;

public class ChartboostAndroid extends Framework {
    private Activity thisActivity = null;

    private final static String APP_ID = "YOUR_CHARTBOOST_APP_ID";
    private final static String APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";


    public ChartboostAndroid(){
        super();
    }

    /**
     * Calls SetActivity before Init because Init hands the stored Activity to the SDK; after the
     * no-argument constructor, SetActivity must come first.
     */
    public ChartboostAndroid(Activity activity){
        super();
        SetActivity(activity);
        Init();

    }

    public void SetActivity(Activity activity){
        super.SetActivity(activity);
        this.thisActivity = activity;
    }


    public void Init(){
        Chartboost.startWithAppId(thisActivity, APP_ID, APP_SIGNATURE);
        Chartboost.onCreate(thisActivity);
        // Caching here is what lets HasChartboostAds report true later.
        Chartboost.cacheInterstitial("Home Screen");

    }

    public void ShowChartboostAndroidAds() {
        Chartboost.showInterstitial("Home Screen");
    }

    public boolean HasChartboostAds() {
        return Chartboost.hasInterstitial("Home Screen");
    }

}
