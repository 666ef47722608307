/*
 * Rewrites phones in a JSON result so that a voiced b, d, g or dr after s and before a vowel
 * becomes its voiceless partner p, t, k or tr. process hands each entry of result.details to
 * reviseSonantPhone. That method finds the s positions and marks the phone after each one that
 * fits the pattern. It then rebuilds the phone array with those phones replaced and rewrites the
 * stress text to match. The static lists and the map are filled once, when the class loads.
 */
package com.lanvatia.cube.policy;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SonantPostProcess extends PostProcess {
	String TAG = "SonantPostProcess";
	/**
	 * Phones that may be replaced; each one has an entry in sonantMap.
	 */
	private static ArrayList<String> sonantList = new ArrayList<String>();
	private static ArrayList<String> vowelList = new ArrayList<String>();
	private static HashMap<String, String> sonantMap = new HashMap<String, String>();

	static{
		if (sonantList != null) {
			sonantList.add("b");
			sonantList.add("d");
			sonantList.add("g");
			sonantList.add("dr");
		}

		if (vowelList != null) {
			vowelList.add("ih");
			vowelList.add("ax");
			vowelList.add("oh");
			vowelList.add("aa");
			vowelList.add("uh");
			vowelList.add("ah");
			vowelList.add("eh");
			vowelList.add("ae");
			vowelList.add("iy");
			vowelList.add("er");
			vowelList.add("axr");
			vowelList.add("ao");
			vowelList.add("uw");

			vowelList.add("y");
			vowelList.add("aa");
			vowelList.add("ey");
			vowelList.add("ay");
			vowelList.add("oy");
			vowelList.add("aw");
			vowelList.add("ow");
			vowelList.add("ia");
			vowelList.add("ea");
			vowelList.add("ua");
		}

		if (sonantMap != null) {
			sonantMap.put("b", "p");
			sonantMap.put("d", "t");
			sonantMap.put("g", "k");
			sonantMap.put("dr", "tr");
		}
	}
	/**
	 * Returns the same detail object, changed in place. Entries with no phone array, or with fewer
	 * than three phones, are left alone.
	 */
	private JSONObject reviseSonantPhone(JSONObject detail) {
		if (detail == null) {
			return null;
		}
		try {
			if (!detail.has("phone")) {
				return detail;
			}

			JSONArray phones = detail.getJSONArray("phone");
			int phoneLen = phones.length();
			if (phoneLen < 3) {
				return detail;
			}

			// quick check on the raw text before walking the phones
			if (!phones.toString().contains("\"char\":\"s\"")) {
				return detail;
			}

			ArrayList<Integer> sIndexList = new ArrayList<Integer>();
			ArrayList<Integer> needRevisePos = new ArrayList<Integer>();

			// positions of "s"
			for (int i = 0; i < phoneLen; i++) {
				JSONObject phone = phones.getJSONObject(i);
				if ("s".equals(phone.getString("char"))) {
					sIndexList.add(i);
				}
			}

			// pattern: s + sonant + vowel
			for (Integer index : sIndexList) {
				// Example: for phones s, b, aa at positions 0 to 2, the bounds check passes
				// because 2 is below 3. Since b is a listed sonant and aa a listed vowel, position
				// 1 is marked.
				if ((index + 2) < phoneLen) {
					JSONObject sonant = phones.getJSONObject(index + 1);
					JSONObject vowel = phones.getJSONObject(index + 2);
					String sonantStr = sonant.getString("char");
					String vowelStr = vowel.getString("char");
					boolean condition1 = sonantList.contains(sonantStr);
					boolean condition2 = vowelList.contains(vowelStr);
					if (condition1 && condition2) {
						needRevisePos.add(index + 1);
					}

					// pattern: s + d + r + vowel
					boolean condition11 = sonantStr.equals("d");
					boolean condition22 = vowelStr.equals("r");
					if (condition11 && condition22) {
						if (index + 3 < phoneLen) {
							JSONObject vowel2 = phones.getJSONObject(index + 3);
							String vowelStr2 = vowel2.getString("char");
							if (vowelList.contains(vowelStr2)) {
								needRevisePos.add(index + 1);
							}
						}
					}
				}
			}

			// replace the voiced phones by their voiceless counterparts
			JSONArray revisedPhones = new JSONArray();
			boolean isRevised = false;
			for (int i = 0; i < phoneLen; i++) {
				JSONObject phone = phones.getJSONObject(i);
				if (needRevisePos.contains(i)) {
					String c = phone.getString("char");
					int score = phone.getInt("score");
					if (sonantList.contains(c)) {
						// The replacement keeps only char and score, so any other fields of the
						// original phone are dropped. A position marked twice is still replaced
						// once, because the rebuild walks the phones and not the marks.
						JSONObject revisePhone = new JSONObject();
						String sonant = sonantMap.get(c);
						revisePhone.put("char", (Object) sonant);
						revisePhone.put("score", score);
						revisedPhones.put(revisePhone);
						isRevised = true;
					} else if (c.equals("d")) {
						JSONObject revisePhone = new JSONObject();
						String sonant = "t";
						revisePhone.put("char", (Object) sonant);
						revisePhone.put("score", score);
						revisedPhones.put(revisePhone);
						isRevised = true;
					}
				} else {
					revisedPhones.put(phone);
				}
			}

			detail.put("phone", revisedPhones);

			// rebuild the stress entries from the revised phones
			if (detail.has("stress") && isRevised) {
				JSONArray stressList = detail.getJSONArray("stress");
				JSONArray revisedStressList = new JSONArray();
				// Stress text is split on underscores, and each part takes the next revised phone
				// in order, so s_b_aa becomes s_p_aa. This relies on the stress parts covering the
				// phones in sequence. Running past the end throws JSONException after the phone
				// array has already been replaced.
				int offset = 0;
				for (int i = 0, len = stressList.length(); i < len; i++) {
					JSONObject stress = stressList.getJSONObject(i);
					String stressText = stress.getString("char");
					String[] stressStrList = stressText.split("_");
					StringBuilder sb = new StringBuilder();
					for (int j = 0; j < stressStrList.length; j++) {
						JSONObject revisedPhone = revisedPhones.getJSONObject(j + offset);
						String c = revisedPhone.getString("char");
						sb.append(c);
						if (j != stressStrList.length - 1) {
							sb.append("_");
						}
					}
					stress.put("char", (Object) sb.toString());
					offset += stressStrList.length;
					revisedStressList.put(stress);
				}
				detail.put("stress", revisedStressList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return detail;
	}

	@Override
	public String process(String in) {
		try {
			JSONObject json = new JSONObject(in);
			// Input without result or details comes back as is, and so does text that fails to
			// parse.
			if (!json.has("result")) {
				return in;
			}
			JSONObject result = json.getJSONObject("result");
			if (!result.has("details")) {
				return in;
			}
			JSONArray details = result.getJSONArray("details");
			int detailLen = details.length();

			JSONArray jsonList = new JSONArray();
			for (int i = 0; i < detailLen; i++) {
				JSONObject detail = details.getJSONObject(i);
				detail = reviseSonantPhone(detail);
				jsonList.put(detail);
			}
			result.put("details", jsonList);
			json.put("result", result);
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return in;
	}
}
