/*
 * Keeps the game-guide overlay as static state: a small button window plus a stack of full-size
 * panels drawn over other apps through the system WindowManager. The panels are home, strategy
 * list, gift list, gift detail and strategy detail. createBigWindow either pushes a new panel or,
 * when panels were only detached, re-adds the stacked ones from the bottom up. removeBigWindow
 * detaches panels from a given level down toward the home panel, and its two flags decide whether
 * they also leave the stack. Both methods index panels by stack position, so panels must be pushed
 * in the order the create switch lists them. initParams sizes the big panels from the screen and
 * saved preferences, and initEmotionParams places a strip just below them.
 */
package com.fenvelio.gamestrategy.util.windowmanger;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Guide;
import com.fenvelio.gamestrategy.bean.Pack;
import com.fenvelio.gamestrategy.constom.window.FloatGameColumnView;
import com.fenvelio.gamestrategy.constom.window.FloatGiftDetailView;
import com.fenvelio.gamestrategy.constom.window.FloatGiftListView;
import com.fenvelio.gamestrategy.constom.window.FloatHomeView;
import com.fenvelio.gamestrategy.constom.window.FloatStrategyDetailView;
import com.fenvelio.gamestrategy.constom.window.FloatStrategyListView;
import com.fenvelio.gamestrategy.constom.window.FloatWindowButton;
import com.fenvelio.gamestrategy.task.ForegroundMonitorTask;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;
import java.util.Stack;

public class GuideWindowManager {
    private static final String TAG = "GuideWindowManager";
    /**
     * Layout for the small button, built once on the first createSmallWindow; only x and y are
     * refreshed on later calls.
     */
    private static WindowManager.LayoutParams windowParams;
    /**
     * Null whenever the button is not shown; createSmallWindow builds it and removeSmallWindow
     * clears it so the next call builds a fresh one.
     */
    private static FloatWindowButton smallWindow;

    /**
     * One layout object shared by every big panel, filled by initParams only on the
     * MAIN_BIG_FLOAT_VIEW path; calls that start at a deeper level reuse whatever it last held, so
     * a MAIN call must have come first.
     */
    private static WindowManager.LayoutParams windowVerticalParams;
    private static FloatHomeView bigWindowVertical;

