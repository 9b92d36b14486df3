/*
 * Routes ad, update, feedback, app-launch and quit requests from the game onto one Android
 * Handler, so each action runs on the thread that created the manager. Callers go through
 * commonCall, which queues a message for 50 ms later; handleMsg then dispatches on the message's
 * first string, and the ad steps build adapters by reflection from the rations that AdConfig hands
 * out. Failed banner and interstitial loads come back through failBannerAd and failInstlAd, which
 * schedule a retry with the next ration three seconds later. All message handling is gated by a
 * date check made once when the singleton is created, and getInstance(Activity) must run before
 * any other call because it creates the handler. A separate static splash path builds the launch
 * screen, then either shows a splash ad or moves on to the next activity after a delay.
 */
package org.cocos2dx.lib.filter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.lang.reflect.Constructor;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.cocos2dx.lib.adapters.AdBannerAdapter;
import org.cocos2dx.lib.adapters.AdInstlAdapter;
import org.cocos2dx.lib.adapters.AdSplashAdapter;

/**
 * Singleton holding the host activity, the banner container and the active adapters; getInstance()
 * without an argument returns null until getInstance(Activity) has run.
 */
@SuppressLint("NewApi")
public class FilterMgr {
    /**
     * Set by the first getInstance(Activity) and not reset, so later activities reuse the same
     * handler and ad state.
     */
    private static FilterMgr instance = null;

    /**
     * Activity that hosts the banner container and the dialogs; refreshActivity replaces it when
     * getInstance is called with a different one.
     */
    private Activity activity = null;
    /**
     * Container added to the activity's content view; setBannerPos changes its gravity to move it.
     */
    private RelativeLayout bannerLayout = null;

    /**
     * Created without an explicit Looper, so it is bound to the thread that first calls
     * getInstance(Activity).
     */
    private Handler handler = null;
    /**
     * Stays null when dateFlag is false; handleMsg does not reach any code that reads it in that
     * case.
     */
    private AdConfig adConfig = null;
    /**
     * Result of isExpireDate taken at creation; when false, handleMsg drops every message.
     */
    private Boolean dateFlag = true;
    /**
     * Position key from the last showb request, reused when a failed banner is retried.
     */
    private String bannerPosKey = "";

    /**
     * Set together with splashAdLayout by showSplash before the showSplash message is queued.
     */
    private Class<Activity> splashNextClass = null;
    private RelativeLayout splashAdLayout = null;

    /**
     * At most one adapter of each kind is held at a time; null means none is loading or showing.
     */
    private AdBannerAdapter bannerAdapter = null;
    private AdInstlAdapter instlAdapter = null;
    private AdSplashAdapter splashAdapter = null;
    /**
     * Built on the first quitAlert call and reused after that.
     */
    private AlertDialog.Builder quitAlert = null;

    private FilterMgr() {
    }

