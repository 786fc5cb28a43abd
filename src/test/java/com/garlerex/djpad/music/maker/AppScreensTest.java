/*
 * Runs the real activities under Robolectric against BillingService, whose availability and owned
 * products each test sets. setUp resets the shared DataSource so that no test sees another's
 * purchases or flags. Each test starts a screen and then checks what it opened, what it shows and
 * how it changed DataSource.
 */
package com.garlerex.djpad.music.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.BillingService;
import com.garlerex.djpad.music.maker.Activitys.LeftMenuActivity;
import com.garlerex.djpad.music.maker.Activitys.RemoveAdsActivity;
import com.garlerex.djpad.music.maker.Activitys.SpecialRemoveAdsActivity;
import com.garlerex.djpad.music.maker.Activitys.SplashActivity;
import com.garlerex.djpad.music.maker.Alarm.AlarmReceiver;
import com.garlerex.djpad.music.maker.Model.AudioModel;
import com.garlerex.djpad.music.maker.Model.DataSource;
import com.garlerex.djpad.music.maker.Model.Keys;
import com.garlerex.djpad.music.maker.StoreClasses.Store;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The start, both offer screens and the reminder, with the store rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final DataSource dataSource = DataSource.getInstance();

    @Before
    public void setUp() {
        // the singletons outlive a test
        BillingService.setOwned();
        // With no ids owned and the service available, each test starts owning nothing and able to
        // load the product list.
        BillingService.setAvailable(true);
        // A fresh Store empties the product list and the owned set; a null adsClass lets
        // initAdsClass build a new one.
        dataSource.store = new Store();
        dataSource.adsClass = null;
        dataSource.isSaleInApp = false;
        dataSource.isShowingStartScreen = false;
    }

    private String nextScreen() {
        // getNextStartedActivity removes the intent it returns, so each call reads the following
        // start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // the close button is the first view of both offer layouts
    private View closeButton(Activity activity) {
        // This relies on layout order: if the close button is no longer the first child of the buy
        // button's parent, every close check breaks.
        return ((ViewGroup) activity.findViewById(R.id.buy_button).getParent()).getChildAt(0);
    }

    @Test
    public void startReadsPresetsCreatesAdsAndOpensMainMenuWithSaleFlag() {
        // setup takes the splash through create, start and resume.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(LeftMenuActivity.class.getName(), nextScreen());
        assertTrue(splash.isFinishing());
        // Pad paths come back sorted because AudioModel sorts each listing.
        assertEquals(Arrays.asList("presets/Basic/kick.wav", "presets/Basic/snare.wav"), AudioModel.getInstance().presets.get("Basic"));
        assertNotNull(dataSource.adsClass);
        // The sale pro pack is listed cheaper than the full one, 4.99 against 9.99, as the special
        // offer test shows.
        assertTrue(dataSource.isSaleInApp);

        BillingService.setOwned(Keys.removeAdsInApp);
        // DataSource is not reset between the two starts. The assertion message states that the
        // second start skips the store, so the newly owned remove_ads is never restored.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LeftMenuActivity.class.getName(), nextScreen());
        assertFalse("a second start skips the store", dataSource.isRemoveAdsPurchased());
    }

    @Test
    public void productListErrorStillOpensMainMenu() {
        BillingService.setAvailable(false);
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(LeftMenuActivity.class.getName(), nextScreen());
        // Without a product list there are no prices to compare, so the sale flag stays false.
        assertFalse(dataSource.isSaleInApp);
    }

    @Test
    public void specialOfferShowsSalePricesAndCrossCloses() {
        // AdsClass must exist before an offer starts, because the offer's purchase check sets the
        // ad switch through DataSource.adsClass.
        dataSource.initAdsClass(app);
        SpecialRemoveAdsActivity offer = Robolectric.buildActivity(SpecialRemoveAdsActivity.class).setup().get();

        // The wait dialog is already dismissed when setup returns, because the product list
        // answers synchronously.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Every preset unlocked and no ads, at half price", text(offer, R.id.description_text_view));
        assertEquals("Buy for $4.99", text(offer, R.id.buy_button));
        // The old price is the full pro pack's 9.99, shown beside the sale price of 4.99.
        assertEquals("$9.99", text(offer, R.id.old_price_text_view));
        assertTrue(dataSource.isSaleInApp);

        offer.findViewById(R.id.buy_button).performClick();
        assertFalse("an unpaid purchase leaves the screen open", offer.isFinishing());
        assertFalse(dataSource.isProPackPurchased());

        closeButton(offer).performClick();
        assertTrue(offer.isFinishing());
    }

    @Test
    public void buyWithoutSaleProductShowsShopConnectError() {
        // With the service unavailable no product loads, so the buy click finds no product and
        // shows an alert instead of buying.
        BillingService.setAvailable(false);
        dataSource.initAdsClass(app);
        SpecialRemoveAdsActivity offer = Robolectric.buildActivity(SpecialRemoveAdsActivity.class).setup().get();

        offer.findViewById(R.id.buy_button).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(app.getString(R.string.shop_connect_error), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void ownedProPackTurnsAdsOffAndClosesSpecialOffer() {
        // The product is owned before start, so the restore inside the offer's onCreate sees
        // pro_pack; the offer then finishes and the earlier banner hides.
        BillingService.setOwned(Keys.proPackInApp);
        dataSource.initAdsClass(app);
        AdView banner = new AdView(app);
        dataSource.adsClass.bannerRequest(banner);

        SpecialRemoveAdsActivity offer = Robolectric.buildActivity(SpecialRemoveAdsActivity.class).setup().get();

        assertTrue(offer.isFinishing());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void regularOfferShowsTheProductOfItsType() {
        dataSource.initAdsClass(app);
        // Type 0 offers remove_ads at 1.99; type 1 offers the full pro pack at 9.99.
        RemoveAdsActivity removeAds = Robolectric.buildActivity(RemoveAdsActivity.class,
                new Intent(app, RemoveAdsActivity.class).putExtra("type", 0)).setup().get();
        assertEquals("Play without ads", text(removeAds, R.id.description_text_view));
        assertEquals("Buy for $1.99", text(removeAds, R.id.buy_button));

        // The second screen attaches last and takes over the store's delegate from the first.
        RemoveAdsActivity proPack = Robolectric.buildActivity(RemoveAdsActivity.class,
                new Intent(app, RemoveAdsActivity.class).putExtra("type", 1)).setup().get();
        assertEquals("Every preset unlocked and no ads", text(proPack, R.id.description_text_view));
        assertEquals("Buy for $9.99", text(proPack, R.id.buy_button));

        proPack.findViewById(R.id.buy_button).performClick();
        assertFalse(proPack.isFinishing());
        closeButton(proPack).performClick();
        assertTrue(proPack.isFinishing());
    }

    @Test
    public void reminderPostsItsTextOpensMainMenuAndObeysTheSetting() throws Exception {
        // notificationNum selects both the notification id and its text, notification_2 here.
        Intent alarm = new Intent(app, AlarmReceiver.class).putExtra("isNotification", true).putExtra("notificationNum", 2);
        app.sendBroadcast(alarm);
        // Idling the main looper delivers the broadcast before the checks run.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(2);
        assertEquals(app.getString(R.string.notification_2), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the content intent starts the main menu, the reminder's target screen.
        notification.contentIntent.send();
        assertEquals(LeftMenuActivity.class.getName(), nextScreen());

        // The cancel lets the count below see only what the second alarm posts; commit writes the
        // setting synchronously, before the broadcast.
        manager.cancelAll();
        app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putBoolean("notificationEnable", false).commit();
        app.sendBroadcast(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).size());
    }
}
