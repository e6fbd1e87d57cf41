package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Plans and payments: the plans (seed "plans") with their prices after the user's coupon, plan
 * details, coupons and invite codes, currency conversion, and the payment
 * gateways' server side. A payment is recorded when it starts, but no gateway can complete one
 * here: every payment ends unpaid (failed or cancelled), no path sells or grants a subscription,
 * and the user's purchases stay empty.
 */
public class PaymentHandler {

    private final Store store;
    private final Community community;
    private final CourseHandler courses;

    PaymentHandler(Store store, CourseHandler courses) {
        this.store = store;
        this.community = store.community;
        this.courses = courses;
    }

    void register(Router router) {
        router.add("GetSubscriptionDetails", this::subscriptionDetails);
        router.add("StudyPackages", this::packages);
        router.add("GetBundleDetail", this::packageDetails);
        router.add("getAvailableCouponsDetails", this::coupons);
        router.add("ApplyUserSpecificCouponCode", this::applyCoupon);
        router.add("GetUserSpecificCouponCode", this::inviteCode);
        router.add("GetConvertionAmount", this::convert);
        router.add("GetMyPurchases", this::purchases);
        router.add("Subscription_PayPal", r -> start(r, "PayPal"));
        router.add("Subscription_PayUBiz", r -> start(r, "PayU"));
        router.add("PayUBizHashForPay", r -> start(r, "PayU"));
        router.add("Subscription_PayTmSDK", this::startPaytm);
        router.add("Subscription_RazorPay", this::startRazorpay);
        router.add("Subscription_RazorPay_Complete", this::completeRazorpay);
        router.add("SubscriptionResponseFromPayTmSDK", this::paytmResponse);
        router.add("CancelledPaymentByUser", this::cancelled);
        router.add("GetTransactionDetailsAfterPayment", this::transactionStatus);
        router.add("CreateDirectPaymentLink", this::paymentLink);
        router.add("FacingProblemDuringPayment", r -> note(r, "payment problem", "Message"));
        router.add("SaveSubscriptionPageEvents", r -> note(r, "subscription page", "event"));
        router.add("pay/", this::paymentPage);
    }

    private Account user(Request request) {
        return store.bySession(request.get("token"));
    }

