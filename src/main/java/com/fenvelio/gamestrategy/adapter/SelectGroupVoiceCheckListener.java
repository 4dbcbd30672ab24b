/*
 * Check listener that keeps the adapter's two member maps in step with one checkbox. Both maps are
 * keyed by the string form of the view's about_icon_im tag. It then updates the confirm button on
 * the floating list or the hosting activity.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.CompoundButton;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.SelectGroupVoiceMemberActivity;

class SelectGroupVoiceCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SelectGroupVoiceMemersAdapter adapter;

	SelectGroupVoiceCheckListener(SelectGroupVoiceMemersAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			adapter.preselectedMembers.put("" + buttonView.getTag(R.id.about_icon_im), true);

			// The about_time tag must hold a Boolean; when it is true, the member also joins
			// selectedMembers.
			if ((Boolean) buttonView.getTag(R.id.about_time)) {
				adapter.selectedMembers.put("" + buttonView.getTag(R.id.about_icon_im), true);
			}
		} else {
			if ((Boolean) buttonView.getTag(R.id.about_time)) {
				adapter.preselectedMembers.remove("" + buttonView.getTag(R.id.about_icon_im));
			}

			// On uncheck, selectedMembers always loses the key, while preselectedMembers loses it
			// only when the Boolean tag is true.
			adapter.selectedMembers.remove("" + buttonView.getTag(R.id.about_icon_im));
		}
		if(adapter.isFloatStyle){
			adapter.listView.updateConfirmButton();
		}else{
			((SelectGroupVoiceMemberActivity) adapter.context).updateConfirmButton();
		}
	}
}
