/*
 * Reads a topic XML file with an XmlPullParser and builds one TopicDesc per dict element from its
 * guessTitle, imageName, theAnswer and randomString children. It then inserts each topic through
 * DbHelper and logs it. Parsing finishes before any insert, so a malformed file throws before any
 * rows are written and the file stays in place. The file is deleted only after every insert. If
 * the file can't be opened, the method returns without doing anything.
 */
package com.tortemex.utils;

import android.util.Xml;

import com.tortemex.bean.TopicDesc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ParseXmlForPULL {

    /**
     * Callers pass a file path; nothing is returned, and results go only to the database and the
     * log.
     */
    public static void xmlForPull(String xml_name) {
        TopicDesc mTopic = null;
        List<TopicDesc> topics = new ArrayList<TopicDesc>();
        InputStream is = null;
        File xmlfile = new File(xml_name);
        try {
            is = new FileInputStream(xmlfile);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // 文件无法打开时不解析
        if (is == null) {
            return;
        }
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(is, "utf-8"); // 为Pull解析器设置要解析的XMl数据
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equalsIgnoreCase("guessTitle")) {//题目
                            mTopic = new TopicDesc();
                            // nextText() reads the text and leaves the parser on this element's
                            // END_TAG, which next() then skips, so only dict end tags are matched
                            // below.
                            String nextText = parser.nextText();
                            mTopic.setGuessTitle(nextText);
                        } else if (name.equalsIgnoreCase("imageName")) {//图片名称
                            String nextText = parser.nextText();
                            // Child tags fill the TopicDesc opened by the latest guessTitle, so
                            // guessTitle must come first within each dict.
                            mTopic.setImageName(nextText);
                        } else if (name.equalsIgnoreCase("theAnswer")) {//正确答案
                            String nextText = parser.nextText();
                            mTopic.setTheAnswer(nextText);
                        } else if (name.equalsIgnoreCase("randomString")) {//随机答案
                            String nextText = parser.nextText();
                            mTopic.setRandomString(nextText);
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equalsIgnoreCase("dict")) {
                            // A closing dict completes one topic; mTopic is reset so that the next
                            // guessTitle starts a new one.
                            topics.add(mTopic);
                            mTopic = null;
                        }
                        break;
                }
                event = parser.next(); // 继续解析xml.
            }
            for (int j = 0; j < topics.size(); j++) {
                TopicDesc topicDesc = topics.get(j);
                DbHelper dbHelper = new DbHelper();
                dbHelper.insertTopic(topicDesc.getGuessTitle(), topicDesc.getTheAnswer(),
                        topicDesc.getImageName(), topicDesc.getRandomString());
                LogUtils.loge("TAG Topic xml解析==", topicDesc.toString());
            }
            //解析完毕  删除xml文件
            if (xmlfile != null) {
                if (xmlfile.exists() && !xmlfile.isDirectory()) {
                    // Reached only after parsing and all inserts complete; an exception before
                    // this point leaves the file on disk.
                    xmlfile.delete();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            try {
                // is cannot be null here because the method already returned when the file failed
                // to open.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