    /** The plan asked for by id, else the plan of the category, else the Infinity plan. */
    private JsonObject plan(String bundleId, String catId) {
        JsonObject found = null;
        for (JsonElement element : store.list("plans")) {
            JsonObject plan = element.getAsJsonObject();
            if (plan.get("id").getAsString().equals(bundleId)) {
                return plan;
            }
            if (found == null && !catId.isEmpty() && plan.get("catId").getAsString().equals(catId)) {
                found = plan;
            }
        }
        if (found != null) {
            return found;
        }
        for (JsonElement element : store.list("plans")) {
            if (element.getAsJsonObject().get("infinity").getAsBoolean()) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject coupon(String code) {
        for (JsonElement element : store.list("coupons")) {
            if (element.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's own invite code, which others can apply for the invite discount. */
    static String inviteCode(Account account) {
        return "INV" + account.userId;
    }

    /** The percent off the user's applied coupon or invite code gives (10 for an invite code). */
    private int discount(Account account) {
        String code = account == null ? null : community.coupons.get(account.userId);
        if (code == null) {
            return 0;
        }
        JsonObject coupon = coupon(code);
        return coupon == null ? 10 : coupon.get("percent").getAsInt();
    }

    private static double price(double amount, int percent) {
        return Math.round(amount * (100 - percent)) / 100.0;
    }

    /** An amount as the plans show it: 1849 or 1124.25. */
    private static String plain(double amount) {
        return java.math.BigDecimal.valueOf(Math.round(amount * 100) / 100.0).stripTrailingZeros().toPlainString();
    }

    private List<Map<String, Object>> planCourses(JsonObject plan, Account viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement id : plan.getAsJsonArray("courses")) {
            JsonObject course = courses.course(id.getAsString());
            if (course != null) {
                list.add(courses.courseJson(course, viewer));
            }
        }
        return list;
    }

    private Map<String, Object> packageJson(JsonObject plan) {
        Map<String, Object> creator = new LinkedHashMap<>();
        JsonObject first = courses.course(plan.getAsJsonArray("courses").get(0).getAsString());
        creator.put("id", 0);
        creator.put("name", first == null ? "" : first.get("owner").getAsString());
        creator.put("image", "");
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("bundleId", plan.get("id").getAsInt());
        map.put("bundleTitle", plan.get("title").getAsString());
        map.put("bundleImage", "");
        map.put("featuredImage", "");
        map.put("featureVideo", "");
        List<Object> creators = new ArrayList<>();
        creators.add(creator);
        map.put("creators", creators);
        return map;
    }

    /**
     * The plan's prices: the showing (list) amounts and the amounts to pay after the user's coupon,
     * and, for a user with e-money, what the balance covers of each and what is left to pay.
     * The user is never subscribed here.
     */
    private Reply subscriptionDetails(Request request) {
        Account account = user(request);
        String bundleId = request.get("bundleid").isEmpty() ? request.get("bundleId") : request.get("bundleid");
        String catId = request.get("catid").isEmpty() ? request.get("catId") : request.get("catid");
        JsonObject plan = plan(bundleId, catId);
        int percent = discount(account);
        double monthly = plan.get("monthly").getAsDouble();
        double yearly = plan.get("yearly").getAsDouble();
        double biyearly = plan.get("biyearly").getAsDouble();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("CatId", request.getInt("catid", request.getInt("catId", 0)));
        map.put("CatName", request.get("catname"));
        map.put("CourseId", request.getInt("course", 0));
        map.put("OneMonthShowingAmount", monthly);
        map.put("OneYearShowingAmount", yearly);
        map.put("BiYearlySubscriptionShowingAmount", biyearly);
        map.put("OneMonthAmount", price(monthly, percent));
        map.put("OneYearAmount", price(yearly, percent));
        map.put("BiYearlySubscriptionAmount", price(biyearly, percent));
        map.put("monthlyPerMonthAmount", price(monthly, percent));
        map.put("yearlyPerMonthAmount", Math.round(price(yearly, percent) / 12 * 100) / 100.0);
        map.put("biyearlyPerMonthAmount", Math.round(price(biyearly, percent) / 24 * 100) / 100.0);
        map.put("monthlyDisabled", 0);
        map.put("yearlyDisabled", 0);
        map.put("biyearlyDisabled", 0);
        map.put("IsAlreadySubscribed", false);
        map.put("SubscriptionEndDate", "");
        map.put("monthlyEndDate", LocalDate.now().plusMonths(1).toString());
        map.put("yearlyEndDate", LocalDate.now().plusYears(1).toString());
        map.put("biYearlyEndDate", LocalDate.now().plusYears(2).toString());
        map.put("OfferMessage", percent == 0 ? "" : percent + "% off with " + community.coupons.get(account.userId));
        map.put("ReferralCode", account == null ? "" : community.coupons.getOrDefault(account.userId, ""));
        map.put("showCurrencyType", "INR");
        map.put("showCurrencySymbol", "\u20b9");
        map.put("whatWillYouGet", plan.getAsJsonArray("whatYouGet"));
        map.put("whatWillYouGet_New", plan.getAsJsonArray("whatYouGet"));
        map.put("bundleId", plan.get("id").getAsString());
        map.put("bundletitle", plan.get("title").getAsString());
        map.put("bundleiconpath", "");
        map.put("IsInfinitybundle", plan.get("infinity").getAsBoolean());
        map.put("Ishasbundle", !plan.get("infinity").getAsBoolean());
        map.put("IsCourseOnlybundle", plan.getAsJsonArray("courses").size() == 1 && !plan.get("infinity").getAsBoolean());
        map.put("bundlecourses", planCourses(plan, account));
        List<Object> others = new ArrayList<>();
        for (JsonElement element : store.list("plans")) {
            if (element.getAsJsonObject() != plan) {
                others.add(packageJson(element.getAsJsonObject()));
            }
        }
        map.put("bundleList", others);
        int balance = account == null ? 0 : account.emoney;
        map.put("totalEmoney", String.valueOf(balance));
        if (balance > 0) {
            String[] periods = {"Monthly", "Yearly", "BiYearly"};
            double[] prices = {price(monthly, percent), price(yearly, percent), price(biyearly, percent)};
            for (int i = 0; i < periods.length; i++) {
                double used = Math.min(prices[i], balance);
                map.put("usedEmoney" + periods[i], plain(used));
                map.put("final" + periods[i] + "PriceAfterUseEmoney", plain(prices[i] - used));
            }
        }
        return Reply.json(map);
    }

    /** The plans other than Infinity (the partner packages), or those of a category. */
    private Reply packages(Request request) {
        List<Object> list = new ArrayList<>();
        for (JsonElement element : store.list("plans")) {
            JsonObject plan = element.getAsJsonObject();
            if (!plan.get("infinity").getAsBoolean() && (request.get("catId").isEmpty() || plan.get("catId").getAsString().equals(request.get("catId")))
                    && !plan.get("id").getAsString().equals(request.get("bundleId"))) {
                list.add(packageJson(plan));
            }
        }
        return Reply.json(list);
    }

    private Reply packageDetails(Request request) {
        Account account = user(request);
        JsonObject plan = null;
        for (JsonElement element : store.list("plans")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(request.get("bundleId"))) {
                plan = element.getAsJsonObject();
            }
        }
        if (plan == null) {
            return Reply.error(404, "This package could not be found.");
        }
        int percent = discount(account);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("BundleId", plan.get("id").getAsInt());
        List<String> lines = new ArrayList<>();
        for (JsonElement line : plan.getAsJsonArray("whatYouGet")) {
            lines.add(line.getAsString());
        }
        map.put("Description", String.join(". ", lines));
        map.put("linkName", plan.get("title").getAsString());
        map.put("CatId", plan.get("catId").getAsString().isEmpty() ? 0 : plan.get("catId").getAsInt());
        map.put("isPurchased", false);
        map.put("isDeleted", false);
        map.put("monthlyAmount", price(plan.get("monthly").getAsDouble(), percent));
        map.put("yearlyAmount", price(plan.get("yearly").getAsDouble(), percent));
        map.put("biYearlyAmount", price(plan.get("biyearly").getAsDouble(), percent));
        map.put("monthlyShowingAmount", plan.get("monthly").getAsDouble());
        map.put("yearlyShowingAmount", plan.get("yearly").getAsDouble());
        map.put("biYearlyShowingAmount", plan.get("biyearly").getAsDouble());
        int learners = 0;
        for (Map<String, Object> course : planCourses(plan, account)) {
            learners += (Integer) course.get("enrolled");
        }
        map.put("bundleUserCount", learners);
        return Reply.json(map);
    }

    private Reply coupons(Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : store.list("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("CouponCode", coupon.get("code").getAsString());
            map.put("CouponDescription", coupon.get("description").getAsString());
            map.put("IsPercentage", true);
            map.put("IsDiscountPercentage", true);
            map.put("FixedDiscountAmount", coupon.get("percent").getAsDouble());
            map.put("showCurrencySymbol", "\u20b9");
            list.add(map);
        }
        return Reply.json(list);
    }

    /** Applies a coupon or another user's invite code to the user's next payment. */
    private Reply applyCoupon(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        String code = request.get("couponCode").toUpperCase(Locale.ROOT);
        boolean invite = false;
        for (Account other : store.accounts.values()) {
            invite |= other != account && inviteCode(other).equals(code);
        }
        if (code.equals(inviteCode(account))) {
            return Reply.status(400, "You cannot apply your own invite code.");
        }
        if (coupon(code) == null && !invite) {
            return Reply.status(400, "This code is not valid.");
        }
        community.coupons.put(account.userId, code);
        return Reply.status(200, "The code " + code + " has been applied. You get " + discount(account) + "% off your plan.");
    }

    private Reply inviteCode(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Map<String, Object> map = Reply.statusMap(200, inviteCode(account));
        map.put("text", community.coupons.getOrDefault(account.userId, ""));
        return Reply.json(map);
    }

    /** The amount (in rupees) in each currency of the seed, at its rate. */
    private Reply convert(Request request) {
        double amount;
        try {
            amount = Double.parseDouble(request.get("amount"));
        } catch (NumberFormatException e) {
            return Reply.error(400, "The amount is not valid.");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : store.list("currencies")) {
            JsonObject currency = element.getAsJsonObject();
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("CurrencyShortName", currency.get("code").getAsString());
            map.put("CurrencyFullName", currency.get("name").getAsString());
            map.put("Amount", String.format(Locale.US, "%.2f", amount * currency.get("perRupee").getAsDouble()));
            list.add(map);
        }
        return Reply.json(list);
    }

    /** No purchase is ever completed here, so the list is empty; the invite code is the user's. */
    private Reply purchases(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("PurchasesDataList", new ArrayList<>());
        map.put("inviteCode", inviteCode(account));
        map.put("inviteCodeLink", request.baseUrl + "invite/" + inviteCode(account));
        return Reply.json(map);
    }

    /**
     * Records a payment of the chosen plan and period (PurchasedType 1 monthly, 2 yearly, 4 two years),
     * at the price after the coupon sent with it, else after the user's applied code.
     */
    private Community.Payment newPayment(Request request, Account account, String gateway) {
        String bundleId = request.get("bundleid");
        JsonObject plan = plan(bundleId, request.get("CatId"));
        String period = request.get("PurchasedType");
        double amount = plan.get(period.equals("2") ? "yearly" : period.equals("4") ? "biyearly" : "monthly").getAsDouble();
        JsonObject coupon = coupon(request.get("ReferralCode"));
        int percent = coupon == null ? discount(account) : coupon.get("percent").getAsInt();
        Community.Payment payment = new Community.Payment(UUID.randomUUID().toString().replace("-", "").substring(0, 16),
                account.userId, gateway, plan.get("id").getAsString(), price(amount, percent));
        community.payments.put(payment.id, payment);
        return payment;
    }

    /** Starts a web (PayPal or PayU) payment: its form data and the address of its payment page. */
    private Reply start(Request request, String gateway) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Community.Payment payment = newPayment(request, account, gateway);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("txnid", payment.id);
        map.put("amount", String.valueOf(payment.amount));
        map.put("productinfo", plan(payment.plan, "").get("title").getAsString());
        map.put("name", account.name);
        map.put("email", account.email);
        map.put("phone", account.phone);
        map.put("url", request.baseUrl + "pay/" + payment.id);
        map.put("surl", request.baseUrl + "pay/" + payment.id);
        map.put("furl", request.baseUrl + "pay/" + payment.id);
        return Reply.json(map);
    }

    private Reply startPaytm(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Community.Payment payment = newPayment(request, account, "Paytm");
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("txnToken", payment.id);
        body.put("authenticated", false);
        body.put("isPromoCodeValid", false);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("body", body);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ORDER_ID", payment.id);
        map.put("MID", "");
        map.put("TXN_AMOUNT", String.valueOf(payment.amount));
        map.put("CALLBACK_URL", request.baseUrl + "pay/" + payment.id);
        map.put("PaytmResponse", response);
        return Reply.json(map);
    }

    private Reply startRazorpay(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Community.Payment payment = newPayment(request, account, "Razorpay");
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("transactionId", payment.id);
        map.put("orderId", "order_" + payment.id);
        map.put("razorpayKey", "");
        map.put("name", "ValmeRix");
        map.put("description", plan(payment.plan, "").get("title").getAsString());
        map.put("amount", String.valueOf(Math.round(payment.amount * 100)));
        map.put("currency", "INR");
        map.put("email", account.email);
        map.put("contactNumber", account.phone);
        return Reply.json(map);
    }

    /** Ends the payment unpaid: no gateway reply can be verified here. */
    private Community.Payment fail(String id, String status) {
        Community.Payment payment = community.payments.get(id);
        if (payment != null && payment.status.equals("pending")) {
            payment.status = status;
        }
        return payment;
    }

    private Reply completeRazorpay(Request request) {
        Community.Payment payment = fail(request.get("transactionId"), "failed");
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("valmerixTransactionId", request.get("transactionId"));
        map.put("orderId", request.get("orderId"));
        map.put("amount", payment == null ? "0" : String.valueOf(payment.amount));
        map.put("paymentStatus", 402);
        map.put("status", "The payment could not be verified. No money has been taken for this plan.");
        return Reply.json(map);
    }

    private Reply paytmResponse(Request request) {
        fail(request.get("ORDERID").isEmpty() ? request.get("OrderId") : request.get("ORDERID"), "failed");
        return Reply.status(402, "The payment could not be verified. No money has been taken for this plan.");
    }

    private Reply cancelled(Request request) {
        Community.Payment payment = fail(request.get("OrderId"), "cancelled");
        if (payment == null) {
            return Reply.status(404, "No such payment.");
        }
        return payment.status.equals("cancelled") ? Reply.status(200, "The payment was cancelled.") : Reply.status(200, "This payment has already ended unpaid.");
    }

    /** A payment's status: never complete. */
    private Reply transactionStatus(Request request) {
        Account account = user(request);
        Community.Payment payment = community.payments.get(request.get("transactionId"));
        if (account == null || payment == null || payment.userId != account.userId) {
            return Reply.error(404, "No such payment.");
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("transactionId", payment.id);
        map.put("amount", String.valueOf(payment.amount));
        map.put("ispaymentComplete", false);
        map.put("isGift", false);
        map.put("subscriptionPageLink", request.baseUrl + "pay/" + payment.id);
        JsonObject plan = plan(payment.plan, "");
        map.put("bundletitle", plan.get("title").getAsString());
        map.put("IsInfinitybundle", plan.get("infinity").getAsBoolean());
        return Reply.json(map);
    }

    /** A link someone else can pay the user's plan through; its page ends unpaid too. */
    private Reply paymentLink(Request request) {
        Account account = user(request);
        if (account == null) {
            return Reply.error(401, AccountHandler.SESSION_ENDED);
        }
        Community.Payment payment = newPayment(request, account, "link");
        Map<String, Object> map = Reply.statusMap(200, "Share this link with the person who will pay.");
        map.put("paymentLink", request.baseUrl + "pay/" + payment.id);
        return Reply.json(map);
    }

    /** The payment page every gateway opens: it cannot take payments, and the payment fails. */
    private Reply paymentPage(Request request) {
        Community.Payment payment = fail(request.path.substring("pay/".length()), "failed");
        return payment == null ? Reply.error(404, "No such payment.")
                : Reply.text("Payments cannot be completed on this server. Payment " + payment.id + " has failed; nothing was charged.");
    }

    private Reply note(Request request, String kind, String field) {
        Account account = user(request);
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("kind", kind);
        entry.put("userId", account == null ? "" : String.valueOf(account.userId));
        entry.put("text", request.get(field));
        entry.put("source", request.get("source"));
        community.feedback.add(entry);
        return Reply.status(200, "Saved");
    }
}
