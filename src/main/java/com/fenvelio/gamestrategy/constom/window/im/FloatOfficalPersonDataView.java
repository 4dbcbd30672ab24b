/*
 * Shows a user's profile as a floating card opened from the group window. The constructor shows
 * nickname and photo from the passed SimpleUser at once. It then starts an async
 * OfficialPersonDataRequestTask that receives this view and the loading layout. bindUserInfo fills
 * in sex, level and the friend button. The friend button opens the add-friend window or starts a
 * delete request, and the title and close buttons remove window type 3 through
 * OfficalGroupWindowManager.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.PlayingGameAdapter;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.constom.window.BaseLinearLayout;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.OfficalGroupWindowManager;

public class FloatOfficalPersonDataView extends BaseLinearLayout implements
        View.OnClickListener {
    Context context;
    private RelativeLayout titleBar;
    private TextView titleLeftText;
    private ImageView closeIcon;
    private TextView nicknameText;
    private TextView levelText;
    private TextView totalGameNumText;
    GridView gameGrid;
    protected PlayingGameAdapter gameAdapter;
    SimpleUser user;
    private ScrollView scrollView;
    private RelativeLayout loadingLayout;
    private ImageView logoImage;
    private ImageView sexIcon;
    Button addFriendButton;
    private String sessionId;

    /**
     * user must not be null, because initViews reads its nickname and photo before the request
     * starts. initViews must also run first so that loadingLayout is set when it is passed to the
     * task.
     */
    public FloatOfficalPersonDataView(Context context, String sessionId, SimpleUser user) {
        super(context);
        this.context = context;
        this.sessionId = sessionId;
        LayoutInflater.from(context).inflate(R.layout.float_person_data, this);
        this.user = user;
        initViews();
        loadPersonData();
    }

    private void initViews() {
        gameGrid = (GridView) findViewById(R.id.game_area_grid_view);
        scrollView = (ScrollView) findViewById(R.id.float_person_data_sl);
        titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
        titleBar.setVisibility(VISIBLE);
        closeIcon = (ImageView) findViewById(R.id.close_iv);
        logoImage = (ImageView) findViewById(R.id.app_logo_im);
        sexIcon = (ImageView) findViewById(R.id.sex_im);
        closeIcon.setVisibility(VISIBLE);
        closeIcon.setOnClickListener(this);
        titleLeftText = (TextView) findViewById(R.id.title_left_tv);
        nicknameText = (TextView) findViewById(R.id.app_name);
        levelText = (TextView) findViewById(R.id.app_desc);
        totalGameNumText = (TextView) findViewById(R.id.total_game_num_tv);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
        addFriendButton = (Button) findViewById(R.id.add_friend);
        titleLeftText.setOnClickListener(this);
        titleLeftText.setText(context.getString(R.string.nearby_person_data_title));
        nicknameText.setText(user.getNickname());
        ImageUtils.with(context).loadCirCleImage(user.getPhoto(), logoImage,
                R.drawable.personal_photo_default_icon);
        // Asks the scroll view to bring the nickname into view when the card opens.
        scrollView.requestChildFocus(nicknameText,null);

    }

    /**
     * isFriends selects the button: 0 shows "加好友" (add friend), 1 shows "删除好友" (delete friend), 2
     * hides it, and any other value leaves it as it was. Sex "1" gets the male icon; every other
     * value, null included, gets the female one.
     */
    final void bindUserInfo(){
        nicknameText.setText(user.getNickname());
        sexIcon.setVisibility(VISIBLE);
        if("1".equals(user.getSex())){
            sexIcon.setBackgroundResource(R.drawable.sex_men);
        }else {
            sexIcon.setBackgroundResource(R.drawable.sex_women);
        }
        addFriendButton.setOnClickListener(this);
        if(user.getIsFriends() == 0){
            addFriendButton.setVisibility(VISIBLE);
            addFriendButton.setText("加好友");
        }else if(1 == user.getIsFriends()){
            addFriendButton.setVisibility(VISIBLE);
            addFriendButton.setText("删除好友");
        }else if(2 == user.getIsFriends()){
            addFriendButton.setVisibility(GONE);
        }
        // Level reads elevel, a dot, then level, so 3 and 12 give "3.12".
        levelText.setText(user.getElevel() + "." + user.getLevel());
    }

    /**
     * Runs the delete request with no loading layout and true, while loadPersonData passes
     * loadingLayout and false.
     */
    private void deleteFriend() {
        AsyncUtils.execute(new DeleteFriendRequestTask(this, context, null, true
                , user.getId()), new Void[0]);
    }

    public void loadPersonData(){
        AsyncUtils.execute(new OfficialPersonDataRequestTask(this, context,
                loadingLayout, false, user.getId()), new Void[0]);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Title removes window type 3 and, unlike close, does not open the small guide window.
            case R.id.title_left_tv:
                OfficalGroupWindowManager.removeBigWindow(context, 3, true, false);
                break;
            case R.id.close_iv:
                OfficalGroupWindowManager.removeBigWindow(context, 3, false, false);
                GuideWindowManager.createSmallWindow(context, sessionId);
                break;
            // Reads isFriends at click time: 0 opens window type 4 with the user's id, nickname
            // and photo, and any other value starts a delete.
            case R.id.add_friend:
                if(user.getIsFriends() == 0){
                    OfficalGroupWindowManager.createBigWindow(context,
                    		sessionId, user.getId(), user.getNickname(), user.getPhoto(), 4, true);
                }else{
                    deleteFriend();
                }
                break;
        }
    }
}
