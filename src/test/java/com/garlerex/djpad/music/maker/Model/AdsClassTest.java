/*
 * Exercises AdsClass through DataSource on Robolectric's paused main looper, whose clock pass
 * advances. Each test gets a fresh AdsClass whose interstitial delegate always allows ads and
 * records start and finish into events. The assertions compare event lists and started intents
 * after timed waits.
 */
package com.garlerex.djpad.music.maker.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garlerex.djpad.music.maker.Activitys.RemoveAdsActivity;
import com.garlerex.djpad.music.maker.Activitys.SpecialRemoveAdsActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Interstitials, rewarded video, banner and the ad switch, on Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsClassTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private AdsClass ads;

    @Before
    public void setUp() {
        // The sale flag is reset because the interstitial test sets it and DataSource outlives a
        // test.
        DataSource.getInstance().adsClass = null;
        DataSource.getInstance().isSaleInApp = false;
        ads = createAds();
    }

    private AdsClass createAds() {
        // Nulling the field first makes initAdsClass build a new instance; the events list stays
        // shared by all instances within one test.
        DataSource.getInstance().adsClass = null;
        DataSource.getInstance().initAdsClass(app);
        AdsClass created = DataSource.getInstance().adsClass;
        created.delegate = new AdsClass.AdsClassDelegate() {
            public boolean isCanShowAds() {
                return true;
            }

            public void didStartInterstitial() {
                events.add("start");
            }

            public void didFinishInterstitial() {
                events.add("finish");
            }
        };
        return created;
    }

    private static void pass(int seconds) {
        // Runs every main looper task that falls due within the given seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // shows the first interstitial of a new session and returns the screen the alert opens
    private Intent alertAfterFirstInterstitial(AdsClass adsClass) {
        // 30 s clears the wait before the first show, and 60 s lets the alert that follows the
        // interstitial start its screen.
        pass(30);
        adsClass.showAds(app);
        pass(60);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void interstitialWaitsForTimerAndEnabledAdsThenAlertOpensOffers() {
        // The timeline: at 0 s the show is refused; at 30 s it is refused while ads are off; then
        // one start and finish are recorded, and an immediate retry is refused.
        ads.showAds(app);
        pass(30);
        ads.setIsAdsEnable(false);
        ads.showAds(app);
        assertTrue(events.isEmpty());

        ads.setIsAdsEnable(true);
        ads.showAds(app);
        assertEquals(Arrays.asList("start", "finish"), events);
        ads.showAds(app);
        assertEquals("90 s must pass after a close", 2, events.size());

        // 60 s after the interstitial, the alert has opened the remove-ads offer with type 0.
        pass(60);
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RemoveAdsActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(0, first.getIntExtra("type", -1));
        assertTrue("started from the app context", (first.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A second fresh AdsClass opens the pro pack offer with type 1, and with the sale flag set
        // it opens the special offer instead.
        assertEquals(1, alertAfterFirstInterstitial(createAds()).getIntExtra("type", -1));

        DataSource.getInstance().isSaleInApp = true;
        Intent special = alertAfterFirstInterstitial(createAds());
        assertEquals(SpecialRemoveAdsActivity.class.getName(), special.getComponent().getClassName());
        assertTrue((special.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void rewardedVideoLoadsShowsAndTellsTheRewardDelegate() {
        ads.rewardInterstitialDelegate = new AdsClass.RewardInterstitialDelegate() {
            public void didStartRewardInterstitial() {
                events.add("start");
            }

            public void didReward() {
                events.add("reward");
            }

            public void didFinishRewardInterstitial() {
                events.add("finish");
            }
        };
        // Nothing is loaded yet, so the show is refused and no event is recorded.
        assertEquals(false, ads.showRewardedVideo());

        ads.loadRewardedVideoAd();
        assertTrue(ads.isRewardedVideoReady());
        assertTrue(ads.showRewardedVideo());
        // The reward delegate receives start, reward and finish in that order; the interstitial
        // delegate records nothing here.
        assertEquals(Arrays.asList("start", "reward", "finish"), events);
    }

    @Test
    public void bannerLoadsAndHidesWhenAdsAreOff() {
        AdView banner = new AdView(app);
        ads.bannerRequest(banner);
        assertEquals(View.VISIBLE, banner.getVisibility());

        ads.setIsAdsEnable(false);
        assertEquals(View.GONE, banner.getVisibility());

        AdView next = new AdView(app);
        ads.bannerRequest(next);
        // A banner requested while ads are off is hidden at once instead of being shown.
        assertEquals(View.GONE, next.getVisibility());
    }
}
