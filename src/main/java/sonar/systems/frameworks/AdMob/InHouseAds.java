/*
 * Wraps one Google Mobile Ads interstitial for the cocos2d-x app activity. InitInterstitial builds
 * the ad and attaches listeners, LoadInterstitial applies the unit ID and requests an ad, and
 * ShowInterstitial displays it while pausing the user's music. The listeners update a shared
 * loaded flag and forward load, failure, opening, closing, leave-app and paid events to AdMobAds,
 * passing the unit ID and the mediation adapter class name. Expected call order is SetActivity,
 * InitInterstitial, LoadInterstitial, then ShowInterstitial; apart from onCreate, which clears the
 * ad, the lifecycle hooks do nothing.
 */
package sonar.systems.frameworks.AdMob;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import org.cocos2dx.cpp.AppActivity;

import sonar.systems.frameworks.BaseClass.Framework;

public class InHouseAds extends Framework {
    private Activity activity;
    private static final String TAG = "InHouseAds";

    /**
     * Unit ID given to InitInterstitial; LoadInterstitial swaps a null or empty value for the
     * default before applying it to the ad.
     */
    private String interstitialId = null;

    //Google
    private InterstitialAd adMobInterstitialAd;

    /**
     * Static, so all instances share it. It is set true only in onAdLoaded and cleared on init, on
     * load failure, on opening and on closing, so IsInterstitialLoaded turns false as soon as an
     * ad is shown.
     */
    private static boolean isAdmobInterstitialLoaded;
    /**
     * Static and never reset here; once LoadInterstitial assigns a unit ID, later loads skip
     * reassigning it unless the ad's unit ID reads as null or empty.
     */
    private static boolean isAdmobInterstitialIdInited;

    // Setup
    @Override
    public void SetActivity(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Drops any ad from an earlier setup; until InitInterstitial runs again, LoadInterstitial
        // does nothing and ShowInterstitial reports a close.
        adMobInterstitialAd = null;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    // Interstitial

    public void InitInterstitial(String interstitialId)
    {
        this.interstitialId = interstitialId;
        isAdmobInterstitialLoaded = false;
        // Needs SetActivity to have run, since the ad is built on the stored activity; calling
        // InitInterstitial again replaces the ad and its listeners.
        adMobInterstitialAd = new InterstitialAd(this.activity);

        adMobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG , "onAdLoaded InterstitialAds");
                isAdmobInterstitialLoaded = true;
                String mediationAdapterClassName = "";
                // Without response info the adapter name is sent as an empty string.
                if (adMobInterstitialAd.getResponseInfo() != null)
                    mediationAdapterClassName = adMobInterstitialAd.getResponseInfo().getMediationAdapterClassName();

                AdMobAds.onInterstitialLoaded(adMobInterstitialAd.getAdUnitId(), mediationAdapterClassName);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d(TAG , "onAdFailedToLoad InterstitialAds: " + adError.getCode() + " - " + adError.getMessage());
                isAdmobInterstitialLoaded = false;
                AdMobAds.onInterstitialFailedLoaded(adMobInterstitialAd.getAdUnitId(), adError.getCode(), adError.getMessage());
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked");
            }
            @Override
            public void onAdClosed() {
                Log.d(TAG, "CloseAdmobInterstitialAds");
                // Closing clears the flag, so another LoadInterstitial is needed before the next
                // show.
                isAdmobInterstitialLoaded = false;

                String mediationAdapterClassName = "";
                if (adMobInterstitialAd.getResponseInfo() != null)
                    mediationAdapterClassName = adMobInterstitialAd.getResponseInfo().getMediationAdapterClassName();

                AdMobAds.onInterstitialClosed(adMobInterstitialAd.getAdUnitId(), mediationAdapterClassName);
                // Resumes the music that ShowInterstitial paused.
                AppActivity.ResumeUserMusic();

            }
            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");

                String mediationAdapterClassName = "";
                if (adMobInterstitialAd.getResponseInfo() != null)
                    mediationAdapterClassName = adMobInterstitialAd.getResponseInfo().getMediationAdapterClassName();

