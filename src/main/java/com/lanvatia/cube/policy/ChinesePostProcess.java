/*
 * Adds each character of the most recent Chinese word, as reported by CoreService, to the matching
 * entry of the result details array in the JSON text, as a cnword field.
 */
package com.lanvatia.cube.policy;

import com.lanvatia.core.CoreService;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChinesePostProcess extends PostProcess {
	
	
	//分割中文 不一定只是双字节
	private String[] cnwordSplit(String str){
		if(str == null || "".equals(str)){
			return new String[]{str};
		}
		try {
			//用ut16确保定长为2
			byte[] buff =  str.getBytes("UTF-16BE") ;
			if(buff.length % 2 != 0){
				return new String[]{str};
			}
			String[] ret = new String[buff.length/2];
			for (int i = 0; i < ret.length; i++) {
				byte[] tmp = new byte[]{buff[i*2],buff[i*2+1]};
				ret[i] = new String(tmp,0,2,"UTF-16BE");
			}
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
		}  
		return new String[]{str};		
	}
	
	
	@Override
	public String process(String in) {
		String cnword = CoreService.getInstance().getLastCnWord();
		if(cnword == null){
			return in;
		}
		try{
			//中文的双字节
			String[] cnwords = cnwordSplit(cnword);
			JSONObject json = new JSONObject(in);
			if(json.has("result")){
				JSONObject result = json.getJSONObject("result");								
				if(result.has("details")){
					JSONArray ary = result.getJSONArray("details");	
					//保持对齐
					if(cnwords.length <= ary.length()){					
						for (int i = 0; i < ary.length(); i++) {
							JSONObject detail = ary.getJSONObject(i);
							if(i < cnwords.length){
								detail.put("cnword", (Object) cnwords[i]);
							}							
						}
					}
				}
			}
			return json.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return in;
	}
	
	

}
