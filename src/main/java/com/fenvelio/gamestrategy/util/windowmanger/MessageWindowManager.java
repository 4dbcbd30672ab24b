/*
 * Manages the messaging overlay as a stack of panels drawn over other apps: conversation list,
 * send-message panel, system message detail and web page. createBigWindow builds the panel for the
 * requested level or re-attaches stacked panels from the bottom up. removeBigWindow detaches
 * panels from the given level down to the conversation list. Layout and the detach-and-pop step
 * come from GuideWindowManager.initParams and removeView. The stack, fields and WindowManager
 * reference belong to this class alone.
 */
package com.fenvelio.gamestrategy.util.windowmanger;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.constom.window.FloatCommonWebView;
import com.fenvelio.gamestrategy.constom.window.FloatSystemMessageDetailView;
import com.fenvelio.gamestrategy.constom.window.im.FloatMessageListView;
import com.fenvelio.gamestrategy.constom.window.im.FloatSendMessageView;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.Stack;

public class MessageWindowManager {
    public static WindowManager mWindowManager;
    private static WindowManager.LayoutParams windowVerticalParams;
    private static FloatMessageListView bigWindowVertical;
    private static FloatSystemMessageDetailView floatSysMsgDetailView;
    private static FloatCommonWebView floatWebDetailView;
    private static FloatSendMessageView sendMessageView;
    /**
     * Panels this manager owns, conversation list at index 0; a panel that is only detached stays
     * here so it can be re-added.
     */
    private static Stack<View> bigFloatView = new Stack<View>();
    /**
     * Codes for openType and type; restore order is conversation list, send message, system
     * message detail, web page, and the stack must match it.
     */
    public static final int MAIN_BIG_FLOAT_VIEW = 1;
    public static final int CHILD_FLOAT_VIEW = 2;
    public static final int LIST_BIG_FLOAT_VIEW = 3;
    public static final int DETAIL_BIG_FLOAT_VIEW = 4;