    private static FloatGiftDetailView floatGiftDetailView;
    private static FloatStrategyDetailView floatStrategyDetailView;
    private static FloatStrategyListView floatStrategyListView;
    private static FloatGiftListView floatGiftListView;
    private static FloatGameColumnView floatGameColumnView;
    /**
     * Shared with callers; removeBigWindow reads it directly and takes null to mean no overlay was
     * ever added here, so it only resets state.
     */
    public static WindowManager mWindowManager;
    /**
     * Level codes for openType and type. The switches do not run in numeric order: createBigWindow
     * restores home, strategy list, gift list, gift detail, then strategy detail, and the stack
     * must hold panels in that same order.
     */
    public static final int MAIN_BIG_FLOAT_VIEW = 1;
    public static final int COLUMN_BIG_FLOAT_VIEW = 2;
    public static final int LIST_BIG_FLOAT_VIEW = 3;
    public static final int DETAIL_BIG_FLOAT_VIEW = 4;
    public static final int GIFT_LIST_VIEW = 5;
    public static final int GIFT_DETAIL_VIEW = 6;
    /**
     * Panels currently owned, oldest at index 0, which is the home panel. A panel stays here while
     * merely detached from the screen, which is how createBigWindow knows to re-add it rather than
     * build a new one.
     */
    private static Stack<View> bigFloatView = new Stack<View>();
    /**
     * Gift handed to FloatGiftDetailView when the GIFT_DETAIL_VIEW level is built; callers set it
     * before asking for that level.
     */
    public static Pack pack;
    /**
     * Opens the panel for openType or, when panels from that level on are still stacked,
     * re-attaches them. At each level the code does one of three things. If the panel is absent
     * and open is true, it builds, attaches and pushes it, then returns. If it is absent and open
     * is false, the level is skipped. If it is stacked, it re-adds the view at index position and
     * moves on. Example: with [home, strategyList] detached, openType MAIN and open true, home is
     * re-added (position 1), then the strategy list from index 1 (position 2). The gift list is
     * then built and pushed, and the call returns. Any exception is printed and ends the call.
     */
    public static void createBigWindow(Context context, String pkname, String gameId, String guideInfo, String guideUrl,
                                       String title, List<Guide> guides, int openType , boolean open) {
        try {
            WindowManager windowManager = getWindowManager(context);
            // Index of the next stacked panel to re-add; it advances only when a panel is actually
            // re-added.
            int position = 0;
            // Cases fall through on purpose: the following views are restored in turn
            switch (openType) {
                case MAIN_BIG_FLOAT_VIEW:
                    if(windowVerticalParams == null){
                        windowVerticalParams = new LayoutParams();
                    }
                    initParams(context, windowVerticalParams,pkname, true);
                    // First open: a new home panel is built and slides in from the left, and
                    // nothing above it is created in the same call.
                    if(!bigFloatView.contains(bigWindowVertical)){
                        bigWindowVertical = new FloatHomeView(context,pkname,title);
                        windowManager.addView(bigWindowVertical, windowVerticalParams);
                        bigFloatView.add(bigWindowVertical);
                        Animation animation = AnimationUtils.loadAnimation(context,
                                android.R.anim.slide_in_left);
                        bigWindowVertical.startAnimation(animation);
                        return;
                    }
                    // The home panel is re-attached from the bottom of the stack, not from the
                    // field, using params just recomputed by initParams so a rotation since the
                    // last open takes effect.
                    windowManager.addView(bigFloatView.firstElement(), windowVerticalParams);
                    if(!"-1".equals(PreferenceUtils.getStringValue("top=="+pkname, "-1"))){
                    }
                    position ++;
                // COLUMN_BIG_FLOAT_VIEW has no step of its own and lands on the strategy list
                // step.
                case COLUMN_BIG_FLOAT_VIEW:
                case LIST_BIG_FLOAT_VIEW:
                    if(!bigFloatView.contains(floatStrategyListView)){
                        // With open false a missing panel is skipped and control falls to the next
                        // level, so a pure restore pass never creates views.
                        if(open){
                            floatStrategyListView = new FloatStrategyListView(context,gameId,pkname);
                            windowManager.addView(floatStrategyListView, windowVerticalParams);
                            bigFloatView.add(floatStrategyListView);
                            return;
                        }
                    }else{
                        windowManager.addView(bigFloatView.get(position), windowVerticalParams);
                        // Reload only when the list has no adapter yet or an empty one, so a
                        // restored list keeps the items it already holds.
                        if(floatStrategyListView.guideAdapter==null||(floatStrategyListView.guideAdapter!=null&&floatStrategyListView.guideAdapter.getCount()==0)){
                            floatStrategyListView.loadFavorites();
                        }
                        position ++;
                    }
                case GIFT_LIST_VIEW:
                    if(!bigFloatView.contains(floatGiftListView)){
                        if(open){
                            floatGiftListView = new FloatGiftListView(context,gameId,pkname);
                            windowManager.addView(floatGiftListView, windowVerticalParams);
                            bigFloatView.add(floatGiftListView);
                            return;
                        }
                    }else{
                        windowManager.addView(bigFloatView.get(position), windowVerticalParams);
                        // Same rule as the strategy list: fetch data only when nothing is loaded
                        // yet.
                        if(floatGiftListView.adapter==null||(floatGiftListView.adapter!=null&&floatGiftListView.adapter.getCount()==0)){
                            floatGiftListView.loadData();
                        }
                        position ++;
                    }
                case GIFT_DETAIL_VIEW:
                    if(!bigFloatView.contains(floatGiftDetailView)){
                        if(open){
                            // Uses the static pack as it stands at this moment; a null pack is
                            // passed straight through.
                            floatGiftDetailView = new FloatGiftDetailView(context,pack,pkname);
                            windowManager.addView(floatGiftDetailView, windowVerticalParams);
                            bigFloatView.add(floatGiftDetailView);
                            return;
                        }
                    }else{
                        windowManager.addView(bigFloatView.get(position), windowVerticalParams);
                        position ++;
                    }
                case DETAIL_BIG_FLOAT_VIEW:
                    if(!bigFloatView.contains(floatStrategyDetailView)){
                        if(open){
                            // guideInfo must hold at least six parts separated by '*'. With fewer
                            // parts, temps[5] throws, and the catch below leaves the view
                            // unopened.
                            String[] temps = guideInfo.split("\\*");
                            floatStrategyDetailView = new FloatStrategyDetailView(context, guideUrl,title,pkname,gameId,temps[0],temps[1],temps[2],temps[3],temps[4],temps[5]);
                            windowManager.addView(floatStrategyDetailView, windowVerticalParams);
                            bigFloatView.add(floatStrategyDetailView);
                        }
                    }else{
                        // Last level, so there is nothing above it to restore and position is not
                        // advanced.
                        windowManager.addView(bigFloatView.get(position), windowVerticalParams);
                    }
                    break;
                // Unknown codes do nothing.
                default:
                    return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unhooks the button's listeners, detaches it if a WindowManager exists, and resets
     * FloatWindowButton.initialized and the field so the next createSmallWindow starts from
     * scratch. Does nothing when no button exists.
     */
    public static void removeSmallWindow(Context context) {
        if (smallWindow != null) {
            smallWindow.unregisterNotifies();
            if (mWindowManager != null) {
                BDebug.d("floatTask","小浮窗移除");
                try {
                    mWindowManager.removeView(smallWindow);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            FloatWindowButton.initialized = false;
            smallWindow = null;
        }
    }

    /**
     * Detaches panels from level type downward, ending at the home panel. removeView returns true
     * only when closeStack is set. With closeStack, the first panel on the path is detached and
     * popped, and the method returns. Without it, every panel on the path is detached, and is also
     * dropped from the stack when whetherCloseStore is set. Example: type GIFT_DETAIL_VIEW with
     * both flags false detaches gift detail, gift list, strategy detail, strategy list, column and
     * home. All of them stay stacked for createBigWindow to re-add.
     */
    public static void removeBigWindow(Context context,int type,boolean closeStack,boolean whetherCloseStore) {
        try {
            WindowManager windowManager = mWindowManager;
            if (windowManager != null) {
                BDebug.d("floatTask","攻略浮窗移除");
                // Cases fall through until one view is taken off the stack
                switch (type) {
                    // MAIN_BIG_FLOAT_VIEW skips the child levels and goes straight to the home
                    // panel.
                    case MAIN_BIG_FLOAT_VIEW:
                        break;
                    case GIFT_DETAIL_VIEW:
                        // If the field is already null and closeStack is set, removeView still
                        // returns true, so the call returns without touching lower panels.
                        if(removeView(context,closeStack,whetherCloseStore,floatGiftDetailView,windowManager,bigFloatView)){
                            floatGiftDetailView = null;
                            return;
                        }
                    case GIFT_LIST_VIEW:
                        if(removeView(context,closeStack,whetherCloseStore,floatGiftListView,windowManager,bigFloatView)){
                            floatGiftListView = null;
                            return;
                        }
                    case DETAIL_BIG_FLOAT_VIEW:
                        if(removeView(context,closeStack,whetherCloseStore,floatStrategyDetailView,windowManager,bigFloatView)){
                            floatStrategyDetailView = null;
                            return;
                        }
                    case LIST_BIG_FLOAT_VIEW:
                        if(removeView(context,closeStack,whetherCloseStore,floatStrategyListView,windowManager,bigFloatView)){
                            floatStrategyListView = null;
                            return;
                        }
                    case COLUMN_BIG_FLOAT_VIEW:
                        if(removeView(context,closeStack,whetherCloseStore,floatGameColumnView,windowManager,bigFloatView)){
                            floatGameColumnView = null;
                            return;
                        }
                        break;
                    default:
                        return;
                }

                // The home field is also cleared when whetherCloseStore is set, since removeView
                // then took it off the stack; with both flags false it stays set and
                // isWindowShowing keeps returning true.
                if(removeView(context,closeStack,whetherCloseStore,bigWindowVertical,windowManager,bigFloatView)
                        || whetherCloseStore){
                    bigWindowVertical = null;
                }
            }else{
                // No WindowManager means nothing was attached through this class, so only the
                // bookkeeping is reset.
                if(bigFloatView!=null){
                    bigFloatView.removeAllElements();
                }
                floatGiftDetailView = null;
                floatGiftListView = null;
                floatStrategyDetailView = null;
                floatStrategyListView = null;
                floatGameColumnView = null;
                bigWindowVertical = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the small button for the app currently in front, at the x and y saved under that app's
     * package name (0 if none), and tags the button with that package. The foreground package, not
     * pkName, selects the saved position. After the button is attached, background processes of
     * other apps are killed.
     */
    public static void createSmallWindow(Context context, String pkName) {
        try{
            String topPackage = ForegroundMonitorTask.getTopPackage();
            WindowManager windowManager = getWindowManager(context);
            if (smallWindow == null) {
                smallWindow = new FloatWindowButton(context);
                if (windowParams == null) {
                    windowParams = new LayoutParams();
                    windowParams.type = LayoutParams.TYPE_PHONE;
                    windowParams.format = PixelFormat.RGBA_8888;
                    windowParams.gravity = Gravity.LEFT | Gravity.TOP;
                    // NOT_FOCUSABLE keeps key input with the app underneath, and NOT_TOUCH_MODAL
                    // lets touches outside the button reach it.
                    windowParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
                    windowParams.width = FloatWindowButton.buttonWidth;
                    windowParams.height = FloatWindowButton.buttonHeight;
                }
            }
            windowParams.x = PreferenceUtils.getIntValue(topPackage+"xPosi",0);
            windowParams.y = PreferenceUtils.getIntValue(topPackage+"yPosi", 0);
            smallWindow.setParams(windowParams);
            changePkg(topPackage);
            windowManager.addView(smallWindow, windowParams);
            clearMemory(context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Caches the system WindowManager in the public static field on first use; later calls ignore
     * the context passed in.
     */
    private static WindowManager getWindowManager(Context context) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * Asks the button to toggle its menu; no effect when the button is not shown.
     */
    public static void showMenu() {
        if (smallWindow != null) {
            smallWindow.toggleMenuAndSelectExit();
        }
    }

    /**
     * Returns free system memory in whole mebibytes, rounded down: 1,610,612,736 bytes gives 1536.
     */
    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo mi = new MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem / (1024 * 1024);
    }
    /**
     * Walks each running process less important than foreground (a larger importance number means
     * lower priority). For every package such a process hosts, except this app's own, it asks the
     * system to kill background processes. Needs the KILL_BACKGROUND_PROCESSES permission.
     */
    private static void clearMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                RunningAppProcessInfo apinfo = list.get(i);
                String[] pkgList = apinfo.pkgList;
                if (apinfo.importance > RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (int j = 0; j < pkgList.length; j++) {
                        if (!context.getPackageName().equals(pkgList[j]))
                            am.killBackgroundProcesses(pkgList[j]);
                    }
                }
            }
        }
    }

    /**
     * True while either the button or the home panel field is set; panels that are detached but
     * still stacked therefore count as showing.
     */
    public static boolean isWindowShowing() {
        return smallWindow != null || bigWindowVertical != null;
    }
    /**
     * Detaches v if non-null, printing failures such as v not being attached, and starts the exit
     * animation on it. It then updates the stack. It returns true only when closeStack is set,
     * which tells the callers' switches to stop falling through. whetherCloseStore also drops v
     * from the stack but returns false, so the next lower panel is handled too. A null v with
     * closeStack still returns true.
     */
    public static boolean removeView(Context context,boolean closeStack,boolean whetherCloseStore,View v,WindowManager windowManager,Stack<View> bigFloatView){
        BDebug.d("floatTask", "removeView一次"+v);
        if(v!=null){
            try{
                windowManager.removeView(v);
            }catch (Exception e){
                e.printStackTrace();
            }
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.from_top_out);
            v.startAnimation(animation);
        }
        if(closeStack){
            if(bigFloatView.contains(v)){
                bigFloatView.remove(v);
            }
            return true;
        }else if(whetherCloseStore){
            if(bigFloatView.contains(v)){
                bigFloatView.remove(v);
            }
        }
        return false;
    }
    /**
     * Fills a big-panel layout. In landscape, width is 55% of the longer screen side and height is
     * 1.2 times the saved windowHeight. In portrait, width is 85% of the shorter side and height
     * is 1.5 times it. Example: portrait 1080 by 1920 with no saved height gives width 918 and
     * height 150. With neither orientation, width keeps its old value and height is the saved
     * value itself. The height is stored under chatviewheight for initEmotionParams.
     */
    public static void initParams(Context context, WindowManager.LayoutParams windowParams,String packname,boolean isFirst) {
        windowParams.type = LayoutParams.TYPE_PHONE;
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Without NOT_FOCUSABLE the panel can take focus and the soft keyboard, and ADJUST_PAN
        // shifts the window to keep the focused field visible.
        windowParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowParams.softInputMode = LayoutParams.SOFT_INPUT_ADJUST_PAN;
        windowParams.y = PreferenceUtils.getIntValue(packname+"bigFloat", 0);
        int sreenHeight = MobileDeviceUtil.getInstance(context.getApplicationContext()).getScreenHeight();
        int sreenWidth = MobileDeviceUtil.getInstance(context.getApplicationContext()).getScreenWidth();

        double hei = 1;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hei = 1.2;
            if(sreenHeight>sreenWidth){
                windowParams.width = (int) (sreenHeight * 0.55);
            }else{
                windowParams.width = (int) (sreenWidth * 0.55);
            }
        }else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            hei = 1.5;
            if(sreenHeight>sreenWidth){
                windowParams.width = (int) (sreenWidth * 0.85);
            }else{
                windowParams.width = (int) (sreenHeight * 0.85);
            }
        }
        windowParams.height = (int) (hei * PreferenceUtils.getIntValue(packname+"windowHeight", 100));
        PreferenceUtils.setIntValue(packname+"chatviewheight",windowParams.height);
        windowParams.x = PreferenceUtils.getIntValue(packname+"xWindow", 100);
    }
    /**
     * Lays out a full-width strip under the big panel. Width is the longer screen side in
     * landscape and the shorter side in portrait, and height is 30% of the reported screen width
     * in both. Its y is the panel's saved y plus the height initParams last stored, so initParams
     * must have run for the same package first. Example: portrait 1080 by 1920, bigFloat 0,
     * chatviewheight 150 gives width 1080, height 324, y 150.
     */
    public static void initEmotionParams(Context context, WindowManager.LayoutParams windowParams,String packname) {
        windowParams.type = LayoutParams.TYPE_PHONE;
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowParams.softInputMode = LayoutParams.SOFT_INPUT_ADJUST_PAN;
        double hei = 1;
        int sreenHeight = MobileDeviceUtil.getInstance(context.getApplicationContext()).getScreenHeight();
        BDebug.i(TAG,"屏幕高度："+sreenHeight);
        int sreenWidth = MobileDeviceUtil.getInstance(context.getApplicationContext()).getScreenWidth();
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            if(sreenHeight>sreenWidth){
                windowParams.width = sreenHeight*1;
            }else{
                windowParams.width = sreenWidth * 1;
            }
            windowParams.height = (int) (0.3*sreenWidth);
        }else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if(sreenHeight>sreenWidth){
                windowParams.width = sreenWidth * 1;
            }else{
                windowParams.width = sreenHeight* 1;
            }
            hei = 1.5;
            windowParams.height = (int) (0.3*sreenWidth);
        }
        // Computed but not applied; the height set above is kept
        int windowHeight = (int) (hei * PreferenceUtils.getIntValue(packname+"windowHeight", 100));
        windowParams.y = PreferenceUtils.getIntValue(packname+"bigFloat", 0)+PreferenceUtils.getIntValue(packname+"chatviewheight",0);
        windowParams.x = PreferenceUtils.getIntValue(packname+"xWindow", 100);

    }

    /**
     * Forwards the package to the button if it is shown; otherwise nothing happens.
     */
    public static void changePkg(String pkname) {
        if(smallWindow != null){
            smallWindow.setPkg(pkname);
        }
    }

}
