/*
 * Shows a full-screen gallery of the images passed in "imageLists", starting at index "pos".
 * Selection is offset by size × 10000 so the gallery can scroll in either direction, and each
 * selection maps back into 0..size-1 for the page indicator. Tapping an image closes the screen.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.ImageAdapter;
import com.fenvelio.gamestrategy.constom.MyGallery;
import com.fenvelio.gamestrategy.constom.PageIndicatorDrawable;

import java.util.ArrayList;

public class GameDetailBigPictureActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener{

	private int position;
	private ImageView indicatorView;
	private MyGallery gallery;
	
	public ArrayList<String> imageList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_detail_big_picture);
		
		initViews();
	}


	private void initViews(){
		Intent intent = getIntent();
		imageList = (ArrayList<String>) intent.getSerializableExtra("imageLists");
		// imageList must be a non-empty list; a null extra throws at size(). For example, 4 images
		// with pos 1 start at 40001, and 40001 % 4 = 1.
		position = intent.getIntExtra("pos", 0) + imageList.size() * 10000;
		
		indicatorView = (ImageView) findViewById(R.id.indicator);
		PageIndicatorDrawable drawable = new PageIndicatorDrawable(getApplicationContext(), imageList.size(), true);
		indicatorView.setImageDrawable(drawable);
		
		gallery = (MyGallery) findViewById(R.id.iv_show);
		gallery.setMaxSize(imageList.size());
		indicatorView.setImageLevel(position);
		ImageAdapter adapter = new ImageAdapter(this,imageList);
		gallery.setAdapter(adapter);
		gallery.setSelection(position);
		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemClickListener(this);
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
		finish();
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int itemPosition,long id) {
		// The gallery position is reduced modulo the image count, so position 40006 with 4 images
		// gives indicator level 2.
		indicatorView.setImageLevel(itemPosition % imageList.size());
		position = itemPosition % imageList.size();
		
	}
	
}
