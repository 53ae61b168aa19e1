/*
 * Reads a news detail response into one NewsModel, plus a RequestErrorInfo built from the same
 * map.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.NewsModel;
import com.lorvalix.hmarket.net.helper.NetException;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * 新车资讯详细信息model
 * 
 */
public class GetNewsInfoModel
{
    private NewsModel          mNewsModel;

    public static final String PUBLISHTIME    = "publishtime";

    public static final String TITLE          = "title";

    public static final String AUTHOR         = "author";

    public static final String RELATEDVENDOR  = "relatedvendor";

    public static final String CONTENTLISTINFO        = "ContentListInfo";

    public static final String PAGECONTENT         = "pagecontent";

    private RequestErrorInfo   mRequestErrorInfo;

    public GetNewsInfoModel(Map<String, Object> resultMap) throws NetException
    {

        mNewsModel = new NewsModel();

        if (resultMap == null)
        {
            throw new NetException(33,
                    "resultMap is null!");
        }

        // The error info is taken from the whole map, whether or not any content is present.
        mRequestErrorInfo = new RequestErrorInfo(resultMap);

        Collection<Map<String, Object>> newsModels = (Collection<Map<String, Object>>) resultMap
                .get(CONTENTLISTINFO);
        // Title, author, time and related vendor are set only when ContentListInfo is present;
        // without it, the NewsModel stays as newly constructed.
        if (newsModels != null)
        {
            Iterator<Map<String, Object>> it = newsModels.iterator();
            while (it.hasNext())
            {
                Map<String, Object> tempMap = it.next();
                // Called once per content entry, in collection order, with that entry's
                // pagecontent text.
                mNewsModel.setContentOfWeb(String.valueOf(tempMap.get(PAGECONTENT)), true);
            }
            // When relatedvendor is present it must parse as an int, or Integer.parseInt throws
            // NumberFormatException out of the constructor.
            if (resultMap.get(RELATEDVENDOR) != null)
            {
                mNewsModel.setTvaId(Integer.parseInt(String.valueOf(resultMap
                        .get(RELATEDVENDOR))));
            }
            mNewsModel.setTime(String.valueOf(resultMap.get(PUBLISHTIME)));
            mNewsModel.setTitle(String.valueOf(resultMap.get(TITLE)), true);
            mNewsModel.setAuthor(String.valueOf(resultMap.get(AUTHOR)));
        }

    }

    public NewsModel getNewsModel()
    {
        return mNewsModel;
    }

    public RequestErrorInfo getRequestErrorInfo()
    {
        return mRequestErrorInfo;
    }
}
