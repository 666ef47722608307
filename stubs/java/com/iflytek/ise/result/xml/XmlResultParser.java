/*
 * Stand-in for the iFlytek evaluation demo's XmlResultParser (com.iflytek.ise.result.xml, no served
 * artifact): reads the XML of an evaluation (read_chapter, sentence, word, syll elements) into a Result.
 */
package com.iflytek.ise.result.xml;

import android.util.Xml;

import com.iflytek.ise.result.Result;
import com.iflytek.ise.result.entity.Sentence;
import com.iflytek.ise.result.entity.Word;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

public class XmlResultParser {

	/** The evaluation in xml, or null when it cannot be read. */
	public Result parse(String xml) {
		if (xml == null) {
			return null;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			Result result = new Result();
			Sentence sentence = null;
			Word word = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if ("read_chapter".equals(name)) {
					result.total_score = score(parser);
				} else if ("sentence".equals(name)) {
					sentence = new Sentence();
					result.sentences.add(sentence);
				} else if ("word".equals(name) && sentence != null) {
					word = new Word();
					word.content = parser.getAttributeValue(null, "content");
					word.total_score = score(parser);
					sentence.words.add(word);
				} else if ("syll".equals(name) && word != null) {
					if (word.sylls == null) {
						word.sylls = new ArrayList<String>();
					}
					word.sylls.add(parser.getAttributeValue(null, "content"));
				}
			}
			return result;
		} catch (XmlPullParserException | IOException e) {
			return null;
		}
	}

	private static float score(XmlPullParser parser) {
		String value = parser.getAttributeValue(null, "total_score");
		try {
			return value == null ? 0 : Float.parseFloat(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
