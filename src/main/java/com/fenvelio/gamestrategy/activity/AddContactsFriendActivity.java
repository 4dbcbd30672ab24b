package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.ContactsFriendsListAdapter;
import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加通讯录好友: the players found in the phone book. Until the user has bound a phone number
 * the screen offers the binding (VerificationOfPhoneActivity) instead.
 */
public class AddContactsFriendActivity extends BaseActivity {

	static final int REQUEST_BIND_PHONE = 1;

	/** Set by AddContactsPhoneBookTask. */
	List<SimpleContacts> phoneBookFriends;
	String isBind;

	private ListView listView;
	private View bindLayout;
	private RelativeLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_contacts_friend);
		TextView title = (TextView) findViewById(R.id.title_left_tv);
		title.setText(getString(R.string.add_contacts));
		title.setOnClickListener(this);
		CommonUtility.setBackImg(this, title);
		listView = (ListView) findViewById(R.id.common_list_view);
		bindLayout = findViewById(R.id.bind_phone_ll);
		findViewById(R.id.bind_phone_btn).setOnClickListener(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		load();
	}

	private void load() {
		AsyncUtils.execute(new AddContactsPhoneBookTask(this, this, loadingLayout, false), new Void[0]);
	}

	private boolean phoneBound() {
		return "1".equals(isBind) || "true".equalsIgnoreCase(isBind);
	}

	void updateView() {
		if (phoneBound()) {
			bindLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(new ContactsFriendsListAdapter(
					phoneBookFriends == null ? new ArrayList<SimpleContacts>() : phoneBookFriends, this, false, false));
		} else {
			listView.setVisibility(View.GONE);
			bindLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_BIND_PHONE && resultCode == RESULT_OK) {
			load();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.bind_phone_btn:
			startActivityForResult(new Intent(this, VerificationOfPhoneActivity.class), REQUEST_BIND_PHONE);
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