                AdMobAds.onInterstitialLeavingApplication(adMobInterstitialAd.getAdUnitId(), mediationAdapterClassName);
            }
            @Override
            public void onAdOpened() {
                // Clearing on opening keeps the ad on screen from being reported as loaded again.
                isAdmobInterstitialLoaded = false;
                Log.d(TAG, "onAdImpression");

                String mediationAdapterClassName = "";
                if (adMobInterstitialAd.getResponseInfo() != null)
                    mediationAdapterClassName = adMobInterstitialAd.getResponseInfo().getMediationAdapterClassName();

                AdMobAds.onInterstitialOpening(adMobInterstitialAd.getAdUnitId(), mediationAdapterClassName);

            }
        });

        //*****************************************
        // ADMOB on paid event
        //*****************************************
        adMobInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                // Each paid event goes through onPaidAdEvent, tagged as an interstitial.
                onPaidAdEvent(ADTYPE_INTERSTITIAL, adValue);
            }
        });
    }

    private static final int ADTYPE_INTERSTITIAL = 1;
    private void onPaidAdEvent(int adType, AdValue adValue){

        try{
            // Converts micros to currency units, e.g. 2500 micros gives 2500 / 1000000 = 0.0025.
            float value = adValue.getValueMicros() / 1000000.0f;
            int  precisionType = adValue.getPrecisionType();
            String currency = adValue.getCurrencyCode();
            // Both stay "UNKNOWN" when the ad is null; responseId is filled with the mediation
            // adapter class name, not a response ID.
            String adUnitId = "UNKNOWN";
            String responseId = "UNKNOWN";
            switch (adType) {
                case ADTYPE_INTERSTITIAL: {
                    if(adMobInterstitialAd != null) {
                        adUnitId = adMobInterstitialAd.getAdUnitId();
                        if(adMobInterstitialAd.getResponseInfo() != null)
                            responseId = adMobInterstitialAd.getResponseInfo().getMediationAdapterClassName();
                    }
                    AdMobAds.onInterstitialValue(value, precisionType, currency, adUnitId, responseId);
                    break;
                }
            }
        }catch (Exception e) {
            // Any exception while reading the value is logged and swallowed, so the SDK callback
            // does not throw.
            Log.e("AdMob","onPaidAdEvent: "+e.getMessage());
        }

    }

    public boolean IsInterstitialLoaded()
    {
        // Reads the listener-driven flag, not the SDK's isLoaded state that ShowInterstitial
        // checks.
        return this.adMobInterstitialAd != null && this.isAdmobInterstitialLoaded == true;
    }

    public void ShowInterstitial()
    {
        // Shows only when the SDK itself reports a loaded ad.
        if(this.adMobInterstitialAd != null && this.adMobInterstitialAd.isLoaded())
        {
            Log.d(TAG , "ShowFullscreenAd");
            this.adMobInterstitialAd.show();

            AppActivity.PauseUserMusic();
        }
        else
        {
            // When nothing can be shown, a close with empty unit ID and adapter name is still
            // sent, so AdMobAds receives a close event even though no ad appeared.
            AdMobAds.onInterstitialClosed("","");
            Log.d(TAG , "ShowFullscreenAd null");
        }
    }

    public void LoadInterstitial()
    {
        // Does nothing before InitInterstitial has created the ad.
        if(adMobInterstitialAd != null) {
            // -------------------------
            // Initiate ad requests
            // ------------------------
            AdRequest adRequest = new AdRequest.Builder().build();

            // If no Interstitial ID was set, then use the default ID
            if (!this.isAdmobInterstitialIdInited || adMobInterstitialAd.getAdUnitId() == null || adMobInterstitialAd.getAdUnitId() == "") {
                // A missing or empty ID falls back to the default ID.
                if(this.interstitialId == null || this.interstitialId.isEmpty()) {
                    this.interstitialId = this.DEFAULT_INTERSTITIAL_ID;
                }

                isAdmobInterstitialIdInited = true;
                adMobInterstitialAd.setAdUnitId(this.interstitialId);
            }


            // Avoids a second request while one is in flight or while a loaded ad is still waiting
            // to be shown.
            if (!adMobInterstitialAd.isLoading() && !adMobInterstitialAd.isLoaded()) {
                adMobInterstitialAd.loadAd(adRequest);
            }
        }
    }

    // SETTINGS
    private String DEFAULT_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000000";
}
