/*
 * Keeps three weighted lists of ad rations (banner, interstitial, splash) in static fields and
 * hands out one ration per request. The first getInstance builds the lists from the config string
 * stored in AdDataBase, falling back to a built-in default. It then starts a background HTTP
 * request whose answer, if new, replaces the lists and is saved. Each list holds only rations
 * whose network type has an adapter in AdRegistry. get*Ration makes a weighted random pick and
 * resets the matching roll index. roll*Next then walks the list in order from the first entry.
 */
package org.cocos2dx.lib.filter;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import org.cocos2dx.lib.adapters.AdBannerAdapter;
import org.cocos2dx.lib.adapters.AdInstlAdapter;
import org.cocos2dx.lib.adapters.AdSplashAdapter;

public class AdConfig {

	private static AdConfig instance = null;

	private static AdDataBase dataBase = null;

	/**
	 * 悬浮，移动等广告总权重
	 */
	private static double bannerTotalWeight = 0;
	/**
	 * 插屏，全屏等广告总权重
	 */
	private static double instlTotalWeight = 0;
	/**
	 * 开屏广告总权重
	 */
	private static double splashTotalWeight = 0;

	/**
	 * Cursors for the roll*Next methods. The matching get*Ration sets each back to 0.
	 */
	private static int bannerIndex = 0;
	private static int instlIndex = 0;
	private static int splashIndex = 0;

	/**
	 * applyConfig always replaces these as a whole rather than adding to them.
	 */
	private static ArrayList<Ration> bannerList = null;
	private static ArrayList<Ration> instlList = null;
	private static ArrayList<Ration> splashList = null;

	/**
	 * Non-null once the fetch has started, so one instance never starts a second request thread.
	 */
	private Thread httpThread = null;

	private AdConfig() {

	}

	/**
	 * Not synchronized. AdDataBase.getInstance needs FilterMgr's activity, so that activity must
	 * be set before the first call.
	 */
	public static AdConfig getInstance() {

		if (instance == null) {
			instance = new AdConfig();

			bannerTotalWeight = 0;
			instlTotalWeight = 0;
			splashTotalWeight = 0;

			bannerIndex = 0;
			instlIndex = 0;
			splashIndex = 0;

			bannerList = new ArrayList<Ration>();
			instlList = new ArrayList<Ration>();
			splashList = new ArrayList<Ration>();

			// dataBase must be assigned before initPercent reads it.
			AdConfig.dataBase = AdDataBase.getInstance();

			instance.initPercent();
		}

		return instance;
	}

	public void initPercent() {

		// 初始化本地配置
		String localConfig = dataBase.getLocalAdConfig();
		// An empty stored config means nothing was saved yet. The built-in record then gives
		// banner and interstitial weight 100 and splash weight 0.
		if (localConfig.equals("")) {
			localConfig = "38,BAIDU_APP_SID,100,BANNER_PLACE_ID,100,INSTL_PLACE_ID,0,SPLASH_PLACE_ID";
		}
		// Only while the stored config is still the default, and both preset splash ids are
		// non-empty, a type 59 record is appended and saved. That record has banner and
		// interstitial weight 0 and splash weight 100. Once saved, the stored string no longer
		// equals the default, so later launches skip this branch.
		if ("38,BAIDU_APP_SID,100,BANNER_PLACE_ID,100,INSTL_PLACE_ID,0,SPLASH_PLACE_ID".equals(localConfig)) {
			if (!AdConstants.preSplashAppId.equals("")
					&& !AdConstants.preSplashPlaceId.equals("")) {
				localConfig = localConfig + "&"
						+ "59,"
						+ AdConstants.preSplashAppId + ",0,test" + ",0,test"
						+ ",100," + AdConstants.preSplashPlaceId;
				dataBase.saveLocalConfig(localConfig);
			}
		}
		// Applied before the network request, so ads can be served right away with the local
		// config.
		applyConfig(localConfig);

		// 请求服务器配置
		getOnlineConfig();

		FilterMgr.logInfo("local config   " + localConfig);
	}

	private void getOnlineConfig() {

		if (this.httpThread == null) {

			this.httpThread = new Thread(new Runnable() {
				@Override
				public void run() {
					requestConfig();
				}
			});
			this.httpThread.start();
		}

	}