    /**
     * Runs on the handler thread. msgtype2 is read only by showb, as the banner position, and by
     * openapp, as the package name; unknown types are ignored.
     */
    private void handleMsg(Message msg) {
        Bundle bundle = msg.getData();
        String msgtype1 = bundle.getString("msgtype1");
        String msgtype2 = bundle.getString("msgtype2");
        if (dateFlag) {
            // matches compares the whole string as a regular expression; these keys contain no
            // special characters, so each test acts as an exact comparison.
            if (msgtype1.matches("initload")) {
                initload();
            } else if (msgtype1.matches("showb")) {
                // Stored before loading so that a later retry from delayFailBannerAd places the
                // new banner in the same spot.
                bannerPosKey = msgtype2;
                Ration ration = adConfig.getBannerRation();
                if (isAdShow(ration.getKey2())) {
                    newBannerAdapter(ration);
                    setBannerPos(bannerPosKey);
                }
            } else if (msgtype1.matches("hideb")) {
                if (bannerAdapter != null) {
                    // The adapter is marked INVISIBLE and dropped, so that failBannerAd does not
                    // schedule a retry for it.
                    bannerAdapter.setAdVisible(View.INVISIBLE);
                    removeBannerAdapter();
                }
                // Also cancels any retry already queued by failBannerAd before the hide.
                removeMessages("failbannerdelay");
            } else if (msgtype1.matches("showf")) {
                showInstlAdapter();
            } else if (msgtype1.matches("showSplash")) {
                showSplashAdapter();
            } else if (msgtype1.matches("openapp")) {
                openApp(msgtype1, msgtype2);
            } else if (msgtype1.matches("quit")) {
                quitAlert();
            } else if (msgtype1.matches("firstloadf")) {
                // firstloadf, failbannerdelay and failinstldelay are not accepted by commonCall;
                // they arrive only through delaySendMsg.
                firstloadInstlAdapter();
            } else if (msgtype1.matches("failbannerdelay")) {
                delayFailBannerAd();
            } else if (msgtype1.matches("failinstldelay")) {
                delayFailInstlAd();
            } else if (msgtype1.matches("checkUpdate")) {
                AppUpdate.getInstance().checkUpdate();
            } else if (msgtype1.matches("showUpdate")) {
                AppUpdate.getInstance().showUpdate();
            } else if (msgtype1.matches("checkFeedBack")) {
                AppFeedBack.getInstance().checkFeedBack();
            } else if (msgtype1.matches("showFeedBack")) {
                AppFeedBack.getInstance().showFeedBack();
            }
        }
    }

