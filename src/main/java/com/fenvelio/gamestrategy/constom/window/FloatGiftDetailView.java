/*
 * Shows one gift pack's details in a floating window and lets the user claim it or copy its code.
 * The constructor keeps the pack and inflates the gift layout. initViews then looks up and wires
 * the views before bindData fills them, and that order must stay. bindData sets the name, logo,
 * end date, HTML description and code, and switches buttons and sections by the pack's status.
 * Open-button taps go to FloatGiftDetailClickListener. getGift checks login and whether the game
 * is installed before starting FloatGiftDetailCodeTask.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.OurGameActivity;
import com.fenvelio.gamestrategy.activity.SelectLoginActivity;
import com.fenvelio.gamestrategy.bean.Pack;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.PopupUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FloatGiftDetailView extends BaseLinearLayout implements
        View.OnClickListener {

    /** 标题栏 */
    private RelativeLayout titleBar;

    /**
     * 关闭按钮
     */
    private ImageView closeIcon;

    private RelativeLayout giftDetailLayout;

    /** 标题文字 */
    private TextView titleText;

    /** 游戏名称文字*/
    private TextView appName;

    /** 有效时间 */
    private TextView appDesc;

    /** 剩余数量 */
    private TextView leftNumText;

    /** 应用logo */
    private ImageView logoIcon;

    /** 内容描述 */
    private WebView detailWeb;

    /** 打开按钮 */
    private TextView openButton;

    /** 下载按钮 */
    private RelativeLayout downloadLayout;

    /** 加载进度布局 */
    private RelativeLayout loadingLayout;

    /** 激活码布局 */
    private RelativeLayout codeLayout;

    /** 打开描述 */
    private TextView openDesc;

    /** 获取礼包按钮 */
    private RelativeLayout getGiftLayout;

    /** 激活码编辑框 */
    private EditText codeEdit;

    /** 复制 */
    private Button copyButton;

    Context context;

    /**
     * Every view is filled from this pack. It must be set before initViews, which already reads
     * its game name.
     */
    Pack pack;

    /**
     * Passed to the small window created when the close icon is tapped.
     */
    private String circleId;

    public FloatGiftDetailView(Context context, Pack gift, String circleId) {
        super(context);
        this.context = context;
        this.pack = gift;
        this.circleId = circleId;
        LayoutInflater.from(context).inflate(R.layout.gift_detail, this);

        initViews();
        bindData();
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
        giftDetailLayout = (RelativeLayout) findViewById(R.id.gift_detail_rl);
        // The shared title bar and close icon are made visible here for the floating window.
        titleBar.setVisibility(View.VISIBLE);

        closeIcon = (ImageView) findViewById(R.id.close_iv);
        closeIcon.setVisibility(View.VISIBLE);
        closeIcon.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.title_left_tv);
        titleText.setOnClickListener(this);
        titleText.setText(pack.getGameName() + context.getString(R.string.gift));
        CommonUtility.setBackImg(context, titleText);

        appName = (TextView) findViewById(R.id.app_name);

        detailWeb = (WebView) findViewById(R.id.gift_detail_tv);

        codeLayout = (RelativeLayout) findViewById(R.id.code_rl);
        codeEdit = (EditText) findViewById(R.id.code_et);
        copyButton = (Button) findViewById(R.id.copy_btn);
        copyButton.setOnClickListener(this);

        appDesc = (TextView) findViewById(R.id.app_desc);
        leftNumText = (TextView) findViewById(R.id.left_num_tv);

        logoIcon = (ImageView) findViewById(R.id.app_logo_im);

        downloadLayout = (RelativeLayout) findViewById(R.id.game_column_down_rl);
        // The download section stays hidden in this view.
        downloadLayout.setVisibility(View.GONE);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);

        openButton = (TextView) findViewById(R.id.open_btn);

        openDesc = (TextView) findViewById(R.id.open_desc);

        getGiftLayout = (RelativeLayout) findViewById(R.id.get_gift_rt_rl);
    }

    final void bindData() {
        appName.setText(pack.getGameName()); //应用名称
        // 应用logo
        ImageUtils.with(context).loadImage(pack.getLogoUrl(),
                this.logoIcon, R.drawable.default_icon_bg);

        // 有效时间
        String downTime = String.format(
                context.getString(R.string.end_time),
                new SimpleDateFormat("yyyy/MM/dd").format(new Date(pack
                        .getEndtime().longValue())));

        // getEndtime is used as epoch milliseconds and formatted as yyyy/MM/dd in the default time
        // zone. The result is placed into the end_time format string.
        appDesc.setText(downTime);

        // 礼包描述
        detailWeb.loadDataWithBaseURL(null, pack.getDescription(),
                "text/html", "UTF-8", null);

        // 激活码
        codeEdit.setText(pack.getPackcode());

        // Status 1 (claimed) disables both buttons and shows the remaining count and the code.
        // Status 2 (expired) disables them and hides the code. Status 3 enables them and hides
        // both count and code. Status 4 enables them and shows the count only. Any other value
        // leaves the layout defaults.
        switch (pack.getStatus()) {
        case 1: // 已领取
            openButton
                    .setBackgroundResource(R.drawable.already_get_gift_normal);
            openButton.setEnabled(false);
            getGiftLayout.setEnabled(false);
            openDesc.setText(context.getString(R.string.has_already_get));
            leftNumText.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.VISIBLE);
            break;
        case 2: // 已过期
            openButton
                    .setBackgroundResource(R.drawable.already_get_gift_selector);
            openButton.setEnabled(false);
            getGiftLayout.setEnabled(false);
            openDesc.setText(context.getString(R.string.is_out_of_date));
            leftNumText.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.GONE);
            break;
        case 3: // 淘号
            openButton.setBackgroundResource(R.drawable.wash_gift_selector);
            openButton.setEnabled(true);
            getGiftLayout.setEnabled(true);
            openDesc.setText(context.getString(R.string.wash_gift));
            leftNumText.setVisibility(View.GONE);
            codeLayout.setVisibility(View.GONE);
            break;
        case 4: // 可领取
            openButton.setBackgroundResource(R.drawable.grab_gift_selector);
            openButton.setEnabled(true);
            getGiftLayout.setEnabled(true);
            openDesc.setText(context.getString(R.string.get_gift));
            leftNumText.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.GONE);
            break;
        default:
            break;
        }

        // Remaining and total counts are joined as "remaining/total", so 12 and 50 become "12/50",
        // then put into the lef_num string. This is set for every status, even when the text is
        // hidden.
        leftNumText.setText(String.format(context.getString(R.string.lef_num),
                pack.getRemainnum() + "/" + pack.getPacknum()));

        // Open-button clicks go to a separate listener that holds this view.
        openButton.setOnClickListener(new FloatGiftDetailClickListener(this));
    }

    /**
     * 领取礼包
     * @param requestType 请求类型
     */
    public void getGift(int requestType) {
        // Login state comes from the stored hasLogin flag, which is false when absent.
        if (PreferenceUtils.getBooleanValue("hasLogin", false)) {
            // The game counts as installed when its id appears among the values of
            // GlobalApplication.pkgNames.
            if (GlobalApplication.pkgNames.containsValue(pack.getGameid())) {
                // Sends the pack id as a string along with the caller's request type.
                AsyncUtils.execute(new FloatGiftDetailCodeTask(
                        FloatGiftDetailView.this, context, loadingLayout,
                        false, pack.getId() + "", requestType));
            } else {
                // Not installed: a popup offers the pack's download URL with an install-first
                // message.
                PopupUtils.openGiftPopupWin(pack.getDownurl(),
                        context, FloatGiftDetailView.this,
                        context.getString(R.string.gift),
                        context.getString(R.string.install_first));
            }
        } else {
            Intent intent = new Intent();

            // The has_account string resource chooses the login route. "Y" opens OurGameActivity
            // with game page, screen, game id and app name extras; anything else opens
            // SelectLoginActivity.
            if ("Y".equals(context.getString(R.string.has_account))) {
                intent.setClass(context, OurGameActivity.class);
                intent.putExtra("htmlFileUrl", context.getString(R.string.game_path));
                intent.putExtra("screen", context.getString(R.string.screen_type));
                intent.putExtra("gid", context.getString(R.string.game_id));
                intent.putExtra("appName", context.getString(R.string.part_app_name));
            } else {
                intent.setClass(context, SelectLoginActivity.class);
            }
            // Needed because this context may not be an Activity, and starting an Activity from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            CommonUtility.showToast(context,
                    context.getString(R.string.login_first));
        }
    }

    /**
     * 窗口点击事件监听方法
     * @param v 被点击的控件View实例
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_left_tv:
            // Clears key 4 of idCountMap before removing large window type 6.
            GlobalApplication.idCountMap.remove(4);
            GuideWindowManager.removeBigWindow(context, 6, true, false);
            break;
        case R.id.close_iv:
            // Removes the large window and opens the small window for the circle in its place.
            GuideWindowManager.removeBigWindow(context, 6, false, false);
            GuideWindowManager.createSmallWindow(context, circleId);
            break;
        case R.id.copy_btn:
            // Copies the pack's code as bound, not any text the user may have typed into codeEdit.
            CommonUtility.setClipBoard(context, pack.getPackcode());
            CommonUtility.showToast(context,
                    context.getString(R.string.code_has_already_copy));
            break;
        default:
            break;
        }
    }
}
