package com.lanvatia.cube.policy;

import java.util.ArrayList;
import java.util.HashMap;

import org.a.a_2;
import org.a.b;
import org.a.c;

public class SonantPostProcess extends PostProcess {
	String TAG = "SonantPostProcess";
	/**
	 * Every key of sonantMap is also in sonantList, and each maps to a voiceless phone.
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
	 * Returns null only for null input. Otherwise it returns the same detail, changed in place.
	 */
	private c reviseSonantPhone(c detail) {
		if (detail == null) {
			return null;
		}
		try {
			if (!detail.i("phone")) {
				return detail;
			}

			a_2 phones = detail.e("phone");
			int phoneLen = phones.a();
			// Fewer than three phones cannot hold s, consonant and vowel.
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
				c phone = phones.e(i);
				if ("s".equals(phone.h("char"))) {
					sIndexList.add(i);
				}
			}

			// pattern: s + sonant + vowel
			for (Integer index : sIndexList) {
				// An s in either of the last two positions is ignored. With 5 phones, an s at
				// index 3 fails because 5 < 5 is false.
				if ((index + 2) < phoneLen) {
					c sonant = phones.e(index + 1);
					c vowel = phones.e(index + 2);
					String sonantStr = sonant.h("char");
					String vowelStr = vowel.h("char");
					boolean condition1 = sonantList.contains(sonantStr);
					boolean condition2 = vowelList.contains(vowelStr);
					if (condition1 && condition2) {
						// Only the phone right after s is marked. The same position may be added
						// twice, and contains() below handles that.
						needRevisePos.add(index + 1);
					}

					// pattern: s + d + r + vowel
					boolean condition11 = sonantStr.equals("d");
					// Here the phone after d must be "r", and the vowel is checked one place
					// further on. So s d r ih marks the d.
					boolean condition22 = vowelStr.equals("r");
					if (condition11 && condition22) {
						if (index + 3 < phoneLen) {
							c vowel2 = phones.e(index + 3);
							String vowelStr2 = vowel2.h("char");
							if (vowelList.contains(vowelStr2)) {
								needRevisePos.add(index + 1);
							}
						}
					}
				}
			}

			// replace the voiced phones by their voiceless counterparts
			a_2 revisedPhones = new a_2();
			boolean isRevised = false;
			for (int i = 0; i < phoneLen; i++) {
				c phone = phones.e(i);
				// A marked phone is rebuilt with only its new char and its original score. Its
				// other fields are not carried over.
				if (needRevisePos.contains(i)) {
					String c = phone.h("char");
					int score = phone.d("score");
					if (sonantList.contains(c)) {
						c revisePhone = new c();
						String sonant = sonantMap.get(c);
						revisePhone.a("char", (Object) sonant);
						revisePhone.b("score", score);
						revisedPhones.a(revisePhone);
						isRevised = true;
					} else if (c.equals("d")) {
						c revisePhone = new c();
						String sonant = "t";
						revisePhone.a("char", (Object) sonant);
						revisePhone.b("score", score);
						revisedPhones.a(revisePhone);
						isRevised = true;
					}
				} else {
					revisedPhones.a(phone);
				}
			}

			// The phone array is replaced even when nothing was revised.
			detail.a("phone", revisedPhones);

			// rebuild the stress entries from the revised phones
			if (detail.i("stress") && isRevised) {
				a_2 stressList = detail.e("stress");
				a_2 revisedStressList = new a_2();
				int offset = 0;
				for (int i = 0, len = stressList.a(); i < len; i++) {
					c stress = stressList.e(i);
					String stressText = stress.h("char");
					String[] stressStrList = stressText.split("_");
					StringBuilder sb = new StringBuilder();
					for (int j = 0; j < stressStrList.length; j++) {
						c revisedPhone = revisedPhones.e(j + offset);
						String c = revisedPhone.h("char");
						sb.append(c);
						if (j != stressStrList.length - 1) {
							sb.append("_");
						}
					}
					stress.a("char", (Object) sb.toString());
					offset += stressStrList.length;
					revisedStressList.a(stress);
				}
				detail.a("stress", revisedStressList);
			}
		} catch (b e) {
			e.printStackTrace();
		}
		return detail;
	}

	@Override
	public String process(String in) {
		try {
			// Every detail is replaced by its revised form. Without result or details, or on a
			// parse failure, the input is returned unchanged.
			c json = new c(in);
			if (!json.i("result")) {
				return in;
			}
			c result = json.f("result");
			if (!result.i("details")) {
				return in;
			}
			a_2 details = result.e("details");
			int detailLen = details.a();

			a_2 jsonList = new a_2();
			for (int i = 0; i < detailLen; i++) {
				c detail = details.e(i);
				detail = reviseSonantPhone(detail);
				jsonList.a(detail);
			}
			result.a("details", jsonList);
			json.a("result", result);
			return json.toString();
		} catch (b e) {
			e.printStackTrace();
		}
		return in;
	}
}