    /**
     * The first call creates the handler on the calling thread, so it has to come from a thread
     * with a Looper.
     */
    public static FilterMgr getInstance(Activity tempActivity) {
        if (instance == null) {
            instance = new FilterMgr();
            instance.activity = tempActivity;
            instance.handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    instance.handleMsg(msg);
                }
            };
            // Checked once; later calls with other activities do not recompute it.
            instance.dateFlag = isExpireDate();
            if (instance.dateFlag) {
                instance.adConfig = AdConfig.getInstance();
                // The singleton is already assigned, so getInstance() returns it; both requests
                // run 50 ms later through the handler.
                FilterMgr.getInstance().commonCall("checkUpdate", "", 0);
                FilterMgr.getInstance().commonCall("checkFeedBack", "", 0);
            }
        }
        // On the first call the activity already equals tempActivity, so no refresh happens; later
        // calls with a new activity move the banner container to it.
        if (instance != null && instance.activity != tempActivity) {
            instance.refreshActivity(tempActivity);
        }

        return instance;
    }

    /**
     * Returns true once a fixed date in the code lies before the current time, and also when
     * parsing fails, since result starts as true. Example: any moment after that date makes
     * before(now) true, so the result stays true; a moment before it sets false.
     */
    public static boolean isExpireDate() {
        boolean result = true;
        Date now = new Date();
        String myString = "2018/9/15";//设置你的时间
        SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        try {
            Date expireDate = sdf.parse(myString);
            boolean flag = expireDate.before(now);
            if (!flag) {
                result = false;
            }
        } catch (ParseException e) {

        }
        return result;
    }
    /**
     * Detaches the old container from its parent before building a new one in the new activity.
     * The held banner adapter and its view are left as they are.
     */
    public void refreshActivity(Activity temp) {
        if(bannerLayout!=null){
            ViewGroup vg = (ViewGroup) bannerLayout.getParent();
            vg.removeView(bannerLayout);
            bannerLayout = null;
        }
        activity = temp;

        bannerLayout = new RelativeLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        activity.addContentView(bannerLayout, params);
    }

    public static FilterMgr getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public RelativeLayout getBannerLayout() {
        return bannerLayout;
    }

    /**
     * Throws if no banner adapter is held, because bannerAdapter is dereferenced without a check.
     */
    public ViewGroup getBannerView() {
        return bannerAdapter.getBannerView();
    }

    /**
     * Queues the request on the handler 50 ms later with what left at 0, so removeMessages cannot
     * cancel it. Returns true only for the eleven listed types, even when dateFlag is false and
     * handleMsg will drop the message.
     */
    public Boolean commonCall(String callType1, String callType2, int luaFunc) {

        Bundle bundle = new Bundle();
        bundle.putString("msgtype1", callType1);
        bundle.putString("msgtype2", callType2);
        Message msg = new Message();
        msg.setData(bundle);

        boolean accepted = false;
        logInfo("commonCall  key1  " + callType1 + "    key2     " + callType2);

        if (callType1.matches("initload")) {
            handler.sendMessageDelayed(msg, 50);
            accepted = true;
        } else if (callType1.matches("showb")) {
            handler.sendMessageDelayed(msg, 50);
            accepted = true;
        } else if (callType1.matches("hideb")) {
            handler.sendMessageDelayed(msg, 50);
            accepted = true;
        } else if (callType1.matches("showf")) {
            handler.sendMessageDelayed(msg, 50);
            accepted = true;
        } else if (callType1.matches("showSplash")) {
            handler.sendMessageDelayed(msg, 50);
            accepted = true;
        } else if (callType1.matches("openapp")) {
            handler.sendMessageDelayed(msg, 50);
            accepted = true;
        } else if (callType1.matches("quit")) {
            handler.sendMessageDelayed(msg, 50);
            accepted = true;
        } else if (callType1.matches("checkUpdate")) {
            handler.sendMessageDelayed(msg, 50);
            accepted = true;
        } else if (callType1.matches("showUpdate")) {
            handler.sendMessageDelayed(msg, 50);
            accepted = true;
        } else if (callType1.matches("checkFeedBack")) {
            handler.sendMessageDelayed(msg, 50);
            accepted = true;
        } else if (callType1.matches("showFeedBack")) {
            handler.sendMessageDelayed(msg, 50);
            accepted = true;
        }
        return accepted;
    }

    /**
     * Adds the banner container to the activity and schedules the first interstitial load 3 s
     * later; showb needs this or refreshActivity to have run first, because setBannerPos reads
     * bannerLayout.
     */
    private void initload() {
        bannerLayout = new RelativeLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        activity.addContentView(bannerLayout, params);

        delaySendMsg("firstloadf", 3);
    }

    private void setBannerPos(String dirKey) {
        // The cast holds because the container was added with FrameLayout.LayoutParams in both
        // initload and refreshActivity.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerLayout.getLayoutParams();

        params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;

        // Unknown keys keep this bottom-centre default, and topleaft is accepted alongside
        // topleft. Example: topright gives RIGHT | TOP.
        int gravityNum = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        if (dirKey.matches("top")) {
            gravityNum = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        } else if (dirKey.matches("topleft") || dirKey.matches("topleaft")) {
            gravityNum = Gravity.LEFT | Gravity.TOP;
        } else if (dirKey.matches("topright")) {
            gravityNum = Gravity.RIGHT | Gravity.TOP;
        } else if (dirKey.matches("bottom")) {
            gravityNum = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        } else if (dirKey.matches("bottomleft")) {
            gravityNum = Gravity.LEFT | Gravity.BOTTOM;
        } else if (dirKey.matches("bottomright")) {
            gravityNum = Gravity.RIGHT | Gravity.BOTTOM;
        }
        params.gravity = gravityNum;

        bannerLayout.setLayoutParams(params);
        bannerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The current banner is removed first; then an adapter class is looked up by the ration's
     * network type and built with its no-argument constructor. Any failure in lookup, construction
     * or rotateBanner leaves no adapter held. A null ration leaves the current banner in place.
     */
    private void newBannerAdapter(Ration ration) {
        if (ration != null) {
            removeBannerAdapter();
            try {
                Class<? extends AdBannerAdapter> bannerClass = AdRegistry.getInstance().getBannerClass(ration.getNetworkType());
                Constructor<? extends AdBannerAdapter> constructor = bannerClass.getConstructor();
                bannerAdapter = constructor.newInstance();
                bannerAdapter.rotateBanner(ration);
            } catch (Exception e) {
                bannerAdapter = null;
            }
        }
    }

    /**
     * Detaches the adapter's view from whatever parent holds it, then drops the adapter.
     */
    private void removeBannerAdapter() {
        if (bannerAdapter != null) {
            ViewGroup bView = bannerAdapter.getBannerView();
            if (bView != null) {
                ViewGroup vg = (ViewGroup) bView.getParent();
                vg.removeView(bView);
            }
            bannerAdapter = null;
        }
    }

    public void failBannerAd(String reason) {
        logInfo(reason);

        // A failed banner is retried with the next ration after 3 s, but only while it has not
        // been hidden. hideb drops the adapter, so a failure that comes after it finds none.
        if (bannerAdapter != null && bannerAdapter.getAdVisible() != View.INVISIBLE) {
            delaySendMsg("failbannerdelay", 3);
        }
    }

    /**
     * Advances to the next banner ration; if its key2 is false, no banner is built and the retry
     * chain stops.
     */
    private void delayFailBannerAd() {
        Ration ration = adConfig.rollBannerNext();
        if (isAdShow(ration.getKey2())) {
            newBannerAdapter(ration);
            setBannerPos(bannerPosKey);
        }
    }

    /**
     * Runs 3 s after initload to preload the first interstitial.
     */
    private void firstloadInstlAdapter() {
        Ration ration = adConfig.getInstlRation();
        if (isAdShow(ration.getKey3())) {
            loadInstlAdapter(ration);
        }
    }

    /**
     * Does nothing while an adapter is held, so a load in progress is not replaced here; an
     * exception during construction or loading leaves none held.
     */
    private void loadInstlAdapter(Ration ration) {
        if (instlAdapter == null) {
            if (ration != null) {
                try {
                    Class<? extends AdInstlAdapter> instlClass = AdRegistry.getInstance().getInstlClass(ration.getNetworkType());
                    Constructor<? extends AdInstlAdapter> constructor = instlClass.getConstructor();
                    instlAdapter = constructor.newInstance();
                    instlAdapter.loadAdInstl(ration);
                } catch (Exception e) {
                    instlAdapter = null;
                }
            }
        }
    }

    /**
     * Three cases: with nothing held it starts a load and shows nothing this time; a loaded
     * adapter is shown, dropped and the next one preloaded at once; an adapter still loading is
     * left alone and the request has no effect.
     */
    private void showInstlAdapter() {
        if (instlAdapter == null) {
            Ration ration = adConfig.getInstlRation();
            if (isAdShow(ration.getKey3())) {
                loadInstlAdapter(ration);
            }
        } else if (instlAdapter != null) {
            if (instlAdapter.isInstlLoaded()) {
                instlAdapter.showAdInstl();
                instlAdapter = null;

                // getInstlRation is asked again rather than rolled forward, so the preload uses
                // whatever ration AdConfig now returns.
                Ration ration = adConfig.getInstlRation();
                if (isAdShow(ration.getKey3())) {
                    loadInstlAdapter(ration);
                }
            }
        }
    }

    /**
     * delaySendMsg cancels a pending retry first, so several failures within 3 s lead to a single
     * retry.
     */
    public void failInstlAd(String reason) {
        logInfo(reason);

        delaySendMsg("failinstldelay", 3);
    }

    /**
     * The failed adapter is dropped first; otherwise loadInstlAdapter would refuse to load the
     * next ration.
     */
    private void delayFailInstlAd() {
        if (instlAdapter != null) {
            instlAdapter = null;
        }
        Ration ration = adConfig.rollInstlNext();
        if (isAdShow(ration.getKey3())) {
            loadInstlAdapter(ration);
        }
    }

    /**
     * Only the exact value false hides an ad; any other key value lets it show.
     */
    private boolean isAdShow(String visibleKey) {
        return !visibleKey.matches("false");
    }

    /**
     * The message's what is the hash of its type, so removeMessages with the same string cancels
     * it, and scheduling again replaces a pending message of that type. Example:
     * delaySendMsg("failbannerdelay", 3) removes any queued retry and posts a new one for 3000 ms.
     * Two types with equal hash codes would cancel each other.
     */
    private void delaySendMsg(String msgStr, int delaySec) {
        int strWhat = msgStr.hashCode();
        Bundle bundle = new Bundle();
        bundle.putString("msgtype1", msgStr);
        bundle.putString("msgtype2", "");
        Message msg = new Message();
        msg.what = strWhat;
        msg.setData(bundle);

        removeMessages(msgStr);
        handler.sendMessageDelayed(msg, delaySec * 1000);
    }

    private void removeMessages(String msgStr) {
        int strWhat = msgStr.hashCode();
        handler.removeMessages(strWhat);
    }

    public static void logInfo(String info) {
        System.out.println("loginfo    " + info);
    }

    /**
     * Returns false when there is no active network; otherwise reports whether that network is
     * available.
     */
    public static boolean isConnectInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null ? ni.isAvailable() : false;
    }

    /**
     * Reports whether the keyguard is restricting input, that is, whether the lock screen is
     * showing.
     */
    public static boolean isScreenLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    public static boolean isDeviceForeign() {
        return false;
    }

    /**
     * A package equal to this app's own shows a toast instead. Otherwise the package manager
     * decides whether it is installed: if not, its store page is opened through a market URI, and
     * if no app handles that URI the exception is only printed; if installed, its launch intent is
     * started when one exists.
     */
    public void openApp(String msgtype1, String pkgName) {
        if (pkgName.matches(activity.getPackageName())) {
            Toast.makeText(activity, "亲，您正在打开该应用呢。", Toast.LENGTH_SHORT).show();
        } else {
            PackageManager pm = null;
            boolean installed = false;

            try {
                pm = activity.getPackageManager();
                pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }

            if (!installed) {
                String marketUrl = "market://details?id=" + pkgName;
                Intent localIntent = new Intent(Intent.ACTION_VIEW);
                localIntent.setData(Uri.parse(marketUrl));
                try {
                    activity.startActivity(localIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                Intent intent = pm.getLaunchIntentForPackage(pkgName);
                if (intent != null) {
                    activity.startActivity(intent);
                }
            }
        }
    }

    /**
     * Opens the store page for this app's own package in a new task; any failure is only printed.
     */
    public void openMarket() {
        try {
            String pkgName = getInstance().getActivity().getPackageName();
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getInstance().getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public int getVersionCode() {
        int versionCode = 0;
        Context context = getInstance().getActivity();
        PackageManager mgr = context.getPackageManager();
        try {
            PackageInfo info = mgr.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * The builder and its language are fixed on the first call; later calls make a new dialog from
     * the same builder, so a later language change is not picked up. Choosing yes ends the whole
     * process with System.exit(0).
     */
    public void quitAlert() {
        if (quitAlert == null) {
            quitAlert = new AlertDialog.Builder(activity);
            String desc = "Are you sure you want to quit?";
            String yesStr = "Yes";
            String noStr = "No";
            if (activity.getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                desc = "你确定要退出吗？";
                yesStr = "是";
                noStr = "否";
            }
            quitAlert.setMessage(desc);
            quitAlert.setPositiveButton(yesStr, new DialogInterface.OnClickListener() { //退出游戏
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                }
            });
            quitAlert.setNegativeButton(noStr, new DialogInterface.OnClickListener() {//取消退出 dismiss Dialog
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        quitAlert.create().show(); //AlertDialog.show()
    }

    /**
     * Replaces the activity's content with the splash screen: a full background, a footer aligned
     * to the bottom holding a centred logo, and an ad area filling the space above the footer with
     * a static image at 70% scale. The resource ids double as view ids, and the ABOVE rule finds
     * the footer through the id copied from footerResId.
     */
    public static void showSplash(final Activity curActivity, final Class nextClass, String gdtAppID, String gdtSplashID, int backgroundResId, int adImageResId, int logoResId, int footerResId) {
        AdConstants.preSplashAppId = gdtAppID;
        AdConstants.preSplashPlaceId = gdtSplashID;

        FrameLayout.LayoutParams splashParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout splashLayout = new RelativeLayout(curActivity);
        splashLayout.setLayoutParams(splashParams);
        splashLayout.setBackgroundResource(backgroundResId); //设置背景图片
        curActivity.setContentView(splashLayout); //显式视图

        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        RelativeLayout footerLayout = new RelativeLayout(curActivity);
        footerLayout.setId(footerResId);
        footerLayout.setLayoutParams(footerParams);
        footerLayout.setBackgroundResource(footerResId);
        splashLayout.addView(footerLayout); //设置图片的位置

        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        ImageView logoView = new ImageView(curActivity);
        logoView.setId(logoResId);
        logoView.setImageResource(logoResId); //设置logo图片
        logoView.setLayoutParams(logoParams);
        footerLayout.addView(logoView);

        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        adLayoutParams.addRule(RelativeLayout.ABOVE, footerLayout.getId());

        RelativeLayout adLayout = new RelativeLayout(curActivity);
        adLayout.setLayoutParams(adLayoutParams);
        splashLayout.addView(adLayout); //将图片添加到中间

        RelativeLayout.LayoutParams adImageParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        adImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        adImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        ImageView adImageView = new ImageView(curActivity);
        adImageView.setId(adImageResId);
        adImageView.setScaleX(0.7f);
        adImageView.setScaleY(0.7f);
        adImageView.setImageResource(adImageResId);		//设置广告不动的图片
        adImageView.setLayoutParams(adImageParams);
        adLayout.addView(adImageView);

        // Recomputed here rather than read from dateFlag, so it works before the singleton exists.
        // When false, the ad path is skipped and the next activity opens after 3 s.
        boolean flag = isExpireDate();

        if (!flag) {
            moveToNextDelay(curActivity, nextClass, 3);
        } else {
            // May create the singleton with curActivity as host; the next class and ad area are
            // stored before the message is queued because showSplashAdapter reads them on the
            // handler.
            FilterMgr mgr=getInstance(curActivity);
            mgr.splashNextClass = nextClass;
            mgr.splashAdLayout = adLayout;
            mgr.commonCall("showSplash", "", 0);
        }
    }

    /**
     * Only one splash adapter is created over the manager's life. A missing ration, key4 set to
     * false, an exception from lookup or showSplash, or a repeat request while an adapter exists
     * each move on to the next activity after 2 s. On success the adapter gets the next class and
     * ad area, and this method does nothing more.
     */
    private void showSplashAdapter() {
        if (splashAdapter == null) {
            Ration ration = adConfig.getSplashRation();
            if (ration != null && isAdShow(ration.getKey4())) {
                try {
                    Class<? extends AdSplashAdapter> splashClass = AdRegistry.getInstance().getSplashClass(ration.getNetworkType());
                    Constructor<? extends AdSplashAdapter> constructor = splashClass.getConstructor();
                    splashAdapter = constructor.newInstance();
                    splashAdapter.showSplash(ration, splashNextClass, splashAdLayout);
                } catch (Exception e) {
                    moveToNextDelay(FilterMgr.getInstance().getActivity(), splashNextClass, 2);
                }
            } else {
                moveToNextDelay(FilterMgr.getInstance().getActivity(), splashNextClass, 2);
            }
        } else {
            moveToNextDelay(FilterMgr.getInstance().getActivity(), splashNextClass, 2);
        }
    }

    /**
     * Sleeps on a new thread so the caller is not blocked; an interrupt moves on at once.
     * moveToNext then runs on that background thread.
     */
    public static void moveToNextDelay(final Activity curActivity, final Class<Activity> nextClass, final int delayTime) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // delayTime is in seconds; for example 3 becomes 3000 ms.
                    Thread.sleep(delayTime * 1000);      //thread.sleep   休眠秒数 转化成毫秒
                    moveToNext(curActivity, nextClass);
                } catch (InterruptedException e) {
                    moveToNext(curActivity, nextClass);
                }
            }
        }).start();
    }

    /**
     * Finishing the current activity removes it from the back stack, so pressing back does not
     * return to the splash screen.
     */
    public static void moveToNext(Activity curActivity, Class<Activity> nextActivity) {
        curActivity.startActivity(new Intent(curActivity, nextActivity)); //跳转 class
        curActivity.finish();
    }
}
