/*
 * Search screen that shows a cloud of hot-game keywords until a search runs, then replaces it with
 * a result list of either games or guides, depending on searchType. Searches and the hot ranking
 * run as background tasks through AsyncUtils. Results sit in the apps, guides and hotApps fields,
 * and showResults and setHotKeywords put them on screen. While the keyword cloud is visible,
 * shaking the phone can reload the ranking. Download events arrive through the static
 * DownChangeReceiver listener and update the flag of the matching game. Scrolling to the end of
 * the list requests the next page.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GameAdapter;
import com.fenvelio.gamestrategy.adapter.GuideListAdapter;
import com.fenvelio.gamestrategy.bean.Guide;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.bean.Pkgs;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constant.FlowSearchItemClickListener;
import com.fenvelio.gamestrategy.constom.KeywordsFlow;
import com.fenvelio.gamestrategy.download.DownChangeListener;
import com.fenvelio.gamestrategy.service.DownChangeReceiver;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NewSearchActivity extends BaseActivity implements SensorEventListener, TextWatcher, View.OnFocusChangeListener,
        AbsListView.OnScrollListener, FlowSearchItemClickListener, DownChangeListener
{
    
    private TextView                  titleLeftText;
    
    private ListView                  resultList;
    
    private ImageView                 searchButton;
    
    private EditText                  searchEdit;
    
    /**
     * Animated keyword cloud; it is shown whenever resultList is hidden, and the two swap in
     * showResults and in the clear-button handler.
     */
    private KeywordsFlow              hotKeywordsFlow;
    
    /** 加载进度提示布局 */
    private RelativeLayout                 loadingLayout;
    
    /**
     * Passed unchanged to every GameAdapter; it is never assigned in this class, so it is null
     * unless set from outside.
     */
    protected String                  gameType;
    
    private ImageView                 clearButton;
    
    private SensorManager             sensorManager;
    
    private Vibrator                  vibrator;
    
    /**
     * Time in ms of the last accepted shake; sensor readings within 300 ms of it are ignored, so
     * one physical shake is not counted several times.
     */
    private long                     lastShakeTime;
    
    TextView typeSelectText;
    
    PopupWindow typePopup;
    
    /**
     * Sent with each ranking request; it starts at 1 and becomes -1 once a full ranking has been
     * shown, so later shake reloads send -1.
     */
    private int rankingType=1;
    
    /**
     * Backing list for the keyword cloud; a click on cloud item i opens hotApps.get(i), so the
     * order here must match the order the keywords were built in.
     */
    private ArrayList<InstalledPkgs> hotApps=new ArrayList<InstalledPkgs>();
   
    /**
     * Game results that showResults hands to the adapter and setPkgFlag scans; they must be
     * non-null whenever a game adapter exists.
     */
    ArrayList<InstalledPkgs> apps;
    
    ArrayList<Guide> guides;
    
    private GameAdapter gameAdapter;
    
    private GuideListAdapter guideAdapter;
    
    /**
     * Gate for shake reloads: a shake reloads the ranking only while this is true, and the reload
     * clears it, so later shakes just vibrate.
     */
    boolean shakeArmed;
    
    /** "0" 搜索游戏，其他为搜索攻略 */
    String searchType = "0";
    
    private RelativeLayout titleBar,searchBar;
    
    /**
     * Guards paging in onScroll: the next page is requested only while this is true, and it is
     * cleared before the request so repeated bottom-of-list callbacks send one request.
     */
    protected boolean loadingMore;
    
    /**
     * Text captured when the search button was pressed; later pages reuse it, so editing the box
     * does not change what is paged.
     */
    private String keyword;
    
    /**
     * Page sent with each search; reset to 1 for a new query and left as is when more results are
     * loaded.
     */
    int page = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.search);
        initViews();
        // The ranking request starts at once so the keyword cloud can fill before the user
        // searches.
        loadRanking();
        
        
    }
    
    private void initViews()
    {
        resultList = (ListView) findViewById(R.id.search_result_listview);
        titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
        searchBar = (RelativeLayout) findViewById(R.id.search_rl);
        titleBar.setVisibility(View.VISIBLE);
        
        titleLeftText = (TextView) findViewById(R.id.title_left_tv);
        titleLeftText.setOnClickListener(this);
        titleLeftText.setText(getString(R.string.search));
        
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
        
        CommonUtility.setBackImg(this, titleLeftText);
        
        typeSelectText = (TextView) findViewById(R.id.search_type_select_tv);
        clearButton = (ImageView) findViewById(R.id.del_imageView);
        
        typeSelectText.setOnClickListener(this);
        searchButton = (ImageView) findViewById(R.id.search_bt);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        hotKeywordsFlow = (KeywordsFlow) findViewById(R.id.hot_search_kf);
        hotKeywordsFlow.setDuration(800l);
        
        hotKeywordsFlow.setOneItemClickListener(this);
        // The text watcher and focus listener together keep the clear button visible only while
        // the box has both focus and text.
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnFocusChangeListener(this);
    }
    
    /**
     * isMore=false resets page to 1 for a fresh query; isMore=true keeps the current page so
     * showResults appends instead of replacing.
     */
    private void searchGames(boolean isMore){
        if(!isMore)
            page=1;
        SearchResultHandler task = new SearchResultHandler(this ,this ,null ,true ,keyword,searchType,page,isMore);
        AsyncUtils.execute(task);
    }
    
    private void loadRanking()
    {
        // rankingType is 1 on the first load and -1 after setHotKeywords has accepted a ranking.
        NewSearchResultHandler task = new NewSearchResultHandler(this ,this ,null ,false ,rankingType);
        AsyncUtils.execute(task);
    }
    
    /**
     * A fresh result builds a new adapter over apps or guides and installs it; isMore appends to
     * the existing adapter, so appending needs an earlier fresh call of the same search type. The
     * scroll listener is attached here, so paging can only start after the first results are
     * shown.
     */
    final void showResults(boolean isMore){
        resultList.setVisibility(View.VISIBLE);
        hotKeywordsFlow.setVisibility(View.INVISIBLE);
        if("0".equals(searchType))
        {
            if(isMore)
                gameAdapter.appendPkgs(apps);
            else {
                gameAdapter=new GameAdapter(this, apps ,3,false,resultList, gameType);
                resultList.setAdapter(gameAdapter);
            }
        }
        else
        {
            
            if(isMore)
                guideAdapter.appendGuides(guides);
            else {
                guideAdapter=new GuideListAdapter(null, this, this, guides, false ,"","","","");
                resultList.setAdapter(guideAdapter);
            }
        }
        
        resultList.setOnScrollListener(this);
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.search_type_select_tv:
                
                showTypePopup();
                
                break;
                
            case R.id.del_imageView:
                
                // Clearing the text also hides the results and shows the cloud again, which
                // re-enables shake handling in onSensorChanged.
                searchEdit.setText("");
                resultList.setVisibility(View.INVISIBLE);
                hotKeywordsFlow.setVisibility(View.VISIBLE);
                
                break;
            case R.id.title_left_tv:
                // Map entry 3 is removed on both exit paths, here and on the back key in
                // onKeyDown.
                GlobalApplication.idMap.remove(Integer.valueOf(3));
                finish();
              break;
            case R.id.search_bt:
                
                keyword=searchEdit.getText().toString();
                // Input that is blank after trimming gets a toast; the break skips the search but
                // still reaches super.onClick.
                if (TextUtils.isEmpty(keyword.trim()))
                {
                    CommonUtility.showToast(this ,getString(R.string.search_null));
                    break;
                }
                searchGames(false);
                break;
            // Tapping the no-network area reruns the last keyword from page 1.
            case R.id.net_null_rl:
                
                searchGames(false);
                
                break;

            default:
                break;
        }
        
        // Every click, handled above or not, is also passed to BaseActivity.
        super.onClick(v);
    }
    
    /**
     * Finds the first game whose package list contains pkg, sets its flag and refreshes the list.
     * The outer loop stops at that first match, so a package listed under two games only updates
     * the first. Nothing happens before a game adapter exists.
     */
    public void setPkgFlag(final String pkg,final int flag)
    {
        if(gameAdapter!=null)
        {
            boolean has=false;
            for (int i = 0; i < apps.size(); i++)
            {
                InstalledPkgs appInfo = apps.get(i);
                
                List<Pkgs> pkgs = appInfo.getPkgs();
                has=false;
                if(pkgs!=null && pkgs.size()>0)
                {
                    for(int j=0;j<pkgs.size();j++)
                    {
        
                        if(pkg.equals(pkgs.get(j).getPkg()) )
                        {
                            has=true;
                            apps.get(i).setFlag(flag);
                            break;
                        }
                    }
                }
                
                if(has)
                    break;
                
                
            }
            
            gameAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Only a ranking with at least 10 entries is used; a null or shorter list leaves the cloud and
     * rankingType unchanged. The first 10 names become keywords, and showKeywords gets 1 or 2 at
     * random because nextInt(2) returns 0 or 1.
     */
    public void setHotKeywords(ArrayList<InstalledPkgs> appNames)
    {
        
        if(appNames!=null && appNames.size()>=10)
        {
            rankingType = -1;
            hotApps.clear();
            hotApps.addAll(appNames);
            
            ArrayList<String> keywords=new ArrayList<String>();
            for (int i = 0; i < 10 ; i++)
            {
                keywords.add(hotApps.get(i).getAppName());
            }
            
            hotKeywordsFlow.setKeywords(keywords);
            Random rand=new Random();
            
            int iRand=rand.nextInt(2);
            
            hotKeywordsFlow.showKeywords(iRand+1);
        
        }

    }
    
    
    /**
     * Clears the result lists and resets the static download listener, so that field no longer
     * points at this activity.
     */
    @Override
    public void onDestroy()
    {
        if (guides != null)
        {
            guides.clear();
            guides = null;
        }
        if (apps != null)
        {
            apps.clear();
            apps = null;
        }
        if (gameAdapter != null)
        {
            gameAdapter = null;
        }
        DownChangeReceiver.downChangeListener=null;
        super.onDestroy();
    }
    
    /**
     * Sensor registration happens on every resume and is undone in onStop, and the static download
     * listener is pointed back at this activity each time.
     */
    @Override
    public void onResume()
    {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer, no shake events arrive.
        if (sensor != null)
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        
        DownChangeReceiver.downChangeListener=this;
        
        super.onResume();
    }
    
    
    @Override
    public void onStop()
    {
        sensorManager.unregisterListener(this);
        super.onStop();
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
        
    }
    
    /**
     * Shakes count only while the cloud is shown and the list is not. A reading is a shake when
     * any axis exceeds 18 in absolute value (x=-19.5 qualifies; 17 on all three axes does not).
     * Each shake vibrates for 100 ms and restarts the 300 ms quiet period, but only a shake while
     * shakeArmed is true reloads the ranking.
     */
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        
        
        if(!resultList.isShown()&&hotKeywordsFlow.isShown())
        {
        
            long currentUpdateTime = System.currentTimeMillis();
            long timeInterval = currentUpdateTime - lastShakeTime;
            if (timeInterval <= 300)
            {
                return;
            }
            
            float x = event.values[SensorManager.DATA_X];
            float y = event.values[SensorManager.DATA_Y];
            float z = event.values[SensorManager.DATA_Z];
            
            int mShakeThreshold=18;
            if (Math.abs(x) > mShakeThreshold || Math.abs(y) > mShakeThreshold || Math.abs(z) > mShakeThreshold)
            {
                if( shakeArmed )
                {
                    this.shakeArmed = false;
                    loadRanking();
                }

                lastShakeTime = currentUpdateTime;
                vibrator.vibrate(100);
            }
        }
    }
    
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key removes map entry 3, just as the title button does, before default key
        // handling.
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            GlobalApplication.idMap.remove(Integer.valueOf(3));
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {}
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {}
    
    /**
     * Checks the edit box rather than s: empty text always hides the clear button, and non-empty
     * text shows it only while the box has focus.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (TextUtils.isEmpty(searchEdit.getText()))
        {
            clearButton.setVisibility(View.GONE);
        }
        else if (searchEdit.hasFocus())
        {
            clearButton.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Losing focus hides the clear button; gaining focus shows it only when text is present.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (v == searchEdit && !hasFocus)
        {
            clearButton.setVisibility(View.GONE);
        }
        else if (v == searchEdit && hasFocus)
        {
            if (!TextUtils.isEmpty(searchEdit.getText()))
            {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The popup is created once, with the type selector's width at that moment, and is shown below
     * the search bar each time. The empty background drawable, together with focusable and
     * outside-touchable, lets a touch outside the popup dismiss it.
     */
    @SuppressWarnings("deprecation")
    private void showTypePopup()
    {
        
        View view = getLayoutInflater().inflate(R.layout.search_selection_item_dialog, null);
        if (typePopup == null)
        {
            
            typePopup = new PopupWindow(view, typeSelectText.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
            typePopup.setBackgroundDrawable(new BitmapDrawable());
            typePopup.setFocusable(true);
            typePopup.setOutsideTouchable(true);
        }
        typePopup.showAsDropDown(searchBar);
        
        TextView gameOption=( TextView) view.findViewById(R.id.one_select);
        TextView strategyOption=( TextView) view.findViewById(R.id.two_select);
        
        
        gameOption.setOnClickListener(new SearchTypeGameClickListener(this));
        
        strategyOption.setOnClickListener(new SearchTypeStrategyClickListener(this));
        
    }
    
    /**
     * The last item is visible when firstVisibleItem + visibleItemCount equals totalItemCount (for
     * example 12 + 8 == 20). The next page is then requested for the active search type, but only
     * if loadingMore is set and that type's adapter exists and already has items.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        
        // 滑动到列表底部时加载下一页
        if (firstVisibleItem
                + visibleItemCount == totalItemCount)
        {
            if("0".equals(this.searchType))
            {
                if (loadingMore && gameAdapter != null && gameAdapter.getCount()>0)
                {
                    loadingMore=false;
                    searchGames(true);
                }
            }
            else
            {
                if (loadingMore && guideAdapter != null && guideAdapter.getCount()>0)
                {
                    loadingMore=false;
                    searchGames(true);
                }
            }
        }
    }
    
    /**
     * Download events map to numeric flags through setPkgFlag: create and progress both give 2,
     * wait gives 1; connect, start and pause leave the flag unchanged.
     */
    @Override
    public void onDownCreat(String pkg)
    {
        setPkgFlag(pkg,2);
        
    }

    @Override
    public void onDownConnect(String pkg)
    {
        
        
        
    }
    
    @Override
    public void onDownStart(String pkg)
    {
        
        
    }
    
    @Override
    public void onDownWait(String pkg)
    {
        setPkgFlag(pkg,1);
    }
    
    @Override
    public void onDownProcessing(String pkg, long sumLength, long currentThreadPos, long readLength)
    {
        setPkgFlag(pkg,2);
    }
    
    @Override
    public void onDownPause(String pkg)
    {}
    
    @Override
    public void onDownSuccess(String pkg)
    {
        setPkgFlag(pkg,3);
    }
    
    @Override
    public void onDownFailed(String pkg)
    {
        setPkgFlag(pkg,7);
    }
    
    @Override
    public void onDownDelete(String pkg)
    {
       setPkgFlag(pkg,0);
    }
    
    @Override
    public void onInstallSuccess(String pkg)
    {
        setPkgFlag(pkg,4);
        
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {}

    /**
     * index goes straight into hotApps, matching the order in which setHotKeywords built the first
     * ten keywords; the gid and name of that entry are passed to the detail screen.
     */
    @Override
    public void onOnItemClick(int index)
    {
        Intent intent = new Intent(NewSearchActivity.this ,GameDetailActivity.class);
        intent.putExtra("gid", hotApps.get(index).getGid());
        
        intent.putExtra("appName", hotApps.get(index).getAppName());
        startActivity(intent);
    }
    
    /**
     * Request 100 returns a guide position and its new like count; the guide is updated in place
     * and the list refreshed. A missing position defaults to 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(resultCode==RESULT_OK)
            if(requestCode==100)
            {
                int mPosition=data.getIntExtra("mPosition", 0);
                
                int likes = data.getIntExtra("likes", 0);
                guides.get(mPosition).setLikes(likes);
                guideAdapter.notifyDataSetChanged();
                
            }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
}
