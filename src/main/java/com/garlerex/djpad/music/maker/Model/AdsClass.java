/*
 * Manages interstitial, rewarded video and banner ads plus the periodic prompt to buy ad removal.
 * Interstitials are gated by a timer: isAdReadyToShow turns true 30 s after construction and 90 s
 * after each close or prompt, and showAds also needs the ad loaded, ads enabled and the delegate's
 * consent. Closing the first interstitial of this instance schedules the purchase prompt, which
 * retries every 10 s while anything blocks it. Failed loads of either full-screen ad are retried
 * after 30 s, and the rewarded flow reports to rewardInterstitialDelegate.
 */
package com.garlerex.djpad.music.maker.Model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.garlerex.djpad.music.maker.Activitys.RemoveAdsActivity;
import com.garlerex.djpad.music.maker.Activitys.SpecialRemoveAdsActivity;
import com.garlerex.djpad.music.maker.App;

public class AdsClass {

    /**
     * Created on the first timer start, so timerRunnable runs on the looper of the thread that
     * first called startAdsTimerWithTime.
     */
    Handler timerHandler;
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            AdsClass.this.isAdReadyToShow = true;
        }
    };

    private boolean isAdReadyToShow = false;
    private InterstitialAd mInterstitialAd;
    /**
     * Seconds before the first interstitial may show, and between later ones.
     */
    private Integer firstAdsTime = 30;
    private Integer timeBetweenAds = 90;
    private boolean isAdsEnable;
    /**
     * Interstitials opened by this instance; only the first close schedules the purchase prompt.
     */
    private int adsCount;
    private SharedPreferences sharedPreferences;
    /**
     * Read from preferences with default 1; selects the prompt delay.
     */
    private int sessionCount;
    /**
     * Persisted count of regular prompts shown; its parity chooses the prompt type.
     */
    private int countOfAlert;
    /**
     * Set while an interstitial is open; the prompt waits while it or a rewarded video is showing.
     */
    private boolean isAdsShowing;

    private boolean isReward;
    private RewardedVideoAd mRewardedVideoAd;
    private boolean isRewardedVideoReady;
    AdView mAdView;
    private boolean isRewardedShowing;
    /**
     * Guards against starting a second rewarded load; it is cleared only on close, or after a
     * failed load's 30 s wait.
     */
    private boolean isRewardedLoading;

    public AdsClass(Context context) {

        MobileAds.initialize(context, "");

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);

                // Retries the interstitial load 30,000 ms later, and this repeats on each failure.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }, 30000);

            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                super.onAdOpened();

                if (delegate != null)
                    delegate.didStartInterstitial();

                // Counted on open, so the close handler below sees 1 after the first interstitial.
                adsCount++;
                isAdsShowing = true;
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                super.onAdLeftApplication();

            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                super.onAdClosed();

                if (delegate != null)
                    delegate.didFinishInterstitial();

                // Restarts the 90 s gap and begins loading the next interstitial.
                AdsClass.this.startAdsTimerWithTime(AdsClass.this.timeBetweenAds);

                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                // After the first interstitial, the prompt waits 20 s when sessionCount is above 1
                // and 60 s when it is 1; later interstitials and other counts schedule nothing.
                if (AdsClass.this.sessionCount > 1 && AdsClass.this.adsCount == 1) {
                    AdsClass.this.enableAlertAfter(20);
                } else if (AdsClass.this.sessionCount == 1 && AdsClass.this.adsCount == 1){
                    AdsClass.this.enableAlertAfter(60);
                }

                isAdsShowing = false;

            }
        });
        // The first interstitial is blocked for 30 s from construction.
        startAdsTimerWithTime(AdsClass.this.firstAdsTime);
        this.isAdsEnable = true;
        this.adsCount = 0;
        this.sharedPreferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        this.sessionCount = sharedPreferences.getInt("sessionCount", 1);
        this.countOfAlert = sharedPreferences.getInt("countOfAlert", 0);
        this.isAdsShowing = false;

        // Reward Ads
        this.isReward = false;

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d("MY_REWARD", "onRewardedVideoAdLoaded");
                AdsClass.this.isRewardedVideoReady = true;
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.d("MY_REWARD", "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.d("MY_REWARD", "onRewardedVideoStarted");

                if (rewardInterstitialDelegate != null)
                    rewardInterstitialDelegate.didStartRewardInterstitial();

                AdsClass.this.isRewardedShowing = true;

            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.d("MY_REWARD", "onRewardedVideoAdClosed");

                // Clearing the guard before loading lets loadRewardedVideoAd start a fresh request
                // right away.
                AdsClass.this.isRewardedLoading = false;

                AdsClass.this.loadRewardedVideoAd();
                if (rewardInterstitialDelegate != null)
                    rewardInterstitialDelegate.didFinishRewardInterstitial();

                AdsClass.this.isRewardedShowing = false;
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Log.d("MY_REWARD", "onRewarded");
                // isReward records that a reward was earned, and the showing flag is cleared here
                // as well as on close.
                isReward = true;

                if (rewardInterstitialDelegate != null)
                    rewardInterstitialDelegate.didReward();

                AdsClass.this.isRewardedShowing = false;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.d("MY_REWARD", "onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Log.d("MY_REWARD", "onRewardedVideoAdFailedToLoad");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the guard only after the 30 s wait, so calls to
                        // loadRewardedVideoAd during the wait do nothing.
                        AdsClass.this.isRewardedLoading = false;
                        AdsClass.this.loadRewardedVideoAd();
                    }
                }, 30000);
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d("MY_REWARD", "onRewardedVideoCompleted");
            }
        });
        isRewardedLoading = false;
    }

    /**
     * Starts at most one load at a time. While isRewardedLoading is set, calls are ignored,
     * including after a load has succeeded and before the ad is closed.
     */
    public void loadRewardedVideoAd() {
        if (!this.isRewardedLoading) {
            this.isRewardedLoading = true;
            this.isRewardedVideoReady = false;
            mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
        }
    }

    public boolean isRewardedVideoReady() {
        // Both the callback flag and the SDK's own check must agree before the video counts as
        // ready.
        return this.isRewardedVideoReady && mRewardedVideoAd.isLoaded();
    }

    /**
     * Returns false without loading anything when no video is ready; callers must request
     * loadRewardedVideoAd separately.
     */
    public boolean showRewardedVideo() {
        if (isRewardedVideoReady()) {
            mRewardedVideoAd.show();
            return true;
        } else {
           return false;
        }
    }

    public AdsClassDelegate delegate;
    public RewardInterstitialDelegate rewardInterstitialDelegate;

    /**
     * isCanShowAds can veto interstitials and prompts; with a null delegate, ads may show.
     */
    interface AdsClassDelegate {
        boolean isCanShowAds();
        void didStartInterstitial();
        void didFinishInterstitial();
    }

    public interface RewardInterstitialDelegate {
        void didStartRewardInterstitial();
        void didReward();
        void didFinishRewardInterstitial();
    }

    private void enableAlertAfter(int delaySeconds) {

        // delaySeconds is converted to milliseconds, so 20 becomes 20,000.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean canShow = true;
                if (delegate != null)
                    canShow =  delegate.isCanShowAds();

                // Any block, including a missing application context, reschedules the check 10 s
                // later instead of dropping the prompt.
                if (!canShow || isAdsShowing || isRewardedShowing || App.getAppContext() == null) {
                    // retry later while the alert can't be shown
                    AdsClass.this.enableAlertAfter(10);
                } else {
                    // Restarting the 90 s timer keeps an interstitial from following the prompt
                    // immediately.
                    AdsClass.this.startAdsTimerWithTime(AdsClass.this.timeBetweenAds);

                    if (DataSource.getInstance().isSaleInApp) {
                        Intent i = new Intent(App.getAppContext(), SpecialRemoveAdsActivity.class);
                        // NEW_TASK is needed because the start comes from the application context,
                        // not an activity.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getAppContext().startActivity(i);
                    } else {
                        Intent i = new Intent(App.getAppContext(), RemoveAdsActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Alternates types 0 and 1: with countOfAlert 0 the extra is 0 and 1 is
                        // saved; the next prompt sends type 1 and saves 2.
                        i.putExtra("type", AdsClass.this.countOfAlert % 2);
                        App.getAppContext().startActivity(i);
                        AdsClass.this.countOfAlert++;

                        SharedPreferences.Editor editor = AdsClass.this.sharedPreferences.edit();
                        editor.putInt("countOfAlert", AdsClass.this.countOfAlert);
                        editor.apply();
                    }
                }
            }
        }, delaySeconds * 1000);
    }


    public void bannerRequest(AdView adView) {

        if (adView == null) {
            return;
        }

        // With ads disabled, the given banner is paused and hidden without loading.
        if (!this.isAdsEnable) {
            adView.pause();
            adView.setVisibility(View.GONE);
            return;
        }

        if (mAdView != null) {
            mAdView.invalidate();
        }

        // The new banner replaces mAdView, which setIsAdsEnable hides when ads are turned off.
        mAdView = adView;
        mAdView.loadAd(new AdRequest.Builder().build());

        // The listener only logs banner events and changes no state.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                Log.d("AdsClass", "onAdLoaded");

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);
                Log.d("AdsClass", "onAdFailedToLoad");

            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
                Log.d("AdsClass", "onAdOpened");

            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                super.onAdLeftApplication();
                Log.d("AdsClass", "onAdLeftApplication");

            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
                super.onAdClosed();
                Log.d("AdsClass", "onAdClosed");

            }
        });



    }


    public void startAdsTimerWithTime(Integer time) {
        // Blocks interstitials until the countdown ends.
        this.isAdReadyToShow = false;

        if (this.timerHandler == null ) {
            this.timerHandler = new Handler();

        } else {
            // Removing the pending runnable makes each call restart the countdown rather than add
            // a second one.
            this.timerHandler.removeCallbacks(timerRunnable);
        }

        // time is in seconds, so 90 posts the runnable 90,000 ms later.
        this.timerHandler.postDelayed(timerRunnable, 1000 * time);
    }

    public void showAds(Context context) {

        boolean canShow = true;
        if (delegate != null)
            canShow = delegate.isCanShowAds();

        // All four conditions must hold; otherwise the call does nothing and nothing is queued.
        if (canShow && mInterstitialAd.isLoaded() && this.isAdReadyToShow && this.isAdsEnable) {
            mInterstitialAd.show();
        }
    }

    public void setIsAdsEnable(boolean isAdsEnable) {
        this.isAdsEnable = isAdsEnable;
        // Only disabling acts on the banner; enabling just updates the flag that showAds and
        // bannerRequest read.
        if (!this.isAdsEnable && mAdView != null) {
            mAdView.pause();
            mAdView.setVisibility(View.GONE);
        }
    }
}
