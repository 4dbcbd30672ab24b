/*
 * Shows a user's profile as a floating card opened from the speak window. It uses the same layout
 * as the official-group card but has no friend button. The constructor shows nickname and photo
 * from the passed SimpleUser, then starts an async PersonDataRequestTask with this view and the
 * loading layout. bindUserInfo sets nickname, sex icon and level. Title and close both remove
 * window type 41 through SpeakWindowManager, and close also opens the small guide window for the
 * session.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

public class FloatPersonDataView extends BaseLinearLayout implements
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
    private String sessionId;

    /**
     * user must not be null, because its nickname and photo are read before the request starts.
     * initViews must run first so that loadingLayout is set when it is passed to the task.
     */
    public FloatPersonDataView(Context context, String sessionId, SimpleUser user) {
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
        // Puts 5 pixels between grid rows.
        gameGrid.setVerticalSpacing(5);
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
        titleLeftText.setOnClickListener(this);
        titleLeftText.setText(context.getString(R.string.nearby_person_data_title));
        nicknameText.setText(user.getNickname());
        ImageUtils.with(context).loadCirCleImage(user.getPhoto(), logoImage,
                R.drawable.personal_photo_default_icon);
        scrollView.requestChildFocus(nicknameText,null);

    }

    /**
     * Sex "1" selects the male icon, and any other value the female one. Level is elevel, a dot,
     * then level, so 2 and 7 give "2.7".
     */
    final void bindUserInfo(){
        nicknameText.setText(user.getNickname());
        sexIcon.setVisibility(VISIBLE);
        if("1".equals(user.getSex())){
            sexIcon.setBackgroundResource(R.drawable.sex_men);
        }else {
            sexIcon.setBackgroundResource(R.drawable.sex_women);
        }
        levelText.setText(user.getElevel() + "." + user.getLevel());
    }

    public void loadPersonData(){
        AsyncUtils.execute(new PersonDataRequestTask(this, context, 
        		loadingLayout, false, user.getId()), new Void[0]);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Title only removes window 41, while close also returns to the small guide window for
            // the session.
            case R.id.title_left_tv:
                SpeakWindowManager.removeBigWindow(context, 41, true, false);
                break;
            case R.id.close_iv:
                SpeakWindowManager.removeBigWindow(context, 41, false, false);
                GuideWindowManager.createSmallWindow(context, sessionId);
                break;
        }
    }
}
