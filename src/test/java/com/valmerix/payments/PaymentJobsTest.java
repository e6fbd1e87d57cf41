/*
 * Robolectric tests for the plans, payment options, purchases, coupon and e-money screens, partner
 * courses and Home's drawer, each run against a BackendServer started per test. Payment tests
 * share one chain of helpers. signInWithPhone signs in and sets a phone, then refresh fetches the
 * user again through a token login and saves it. openPlans builds SubscriptionPaymentActivity with
 * category extras. proceed taps Proceed and builds PaymentOptionActivity from the intent that was
 * started. Outcomes are checked through toasts, dialogs, preference flags, a scheduled alarm, a
 * posted notification, intent extras, and a final refresh of the subscription state from the
 * server.
 */
package com.valmerix.payments;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.MyPurchasesActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.PaymentOptionActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.backend.Held;
import com.valmerix.datamodels.UserData;
import com.valmerix.fragment.TopCoursesFragment2;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.FailureStatusReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.valmerix.Launcher.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plans and payments (which always end unpaid here), purchases, coupons, partner courses, app switch. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    private BackendServer backend;
    /**
     * This one application object supplies the intents, preferences, system services and package
     * manager used throughout.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = AppSession.startBackend();
        // Runs after the server starts and before every test, on the same application the tests
        // use.
        Launcher.startProviders(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String shown(Activity activity) {
        // Dumps the activity's whole window, so text checks cover every view on screen.
        return Launcher.dump(activity.getWindow().getDecorView());
    }

    /** A signed-in user whose phone the server has verified, as the payment options require. */
    private UserData signInWithPhone() throws Exception {
        UserData user = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        // Sends country code 91 and a ten-digit number to the phone update call, because the
        // payment options need a verified phone.
        AppSession.call(RestClient.getNewApiInterface().updateUserPhoneTrueCaller(new CommonParams.Builder()
                .add("token", user.getToken()).add("apiKey", "YOUR_API_KEY").add("countryCode", "91").add("phone", "9876543210")
                .build().getMap()));
        // Fetching again after the update makes the saved session hold the phone the server now
        // has.
        return refresh(user);
    }

    /** The user's data as the server now holds it, saved as the app saves it on a token login. */
    private UserData refresh(UserData user) throws Exception {
        // The token login returns the user's current server state, including isSubscribed, which
        // the payment tests use to confirm that nothing was bought.
        UserData now = AppSession.call(RestClient.getNewApiInterface().tokenLogin(new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY").add("token", user.getToken()).add("AppVersion", 333).build().getMap()));
        // Saved the same way the app saves it, so activities built afterwards read this user.
        new com.valmerix.util.UserSessionManager(app).saveUserData(now);
        return now;
    }

    private SubscriptionPaymentActivity openPlans(String catId) throws Exception {
        // Plans are opened for a category, with courseId "0" and source "Drawer". The package test
        // builds its own intent with bundleId instead.
        Intent intent = new Intent(app, SubscriptionPaymentActivity.class).putExtra("catId", catId).putExtra("catName", "Entrance Exams")
                .putExtra("courseId", "0").putExtra("source", "Drawer");
        SubscriptionPaymentActivity plans = Robolectric.buildActivity(SubscriptionPaymentActivity.class, intent).setup().get();
        // 1500 ms of idling lets the plans load before text is read.
        AppSession.idle(1500);
        return plans;
    }

    private PaymentOptionActivity proceed(SubscriptionPaymentActivity plans) {
        // Fails the assertion below if Proceed does not start PaymentOptionActivity.
        plans.findViewById(R.id.tvProceed).performClick();
        Intent next = shadowOf(plans).getNextStartedActivity();
        assertEquals(PaymentOptionActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent, so the options screen gets the plan's extras, such as
        // finalAmount and inviteCode.
        return Robolectric.buildActivity(PaymentOptionActivity.class, next).setup().get();
    }

    @Test
    public void buyingAPlanEndsUnpaidAndSchedulesTheReminder() throws Exception {
        UserData user = signInWithPhone();
        SubscriptionPaymentActivity plans = openPlans("4");
        String text = shown(plans);
        // The dump, used as the message, must show both the pack name and the 1 Year duration.
        assertTrue(text, text.contains("Engineering Entrance Pack") && text.contains("1 Year"));

        PaymentOptionActivity options = proceed(plans);
        ListView gateways = options.findViewById(R.id.lvPaymentOptions);
        // Clicks list position 5 with id 5. getChildAt(5) needs at least six option rows already
        // created.
        gateways.performItemClick(gateways.getChildAt(5), 5, 5);
        AppSession.idle(1500);

        // That option must end in the "Transaction Cancelled" toast.
        assertEquals("Transaction Cancelled", ShadowToast.getTextOfLatestToast());
        // After the failure, the default preferences must hold failed_status as true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("failed_status", false));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) options.getSystemService(Context.ALARM_SERVICE));
        // The next scheduled alarm's PendingIntent must target FailureStatusReceiver.
        ShadowAlarmManager.ScheduledAlarm reminder = alarms.getNextScheduledAlarm();
        assertEquals(FailureStatusReceiver.class.getName(),
                shadowOf(reminder.operation).getSavedIntent().getComponent().getClassName());
        // The server must still report the user as not subscribed.
        assertFalse(refresh(user).isSubscribed());
    }

    @Test
    public void aCardPaymentThatTheGatewayEndsIsReportedAndNothingUnlocks() throws Exception {
        signInWithPhone();
        PaymentOptionActivity options = proceed(openPlans("4"));
        ListView gateways = options.findViewById(R.id.lvPaymentOptions);
        // Option 0 starts an outside gateway activity, whose intent is read next.
        gateways.performItemClick(gateways.getChildAt(0), 0, 0);
        AppSession.idle(1000);

        Intent gateway = shadowOf(options).getNextStartedActivity();
        // The gateway activity is built from its own class name, and its result code and intent
        // are then handed back to options through receiveResult, just as if it had returned.
        Activity payu = Robolectric.buildActivity(Class.forName(gateway.getComponent().getClassName()).asSubclass(Activity.class), gateway)
                .setup().get();
        shadowOf(options).receiveResult(gateway, shadowOf(payu).getResultCode(), shadowOf(payu).getResultIntent());
        AppSession.idle(300);

        assertEquals("Transaction Cancelled", ShadowToast.getTextOfLatestToast());
        // After the cancelled result, the options screen must stay open.
        assertFalse(options.isFinishing());
    }

    @Test
    public void aGatewaySuccessIsCheckedWithTheServerWhichFindsItUnpaid() throws Exception {
        UserData user = signInWithPhone();
        SubscriptionPaymentActivity plans = openPlans("4");
        // Proceed is clicked on the plans screen without building the options screen, so the
        // result below goes straight to plans for the intent it started.
        plans.findViewById(R.id.tvProceed).performClick();
        Intent payment = shadowOf(plans).getNextStartedActivity();

        // A RESULT_OK result carrying a txnId must not be trusted by itself. The app has to
        // confirm it with the server.
        shadowOf(plans).receiveResult(payment, Activity.RESULT_OK, new Intent().putExtra("txnId", "0123456789abcdef"));
        AppSession.idle(1000);

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The server reports the payment as unpaid, so the latest dialog must be an AlertDialog
        // titled "Payment not completed".
        assertEquals("Payment not completed", String.valueOf(shadowOf((android.app.AlertDialog) dialog).getTitle()));
        assertFalse(refresh(user).isSubscribed());
    }

    @Test
    public void aPackagePaymentLeftUnpaidIsOfferedAgainOnHome() throws Exception {
        signInWithPhone();
        // A package purchase is identified by bundleId 2 and source "Package", with no catId.
        Intent intent = new Intent(app, SubscriptionPaymentActivity.class).putExtra("bundleId", 2).putExtra("courseId", "0")
                .putExtra("source", "Package");
        SubscriptionPaymentActivity plans = Robolectric.buildActivity(SubscriptionPaymentActivity.class, intent).setup().get();
        AppSession.idle(1500);
        ListView gateways = proceed(plans).findViewById(R.id.lvPaymentOptions);
        // Position 5 again, so the attempt ends unpaid as in the first test.
        gateways.performItemClick(gateways.getChildAt(5), 5, 5);
        AppSession.idle(1000);

        // Relaunching must make Home show the retry entry for the unpaid package.
        Activity home = Launcher.settle(Launcher.launch().get());
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.retryFailure).getVisibility());
        home.findViewById(R.id.retryFailure).performClick();
        Intent retry = null;
        // Takes every started intent off the queue and keeps the last one, since Home may start
        // other activities before the retry.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            retry = started;
        }
        assertEquals(SubscriptionPaymentActivity.class.getName(), retry.getComponent().getClassName());
        // The retry must reopen the same package, bundleId 2, with the pack name as ad_text.
        assertEquals(2, retry.getIntExtra("bundleId", 0));
        assertEquals("Engineering Entrance Pack", retry.getStringExtra("ad_text"));
    }

    @Test
    public void theFailedPaymentReminderOpensThePlansAgain() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        // Calls onReceive directly instead of firing the alarm, passing the pack title as the
        // extra.
        new FailureStatusReceiver().onReceive(app, new Intent(app, FailureStatusReceiver.class).putExtra("bundleTitle", "Engineering Entrance Pack"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be posted, and its text must name the pack.
        assertEquals(1, posted.size());
        assertTrue(String.valueOf(shadowOf(posted.get(0)).getContentText()).contains("Engineering Entrance Pack"));
        // The notification's content intent is used to build the plans screen it would open.
        Intent retry = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        SubscriptionPaymentActivity plans = Robolectric.buildActivity(SubscriptionPaymentActivity.class, retry).setup().get();
        AppSession.idle(1500);

        assertTrue(shown(plans), shown(plans).contains("Your payment is pending"));
        // The reopened plans must show the pending message and keep Proceed visible.
        assertEquals(android.view.View.VISIBLE, plans.findViewById(R.id.tvProceed).getVisibility());
    }

    @Test
    public void myPurchasesLoadWithNothingBoughtAndNothingToRenew() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        MyPurchasesActivity purchases = Robolectric.buildActivity(MyPurchasesActivity.class).setup().get();
        AppSession.idle(1500);

        // With nothing bought, the main layout shows, and both the placeholder and the renew and
        // extend actions are hidden.
        assertEquals(android.view.View.VISIBLE, purchases.findViewById(R.id.llMainLayout).getVisibility());
        assertEquals(android.view.View.GONE, purchases.findViewById(R.id.rlPlaceholder).getVisibility());
        assertEquals(android.view.View.GONE, purchases.findViewById(R.id.tvRenewNow).getVisibility());
        assertEquals(android.view.View.GONE, purchases.findViewById(R.id.tvExtend).getVisibility());
        // The purchase statement must be the empty string.
        assertEquals("", String.valueOf(((TextView) purchases.findViewById(R.id.tvPurchaseStatement)).getText()));
    }

    /** Coupons on the plans; a wallet balance the plans report shows on the Learn tab and in Home's drawer, whose entries apply it. */
    @Test
    public void aKnownCouponLowersThePriceAndAnUnknownOneWaitsForTheServer() throws Exception {
        // Credits 150 in e-money to the signed-in user's id before the plans are opened.
        Held.giveEmoney(backend, signInWithPhone().getUserId(), 150);
        SubscriptionPaymentActivity plans = openPlans("4");
        EditText code = plans.findViewById(R.id.etCouponCode);
        TextView status = plans.findViewById(R.id.tvCouponStatus);

        code.setText("NOSUCHCODE");
        plans.findViewById(R.id.tvApplyCoupon).performClick();
        // An unknown code is not rejected on this screen; it is left for the payment step to
        // check.
        assertEquals("NOSUCHCODE will be checked when you pay.", String.valueOf(status.getText()));
        code.setText("EXAM25");
        plans.findViewById(R.id.tvApplyCoupon).performClick();

        // A known code shows the discounted price at once.
        assertTrue(String.valueOf(status.getText()), String.valueOf(status.getText()).startsWith("EXAM25 applied: you pay \u20b91,124.25"));
        PaymentOptionActivity options = proceed(plans);
        // The discounted amount reaches the options screen as the double finalAmount, compared
        // within 0.001, and the code travels as inviteCode.
        assertEquals(1124.25, options.getIntent().getDoubleExtra("finalAmount", 0), 0.001);
        assertEquals("EXAM25", options.getIntent().getStringExtra("inviteCode"));

        // Relaunching Home shows the balance reported by the plans.
        Activity home = Launcher.settle(Launcher.launch().get());
        // the Learn tab's e-money card shows the balance and opens the plans with it applied
        android.view.View card = home.findViewById(R.id.valmerixMoney);
        // The e-money card must show ₹150.
        assertTrue(Launcher.dump(card), Launcher.dump(card).contains("\u20b9150"));
        tap(card);
        Intent fromCard = shadowOf(home).getNextStartedActivity();
        // The card opens the plans with apply_emoney set to true and the apply_your_emoney string
        // as ad_text.
        assertTrue(fromCard.getBooleanExtra("apply_emoney", false));
        assertEquals(home.getString(R.string.apply_your_emoney), fromCard.getStringExtra("ad_text"));
        tap(home.findViewById(R.id.ivNavButton));
        // no frames are drawn here to slide the drawer in, so its slide ends at once
        ((androidx.drawerlayout.widget.DrawerLayout) home.findViewById(R.id.mDrawerLayout)).openDrawer(android.view.Gravity.START, false);
        AppSession.idle(500);
        TextView wallet = home.findViewById(R.id.nav_drawer).findViewById(R.id.tvWalletAmount);
        // The drawer's wallet text must end with the ₹150 balance.
        assertTrue(String.valueOf(wallet.getText()), String.valueOf(wallet.getText()).endsWith("\u20b9150"));
        tap(wallet);
        Intent entry = shadowOf(home).getNextStartedActivity();
        // The wallet entry's intent builds a plans screen that has the e-money already applied.
        SubscriptionPaymentActivity applied = Robolectric.buildActivity(SubscriptionPaymentActivity.class, entry).setup().get();
        AppSession.idle(1500);
        // The e-money price must be 2849 on screen.
        assertTrue(shown(applied), shown(applied).contains("With your e-money: \u20b92849"));
        tap(applied.findViewById(R.id.tvProceed));
        // The same 2849 must reach the next screen as finalAmount.
        assertEquals(2849, shadowOf(applied).getNextStartedActivity().getDoubleExtra("finalAmount", 0), 0.001);
    }

    @Test
    public void partnerCoursesListPackagesThatOpenThePlans() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        // A bare FragmentActivity hosts the fragment. commitNow attaches it at once, so its views
        // can be searched right after the 2000 ms load.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TopCoursesFragment2()).commitNow();
        AppSession.idle(2000);

        assertTrue(shown(host), shown(host).contains("Engineering Entrance Pack"));
        androidx.recyclerview.widget.RecyclerView packages = host.findViewById(R.id.rvStudyPackages);
        // The first package row must open the plans with bundleId 2.
        packages.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SubscriptionPaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("bundleId", 0));

        // an educator's row opens that educator's profile
        androidx.recyclerview.widget.RecyclerView educators = host.findViewById(R.id.rvTopEducators);
        // The first educator's row is tapped, and the profile is built from the started intent.
        tap(educators.findViewHolderForAdapterPosition(0).itemView);
        NewProfileActivity profile = Robolectric.buildActivity(NewProfileActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppSession.idle(1500);
        // The profile's user name must read "ValmeRix".
        assertEquals("ValmeRix", String.valueOf(((TextView) profile.findViewById(R.id.tvUserName)).getText()));
    }

    @Test
    public void theDrawerSharesTheAdvertiserIdAndSwitchesToTheMainApp() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101", "103");
        // One made-up activity accepts ACTION_VIEW for the https and market schemes and
        // ACTION_SEND for plain text, so both drawer actions have somewhere to resolve.
        ComponentName other = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        web.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, web);
        IntentFilter share = new IntentFilter(Intent.ACTION_SEND);
        share.addCategory(Intent.CATEGORY_DEFAULT);
        share.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, share);

        Activity home = Launcher.settle(Launcher.launch().get());
        assertTrue(home.getClass().getName(), home instanceof HomeActivity);
        // Clicking the share action must send text that starts with "Advertiser Id:", wrapped in a
        // chooser.
        home.findViewById(R.id.tvShareUniqueId).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Advertiser Id:"));

        home.findViewById(R.id.tvSwitchToValmerix).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The switch opens a store details URI for the main app's package.
        assertEquals("market://details?id=com.valmerix", String.valueOf(store.getData()));
        // this app is com.valmerix.startup: Home offers the switch only once the main app is installed
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.tvSwitchApp) != null));
        // Installs the main package and gives it a launcher activity, which the relaunch below
        // checks for.
        ComponentName main = new ComponentName("com.valmerix", "com.valmerix.Main");
        android.content.pm.PackageInfo mainApp = new android.content.pm.PackageInfo();
        mainApp.packageName = main.getPackageName();
        shadowOf(app.getPackageManager()).installPackage(mainApp);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        Activity again = Launcher.settle(Launcher.launch().get());
        // Finds the shown dialog that contains tvSwitchApp. get() throws if no such dialog is
        // shown.
        ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tvSwitchApp) != null).findFirst().get()
                .findViewById(R.id.tvSwitchApp).performClick();
        // The switch must start exactly the main app's launcher component.
        assertEquals(main, shadowOf(again).getNextStartedActivity().getComponent());
    }
}
