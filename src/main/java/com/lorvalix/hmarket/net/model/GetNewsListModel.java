/*
 * Parses a news list response: each entry of "newstocarlist" becomes a NewsModel with an id and
 * title, kept in order, and the map also feeds a RequestErrorInfo. Each entry's AllCount is read
 * into mAllCount until a usable count has been stored.
 */
package com.lorvalix.hmarket.net.model;

import android.text.TextUtils;

import com.lorvalix.hmarket.model.NewsModel;
import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetNewsListModel
{
    public static final String        NEWSTOCARLIST = "newstocarlist";
    public static final String        NEWSID        = "NewsId";
    public static final String        TITLE         = "Title";
    public static final String        ALLCOUNT      = "AllCount";
    private List<NewsModel>           mLists        = new ArrayList<NewsModel>();
    /**
     * -1 marks that no total has been read yet, and any negative value keeps the search going in
     * later entries.
     */
    private int                       mAllCount     = -1;
    private RequestErrorInfo          mRequestErrorInfo;

    public GetNewsListModel(Map<String, Object> resultMap) throws NetException
    {
        if (resultMap == null)
        {
            throw new NetException(33,
                    "resultMap is null!");
        }
        mRequestErrorInfo = new RequestErrorInfo(resultMap);

        Collection<Map<String, Object>> newsModels = (Collection<Map<String, Object>>) resultMap
                .get(NEWSTOCARLIST);
        if (newsModels != null)
        {
            Iterator<Map<String, Object>> it = newsModels.iterator();
            while (it.hasNext())
            {
                NewsModel tempNewsModel = new NewsModel();
                convertToNewsModel(it.next(),tempNewsModel);
                mLists.add(tempNewsModel);
            }
        }
    }

    private void convertToNewsModel(Map<String, Object> resultMap,NewsModel newsModel)
    {
        String newsId = String.valueOf(resultMap.get(NEWSID));
        // NewsId passes through Util.getValueOfInt with 0 as its second argument.
        newsModel.setNewsId(Util.getValueOfInt(newsId, 0));

        newsModel.setTitle(String.valueOf(resultMap.get(TITLE)), false);

        // String.valueOf turns an absent AllCount into "null", which is not empty, so only an
        // empty-string value is skipped here. Once a value of 0 or more is stored, later entries
        // leave it alone.
        if (mAllCount < 0) {
            if (!TextUtils.isEmpty(String.valueOf(resultMap.get(ALLCOUNT)))) {
                mAllCount = Util.getValueOfInt(String.valueOf(resultMap.get(ALLCOUNT)), -1);
            }
        }
    }

    public List<NewsModel> getLists()
    {
        return mLists;
    }

    public RequestErrorInfo getRequestErrorInfo()
    {
        return mRequestErrorInfo;
    }
}