	/*
	 * pkgname location
	 */
	public synchronized void requestConfig() {

		HttpURLConnection conn = null;
		try {
			String pkgName = FilterMgr.getInstance().getActivity()
					.getPackageName();
			String location = "china_cfg";
			String postData = "?pkgname=" + pkgName + "&location=" + location;

			URL url = new URL("https://config.example/android_agent/agent1.php" + postData);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(25000);
			conn.setReadTimeout(25000);
			conn.connect();

			int code = conn.getResponseCode();

			if (code == HttpURLConnection.HTTP_OK) {
				StringBuilder sb = new StringBuilder();
				String temp = "";
				BufferedReader br = new BufferedReader(new InputStreamReader(
						conn.getInputStream(), "utf-8"));
				// Lines are joined with no separator, so the config must not depend on line
				// breaks.
				temp = br.readLine();
				while (temp != null) {
					sb.append(temp);
					temp = br.readLine();
				}
				String newConfig = sb.toString();
				String localConfig = dataBase.getLocalAdConfig();

				// An empty body or one equal to the stored config returns early, and finally still
				// disconnects.
				if (newConfig.isEmpty() || newConfig.equals(localConfig)) {
					System.out.println("equal config   " + newConfig);
					return;
				}

				// The raw string is applied and then saved, even if applyConfig had to fill a kind
				// from the default.
				applyConfig(newConfig);

				System.out.println("save config   " + newConfig);
				dataBase.saveLocalConfig(newConfig);
			}

		} catch (Exception e) {
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

	}

	/**
	 * Parses the string, keeps only supported rations for each kind, and refills any empty kind
	 * from the default config. It assigns the six statics only at the end. Example: if the config
	 * lists only a type with no registered adapters, all three lists come from the default.
	 */
	private void applyConfig(String configStr) {

		ArrayList<Ration> configList = filterConfig(configStr);
		ArrayList<Ration> tempBannerList = new ArrayList<Ration>();
		double tempBannerWeight = 0;
		ArrayList<Ration> tempInstlList = new ArrayList<Ration>();
		double tempInstlWeight = 0;
		ArrayList<Ration> tempSplashList = new ArrayList<Ration>();
		double tempSplashWeight = 0;

		Object[] objs = filterBanner(configList);
		tempBannerList = (ArrayList<Ration>) objs[0];
		tempBannerWeight = (Double) objs[1];

		objs = filterInstl(configList);
		tempInstlList = (ArrayList<Ration>) objs[0];
		tempInstlWeight = (Double) objs[1];

		objs = filterSplash(configList);
		tempSplashList = (ArrayList<Ration>) objs[0];
		tempSplashWeight = (Double) objs[1];

		if (tempBannerList.size() == 0 || tempInstlList.size() == 0
				|| tempSplashList.size() == 0) {

			// 错误处理
			String preConfig = getPreConfig();

			System.out.println("use pre config  " + preConfig);

			configList = filterConfig(preConfig);

			if (tempBannerList.size() == 0) {
				objs = filterBanner(configList);
				tempBannerList = (ArrayList<Ration>) objs[0];
				tempBannerWeight = (Double) objs[1];
			}
			if (tempInstlList.size() == 0) {
				objs = filterInstl(configList);
				tempInstlList = (ArrayList<Ration>) objs[0];
				tempInstlWeight = (Double) objs[1];
			}
			if (tempSplashList.size() == 0) {
				objs = filterSplash(configList);
				tempSplashList = (ArrayList<Ration>) objs[0];
				tempSplashWeight = (Double) objs[1];
			}

		}

		bannerList = tempBannerList;
		bannerTotalWeight = tempBannerWeight;

		instlList = tempInstlList;
		instlTotalWeight = tempInstlWeight;

		splashList = tempSplashList;
		splashTotalWeight = tempSplashWeight;
	}

	// 每条配置以 & 分隔，字段依次为：类型,key1,横幅权重,key2,插屏权重,key3,开屏权重,key4
	private ArrayList<Ration> filterConfig(String configStr) {
		String[] rationsStr = configStr.split("&");
		String[] tempStr;
		ArrayList<Ration> configList = new ArrayList<Ration>();
		try {
			for (int i = 0; i < rationsStr.length; ++i) {
				tempStr = rationsStr[i].split(",");
				Ration ration = new Ration();
				try {
					ration.setNetworkType(Integer.parseInt(tempStr[0]));
					ration.setKey1(tempStr[1]);
					ration.setBannerWeight(Double.parseDouble(tempStr[2]));
					ration.setKey2(tempStr[3]);
					ration.setInstlWeight(Double.parseDouble(tempStr[4]));
					ration.setKey3(tempStr[5]);
					ration.setSplashWeight(Double.parseDouble(tempStr[6]));
					ration.setKey4(tempStr[7]);

					configList.add(ration);
				} catch (Exception exception) {
					continue;
				}
			}
		} catch (Exception e1) {
		}

		return configList;
	}

	/**
	 * Returns {list, Double total}; applyConfig casts both by position. Zero-weight rations are
	 * still listed, so rollBannerNext can reach them.
	 */
	private Object[] filterBanner(ArrayList<Ration> configList) {

		Ration ration;
		double tempWeight = 0;
		ArrayList<Ration> bannerList = new ArrayList<Ration>();

		for (int i = 0; i < configList.size(); ++i) {
			ration = configList.get(i);
			int tempType = ration.getNetworkType();
			Class<? extends AdBannerAdapter> adapterClass = AdRegistry
					.getInstance().getBannerClass(tempType);
			if (adapterClass != null) {
				tempWeight += ration.getBannerWeight();
				bannerList.add(ration);
			}
		}

		return new Object[] { bannerList, tempWeight };
	}

	private Object[] filterInstl(ArrayList<Ration> configList) {

		Ration ration;
		double tempWeight = 0;
		ArrayList<Ration> instlList = new ArrayList<Ration>();

		for (int i = 0; i < configList.size(); ++i) {
			ration = configList.get(i);
			int tempType = ration.getNetworkType();
			Class<? extends AdInstlAdapter> adapterClass = AdRegistry
					.getInstance().getInstlClass(tempType);
			if (adapterClass != null) {
				tempWeight += ration.getInstlWeight();
				instlList.add(ration);
			}
		}

		return new Object[] { instlList, tempWeight };
	}

	private Object[] filterSplash(ArrayList<Ration> configList) {

		Ration ration;
		double tempWeight = 0;
		ArrayList<Ration> splashList = new ArrayList<Ration>();

		for (int i = 0; i < configList.size(); ++i) {
			ration = configList.get(i);
			int tempType = ration.getNetworkType();
			Class<? extends AdSplashAdapter> adapterClass = AdRegistry
					.getInstance().getSplashClass(tempType);
			if (adapterClass != null) {
				tempWeight += ration.getSplashWeight();
				splashList.add(ration);
			}
		}

		return new Object[] { splashList, tempWeight };
	}

	/**
	 * Draws a value in [0, total) and returns the first ration whose running weight reaches it.
	 * Example: weights 30 and 70, draw 45: 30 < 45, then 100 >= 45, so the second is returned. If
	 * no break happens, the last ration is returned.
	 */
	public Ration getBannerRation() {

		if (bannerList == null || bannerList.size() <= 0) {
			return null;
		}

		Ration ration = null;

		double tempTotal = 0;
		double random = new Random().nextDouble() * bannerTotalWeight;
		for (int i = 0; i < bannerList.size(); ++i) {
			ration = bannerList.get(i);
			tempTotal += ration.getBannerWeight();
			if (tempTotal >= random) {
				break;
			}
		}
		bannerIndex = 0;
		return ration;
	}

	/**
	 * Needs a non-empty list, since get(0) on an empty list throws. Example: after getBannerRation
	 * on [A, B], calls return A, B, A.
	 */
	public Ration rollBannerNext() {
		if (bannerIndex >= bannerList.size()) {
			bannerIndex = 0;
		}

		Ration ration = bannerList.get(bannerIndex);
		++bannerIndex;
		return ration;
	}

	/**
	 * Same weighted pick as getBannerRation, over interstitial weights.
	 */
	public Ration getInstlRation() {

		if (instlList == null || instlList.size() <= 0) {
			return null;
		}

		Ration ration = null;

		double tempTotal = 0;
		double random = new Random().nextDouble() * instlTotalWeight;
		for (int i = 0; i < instlList.size(); ++i) {
			ration = instlList.get(i);
			tempTotal += ration.getInstlWeight();
			if (tempTotal >= random) {
				break;
			}
		}
		instlIndex = 0;
		return ration;
	}

	public Ration rollInstlNext() {
		if (instlIndex >= instlList.size()) {
			instlIndex = 0;
		}

		Ration ration = instlList.get(instlIndex);
		++instlIndex;
		return ration;
	}

	/**
	 * With the default config the splash total is 0. The draw is then 0, and the first ration is
	 * returned because 0 >= 0.
	 */
	public Ration getSplashRation() {

		if (splashList == null || splashList.size() <= 0) {
			return null;
		}

		Ration ration = null;

		double tempTotal = 0;
		double random = new Random().nextDouble() * splashTotalWeight;
		for (int i = 0; i < splashList.size(); ++i) {
			ration = splashList.get(i);
			tempTotal += ration.getSplashWeight();
			if (tempTotal >= random) {
				break;
			}
		}
		splashIndex = 0;
		return ration;

	}

	/**
	 * Round-robin like rollBannerNext, restarting at index 0 after each getSplashRation.
	 */
	public Ration rollSplashNext() {

		if (splashIndex >= splashList.size()) {
			splashIndex = 0;
		}

		Ration ration = splashList.get(splashIndex);
		++splashIndex;
		return ration;
	}

	/**
	 * Must stay equal to the default string in initPercent, or the preset splash branch there
	 * stops matching.
	 */
	private String getPreConfig() {
		return "38,BAIDU_APP_SID,100,BANNER_PLACE_ID,100,INSTL_PLACE_ID,0,SPLASH_PLACE_ID";
	}

	/**
	 * Looks up the key first in the meta-data of the component named by ctx's class, then in the
	 * application meta-data. The application value overrides when both exist. Returns "" when
	 * neither has it. A ctx that is not a declared activity only prints the lookup failure.
	 */
	public static String getMetaData(Context ctx, String key) {
		String code = "";
		String pkgName = ctx.getPackageName();
		String actName = ctx.getClass().getName();

		PackageManager pm = ctx.getPackageManager();
		try {
			ActivityInfo info = pm.getActivityInfo(new ComponentName(pkgName,
					actName), PackageManager.GET_META_DATA);
			Bundle bd = info.metaData;
			if (bd != null) {
				Object value = bd.get(key);
				if (value != null) {
					code = value.toString();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		try {
			ApplicationInfo info = pm.getApplicationInfo(pkgName,
					PackageManager.GET_META_DATA);
			Bundle bd = info.metaData;
			if (bd != null) {
				Object value = bd.get(key);
				if (value != null) {
					code = value.toString();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}

}
