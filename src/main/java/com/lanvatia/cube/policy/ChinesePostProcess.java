package com.lanvatia.cube.policy;

import com.lanvatia.core.CoreService;

import org.a.a_2;
import org.a.c;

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
	
	
	/**
	 * Needs the last Chinese word from CoreService. With none, or on any failure, the input is
	 * returned unchanged.
	 */
	@Override
	public String process(String in) {
		String cnword = CoreService.getInstance().getLastCnWord();
		if(cnword == null){
			return in;
		}
		try{
			//中文的双字节
			String[] cnwords = cnwordSplit(cnword);
			c json = new c(in);
			if(json.i("result")){
				c result = json.f("result");								
				if(result.i("details")){
					a_2 ary = result.e("details");	
					//保持对齐
					if(cnwords.length <= ary.a()){					
						for (int i = 0; i < ary.a(); i++) {
							c detail = ary.e(i);
							if(i < cnwords.length){
								detail.a("cnword", (Object) cnwords[i]);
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
