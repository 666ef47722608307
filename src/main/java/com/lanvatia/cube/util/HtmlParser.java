/*
 * Repairs unbalanced HTML text by matching end tags to open tags with a stack and splicing in
 * missing closing tags. balanceHtml first collects every tag as an HtmlTag in document order, then
 * pairs each end tag with the innermost open tag and attaches an HtmlPatch to the end tag when the
 * names differ. A final pass rebuilds the text from the tag list and inserts each patch just
 * before its end tag. The result is also written to a file, and each step is logged.
 */
package com.lanvatia.cube.util;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlParser {
    static final String TAG ="HtmlParser";
    /**
     * Returns the text from the first "<html>" on (the whole text when there is none), with a
     * closing tag inserted before each end tag that did not match the innermost open tag. Null
     * input returns null.
     */
    public static String balanceHtml(String ref) {
        if (ref == null){
            return ref;
        }
        // A fragment without "<html>" is balanced whole.
        if(ref.indexOf("<html>") > 0){
            ref = ref.substring(ref.indexOf("<html>"));
        }
        // Any "<...>" run counts as a tag, so comments, doctypes and self-closing tags such as
        // "<br/>" become head tags that stay unmatched unless a same-named end tag follows.
        Pattern pattern = Pattern.compile("<[/]?[^>]+>");
        Matcher matcher = pattern.matcher(ref);
        // labels keeps every tag in document order and is what the rebuild walks; stack holds only
        // head tags still waiting for an end tag.
        List<HtmlTag> labels = new ArrayList<HtmlTag>();
        // 所有头标签都压入堆栈
        List<HtmlTag> stack = new ArrayList<HtmlTag>();
        while (matcher.find()) {
            // A tag is a head tag exactly when its text does not start with "</".
            HtmlTag htmlTag = new HtmlTag(matcher.start(), matcher.end(),
                matcher.group(),!matcher.group().startsWith("</"));
            labels.add(htmlTag);
            Log.d(TAG,htmlTag.toString());
        }
        
        Log.d(TAG,"配对前："+labels.size());
        
        for(HtmlTag tag: labels){
            if(tag.isHead()){
                Log.e(TAG,"头标签："+tag.getLabel());
                // 头标签压入堆栈
                stack.add(tag);
            } else {
                Log.e(TAG,"尾标签："+tag.getLabel());
                // The end tag is compared with the most recently opened tag still unmatched. With
                // an empty stack, the end tag is skipped.
                if (stack.isEmpty()) continue;
                int last = stack.size() - 1;
                HtmlTag headHtmlLabel = stack.get(last);
                HtmlTag footHtmlLabel = tag;
                Log.d(TAG,"headHtmlLabel:"+ headHtmlLabel.getLabel() + " footHtmlLabel:"+footHtmlLabel.getLabel());
                // Names are compared after dropping the head tag's attributes and every <, / and >
                // from both sides, so "<div class=a>" gives "div", as does "</div>". The end tag
                // is not split on whitespace.
                String headLabel = headHtmlLabel.getLabel().split("\\s+")[0].replaceAll("[</>]+", "");
                String footLabel = footHtmlLabel.getLabel().replaceAll("[</>]+", "");
                Log.d(TAG,"headLabel:"+ headLabel + " footLabel:"+footLabel);
                if(headLabel.equals(footLabel)){
                    headHtmlLabel.setMatchedTag(footHtmlLabel);
                    // 匹配后移出
                    stack.remove(headHtmlLabel);
                    Log.d(TAG,"头尾配对成功");
                } else{
                    Log.d(TAG,"头尾配对失败 " + ref.substring(headHtmlLabel.start, footHtmlLabel.start));
                    // On a mismatch the open head tag is closed by a patch "</name>" attached to
                    // this end tag, and then popped. Example: "<b><i>x</b>" has stack [b, i];
                    // "</b>" mismatches "i" and gets patch "</i>", "i" is popped, and the second
                    // check below pairs "</b>" with "<b>", giving "<b><i>x</i></b>".
                    footHtmlLabel.setPatch(new HtmlPatch(footHtmlLabel.start - 1 , "</" + headLabel + ">"));
                    // 修补后也要移出
                    stack.remove(headHtmlLabel);
                    // Only one extra level is tried: if the next head tag also differs, the end
                    // tag stays unpaired and that head tag remains on the stack.
                    if (stack.isEmpty()) continue;
                    // 与下一个头标签进行二次匹配
                    headHtmlLabel = stack.get(stack.size() - 1);
                    if(headHtmlLabel.getLabel().split("\\s+")[0].replaceAll("[</>]+", "").equals(footLabel)){
                       headHtmlLabel.setMatchedTag(footHtmlLabel);
                       stack.remove(headHtmlLabel);// 匹配后移出
                       Log.d(TAG,"二次匹配成功");
                    }
                    else{
                       Log.d(TAG,"二次匹配失败");
                    }
                }
                Log.i(TAG,"移除头标签："+ headHtmlLabel.getLabel() + " " +
                    "下一个头标签是："+(!stack.isEmpty() ? stack.get(stack.size()-1).getLabel() : "无"));
            }
        }
        
        Log.d(TAG, "配对后：" + labels.size() + " 头标签剩余项：" + stack.size());
        
        // The counts of unmatched head tags and patched end tags are only logged and do not change
        // the result.
        int count1 = 0, count2 = 0;
        
        for(HtmlTag tag: labels){
            if(tag.isHead()){
                if(tag.getMatchedTag() ==null){
                    count1++;
                    Log.e(TAG,"未配对头元素："+tag);
                }
            }
            else{
                if(tag.getPatch()!=null){
                    count2++;
                    Log.e(TAG,"带补丁尾元素："+tag);
                }
            }
        }
        Log.d(TAG, "count1:"+count1+" count2:"+count2);
        
        // 补丁合并到HTML源码中
        StringBuilder builder = new StringBuilder();
        HtmlTag current,next;
        // Each step copies from the current tag's start up to the next tag's start, so the text
        // between tags travels with the tag before it, and the last tag copies only itself. Text
        // before the first tag or after the last one is dropped, and text with no tags yields an
        // empty string.
        for (int i = 0; i < labels.size(); i++) {
            current = labels.get(i);
            next = null;
            if (i != labels.size() -1){
                next = labels.get(i + 1);
            }
            if (next != null){
                String origin = ref.substring(current.getStart(), next.getStart());
                builder.append(origin);
                Log.d(TAG,"原文："+origin);
                // The patch goes just ahead of the next tag, so the HtmlPatch position is not read
                // here.
                if (next.getPatch() != null) {
                    builder.append(next.getPatch().getText());
                    Log.d(TAG,"补丁："+next.getPatch().getText());
                }
            }
            else{
                builder.append(ref.substring(current.getStart(), current.getEnd()));
                Log.d(TAG,"结尾："+ref.substring(current.getStart(), current.getEnd()));
            }
        }
        String content = builder.toString();
        
        try {
            // This is a relative path; any write error is printed and ignored, and the built text
            // is still returned.
            OutputStream fos = new FileOutputStream("mnt/sdcard/html2.txt");
            fos.write(content.getBytes());
            fos.flush();
            fos.close();  
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
    
    /**
     * start and end are matcher offsets into the text that balanceHtml balances. paired is true
     * exactly when matchedTag is non-null.
     */
    static class HtmlTag{
        private String label;
        private int start;
        private int end;
        private boolean head, paired;
        private HtmlTag matchedTag;
        private HtmlPatch patch;
        
        public HtmlTag(){
            
        }
        public HtmlTag (int start, int end, String label, boolean head) {
            setStart(start);
            setEnd(end);
            setLabel(label);
            setHead(head);
        }
        /**
         * paired follows matchedTag, so passing null clears it.
         */
        public void setMatchedTag(HtmlTag matchedTag) {
            setPaired(matchedTag != null? true:false);
            this.matchedTag = matchedTag;
        }
        public void setPatch(HtmlPatch patch) {
            this.patch = patch;
        }
        public void setHead(boolean head) {
            this.head = head;
        }
        public void setStart(int start) {
            this.start = start;
        }
        public void setPaired(boolean paired) {
            this.paired = paired;
        }
        
        public void setEnd(int end) {
            this.end = end;
        }
        public String getLabel() {
            return label;
        }
        public void setLabel(String label) {
            this.label = label;
        }
        public int getStart() {
            return start;
        }
        public int getEnd() {
            return end;
        }
        public boolean isHead() {
            return head;
        }
        public boolean isPaired() {
            return paired;
        }
        public HtmlTag getMatchedTag() {
            return matchedTag;
        }
        public HtmlPatch getPatch() {
            return patch;
        }
        @Override
        public String toString(){
            return label + "["+start+", "+end+"] "+ head + " "+ paired;
        }
    }
    
    /**
     * Holds the closing-tag text to insert and a position one before its end tag's start.
     */
    static class HtmlPatch{
        private String text;
        private int position;
        public HtmlPatch(int position, String text){
            setPosition(position);
            setText(text);
        }
        public void setPosition(int position) {
            this.position = position;
        }
        public int getPosition() {
            return position;
        }
        public void setText(String text) {
            this.text = text;
        }
        @Override
        public String toString(){
            return text+"["+position+"]";
        }
        public String getText() {
            return text;
        }
    }
}
