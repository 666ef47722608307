package com.lanvatia.cube.policy;

import com.lanvatia.AIConfig;
import com.lanvatia.cube.pattern.Rank;
import com.lanvatia.cube.util.constant.CharUtil;

import java.util.Random;

import org.a.a_2;
import org.a.b;
import org.a.c;

public class ScorePostProcess extends PostProcess {

	final static String TAG = "ScorePostProcess";

	/**
	 * 把0分变成不评价。
	 */
	// 0分整形进行不评价处理,并且进行分数调整
	@Override
	public String process(String in) {		
		// Null or empty input, or a parse failure, returns the input unchanged.
		if(in == null || "".equals(in)){
			return in;
		}
		try {
			c json = new c(in);
			c result = json.f("result");
			if (result == null) {
				return in;
			}
			int overall = result.d("overall");
			int rank = result.d("rank");
			// With overall 0, positive fluency, rhythm and integrity values are set to 0. The
			// result is then returned without the score lift below.
			if (overall == 0) {
				if (result.i("fluency")) {
					c fluency = result.f("fluency");
					if (fluency.i("overall")) {
						if(fluency.d("overall") > 0){
							fluency.b("overall", 0);
						}						
					}
				}
				if (result.i("rhythm")) {
					c rhythm = result.f("rhythm");
					if (rhythm.i("overall")) {
						if(rhythm.d("overall") > 0){
							rhythm.b("overall", 0);
						}						
					}
				}
				if (result.i("integrity")) {
					if(result.d("integrity") > 0){
						result.b("integrity", 0);	
					}					
				}
				return json.toString();
			}

			// The lift applies only when the improve-score setting is on and rank equals
			// Rank.rank100.
			if(!AIConfig.getInstance().getImproveScroe() || Rank.rank100.rank() != rank){
				return in;
			}
			a_2 details = result.e("details");
			if (details == null) {
				return in;
			}
			int detailLen = details.a();
			Random random = new Random();
			for (int i = 0; i < detailLen; i++) {
				c detail = details.e(i);
				String c = detail.h("char");
				int score = detail.d("score");
				// A Chinese char scoring under 70 gets a new score from 70 to 84, since
				// nextInt(15) gives 0 to 14.
				if (CharUtil.isChinese(c) && score < 70) {
					// 拉分 到70+0~14分
					score = 70 + random.nextInt(15);
					detail.b("score", score);
				}
			}
			return json.toString();

		} catch (b e) {
			e.printStackTrace();
		}
		return in;
	}
}
