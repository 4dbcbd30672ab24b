package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.BindListAdapter;
import com.fenvelio.gamestrategy.bean.BindList;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.sns.PublicInfo;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定账号: the public accounts of the stored bind list, each with a bind or unbind button
 * (BindAccountClickListener).
 */
public class BindAccountActivity extends BaseActivity {

	static final int REQUEST_BIND = 1;

	List<PublicInfo> publicInfos;
	private ListView listView;
	private BindListAdapter adapter;

	/** The account whose binding page is open. */
	PublicInfo bindingInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_only_list_view);
		findViewById(R.id.home_title_bar).setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.title_left_tv);
		title.setText("绑定账号");
		title.setOnClickListener(this);
		CommonUtility.setBackImg(this, title);
		listView = (ListView) findViewById(R.id.common_list_view);

		String stored = PreferenceUtils.getStringValue(bindListKey(), "");
		if (!TextUtils.isEmpty(stored)) {
			Data<BindList> data = JSON.parseObject(stored, new TypeReference<Data<BindList>>() {
			});
			if (data != null && data.getBody() != null) {
				publicInfos = data.getBody().getList();
			}
		}
		if (publicInfos == null) {
			publicInfos = new ArrayList<PublicInfo>();
		}
		adapter = new BindListAdapter(this, publicInfos, new BindAccountClickListener(this));
		listView.setAdapter(adapter);
	}

	private String bindListKey() {
		return "BIND_LIST" + PreferenceUtils.getStringValue("userId", "");
	}

	/** Stores the changed bind states and redraws the list. */
	void saveBindList() {
		BindList bindList = new BindList();
		bindList.setList(publicInfos);
		Data<BindList> data = new Data<BindList>();
		data.setBody(bindList);
		PreferenceUtils.setStringValue(bindListKey(), JSON.toJSONString(data));
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_BIND && resultCode == RESULT_OK && bindingInfo != null) {
			bindingInfo.setBind(true);
			saveBindList();
		}
		bindingInfo = null;
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_tv) {
			finish();
		}
		super.onClick(v);
	}
}
