/*
 * Builds the second-hand-car knowledge menu as a standalone view. The constructor inflates the
 * layout, finds the back button and five menu rows, and then wires their clicks. The back button
 * finishes the host activity. Each row opens BuySecondHandCarActivity with two string resource ids
 * in the intent: one for the HTML body and one for the title. getView hands the inflated tree to
 * the caller, and it has no parent until the caller attaches it.
 */
package com.lorvalix.hmarket.buycommonsense.ui.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lorvalix.hmarket.R;

public class BuyCarSenseMainUiModel {

    /**
     * Root of the inflated layout; every widget field below is looked up inside it.
     */
    private View mBuyCarSenseView;
    private Context mContext;
    private Activity mActivity;
    
    //左侧返回按钮
    private Button mLeftImageButton;
    //购买二手车优势知识
    private RelativeLayout mBuyCarKnowledgeAdvantage;
    //交易流程注意事项知识
    private RelativeLayout mBuyCarKnowledgeCution;
    /**
     * Row for the hedging topic; it opens the page built from buy_second_hedging, titled with
     * buy_car_hedging.
     */
    private RelativeLayout mBuyCarKnowledgeHedging;
    //着手过户手续流程知识
    private RelativeLayout mBuyCarKnowledgeHedgingTransferOwnership;
    //手续费用知识
    private RelativeLayout mBuyCarKnowledgeHedgingPoundage;

    
    /**
     * The three init calls must run in this order, because initData and setListener call methods
     * on widget fields that stay null until initUi fills them.
     */
    public BuyCarSenseMainUiModel(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
        // With a null parent, the layout params of the root element in buy_car_sense_main are not
        // applied here.
        this.mBuyCarSenseView = LayoutInflater.from(context).inflate(R.layout.buy_car_sense_main, null);
        initUi();
        initData();
        setListener();
    }

    /**
     * Each lookup needs its id inside buy_car_sense_main; an id that is not found gives null,
     * which fails later in initData or setListener.
     */
    private void initUi() {
        mLeftImageButton = (Button) this.mBuyCarSenseView.findViewById(R.id.action_bar_left_btn_01);
        mBuyCarKnowledgeAdvantage = (RelativeLayout) this.mBuyCarSenseView.findViewById(R.id.buy_car_knowledge_advantage);
        mBuyCarKnowledgeHedging = (RelativeLayout) this.mBuyCarSenseView.findViewById(R.id.buy_car_knowledge_hedging);
        mBuyCarKnowledgeCution = (RelativeLayout) this.mBuyCarSenseView.findViewById(R.id.buy_car_knowledge_cution);
        mBuyCarKnowledgeHedgingTransferOwnership = (RelativeLayout) this.mBuyCarSenseView.findViewById(R.id.buy_car_knowledge_hedging_transfer_ownership);
        mBuyCarKnowledgeHedgingPoundage = (RelativeLayout) this.mBuyCarSenseView.findViewById(R.id.buy_car_knowledge_hedging_poundage);
    }

    /**
     * Besides setting the label, this closes the Activity passed to the constructor, not mContext,
     * when the back button is pressed.
     */
    private void initData() {
        mLeftImageButton.setText(R.string.buy_car_knowledge);
        mLeftImageButton.setVisibility(View.VISIBLE);
        mLeftImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }
    
    /**
     * Every row follows the same pattern of one body string and one title string.
     * BuySecondHandCarActivity trims the title, so each title string must be at least three
     * characters long.
     */
    private void setListener() {
        mBuyCarKnowledgeAdvantage.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The intent is built against mActivity but started through mContext; starting
                // from a Context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK on
                // Android.
                Intent intent = new Intent(mActivity, BuySecondHandCarActivity.class);
                intent.putExtra(BuySecondHandCarActivity.STRING_RES_ID, R.string.buy_secound_advantage);
                intent.putExtra(BuySecondHandCarActivity.STRING_Title, R.string.buy_car_knowledge_advantage);
                mContext.startActivity(intent);
            }
        });
        
        mBuyCarKnowledgeHedging.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, BuySecondHandCarActivity.class);
                intent.putExtra(BuySecondHandCarActivity.STRING_RES_ID, R.string.buy_second_hedging);
                intent.putExtra(BuySecondHandCarActivity.STRING_Title, R.string.buy_car_hedging);
                mContext.startActivity(intent);
            }
        });
        
        mBuyCarKnowledgeCution.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, BuySecondHandCarActivity.class);
                intent.putExtra(BuySecondHandCarActivity.STRING_RES_ID, R.string.buy_second_cution);
                intent.putExtra(BuySecondHandCarActivity.STRING_Title, R.string.buy_car_cution);
                mContext.startActivity(intent);
            }
        });
        
        mBuyCarKnowledgeHedgingTransferOwnership.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, BuySecondHandCarActivity.class);
                intent.putExtra(BuySecondHandCarActivity.STRING_RES_ID, R.string.buy_second_transfer_ownership);
                intent.putExtra(BuySecondHandCarActivity.STRING_Title, R.string.buy_car_hedging_transfer_ownership);
                mContext.startActivity(intent);
            }
        });
        
        mBuyCarKnowledgeHedgingPoundage.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, BuySecondHandCarActivity.class);
                intent.putExtra(BuySecondHandCarActivity.STRING_RES_ID, R.string.buy_second_need);
                intent.putExtra(BuySecondHandCarActivity.STRING_Title, R.string.buy_car_hedging_poundage);
                mContext.startActivity(intent);
            }
        });
    }
    
    /**
     * Returns the same tree on every call, since it is inflated only once, in the constructor.
     */
    public View getView() {
        return mBuyCarSenseView;
    }
}
