/*
 * Shows one knowledge article. It reads a body id and a title string resource id from the
 * launching intent and renders the body as HTML. It puts a trimmed title on the back button, which
 * finishes the activity.
 */
package com.lorvalix.hmarket.buycommonsense.ui.model;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;

public class BuySecondHandCarActivity extends BaseActivity {
    public static final String STRING_RES_ID = "string_resid";
    public static final String STRING_Title = "string_title";

    //左侧返回按钮
    private Button mLeftImageButton;
    
    private TextView mContentTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.buy_second_car_sense_child);
        mLeftImageButton = (Button) this.findViewById(R.id.action_bar_left_btn_01);
        mLeftImageButton.setVisibility(View.VISIBLE);
        mLeftImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BuySecondHandCarActivity.this.finish();
            }
        });
        
        mContentTextView = (TextView) this.findViewById(R.id.buy_car_sense_content);
        // Only the body id is checked: -1 or any id not above zero leaves the text view empty. The
        // title id gets no such check, so the launcher must always send it.
        int strResId = this.getIntent().getIntExtra(STRING_RES_ID, -1);
        int strResTitle = this.getIntent().getIntExtra(STRING_Title, -1);
        String title = getResources().getString(strResTitle);
        // Drops the first two characters and the last one: for a 6-character title, substring(2,
        // 5) keeps the 3 characters at indexes 2 to 4. A title shorter than 3 characters throws.
        title = title.substring(2, title.length()-1);
        mLeftImageButton.setText(title);
        if(strResId > 0) {
            mContentTextView.setText(Html.fromHtml(this.getString(strResId)));
        }
        
    }

    
}
