/*
 * Builds a list of AnswerModel objects from a response map. The constructor rejects a null map
 * with NetException code 33, walks the collection under QuestionList and hands each entry to
 * convertToAnswerModel. Numeric fields go through Util.getValueOfInt with a second argument of 0,
 * text fields through String.valueOf, and title and body are Base64-decoded only when Util.isNull
 * does not flag them. The result is read through getList.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.AnswerModel;
import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Base64;
import com.lorvalix.hmarket.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GetAnswerListModel {

    private static final String QUESTIONLIST = "QuestionList";
    private static final String QOID = "qoid";
    private static final String TITLE = "title";
    private static final String REPLYCOUNT = "replycount";
    private static final String ISSOLVE = "issolve";
    private static final String LASTREPLYTIME = "lastreplytime";
    private static final String CREATETIME = "createtime";
    private static final String LASTMODIFYTIME = "lastmodifytime";
    private static final String REPLYBODY = "replybody";
    private static final String BODY = "body";
    private static final String BRANDNAME = "brandname";
    private static final String BRANDSPELL = "brandspell";
    private static final String CATESPELL = "catespell";
    private static final String CATEGORIES = "categories";
    private static final String CHANNEL_ID = "channel_Id";

    /**
     * Filled only by the constructor; getList returns this same list, so changes a caller makes
     * show up here.
     */
    private List<AnswerModel> mList = new ArrayList<AnswerModel>();

    /**
     * 将 Map<String, Object> 转为AnswerModel
     */
    private void convertToAnswerModel(Map<String, Object> resultMap, AnswerModel answerModel) {
        // Each value is first turned to text, so a missing key reaches Util.getValueOfInt as the
        // string "null".
        answerModel.setQoid(Util.getValueOfInt(
                String.valueOf(resultMap.get(QOID)), 0));
        answerModel.setReplycount(Util.getValueOfInt(
                String.valueOf(resultMap.get(REPLYCOUNT)), 0));
        answerModel.setIssolve(Util.getValueOfInt(
                String.valueOf(resultMap.get(ISSOLVE)), 0));
        answerModel.setChannelId(Util.getValueOfInt(
                String.valueOf(resultMap.get(CHANNEL_ID)), 0));
        // String.valueOf stores the text "null", not a null reference, when a key is absent.
        answerModel.setLastreplytime(String.valueOf(resultMap
                .get(LASTREPLYTIME)));
        answerModel.setCreatetime(String.valueOf(resultMap.get(CREATETIME)));
        answerModel.setLastmodifytime(String.valueOf(resultMap
                .get(LASTMODIFYTIME)));
        answerModel.setReplybody(String.valueOf(resultMap.get(REPLYBODY)));
        answerModel.setBrandname(String.valueOf(resultMap.get(BRANDNAME)));
        answerModel.setBrandspell(String.valueOf(resultMap.get(BRANDSPELL)));
        answerModel.setCategories(String.valueOf(resultMap.get(CATEGORIES)));
        answerModel.setCatespell(String.valueOf(resultMap.get(CATESPELL)));

        String title = String.valueOf(resultMap.get(TITLE));
        // title is already a String from String.valueOf, so a missing key arrives here as "null";
        // a decoding failure is printed and leaves the title unset.
        if (!Util.isNull(title)) {
            try {
                byte[] resultByte = Base64
                        .decode(title, 0);
                // new String reads the decoded bytes in the platform default charset.
                answerModel.setTitle(new String(resultByte));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String body = String.valueOf(resultMap.get(BODY));
        // Same rule as for title: a body that fails to decode is printed and the body stays unset.
        if (!Util.isNull(body)) {
            try {
                byte[] resultByte = Base64
                        .decode(body, 0);
                answerModel.setBody(new String(resultByte));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化  NewsModelList
     *
     * @throws NetException
     */
    public GetAnswerListModel(Map<String, Object> resultMap) throws NetException {

        // A null map is an error here, unlike a missing QuestionList, which only leaves the list
        // empty.
        if (resultMap == null) {
            throw new NetException(33, "resultMap is null!");
        }
        Collection<Map<String, Object>> questionModels = (Collection<Map<String, Object>>) resultMap
                .get(QUESTIONLIST);
        if (questionModels != null) {
            for (Map<String, Object> item : questionModels) {
                AnswerModel tempAnswerModel = new AnswerModel();
                convertToAnswerModel(item, tempAnswerModel);
                mList.add(tempAnswerModel);
            }
        }
    }


    public List<AnswerModel> getList() {
        return mList;
    }

}
