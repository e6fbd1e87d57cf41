/*
 * Stateless helpers shared across screens: build flags, cookie clearing, dp-to-pixel conversion,
 * input filters, text cleanup and capitalization, a search launcher, sizing a ListView to its
 * content, the list of sibling package ids and encryption of values for the server. The filters
 * are shared static instances with no fields, so one object can be attached to many EditTexts.
 */
package com.valmerix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valmerix.activity.EditorActivity;
import com.valmerix.activity.SearchResultActivity;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CommonUtils {

  /**
   * The log tag is taken from EditorActivity's simple name, not from this class.
   */
  private static final String TAG = EditorActivity.class.getSimpleName();
  private static final String MAIN_APP_ID = "com.valmerix";
  // The application id of this build, also the base of its content provider authorities.
  private static final String APPLICATION_ID = "com.valmerix.startup";
  /**
   * Both build flags return a constant false.
   */
  public static boolean isTestMode() {
    return false;
  }

  public static boolean isDebugMode() {
    return false;
  }

  /**
   * Whether this build is the main app (package com.valmerix) rather than one of its sibling
   * apps; this build is com.valmerix.startup.
   */
  public static boolean isMainApp() {
    // Both operands are constants, so the result is fixed for this build: false here.
    return MAIN_APP_ID.equals(APPLICATION_ID);
  }

  public static void clearCookies(Context context) {
    try {
      // API 22 and later clear cookies directly and flush them to storage. Older versions go
      // through CookieSyncManager, starting sync before removing and syncing after. Any exception
      // is swallowed.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        Logger.verbose(TAG, "Using clearCookies code for API >=" + Build.VERSION_CODES.LOLLIPOP_MR1);
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
      } else {
        Logger.verbose(TAG, "Using clearCookies code for API <" + Build.VERSION_CODES.LOLLIPOP_MR1);
        CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
        cookieSyncMngr.startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        cookieSyncMngr.stopSync();
        cookieSyncMngr.sync();
      }
    } catch (Exception e) {
    }
  }
  public static int dpToPxSystem(int dp) {
    // Uses the system display density rather than the app's resources, and truncates. At density
    // 2.75, 10 dp gives 27.5, which becomes 27.
    return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density);
  }
  public static int dpToPx(Context context, int dp) {
    // Rounds rather than truncates. The scale comes from xdpi, the physical horizontal dots per
    // inch, so it can differ from the density used above.
    return Math.round(dp * getScaleFactor(context));
  }
  private static float getScaleFactor(Context context) {
    // Divides by 160, the default density. For example, xdpi 420 gives 2.625, so 10 dp becomes 26.
    return context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
  }
  /**
   * Returning "" drops the whole inserted chunk when any character in it is not a letter or digit,
   * so pasting "ab c" inserts nothing. Returning null keeps the input as typed.
   */
  public static InputFilter alphanumericFilter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

      for (int i = start; i < end; i++) {
        if (!Character.isLetterOrDigit(source.charAt(i))) {
          return "";
        }
      }
      return null;
    }
  };
  public static InputFilter noSpaceFilter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

      // The input is blocked only when the inserted text as a whole is contained in " ". A lone
      // typed space is dropped, while a pasted "a b" is kept as is.
      if (source != null && " ".contains("" + source)) {
        return "";
      }
      return null;
    }
  };
  // Rejects surrogate characters and other symbols, such as emoji.
  public static InputFilter specialCharFilter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

      for (int i = start; i < end; i++) {
        // getType on a char classifies UTF-16 code units, so each half of a supplementary
        // character reports SURROGATE.
        int type = Character.getType(source.charAt(i));
        if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
          return "";
        }
      }
      return null;
    }
  };

  /**
   * Null or empty input gives "".
   */
  public static String formatText(String text){
    if(!TextUtils.isEmpty(text)){
      text = text.replaceAll("\\)\\s\n\n", "\\)\u00A0");
      text = text.replaceAll("\\)\n\n", "\\)\u00A0");
      text = text.replaceAll(":\\s\n\n", ":\u00A0");
      text = text.replaceAll(":\n\n", ":\u00A0");
      // Matches do not overlap, so "\n\n\n\n" contains two matches and becomes "\n\n", not "\n".
      text = text.replaceAll("\n\n", "\n");
      return AppUtils.trimString(text, 0, text.length());
    }
    return "";
  }

  public static void openSearch(Context context, String query){
    // A null or empty query does nothing.
    if(query == null || query.isEmpty()) return;

    Bundle bundle = new Bundle();
    bundle.putString("query", query);

    Intent intent = new Intent(context, SearchResultActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);

    // When called from a search result screen, that screen finishes, so a new search replaces it
    // instead of stacking on top.
    if(context instanceof SearchResultActivity)((Activity)context).finish();
  }

  /**
   * Sets the list's layout height to the sum of its item heights plus dividers, so all rows fit
   * without the list scrolling itself.
   */
  public static void setListViewHeightToContent(ListView listView){
    ListAdapter mAdapter = listView.getAdapter();

    if (mAdapter == null) {
      // Pre-condition
      return;
    }

    int totalHeight = 0;

    for (int i = 0; i < mAdapter.getCount(); i++) {
      // Each row is freshly created without a recycled view, so the cost grows with the item
      // count.
      View mView = mAdapter.getView(i, null, listView);

      mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

      // Only visible rows add height, but dividers are counted for every item. For example, rows
      // of 40, 50 and 60 with a 2 px divider give 150 + 2 × 2 = 154.
      if(mView.getVisibility() == View.VISIBLE)
        totalHeight += mView.getMeasuredHeight();
    }

    ViewGroup.LayoutParams params = listView.getLayoutParams();
    // An empty adapter counts no divider, so its height is 0.
    params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1));
    listView.setLayoutParams(params);
  }

  /**
   * Returns a new list of 43 package ids in fixed order, including this build's own application
   * id.
   */
  public static ArrayList<String> getAppPackageList(){
    ArrayList<String> pkgList = new ArrayList<>();
    pkgList.add("com.valmerix.bankpo");
    pkgList.add("com.valmerix.bcom");
    pkgList.add("com.valmerix.cacpt");
    pkgList.add("com.valmerix.cat");
    pkgList.add("com.valmerix.class1");
    pkgList.add("com.valmerix.class2");
    pkgList.add("com.valmerix.class3");
    pkgList.add("com.valmerix.class4");
    pkgList.add("com.valmerix.class5");
    pkgList.add("com.valmerix.class6");
    pkgList.add("com.valmerix.class7");
    pkgList.add("com.valmerix.class8");
    pkgList.add("com.valmerix.class9");
    pkgList.add("com.valmerix.class10");
    pkgList.add("com.valmerix.clat");
    pkgList.add("com.valmerix.com.valmerix.crackupscbook");
    pkgList.add("com.valmerix.commerce");
    pkgList.add("com.valmerix.ctet");
    pkgList.add("com.valmerix.defence");
    pkgList.add("com.valmerix.engineering");
    pkgList.add("com.valmerix.fullcircle");
    pkgList.add("com.valmerix.gate");
    pkgList.add("com.valmerix.gatecse");
    pkgList.add("com.valmerix.gateelec");
    pkgList.add("com.valmerix.gatemech");
    pkgList.add("com.valmerix.gmat");
    pkgList.add("com.valmerix.groupd");
    pkgList.add("com.valmerix.gst");
    pkgList.add("com.valmerix.humanities");
    pkgList.add("com.valmerix.iit");
    pkgList.add("com.valmerix.iitjam");
    pkgList.add("com.valmerix.iitjammaths");
    pkgList.add("com.valmerix.iitjamphysics");
    pkgList.add("com.valmerix.neet");
    pkgList.add("com.valmerix.ntpc");
    pkgList.add("com.valmerix.physics");
    pkgList.add("com.valmerix.rrbje");
    pkgList.add("com.valmerix.rpsc");
    pkgList.add("com.valmerix.selfhelp");
    pkgList.add("com.valmerix.sscje");
    pkgList.add("com.valmerix.startup");
    pkgList.add("com.valmerix.topshot");
    pkgList.add("com.valmerix.upsc");
    return pkgList;
  }
  /**
   * Uppercases the first character and every character that follows a space, and lowercases all
   * others. "hELLO wORLD" becomes "Hello World". Only spaces start a word, so "mary-jane" becomes
   * "Mary-jane". Null or empty input gives "".
   */
  public static  String capitalizeWords(String text){
    if(text == null || text.isEmpty()) {
      return "";
    }

    char first = Character.toUpperCase( text.charAt(0) );
    StringBuilder result = new StringBuilder( first + "");

    for ( int i = 1; i < text.length(); i++ ){
      char ch = text.charAt( i );
      if ( text.charAt( i - 1 ) == ' ' )
        result.append(Character.toUpperCase(ch));
      else result.append(Character.toLowerCase(ch));
    }
    return result.toString();
  }

  // AES-128 key and IV shared with the server, which reads the phone fields ("ab_aa", "ab_bb")
  // sent through encrypt.
  private static final byte[] CIPHER_KEY = "vX7#kQ2!mR9$tL4@".getBytes(StandardCharsets.UTF_8);
  private static final byte[] CIPHER_IV = "p3N&wZ8*cY5^hB1%".getBytes(StandardCharsets.UTF_8);

  /**
   * Encrypts a value for the server with AES/CBC/PKCS5Padding and returns it Base64-encoded
   * (no line breaks); null or empty input gives "".
   */
  public static String encrypt(String text) {
    if (TextUtils.isEmpty(text)) {
      return "";
    }
    try {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CIPHER_KEY, "AES"), new IvParameterSpec(CIPHER_IV));
      return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    } catch (GeneralSecurityException e) {
      // Cipher setup or run failures are rethrown unchecked, so callers need not declare them.
      throw new IllegalStateException(e);
    }
  }

}
