/*
 * Hosts one fragment chosen from the type extra. "0" and "1" both show a game-list fragment with
 * the same task type and differ only in title. Any other value, or no value at all, shows the
 * local games fragment. The title text also works as the back button.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.download.DownChangeListener;
import com.fenvelio.gamestrategy.task.RankingAndHotRequestTask;

public class NewStrategyActivity extends BaseActivity
{
    
    /** 标题左侧文本 */
    private TextView                  titleLeftText;
    
    /** 标题栏主体部分 */
    private RelativeLayout titleBar;
    
    /** 推荐或最新游戏type */
    private String type;
    
    /**
     * Built on every create, even when the container already holds a restored fragment; in that
     * case this new instance is never added.
     */
    private BaseFrament contentFragment;
    
    private String urlType;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment_container);
        initViews();
    }
    
    private void initViews()
    {
        type = getIntent().getStringExtra("type");
        urlType = getIntent().getStringExtra("urlType");
        
        titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
        titleBar.setVisibility(View.VISIBLE);
        
        titleLeftText = (TextView) findViewById(R.id.title_left_tv);
        titleLeftText.setOnClickListener(this);
        
        if("0".equals(type))
        {
            titleLeftText.setText(getString(R.string.best_recommend));
            contentFragment= GameListActivity.newInstance(type ,RankingAndHotRequestTask.NEWGUIDE_TYPE, true);
            
        }else if("1".equals(type)){
            titleLeftText.setText(getString(R.string.new_online));
            contentFragment= GameListActivity.newInstance(type ,RankingAndHotRequestTask.NEWGUIDE_TYPE, true);
            
        }
        else{
            // Any type other than "0" or "1", null included, lands here.
            titleLeftText.setText("本地游戏");
            contentFragment=new LocalGameActivity();
        }
        
        // The fragment is added only when the manager has not already restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            
            transaction.add(R.id.fragment_container, contentFragment);
            transaction.commit();
        }
    }
    
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Tapping the title closes the screen; the click is then also forwarded to
            // BaseActivity.
            case R.id.title_left_tv:
                
                finish();
                break;
            
            default:
                break;
        }
        
        super.onClick(v);
    }
    
}
