/*
 * Shows a news-info screen by building a NewsInfoUiModel with this activity as context and owner
 * and setting its view as content.
 */
package com.lorvalix.hmarket.chanagecar.ui;

import android.os.Bundle;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.chanagecar.ui.model.NewsInfoUiModel;

public class NewsInfoActivity extends BaseActivity {

    private NewsInfoUiModel mNewsInfoUiModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNewsInfoUiModel = new NewsInfoUiModel(this, this);
        setContentView(mNewsInfoUiModel.getView());
    }


}
