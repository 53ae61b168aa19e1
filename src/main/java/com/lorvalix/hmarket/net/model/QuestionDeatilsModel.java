/*
 * Converts answer rows into UserAnswerModel objects; each row is a Map from field name to value,
 * taken from a network result. getQuestinDetailsLsit walks the result in order and converts each
 * row with converToUserAnswerModel. Answers that are not marked best are appended to the caller's
 * list, while the best answer is held aside and, when flag is true, appended last.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.UserAnswerModel;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI;
import com.lorvalix.hmarket.util.Base64;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 *问题详情model
 *
 */
public class QuestionDeatilsModel {

 	private static String AoId = "AoId";//答案id
 	private static String QoId = "QoId";//问题id
 	private static String Body = "Body";//答案内容
 	private static String CreateTime = "CreateTime";//创建时间
 	private static String FightCount = "FightCount";//顶的数量
 	private static String IsBest = "IsBest";//是否是最佳答案
 	private static String HoldCount = "HoldCount";//踩的数量
 	private static String Name = "Name";  //用户名
 	private static String UserId = "UserId";  //用户ID
 	private static String UserType = "UserType";  //用户角色划分id

	//回答的问题详情
 	public static void converToUserAnswerModel( Map<String, Object> resultMap,UserAnswerModel userAnswerModel){ 	
 		// Every key must be present in the row, since a missing entry makes toString throw
 		// NullPointerException.
 		userAnswerModel.setAoid(resultMap.get(AoId).toString());
		userAnswerModel.setQoid(resultMap.get(QoId).toString());
		String body = resultMap.get(Body).toString();
		// The answer text arrives Base64-encoded. It is decoded with flags 0 and turned into a
		// String using the platform default charset.
		userAnswerModel.setBody(new String(Base64.decode(body, 0)));
		userAnswerModel.setCreateTime(resultMap.get(CreateTime).toString());
		userAnswerModel.setFightCount(resultMap.get(FightCount).toString());
		userAnswerModel.setIsBest(resultMap.get(IsBest).toString());
		userAnswerModel.setHoldCount(resultMap.get(HoldCount).toString());
		userAnswerModel.setName(resultMap.get(Name).toString());
		userAnswerModel.setUserId(resultMap.get(UserId).toString());
		userAnswerModel.setUserType(resultMap.get(UserType).toString());
		
    }
 	
 	//获取问题回答详情
 	public static void getQuestinDetailsLsit(
			AsyncTaoCheNetAPI.AsynModel<Collection<Map<String, Object>>> t, ArrayList<UserAnswerModel> lvGroup,Boolean flag) {
 		UserAnswerModel model = null;
		for (Map<String, Object> map : t.result) {
			UserAnswerModel answer = new UserAnswerModel();
			converToUserAnswerModel(map, answer);
			// Only the string "1" marks the best answer. If several rows carry it, only the last
			// one is kept and the earlier ones are added to no list.
			if(answer.getIsBest().equals("1")){
				model = answer;
			}else{
				lvGroup.add(answer);
			}
		}
		// With flag true and no best answer in the result, model is still null, so null is
		// appended to lvGroup.
		if(flag){
			lvGroup.add(model);	
		}
	}
 	
}
