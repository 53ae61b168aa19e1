/*
 * Turns the CatesList collection of a response into QuestionTypeModel entries, one per item, in
 * order, each with its category id, name and group copied as text.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.QuestionTypeModel;
import com.lorvalix.hmarket.net.helper.NetException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 咨询栏目列表model
 * 
 */
public class GetQuestionTypeListModel
{
    private static final String CATESLIST      = "CatesList";
    private static final String CATEID         = "Cateid";
    private static final String CATEGROUP      = "cateGroup";
    private static final String CATEGORIENAME  = "categoriename";
    private List<QuestionTypeModel> mList             = new ArrayList<QuestionTypeModel>();

    public GetQuestionTypeListModel(Map<String, Object> resultMap)
            throws NetException
    {
        if (resultMap == null)
        {
            throw new NetException(33,
                    "resultMap is null!");
        }
        // A missing CatesList gives an empty list rather than an error; only a null map throws
        // NetException. Unlike the province and news parsers, no RequestErrorInfo is built here.
        Collection<Map<String, Object>> questionTypeModels = (Collection<Map<String, Object>>) resultMap
                .get(CATESLIST);
        if (questionTypeModels != null)
        {
            Iterator<Map<String, Object>> it = questionTypeModels.iterator();
            while (it.hasNext())
            {
                QuestionTypeModel tempQuestionTypeModel = new QuestionTypeModel();
                convertToQuestionTypeModel(it.next(),tempQuestionTypeModel);
                mList.add(tempQuestionTypeModel);
            }
        }
    }

    /**
     * Cateid stays a string and is not converted to an int; an absent value is stored as the text
     * "null".
     */
    private void convertToQuestionTypeModel(Map<String, Object> resultMap,QuestionTypeModel answerTypeModel)
    {
        answerTypeModel.setCateid(String.valueOf(resultMap.get(CATEID)));
        answerTypeModel.setCategoriename(String.valueOf(resultMap
                .get(CATEGORIENAME)));
        answerTypeModel.setCateGroup(String.valueOf(resultMap
                .get(CATEGROUP)));
    }

    /**
     * Returns the same list the constructor filled.
     */
    public List<QuestionTypeModel> getList()
    {
        return mList;
    }
}
