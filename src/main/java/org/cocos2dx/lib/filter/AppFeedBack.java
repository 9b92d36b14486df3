/*
 * Decides when to ask the player for a review, based on a launch counter kept in AdDataBase.
 * checkFeedBack is meant to run once per launch. On first use, or when the stored date cannot be
 * read, it calls newFeedBack to create the record. Otherwise it raises the count and saves it. At
 * counts 5, 15 and 25 it passes "showFeedBack" to FilterMgr.commonCall, and showFeedBack builds
 * the dialog that leads to the market.
 */
package org.cocos2dx.lib.filter;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppFeedBack {

    private static AppFeedBack instance = null;
    private AdDataBase db = null;

    private AppFeedBack() {}

    public static AppFeedBack getInstance() {
        if (instance == null) {
            instance = new AppFeedBack();
            instance.db = AdDataBase.getInstance();
        }
        return instance;
    }

    public void checkFeedBack()
    {
        FeedBack fb = db.getLocalFeedBack();

        //获取当前日期
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date now = new Date();

        if(fb==null)
        {
            newFeedBack();
        }else
        {
            try
            {
                // The value was stored as "yyyy-MM-dd HH:mm:ss", but this pattern reads only the
                // date part, so saveDate is midnight of the saved day; the stored date is never
                // rewritten here.
                Date saveDate = dateFormatter.parse(fb.getDateTime());
                if (saveDate.before(now))
                {
                    int openTimes = fb.getOpenTimes();
                    openTimes++;
                    // From 100 on, the count is no longer saved, so the stored value stays at 99.
                    if(openTimes<100)
                    {
                        fb.setOpenTimes(openTimes);
                        db.saveLocalFeedBack(fb);
                    }

                    // The first launch stores 1, so the prompt appears on the 5th, 15th and 25th
                    // calls.
                    if(openTimes==5 || openTimes==15 || openTimes==25)
                    {
                        FilterMgr.getInstance().commonCall("showFeedBack","",0);
                    }
                }
            }catch(Exception e)
            {
                // A missing or unparseable date resets the record to a count of 1.
                newFeedBack();
            }
        }
    }

    public void newFeedBack()
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date now = new Date();
        String dateTime = formatter.format(now);

        FeedBack fb = new FeedBack();
        fb.setDateTime(dateTime);
        fb.setOpenTimes(1);
        db.saveLocalFeedBack(fb);
    }

    public void showFeedBack() {
        String descMsg = "你好，对我们产品有什么建议吗？点击评论一下，记得先给个5星好评哦！^_^";
        AlertDialog.Builder build = new AlertDialog.Builder(FilterMgr.getInstance().getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        build.setMessage(descMsg);
        build.setPositiveButton("反馈意见", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                System.out.println("open market");
                FilterMgr.getInstance().openMarket();
            }
        });
        build.setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
        });
        AlertDialog dialog = build.create();
        // Only the two buttons close the dialog; touching outside does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
