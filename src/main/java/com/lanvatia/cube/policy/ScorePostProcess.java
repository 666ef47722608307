/*
 * Adjusts scores in a JSON result string. An overall score of zero forces positive fluency, rhythm
 * and integrity scores down to zero. Otherwise, when score improvement is configured and the rank
 * equals rank100, low per-character scores for Chinese characters are raised.
 */
package com.lanvatia.cube.policy;

import com.lanvatia.AIConfig;
import com.lanvatia.cube.pattern.Rank;
import com.lanvatia.cube.util.constant.CharUtil;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScorePostProcess extends PostProcess {

	final static String TAG = "ScorePostProcess";

	/**
	 * 把0分变成不评价。
	 */
	// 0分整形进行不评价处理,并且进行分数调整
	@Override
	public String process(String in) {		
		if(in == null || "".equals(in)){
			return in;
		}
		try {
			JSONObject json = new JSONObject(in);
			JSONObject result = json.getJSONObject("result");
			if (result == null) {
				return in;
			}
			// Both keys are required. A missing one throws JSONException, and the catch then
			// returns the input unchanged.
			int overall = result.getInt("overall");
			int rank = result.getInt("rank");
			if (overall == 0) {
				if (result.has("fluency")) {
					JSONObject fluency = result.getJSONObject("fluency");
					if (fluency.has("overall")) {
						if(fluency.getInt("overall") > 0){
							fluency.put("overall", 0);
						}						
					}
				}
				if (result.has("rhythm")) {
					JSONObject rhythm = result.getJSONObject("rhythm");
					if (rhythm.has("overall")) {
						if(rhythm.getInt("overall") > 0){
							rhythm.put("overall", 0);
						}						
					}
				}
				if (result.has("integrity")) {
					if(result.getInt("integrity") > 0){
						result.put("integrity", 0);	
					}					
				}
				return json.toString();
			}

			if(!AIConfig.getInstance().getImproveScroe() || Rank.rank100.rank() != rank){
				return in;
			}
			JSONArray details = result.getJSONArray("details");
			if (details == null) {
				return in;
			}
			int detailLen = details.length();
			Random random = new Random();
			for (int i = 0; i < detailLen; i++) {
				JSONObject detail = details.getJSONObject(i);
				String c = detail.getString("char");
				int score = detail.getInt("score");
				// For example, a score of 45 becomes 70 plus a value from 0 to 14, so a score
				// between 70 and 84. Scores of 70 or more, and non-Chinese characters, keep their
				// value.
				if (CharUtil.isChinese(c) && score < 70) {
					// 拉分 到70+0~14分
					score = 70 + random.nextInt(15);
					detail.put("score", score);
				}
			}
			return json.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return in;
	}
}
