/*
 * A floating search panel for finding friends. The search button reads the typed keyword and, if
 * it is not blank, starts an asynchronous SearchFriendsResultTask for page 1, passing it this
 * view, the loading layout, the keyword and the page number. Results are shown through
 * setViewData, which reads the contacts field, so that list must be filled before it is called. A
 * fresh search builds a new adapter, while a load-more appends to the existing one. Reaching the
 * last row asks for the next page when canLoadMore is set, and the clear button's visibility
 * follows both the text and the edit field's focus.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.ContactsFriendsListAdapter;
import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;
import com.fenvelio.gamestrategy.constom.window.BaseLinearLayout;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.FriendsWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

import java.util.List;

@SuppressLint("NewApi")
public class FloatSearchFriendsListView extends BaseLinearLayout implements
		TextWatcher, View.OnClickListener, View.OnFocusChangeListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	private RelativeLayout shareLayout;
	private TextView backText;
	private ListView resultListView;
	private RelativeLayout loadingLayout;
	private ImageView clearButton;
	private ImageView searchButton;
	private EditText searchEdit;
	private ImageView closeButton;

	/**
	 * Captured only when the search button is pressed, so later edits do not change load-more
	 * requests until the next search.
	 */
	private String keyword;
	private String topValue;
	private String windowKey;
	/**
	 * Null until the first setViewData(false); onScroll checks for null before paging.
	 */
	private ContactsFriendsListAdapter adapter;
	protected List<SimpleContacts> contacts;

	/**
	 * Paging gate: onScroll clears it before requesting, so repeated scroll callbacks at the
	 * bottom send one request; nothing in this class sets it back to true.
	 */
	protected boolean canLoadMore;
	/**
	 * Page index sent with each request; a new search resets it to 1, and load-more leaves it
	 * unchanged here.
	 */
	int pageNumber;

	Context context;

	public FloatSearchFriendsListView(Context context, String windowKeyValue) {
		super(context);
		this.context = context;
		windowKey = windowKeyValue;
		LayoutInflater.from(context).inflate(
				R.layout.float_search_friend_mian, this);
		// Per-window preference keyed by "top==" plus windowKey, with "-1" when absent.
		topValue = PreferenceUtils
				.getStringValue("top==" + windowKey, "-1");
		initViews();
	}

	private void initViews() {
		closeButton = (ImageView) this.findViewById(R.id.close_iv);
		closeButton.setOnClickListener(this);
		resultListView = (ListView) this.findViewById(R.id.search_result_listview);
		backText = (TextView) this.findViewById(R.id.title_left_tv);
		backText.setOnClickListener(this);
		loadingLayout = (RelativeLayout) this.findViewById(R.id.loading_progress_rl);
		shareLayout = (RelativeLayout) this.findViewById(R.id.do_share_rl);
		shareLayout.setOnClickListener(this);
		clearButton = (ImageView) this.findViewById(R.id.del_imageView);
		searchButton = (ImageView) this.findViewById(R.id.search_bt);
		searchEdit = (EditText) this.findViewById(R.id.search_edit);
		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(this);
		searchEdit.setOnFocusChangeListener(this);
	}

	/**
	 * With isLoadMore false the page goes back to 1; with true the current pageNumber is reused as
	 * it stands.
	 */
	private void requestSearch(boolean isLoadMore) {
		if (!isLoadMore) {
			pageNumber = 1;
		}
		SearchFriendsResultTask task = new SearchFriendsResultTask(this,
				context, loadingLayout, false, keyword, pageNumber, isLoadMore);
		AsyncUtils.execute(task);
	}

	/**
	 * When loadMore is true the adapter must already exist, which means an earlier
	 * setViewData(false) call.
	 */
	final void setViewData(boolean loadMore) {
		resultListView.setVisibility(View.VISIBLE);
		if (loadMore) {
			adapter.addContacts(contacts);
		} else {
			adapter = new ContactsFriendsListAdapter(contacts, context, true, true);
			resultListView.setAdapter(adapter);
		}
		// The scroll listener is attached only once results exist, so onScroll cannot ask for more
		// pages before the first data arrives.
		resultListView.setOnScrollListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.title_left_tv:
			FriendsWindowManager.removeBigWindow(context, 22, true, false);
			break;
		case R.id.close_iv:
			FriendsWindowManager.removeBigWindow(context, 22, false, false);
			// Close removes the big window and reopens the small window for the same windowKey;
			// back only removes.
			GuideWindowManager.createSmallWindow(context, windowKey);
			break;
		case R.id.do_share_rl:
			intent = context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName());
			context.startActivity(intent);
			break;
		case R.id.del_imageView:
			// Clearing the text fires onTextChanged, which hides the clear button again.
			searchEdit.setText("");
			resultListView.setVisibility(View.INVISIBLE);
			break;
		case R.id.search_bt:
			keyword = searchEdit.getText().toString();
			// A whitespace-only keyword such as "  " trims to empty and shows a toast instead of
			// searching.
			if (TextUtils.isEmpty(keyword.trim())) {
				CommonUtility.showToast(context,context.getString(R.string.search_null));
			} else {
				requestSearch(false);
			}
			break;

		case R.id.net_null_rl:
			requestSearch(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus always hides the clear button; gaining focus shows it only when there is
		// text.
		if (v == searchEdit && !hasFocus) {
			clearButton.setVisibility(View.GONE);
		} else if (v == searchEdit && hasFocus
				&& !TextUtils.isEmpty(searchEdit.getText())) {
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Bottom check, e.g. 20 rows with first visible 15 and 5 visible gives 15+5=20; the count
		// check stops paging on an empty result.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& canLoadMore && adapter != null && adapter.getCount() > 0) {
			canLoadMore = false;
			requestSearch(true);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Non-empty text shows the button only while the field is focused.
		if (TextUtils.isEmpty(searchEdit.getText())) {
			clearButton.setVisibility(View.GONE);
		} else if (searchEdit.hasFocus()) {
			clearButton.setVisibility(View.VISIBLE);
		}
	}

}