    /**
     * At each level the code does one of three things. If the view is absent and open is true, it
     * builds, attaches and pushes the view, then returns. If it is absent and open is false, the
     * level is skipped. If it is stacked, it re-adds the view from index position. Levels other
     * than MAIN reuse params set by an earlier MAIN call. Example: [list, send] detached, openType
     * MAIN, open false: the list is re-added and reloaded, send is re-added from index 1, and both
     * detail levels are skipped.
     */
    public static void createBigWindow(Context context, String pkname, SimpleUser user, String url,String title,
                                       int openType , boolean open) {
        try {
            WindowManager windowManager = getWindowManager(context);
            int position = 0;
            // Cases fall through on purpose: the following views are restored in turn
            switch (openType) {
                case MAIN_BIG_FLOAT_VIEW:
                    if(windowVerticalParams == null){
                        windowVerticalParams = new LayoutParams();
                    }
                    // Same sizing and preference keys as the guide panels, so both overlays share
                    // width, height and position for a package.
                    GuideWindowManager.initParams(context, windowVerticalParams,pkname, false);
                    if(!bigFloatView.contains(bigWindowVertical)){
                        bigWindowVertical = new FloatMessageListView(context,pkname);
                        windowManager.addView(bigWindowVertical, windowVerticalParams);
                        bigFloatView.add(bigWindowVertical);
                        Animation animation = AnimationUtils.loadAnimation(context,
                                android.R.anim.slide_in_left);
                        bigWindowVertical.startAnimation(animation);
                        return;
                    }
                    windowManager.addView(bigFloatView.firstElement(), windowVerticalParams);
                    // A restored conversation list reloads its conversations on every reopen.
                    bigWindowVertical.loadConversations();
                    if(!"-1".equals(PreferenceUtils.getStringValue("top=="+pkname, "-1"))){
                    }
                    position ++;
                case CHILD_FLOAT_VIEW:
                    if(!bigFloatView.contains(sendMessageView)){
                        if(open){
                            sendMessageView = new FloatSendMessageView(context,pkname,user);
                            windowManager.addView(sendMessageView, windowVerticalParams);
                            bigFloatView.add(sendMessageView);
                            return;
                        }
                    }else{
                        windowManager.addView(bigFloatView.get(position), windowVerticalParams);
                        position ++;
                    }
                case LIST_BIG_FLOAT_VIEW:
                    if(!bigFloatView.contains(floatSysMsgDetailView)){
                        if(open){
                            // The same user is passed to both the send panel and the system
                            // message detail panel.
                            floatSysMsgDetailView = new FloatSystemMessageDetailView(context,pkname,user);
                            windowManager.addView(floatSysMsgDetailView, windowVerticalParams);
                            bigFloatView.add(floatSysMsgDetailView);
                            return;
                        }
                    }else{
                        windowManager.addView(bigFloatView.get(position), windowVerticalParams);
                        position ++;
                    }
                case DETAIL_BIG_FLOAT_VIEW:
                    if(!bigFloatView.contains(floatWebDetailView)){
                        if(open){
                            floatWebDetailView = new FloatCommonWebView(context,title, url, pkname);
                            windowManager.addView(floatWebDetailView, windowVerticalParams);
                            bigFloatView.add(floatWebDetailView);
                        }
                    }else{
                        windowManager.addView(bigFloatView.get(position), windowVerticalParams);
                        position ++;
                    }
                    break;
                default:
                    return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static WindowManager getWindowManager(Context context) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * Only the conversation list counts. It is cleared just when removed with closeStack set, so
     * after a removal with only whetherCloseStore this still returns true.
     */
    public static boolean isWindowShowing() {
        return  bigWindowVertical != null;
    }

    /**
     * Detaches panels from level type down to the conversation list, using
     * GuideWindowManager.removeView, which stops the fall-through only when closeStack is set.
     * Example: type DETAIL_BIG_FLOAT_VIEW with closeStack true detaches, pops and clears only the
     * web panel.
     */
    public static void removeBigWindow(Context context,int type,boolean closeStack,boolean whetherCloseStore) {
        try {
            WindowManager windowManager = mWindowManager;
            if (windowManager != null) {
                BDebug.d("floatTask","消息浮窗移除");
                // Cases fall through until one view is taken off the stack
                switch (type) {
                    case MAIN_BIG_FLOAT_VIEW:
                        break;
                    case DETAIL_BIG_FLOAT_VIEW:
                        if(GuideWindowManager.removeView(context,closeStack,whetherCloseStore,floatWebDetailView,windowManager,bigFloatView)){
                            floatWebDetailView = null;
                            return;
                        }
                    case LIST_BIG_FLOAT_VIEW:
                        if(GuideWindowManager.removeView(context,closeStack,whetherCloseStore,floatSysMsgDetailView,windowManager,bigFloatView)){
                            floatSysMsgDetailView = null;
                            return;
                        }
                    case CHILD_FLOAT_VIEW:
                        if(GuideWindowManager.removeView(context,closeStack,whetherCloseStore,sendMessageView,windowManager,bigFloatView)){
                            sendMessageView = null;
                            return;
                        }
                        break;
                    default:
                        return;
                }

                // The list's notifications are unhooked before it is detached, even when
                // closeStack is false and it stays stacked for a later restore.
                if(bigWindowVertical!=null)bigWindowVertical.unregisterNotify();
                if(GuideWindowManager.removeView(context,closeStack,whetherCloseStore,bigWindowVertical,windowManager,bigFloatView)){
                    bigWindowVertical = null;
                }
            }else{
                // Without a WindowManager nothing was attached through this class, so only the
                // stack and fields are reset.
                if(bigFloatView!=null){
                    bigFloatView.removeAllElements();
                }
                floatWebDetailView = null;
                sendMessageView = null;
                floatSysMsgDetailView = null;
                bigWindowVertical = null;
            }
        } catch (Exception e) {
        }
    }

}
