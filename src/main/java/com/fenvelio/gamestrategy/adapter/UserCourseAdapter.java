package com.fenvelio.gamestrategy.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.third.ThirdLoginFastReqBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.constom.PageIndicator;
import com.fenvelio.gamestrategy.util.AsyncUtils;

/**
 * Pages of the guide, one image each; the last page carries the login, register and start
 * buttons. Start registers automatically (or opens login when the build has its own accounts).
 */
public class UserCourseAdapter extends PagerAdapter {

	Activity activity;
	private int[] imageIds;

	/**
	 * The page indicator is moved by the guide screen itself.
	 */
	public UserCourseAdapter(Activity activity, int[] imageIds, PageIndicator pageIndicator) {
		this.activity = activity;
		this.imageIds = imageIds;
	}

	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = View.inflate(activity, R.layout.user_course_page, null);
		((ImageView) page.findViewById(R.id.course_image_iv)).setImageResource(imageIds[position]);
		if (position == imageIds.length - 1) {
			page.findViewById(R.id.course_buttons_ll).setVisibility(View.VISIBLE);
			page.findViewById(R.id.course_login_bt).setOnClickListener(new UserCourseLoginListener(this));
			page.findViewById(R.id.course_register_bt).setOnClickListener(new UserCourseRegisterListener(this));
			Button startButton = (Button) page.findViewById(R.id.course_start_bt);
			startButton.setOnClickListener(new UserCourseLoginGuardListener(this, startButton));
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Registers a new account without asking anything; the button gets its listener back when the
	 * request ends.
	 */
	void autoReg(Button button) {
		ThirdLoginFastReqBody reqBody = new ThirdLoginFastReqBody();
		reqBody.setAppId(IApiUrl.APPKEY);
		AsyncUtils.execute(new UserCourseRegisterTask(this, activity, null, true, reqBody, button), new Void[0]);
	}

	/**
	 * Logs in with an account of another platform: its nickname, avatar, account, gender and
	 * platform type.
	 */
	void thirdLogin(String nickname, String photo, String bindAccount, String gender, String loginType) {
		AsyncUtils.execute(new ThirdLoginResultTask(this, activity, null, true, nickname, photo, bindAccount, gender,
				loginType), new Void[0]);
	}
}
