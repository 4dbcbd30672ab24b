/*
 * Shows one game-circle post, passed in as the serializable "MEMBER" extra, with its comments in a
 * pull-to-refresh list whose first row is the post itself. Comment pages, new comments, deletion
 * and likes each run as a background task through AsyncUtils, given this activity as context and
 * owner. The loadingMore flag and the page field are shared between the refresh, load-more and
 * loading paths. Image saving writes a PNG under the app download folder and reports the outcome
 * to the handler as message 200 or 100. Leaving by the title button or the back key returns
 * POSITION and MEMBER to the caller as the result.
 */
package com.fenvelio.gamestrategy.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.CommentsAdapter;
import com.fenvelio.gamestrategy.bean.group.Comments;
import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;
import com.fenvelio.gamestrategy.task.LikeGameRequestTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MembersDetailActivity
 * @Description: 成员详情页面.
 */
@SuppressLint("NewApi")
public class MembersDetailActivity extends BaseActivity implements
        AdapterView.OnItemLongClickListener, DropDownListView.IXListViewListener {
    /**
     * 标题栏左侧按钮控件
     */
    private TextView titleLeftTv;
    /**
     * 帖子对象
     */
    SimpleActivityInfo member;
    /**
     * 帖子评论列表.
     */
    DropDownListView commentsListView;
    /**
     * 帖子评论内容控件
     */
    EditText commentsContentEt;
    /**
     * 发送帖子评论按钮控件
     */
    private Button addCommentsBtn;
    /**
     * 贴子评论数据适配器.
     */
    CommentsAdapter commentsAdapter;
    /**
     * 帖子详情评论列表数据
     */
    List<Comments> comments;
    /**
     * Found in initViews but not otherwise used by the code in this file.
     */
    private LinearLayout menuLayout;
    /**
     * 是否正在加载
     */
    boolean loadingMore;
    private RelativeLayout loadingProgressRl;
    /**
     * Page number used by loadComments; onRefresh sets it back to 1 before reloading.
     */
    int page = 1;
    int userId;
    int gid;
    private int position;
    /**
     * Receives message 200 with the post content, or the empty message 100, from saveImage.
     */
    Handler handler = new ShareMessageHandler(this);
    Dialog commonDialog;
    /**
     * Full path of the last image saveImage wrote or found.
     */
    String picPath;
    private View popupView;
    /**
     * Created on the first showCopyPopup call and reused after that.
     */
    PopupWindow popupWindow;

    private void initViews() {
        titleLeftTv = (TextView) findViewById(R.id.title_left_tv);
        titleLeftTv.setOnClickListener(this);
        // A missing or empty APP_NAME extra gives the fixed title; otherwise the app name is
        // appended after the circle prefix.
        if (TextUtils.isEmpty(getIntent().getStringExtra(
                "APP_NAME"))) {
            titleLeftTv.setText("帖子详情");
        } else {
            titleLeftTv.setText("游戏圈." + getIntent().getStringExtra("APP_NAME"));
        }
        commentsContentEt = (EditText) findViewById(R.id.comments_content_et);
        addCommentsBtn = (Button) findViewById(R.id.add_comments_btn);
        addCommentsBtn.setOnClickListener(this);
        this.loadingProgressRl = (RelativeLayout) findViewById(R.id.loading_progress_rl);
        this.commentsListView = (DropDownListView) findViewById(R.id.member_detail_comments_listview);
        commentsListView.setOnBottomStyle(true);
        menuLayout = (LinearLayout) findViewById(R.id.layoutMenu);
    }

    /**
     * @Description: 加载贴子详情评论
     * @param isReset 是否从第一页重新加载
     */
    void loadComments(boolean isReset) {
        // The progress bar is passed to the task only while the comment list is null or empty;
        // otherwise the task receives null.
        RelativeLayout bar = this.loadingProgressRl;
        if (comments != null && comments.size() > 0) {
            // 如果帖子详情列表数据不为空则不显示进度条
            bar = null;
        }
        // The target id becomes a String by concatenation; the current page and isReset go to the
        // task unchanged.
        AsyncUtils.execute(new CommentsLoadTask(this, this, bar, false, ""
                + member.getTargetid(), page, "0", 40, isReset), new Void[0]);
    }

    /**
     * 初始化数据.
     */
    private void initData() {
        gid = getIntent().getIntExtra("GID", 0);
        // Integer.parseInt throws NumberFormatException if the stored user id is null or not
        // numeric, which would abort onCreate.
        userId = Integer.parseInt(PreferenceUtils.getUserValue().getId());
        position = getIntent().getIntExtra("POSITION", 0);
        // Without a MEMBER extra no adapter or listeners are set and no comments are loaded.
        if (member != null) {
            comments = new ArrayList<Comments>();
            // The post is wrapped in a Comments object and added first, so it is rendered as the
            // top row above the loaded comments.
            Comments firstComments = new Comments(1, null, member);
            comments.add(firstComments);
            commentsAdapter = new CommentsAdapter(comments, this,
                    new MembersClickListener(this), true);
            commentsListView.setAdapter(commentsAdapter);
            // The adapter also acts as the list's scroll listener.
            commentsListView.setOnScrollListener(commentsAdapter);
            commentsListView.setXListViewListener(this);
            commentsListView.setOnItemLongClickListener(this);
            // page is still 1 here, so the first load starts from the first page.
            loadComments(true);
        }
    }

    /**
     * @Title: shareWithImage
     * @Description: 在新线程中处理帖子.
     */
    void shareWithImage(SimpleActivityInfo post) {
        // The post goes to LoadImageRunnable on a new thread, so its work runs off the UI thread.
        Thread thread = new Thread(new LoadImageRunnable(this, post));
        thread.start();
    }

    /**
     * 删除帖子对话框.
     */
    void showDeleteDialog(final SimpleActivityInfo post) {
        View view = this.getLayoutInflater().inflate(R.layout.common_dialog,
                null);
        this.commonDialog = new Dialog(this, R.style.commonDialog);
        this.commonDialog.setContentView(view);
        this.commonDialog.setCanceledOnTouchOutside(true);
        Window window = this.commonDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 80% of the screen width; for example, a 1080-pixel screen gives 864.
        lp.width = (int) (MobileDeviceUtil.getInstance(this
                .getApplicationContext()).getScreenWidth() * 0.8);
        window.setAttributes(lp);

        commonDialog.show();

        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title);
        titleTv.setText("提示");
        TextView msgTv = (TextView) view.findViewById(R.id.dialog_msg);
        EditText editText = (EditText) view.findViewById(R.id.edit_tv);
        msgTv.setVisibility(View.VISIBLE);
        editText.setVisibility(View.GONE);
        msgTv.setText("确认删除该帖子吗?");
        Button cancleBt = (Button) view.findViewById(R.id.cancle_bt);
        Button sureBt = (Button) view.findViewById(R.id.sure_bt);
        // Cancel dismisses through DismissDialogClickListener2; confirm hands the post to
        // ActivityInfoClickListener.
        cancleBt.setOnClickListener(new DismissDialogClickListener2(this));
        sureBt.setOnClickListener(new ActivityInfoClickListener(this, post));
    }

    /**
     * @param content 评论内容
     * @Title: addComment
     * @Description: 发布帖子评论
     */
    private void addComment(String content) {
        // The untrimmed text is sent, together with the post's target id, the value 1 and the post
        // id.
        AsyncUtils.execute(
                new AddCommentTask(this, this, null, true, member.getTargetid(),
                        content, 1, member.getId()), new Void[0]
        );
    }

    /**
     * @Title: sendMemberRequest
     * @Description: 删除帖子任务..
     */
    public void sendMemberRequest(SimpleActivityInfo post) {
        // The post's target id and the circle gid are sent as strings.
        AsyncUtils.execute(new DeletePostTask(this, this, null, true, "" + post.getTargetid(), "1",
                gid + "", "0"), new Void[0]);
    }

    /**
     * @param urlpath 图片地址
     * @throws IOException
     * @Title: saveImage
     * @Description: 保存图片到手机.
     */
    protected void saveImage(String urlpath) throws IOException {
        // The savePic folder is created on first use; mkdirs also creates any missing parent
        // folders.
        String defaultPath = CommonUtility.getAppDownPath(this) + "savePic/";
        File file = new File(defaultPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file is named after the last URL segment; an empty name makes picPath the folder
        // itself, which exists after mkdirs, so the first branch is taken.
        picPath = defaultPath + this.getFileName(urlpath);

        File picFile = new File(picPath);
        // An existing file is reused and nothing is downloaded again.
        if (picFile.exists()) {
            Message msg = new Message();
            msg.what = 200;
            msg.obj = member.getContent();
            handler.sendMessage(msg);
        } else {
            // The image cache is tried first, and the network only when the cache has no bitmap.
            Bitmap bitmap = ImageUtils.with(this).getCache(urlpath);
            if (bitmap == null) {
                bitmap = ImageUtils.downloadNetworkBitmap(urlpath);
            }
            if (bitmap != null) {
                picFile.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(picFile);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                Message msg = new Message();
                msg.what = 200;
                msg.obj = member.getContent();
                handler.sendMessage(msg);
            } else {
                // Sent when neither the cache nor the download gave a bitmap; nothing is written
                // in that case.
                handler.sendEmptyMessage(100);
            }
        }
    }

    /**
     * @param path 图片地址
     * @return String
     * @Title: getFileName
     * @Description: 获取图片名称.
     */
    public String getFileName(String path) {
        // Null, empty or the literal text "null" (any letter case) gives an empty name.
        if (path == null || path.equals("") || "null".equalsIgnoreCase(path)) {
            return "";
        }
        // Keeps the text after the last slash: "a/b/c.png" gives "c.png"; with no slash,
        // lastIndexOf is -1, so the whole string is kept.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * @Title: showCopyPopup
     * @Description: 显示复制内容的弹窗.
     */
    public void showCopyPopup(String text) {
        if (popupWindow == null) {
            // The popup fills the parent both ways; the background drawable lets outside touches
            // dismiss it.
            popupView = View.inflate(this, R.layout.copy_pup, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }

        // The views are set up again on every call, so the copy listener always holds the text of
        // the current call.
        TextView titleTv = (TextView) popupView.findViewById(R.id.dialog_title);
        titleTv.setText("操作");
        TextView allSelectView = (TextView) popupView.findViewById(R.id.all_select);
        allSelectView.setVisibility(View.GONE);
        TextView oneSelectView = (TextView) popupView.findViewById(R.id.one_select);
        oneSelectView.setVisibility(View.GONE);
        TextView copyView = (TextView) popupView.findViewById(R.id.two_select);
        copyView.setText("复制");
        RelativeLayout cancleRl = (RelativeLayout) popupView.findViewById(R.id.select_all_other_rl);
        cancleRl.setOnClickListener(new CloseDialogClickListener(this));

        copyView.setOnClickListener(new CopyTextClickListener(this, text));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_comments_btn:
                // Muted users are stopped before the empty check, so they get the muted message
                // even with text entered.
                if (PreferenceUtils.getUserValue().getForbidden() == 1) {
                    Toast.makeText(this, "您已被禁言！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The emptiness check uses trimmed text, so whitespace-only input is refused.
                    if (!TextUtils.isEmpty(commentsContentEt.getText().toString()
                            .trim())) {
                        addComment(commentsContentEt.getText().toString());
                    } else {
                        Toast.makeText(this, "评论内容不能为空!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.title_left_tv:
                // Returns the row position and the post object so the caller can update its list,
                // then closes.
                Intent intent = new Intent();
                intent.putExtra("POSITION", position);
                intent.putExtra("MEMBER", member);
                this.setResult(RESULT_OK, intent);
                this.finish();
                break;
        }
        // The base class also gets every click after the cases above.
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_circle_member_detail);
        member = (SimpleActivityInfo) getIntent().getSerializableExtra(
                "MEMBER");
        initViews();
        initData();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,
                                   long id) {
        // Only the row at position 1 opens the popup, and it always copies the post content;
        // returning false leaves the long click unconsumed.
        if (pos == 1) {
            // 弹出复制弹窗
            showCopyPopup(member.getContent());
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only sets the result here; the default back handling in super then finishes the
        // activity.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intent = new Intent();
            intent.putExtra("POSITION", position);
            intent.putExtra("MEMBER", member);
            this.setResult(RESULT_OK, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMore() {
        if (!this.loadingMore) {
            this.loadingMore = true;
            this.loadComments(false);
        }
    }

    @Override
    public void onRefresh() {
        if (!this.loadingMore) {
            this.loadingMore = true;
            // A refresh restarts from page 1; onLoadMore keeps the current page value.
            page = 1;
            this.loadComments(true);
        }
    }

    public void sendLikeTask(View view) {
        // The view must be a TextView, or the cast throws ClassCastException; it is handed to the
        // like task.
        TextView likeView = (TextView) view;
        AsyncUtils.execute(new LikeGameTask(this, this, null, true, "" + gid,
                "", "", "", "" + member.getTargetid(), "", "", "",
                member.getId(), LikeGameRequestTask.LIKE_POST, likeView), new Void[0]);
    }
}
