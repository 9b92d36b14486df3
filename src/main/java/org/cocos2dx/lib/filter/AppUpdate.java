/*
 * Checks a remote endpoint for a newer version code and offers an update dialog. checkUpdate
 * starts a single background thread that runs requestUpdate. requestUpdate fetches JSON and stores
 * the version code, two description lines and an optional download address in instance fields.
 * When the remote code is higher than FilterMgr's version code, it passes "showUpdate" to
 * FilterMgr.commonCall. showUpdate later reads those same fields to build its message, and its
 * buttons lead either to openWebView with updateUrl or to the market.
 */
package org.cocos2dx.lib.filter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class AppUpdate {

    private static AppUpdate instance = null;
    private Thread httpThread = null;
    private int newVCode = 0;
    private String content1 = "";
    private String content2 = "";
    private String updateUrl = "";

    private AppUpdate() {
    }

    public static AppUpdate getInstance() {
        if (instance == null) {
            instance = new AppUpdate();
            // Default address used by openWebView unless the server sends its own url; FilterMgr's
            // activity must already be set when the first instance is created.
            instance.updateUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=" + FilterMgr.getInstance().getActivity().getPackageName();
        }
        return instance;
    }

    public void checkUpdate() {
        // httpThread is never cleared, so later calls do nothing and the request runs at most once
        // per instance.
        if (httpThread == null) {
            httpThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    requestUpdate();
                }
            });
            httpThread.start();
        }
    }

    public void requestUpdate() {
        HttpURLConnection conn = null;
        try {
            // The package name and a fixed location tag are sent as query parameters of a GET
            // request.
            String postData = "?pkgname=" + FilterMgr.getInstance().getActivity().getPackageName() + "&location=china_cfg";
            URL url = new URL("https://update.example/android_agent/update.php" + postData);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(25000);
            conn.setReadTimeout(25000);
            conn.connect();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 取到输入流
                InputStream inputStream = conn.getInputStream();
                // 1.缓冲
                StringBuilder json = new StringBuilder();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                // 2.循环
                String temp = bufferedReader.readLine();
                // Lines are joined without their line breaks, which JSON parsing tolerates.
                while (temp != null) {
                    json.append(temp);
                    temp = bufferedReader.readLine();
                }
                // 3.关闭
                bufferedReader.close();
                String result = json.toString();

                JSONObject object = new JSONObject(result);
                // optInt gives 0 and optString gives an empty string when a key is missing, so a
                // reply without vcode never triggers the dialog while the installed version code
                // is 0 or more.
                newVCode = object.optInt("vcode");
                content1 = object.optString("content1");
                content2 = object.optString("content2");
                String newUrl = object.optString("url");

                // matches("") is true only for an empty string; e.g. content1 "" and content2
                // "Fix" become content1 "Fix" and content2 "", so the list always starts at item
                // 1.
                if ((content1 == null || content1.matches("")) && (content2 == null || content2.matches(""))) {
                    //没有描述说明
                    content1 = "优化游戏体验。";
                    content2 = "";
                } else if ((content1 == null || content1.matches("")) && content2 != null && !content2.matches("")) {
                    //如果content1没有值 content2有值，则content2值赋予content1
                    content1 = content2;
                    content2 = "";
                }

                if (!newUrl.matches("")) {
                    updateUrl = newUrl;
                }

                int nowVCode = FilterMgr.getInstance().getVersionCode();
                if (newVCode > nowVCode) {
                    FilterMgr.getInstance().commonCall("showUpdate", "", 0);
                }

            }

        } catch (Exception e) {
            // Network, HTTP and JSON failures are only printed, and no dialog is requested.
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }


    public void showUpdate() {
        String updateMsg = "发现新版本软件，是否现在更新？\n\n";

        // For content1 "A" and content2 "", the message ends with "\n1.A" and has no second item.
        if (!content1.matches("")) {
            updateMsg += "更新说明： \n1." + content1;
        }
        if (!content2.matches("")) {
            updateMsg += "\n2." + content2;
        }

        AlertDialog.Builder build = new AlertDialog.Builder(FilterMgr.getInstance().getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        build.setMessage(updateMsg);
        build.setPositiveButton("网页更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                System.out.println("web market ");
                AppUpdate.getInstance().openWebView();
            }
        });
        build.setNegativeButton("市场更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                System.out.println("open market");
                FilterMgr.getInstance().openMarket();
            }
        });
        Dialog dialog = build.create();
        // Touching outside the dialog does not close it, so one of the two buttons must be chosen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void openWebView() {
        Activity activity = FilterMgr.getInstance().getActivity();
        Uri uri = Uri.parse(updateUrl);
        // ACTION_VIEW hands the address to whichever app handles it, usually a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setData(uri);
        activity.startActivity(intent);
    }
}
